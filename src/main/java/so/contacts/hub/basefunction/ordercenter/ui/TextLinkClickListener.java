/*
 * Tap handler for the detail screen's phone rows. It dials the shown text as a number through
 * PhoneUtils, with the detail activity as context.
 */
package so.contacts.hub.basefunction.ordercenter.ui;

import android.view.View;

import so.contacts.hub.basefunction.utils.PhoneUtils;

class TextLinkClickListener implements View.OnClickListener {

    final OrderBaseDetailAcitvity activity;
    final String text;

    TextLinkClickListener(OrderBaseDetailAcitvity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        PhoneUtils.dialPhone(activity, text);
    }
}
