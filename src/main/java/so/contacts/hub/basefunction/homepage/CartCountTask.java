/*
 * Runnable that fetches the total cart goods count and, when a count is obtained, posts it to the
 * fragment's handler as message 17 with the count boxed as a Long.
 */
package so.contacts.hub.basefunction.homepage;

import android.os.Message;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.cart.request.CartRequestUtil;
import so.contacts.hub.basefunction.net.exception.DrataviaException;

class CartCountTask implements Runnable {

    final HomeFragment homeFragment;

    CartCountTask(HomeFragment hf) {
        homeFragment = hf;
    }

    @Override
    public void run() {
        long cartNum = -1;
        try {
            cartNum = CartRequestUtil.getAllCartGoodsCount();
        } catch (DrataviaException e) {
            AppLogger.warn(homeFragment.TAG,
                    "catch DrataviaException throw by showCartGoodsNum.", e);
        }

        // -1 is the value left when the request throws, so only a real count reaches the handler;
        // a returned -1 is skipped too.
        if (cartNum != -1) {
            Message msg = Message.obtain();
            msg.what = 17;
            msg.obj = cartNum;
            homeFragment.handler.sendMessage(msg);
        }
    }
}
