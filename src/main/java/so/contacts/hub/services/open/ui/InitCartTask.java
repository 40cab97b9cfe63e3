/*
 * Loads cart data through CartDataManager and then posts a message with what 6 to the list
 * activity's uiHandler, with the goods info given to the constructor as obj. arg1 is 1 when
 * loading finished and 0 when a DrataviaException was thrown, which is also logged.
 */
package so.contacts.hub.services.open.ui;

import android.os.Message;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.cart.manager.CartDataManager;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.services.open.bean.GoodsInfoDto;

class InitCartTask implements Runnable {
    final GoodsListActivity activity;
    final GoodsInfoDto goodsInfo;

    InitCartTask(GoodsListActivity activity2, GoodsInfoDto goodsInfo2) {
        this.activity = activity2;
        this.goodsInfo = goodsInfo2;
        // Reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        try {
            CartDataManager.getInstance().loadCartInfos(true, 0L);
            // A null uiHandler means no message is sent on either path, though the exception is
            // still logged.
            if (this.activity.uiHandler != null) {
                Message msg = this.activity.uiHandler.obtainMessage();
                msg.what = 6;
                msg.arg1 = 1;
                msg.obj = this.goodsInfo;
                this.activity.uiHandler.sendMessage(msg);
            }
        } catch (DrataviaException e) {
            if (this.activity.uiHandler != null) {
                Message msg2 = this.activity.uiHandler.obtainMessage();
                msg2.what = 6;
                msg2.arg1 = 0;
                msg2.obj = this.goodsInfo;
                this.activity.uiHandler.sendMessage(msg2);
            }
            AppLogger.warn("GoodsListActivity", "catch DrataviaException throw by initShoppingCart.", e);
        }
    }
}
