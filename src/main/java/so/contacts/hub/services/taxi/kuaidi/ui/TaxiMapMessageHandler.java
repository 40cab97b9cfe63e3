/*
 * Handles UI messages for KuaidiHomeFragment on the Looper of the thread that creates it. Message
 * 1 drives the once-per-second countdown on the send-verification-code button while
 * owner.codePending is set. Message 3 closes the search panel, any popup and the keyboard, saves
 * and shows the phone number, and then calls owner.submitOrder.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import so.contacts.hub.R;
import so.contacts.hub.services.taxi.kuaidi.ApiConstants;

class TaxiMapMessageHandler extends Handler {

    final KuaidiHomeFragment owner;

    TaxiMapMessageHandler(KuaidiHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            if (owner.codePending) {
                // The count is decremented before it is shown, so starting from 60 the first tick
                // shows 59. Once the value is below zero, the next tick resets it to 60, restores
                // the label and re-enables the button.
                if (owner.countdownSeconds >= 0) {
                    owner.disableView(owner.sendCodeButton);
                    owner.countdownSeconds--;
                    owner.sendCodeButton.setText(owner.context.getString(R.string.plz_wait, owner.countdownSeconds));
                    owner.handler.sendEmptyMessageDelayed(1, 1000L);
                } else {
                    owner.codePending = false;
                    // Clears any tick still queued so that a stale message cannot restart the
                    // countdown after the reset.
                    owner.handler.removeMessages(1);
                    owner.countdownSeconds = 60;
                    owner.sendCodeButton.setText(owner.context.getString(R.string.send_verify_code));
                    owner.enableView(owner.sendCodeButton);
                }
            }
            break;
        case 3:
            owner.hideSearchPanel();
            if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
                owner.popupWindow.dismiss();
            }
            // commit writes synchronously, so the number is stored before the order is submitted
            // below; MODE_MULTI_PROCESS lets other processes reload the file.
            owner.context.getSharedPreferences("yellow_page_taxi_map",
                    Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit()
                    .putString(ApiConstants.validPhoneNum, owner.defaultText)
                    .commit();
            // 关闭键盘
            View view = owner.activity.getWindow().peekDecorView();
            // peekDecorView returns null if the window has no decor view yet, in which case there
            // is no keyboard to hide.
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) owner.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // The phone field is filled with defaultText before submitOrder runs.
            owner.phoneText.setText(owner.defaultText);
            owner.submitOrder();
            break;
        default:
            break;
        }
    }

}
