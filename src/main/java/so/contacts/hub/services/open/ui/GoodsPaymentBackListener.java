/*
 * Back-button handler for the goods payment activity. It closes the dialog and logs an analytics
 * event with provider plus goods name when orderParam exists. It then either passes the unpaid
 * order to the deposit message handler or finishes the activity.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.basefunction.msgcenter.MsgCenter;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.services.open.core.DepositMessageManager;

/**
 * 返回按钮点击事件
 *
 */
class GoodsPaymentBackListener implements View.OnClickListener {
    
    final GoodsPaymentActivity activity;
    
    GoodsPaymentBackListener(GoodsPaymentActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        if (null != activity.orderParam) Analytics.onEventWithValue(activity, "cnt_open_goodspay_goback",
                activity.provider + activity.orderParam.getGoodsName());
        // The handler is looked up by the deposit-goods product type. A null result means no
        // handler is registered, so the page just finishes.
        DepositMessageManager manager = (DepositMessageManager) MsgCenter.getInstance().getHandler(Product.deposit_goods.getProductType());
        if (activity.fromCreateOrder && activity.isCartMode) {
            activity.needFinishDeposit = true;
        }
        
        if(null != manager){
            manager.removeUnpaidOrder(activity.orderNo);
            manager.showUnpaidDialog(null, activity);
        }else{
            activity.finish();
        }
    }
}
