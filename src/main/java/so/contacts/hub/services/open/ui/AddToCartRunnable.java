/*
 * Performs one add-to-cart call through CartDataManager and reports the outcome to the activity's
 * delayedHandler, which AddToCartHandler consumes. The runnable sets activity.buyLocked before
 * calling. Only the handler's case 5 clears it again. The result travels as message what 5 with
 * arg1 1 for success or 0 for failure. A failure also carries the server return code in arg2 and
 * the exception text in obj.
 */
package so.contacts.hub.services.open.ui;

import android.os.Message;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.cart.manager.CartDataManager;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.exception.DrataviaServerException;
import so.contacts.hub.basefunction.utils.NumberUtil;

class AddToCartRunnable implements Runnable {
    final GoodsDetailActivity activity;
    final long goodsId;
    final long skuId;
    final long extraId;
    final int quantity;

    /**
     * Instantiates a new adds the to cart runnable.
     * 
     * @param goodsId
     *            the goods id
     * @param skuId
     *            the sku id
     * @param extraId
     *            the extra id
     * @param quantity
     *            the quantity
     */
    AddToCartRunnable(final GoodsDetailActivity activity, final long goodsId, final long skuId,
            final long extraId, final int quantity) {
        this.activity = activity;
        this.goodsId = goodsId;
        this.skuId = skuId;
        this.extraId = extraId;
        this.quantity = quantity;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        // Set first, so the flag is already on while the cart call is in progress.
        activity.buyLocked = true;
        boolean isSuccess = false;
        try {
            // The last argument is passed as false on every call from here.
            isSuccess = CartDataManager.getInstance().addItem(goodsId, skuId, extraId,
                    quantity, false);
            AppLogger.info("GoodsDetailActivity", "addsuccess:" + isSuccess);
            // Without a handler no result is posted, and nothing here clears buyLocked.
            if (activity.delayedHandler != null) {
                final Message msg = activity.delayedHandler.obtainMessage();
                msg.what = 5;
                msg.arg1 = (isSuccess ? 1 : 0);
                activity.delayedHandler.sendMessage(msg);
            }
        } catch (final DrataviaException e) {
            // When addItem throws, isSuccess keeps its initial false. The log therefore reads
            // "addsuccess:false" and arg1 becomes 0.
            AppLogger.info("GoodsDetailActivity", "addsuccess:" + isSuccess);
            if (activity.delayedHandler != null) {
                final Message msg = activity.delayedHandler.obtainMessage();
                msg.what = 5;
                msg.arg1 = (isSuccess ? 1 : 0);
                // Only server exceptions fill arg2. For other DrataviaExceptions, arg2 keeps the 0
                // of a freshly obtained Message, so the handler shows a toast rather than the cart
                // dialog.
                if (e instanceof DrataviaServerException) {
                    msg.arg2 = NumberUtil.toInt(((DrataviaServerException) e).getRetCode());
                }
                // May be null. The handler then substitutes its default failure text.
                msg.obj = e.getMessage();
                activity.delayedHandler.sendMessage(msg);
            }
        }
    }
}
