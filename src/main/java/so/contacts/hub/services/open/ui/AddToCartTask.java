/*
 * Adds one sku of a goods item to the cart through CartDataManager and reports the outcome to the
 * list activity's uiHandler as a message with what 5. arg1 is 1 for success and 0 otherwise. On a
 * DrataviaException the message also carries the exception text in obj and, for server errors, the
 * server return code in arg2.
 */
package so.contacts.hub.services.open.ui;

import android.os.Message;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.cart.manager.CartDataManager;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.exception.DrataviaServerException;
import so.contacts.hub.basefunction.utils.NumberUtil;

class AddToCartTask implements Runnable {
    final GoodsListActivity activity;
    final long cpId;
    final long goodsId;
    final int quantity;
    final long skuId;

    AddToCartTask(GoodsListActivity activity2, long cpId2, long goodsId2, long skuId2, int quantity2) {
        this.activity = activity2;
        this.cpId = cpId2;
        this.goodsId = goodsId2;
        this.skuId = skuId2;
        this.quantity = quantity2;
        // Reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        // cartFlag is raised before the request, and GoodsAddToCartListener ignores clicks while
        // it is set, so a second tap cannot start another add. Nothing in this task lowers it.
        this.activity.cartFlag = true;
        boolean updateResult = false;
        try {
            updateResult = CartDataManager.getInstance().addItem(this.cpId, this.goodsId, this.skuId, this.quantity, false);
            // With a null uiHandler the result is dropped and no message is sent.
            if (this.activity.uiHandler != null) {
                Message msg = this.activity.uiHandler.obtainMessage();
                msg.what = 5;
                msg.arg1 = updateResult ? 1 : 0;
                this.activity.uiHandler.sendMessage(msg);
            }
        } catch (DrataviaException e) {
            if (this.activity.uiHandler != null) {
                Message msg2 = this.activity.uiHandler.obtainMessage();
                msg2.what = 5;
                // updateResult is still false here because addItem threw, so arg1 is always 0 on
                // this path.
                msg2.arg1 = updateResult ? 1 : 0;
                if (e instanceof DrataviaServerException) {
                    msg2.arg2 = NumberUtil.toInt(((DrataviaServerException) e).getRetCode());
                }
                msg2.obj = e.getMessage();
                this.activity.uiHandler.sendMessage(msg2);
            }
        }
    }
}
