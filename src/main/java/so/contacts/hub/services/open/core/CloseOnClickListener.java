/*
 * Click handler that finishes the activity holding the quick order presenter's view, closing the
 * quick order screen.
 */
package so.contacts.hub.services.open.core;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class CloseOnClickListener implements View.OnClickListener {

    final QuickOrderPresenter page;

    CloseOnClickListener(QuickOrderPresenter presenter) {
        page = presenter;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        page.getOrderView().getActivity().finish();
    }
}
