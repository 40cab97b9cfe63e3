/*
 * Message-center handler for game recharge orders, kept as a lazily created singleton. It can
 * decode a game order from the JSON in an order's expand field, and it opens the game order detail
 * screen when a message is clicked. showNotification has an empty body, so this handler posts
 * nothing.
 */
package so.contacts.hub.services.charge.game.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.msgcenter.BaseMessageHandler;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.ordercenter.bean.OrderNumber;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.services.charge.game.bean.GameRechargeOrder;
import so.contacts.hub.services.charge.game.ui.GameRechargeOrderDetailActivity;

public class GameRechargeMessageHandler extends BaseMessageHandler {
    private static GameRechargeMessageHandler instance;

    /**
     * Only the first call creates the instance, so the context passed on later calls is ignored.
     */
    public synchronized static GameRechargeMessageHandler getInstance(Context context) {
        if (instance == null) {
            instance = new GameRechargeMessageHandler(context);
        }
        return instance;
    }

    protected GameRechargeMessageHandler(Context context) {
        super(context);
        productType = Product.qq_recharge.getProductType();
        iconResId = R.drawable.dialog_icon_recharge;
        smallIconResId = R.drawable.icon_pt_message_huafei_now;
        titleResId = R.string.pt_message_order_status_wait_charge;
    }

    /**
     * Returns null when expand is null or empty, or when Gson fails to parse it; the exception is
     * printed, not thrown. The order itself must be non-null.
     */
    public GameRechargeOrder getGameOrder(PTOrderBean order) {
        GameRechargeOrder gameOrder = null;
        if (!TextUtils.isEmpty(order.getExpand())) {
            try {
                gameOrder = new Gson().fromJson(order.getExpand(), GameRechargeOrder.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return gameOrder;
    }

    @Override
    public void onMessageClicked(PTMessageBean message, Activity activity) {
        if (message != null) {

            // getOrderNumber is inherited from BaseMessageHandler; only a non-null result opens
            // the detail screen, passing its pt_order_no as "order_no" and, unlike the order card,
            // no "entry" extra.
            OrderNumber orderBean = getOrderNumber(message);
            if (orderBean != null) {
                Intent intent = new Intent(activity, GameRechargeOrderDetailActivity.class);
                intent.putExtra("order_no", orderBean.getPt_order_no());
                activity.startActivity(intent);
            }
        }

    }

    @Override
    public void showNotification(PTMessageBean message) {
    }
}
