/*
 * Turns the result of an add-to-cart attempt, posted by AddToCartRunnable, into feedback on
 * screen. Message what 5 carries the result: arg1 is 1 on success, arg2 holds a server return code
 * and obj holds an error text. Each such message clears the activity's buyLocked flag, which the
 * runnable set. On failure it shows either a dialog that can lead to the shopping cart or a long
 * toast.
 */
package so.contacts.hub.services.open.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ToastUtil;

class AddToCartHandler extends Handler {
    final GoodsDetailActivity activity;

    /**
     * Instantiates a new adds the to cart handler.
     * 
     * @param activity
     *            the activity
     */
    AddToCartHandler(final GoodsDetailActivity activity) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so this
        // handler must be built on the thread that should run the UI work below.
        super();
        this.activity = activity;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 5:
                // Cleared on success and on failure alike, so the next purchase can start once any
                // result arrives.
                activity.buyLocked = false;
                if (msg.arg1 != 1) {
                    // Server code 13010 gets a dialog whose positive button opens the cart through
                    // CartNavigateListener. Every other failure falls to the toast, including
                    // non-server errors, whose arg2 stays 0.
                    if (msg.arg2 == 13010) {
                        final ThemeDialog dialog = ThemeDialogFactory.create(
                                activity, R.style.Theme_Ptui_Dialog_Ok);
                        dialog.setTitle(R.string.dialog_title_hint);
                        dialog.setMessage(R.string.shoppingcart_reached_max_amount);
                        dialog.setPositiveButton(R.string.goto_cart,
                                new CartNavigateListener(this, dialog));
                        dialog.show();
                    } else {
                        String toastStr = (String) msg.obj;
                        // A null or empty error text falls back to the generic add-failed string.
                        if (TextUtils.isEmpty(toastStr)) {
                            toastStr = activity
                                    .getString(R.string.goods_add_to_cart_failed);
                        }
                        ToastUtil.showLongToast(activity, toastStr);
                    }
                }
                break;
            default:
                break;
        }
    }
}
