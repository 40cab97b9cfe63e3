/*
 * Close-button handler that only dismisses the goods payment activity's dialog, leaving the
 * activity and its order state untouched.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

/**
 * 关闭对话框
 */
class GoodsPaymentCloseListener implements View.OnClickListener {
    
    final GoodsPaymentActivity activity;
    
    
    GoodsPaymentCloseListener(GoodsPaymentActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
