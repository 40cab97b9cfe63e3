/*
 * Reacts to the result of an order-cancel request on the cancel screen. Failure shows a short
 * toast. Success shows a toast, returns RESULT_OK and closes the screen. Finish dismisses the
 * loading dialog.
 */
package so.contacts.hub.services.open.ui;

import android.app.Activity;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;
import so.contacts.hub.services.open.goods.OrderCancelCallback;

class CancelOrderCallback implements OrderCancelCallback {
    final CancelOrderActivity activity;

    CancelOrderCallback(CancelOrderActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onFailure() {
        Toast.makeText(this.activity, R.string.dratavia_movie_orddtl_cancelorder_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess() {
        Toast.makeText(this.activity, R.string.dratavia_cancel_order_succ, Toast.LENGTH_SHORT).show();
        // RESULT_OK tells the calling screen that the cancel went through.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
