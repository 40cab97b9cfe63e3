package so.contacts.hub.basefunction.paycenter.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Brings the paid check's answer to the main thread: 1 paid (the result page), 0 not yet (ask the user). */
class MerchantPayHandler extends Handler {
    final MerchantPayActivity activity;

    MerchantPayHandler(MerchantPayActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        if (msg.what == 1) {
            activity.finishPayment(true);
        } else {
            activity.showPayDialog();
        }
    }
}
