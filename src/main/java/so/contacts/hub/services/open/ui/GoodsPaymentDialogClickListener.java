/*
 * Button handler for a themed dialog on the goods payment page. It dismisses that dialog first and
 * then asks the activity to cancel the payment.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

/**
 * 对话框按钮点击：关闭对话框并取消支付
 */
class GoodsPaymentDialogClickListener implements View.OnClickListener {
    
    final GoodsPaymentActivity activity;
    final ThemeDialog dialog;
    
    GoodsPaymentDialogClickListener(GoodsPaymentActivity activity, ThemeDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.cancelPayment();
    }
}
