/*
 * Shows the detail page for a game recharge order. onCreate sets the layout. In onServiceViewReady
 * the inherited order is turned into a GameRechargeOrder through GameRechargeMessageHandler.
 * fillOrderViews then writes the product text, region, status, price, order number, creation time,
 * charge-type label and icon, and account into the layout, and calls bindOrderInfo last. A null
 * order closes the screen, and a null converted order leaves only the title set.
 */
package so.contacts.hub.services.charge.game.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.payment.PayChannels;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderStatus;
import so.contacts.hub.basefunction.ordercenter.ui.OrderBaseDetailAcitvity;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.services.charge.game.order.GameRechargeMessageHandler;
import so.contacts.hub.services.charge.game.bean.GameRechargeOrder;

/**
 * 游戏充值的订单详情
 * 
 * 
 */
public class GameRechargeOrderDetailActivity extends OrderBaseDetailAcitvity {

    private GameRechargeOrder gameOrder; // 扩展出来的订单实体类,即游戏相关的订单

    public GameRechargeOrderDetailActivity() {
        // 引用热修复的 Hack 类,防止类被预校验
        Class<Hack> hack = Hack.class;
    }

    private void initShareData() {
        setTitle(R.string.order_title_normal);

        // When the handler gives back no game order, nothing is filled and the views keep their
        // layout defaults.
        if (gameOrder == null)
            return;

        fillOrderViews();
    }

    /**
     * 填充需要显示的字段
     */
    private void fillOrderViews() {
        LinearLayout view = (LinearLayout) findViewById(R.id.itemView);
        ImageView image = (ImageView) findViewById(R.id.iconId);
        ImageView game_ic = (ImageView) findViewById(R.id.icon);
        TextView game_name = (TextView) findViewById(R.id.Name);
        TextView region = (TextView) findViewById(R.id.name_content);
        // bill_type is looked up inside itemView, while the other views are searched from the
        // whole content view.
        TextView bill_type = (TextView) view.findViewById(R.id.type);
        TextView status = (TextView) findViewById(R.id.status);
        TextView price = (TextView) findViewById(R.id.price);

        // The name line below joins the game_recharge text, the product name, an amount and the
        // unit. For example, charge_num 3 with parvalue 10 shows 30, and with parvalue 0 it shows
        // 3.
        image.setImageResource(R.drawable.ic_game_recharge);

        // 面值为0时直接显示充值数量,否则显示数量乘以面值
        if (gameOrder.parvalue == 0)
            game_name.setText(getString(R.string.game_recharge) + gameOrder.product_name + gameOrder.charge_num + gameOrder.charge_unit);
        else
            game_name.setText(getString(R.string.game_recharge) + gameOrder.product_name + gameOrder.charge_num * gameOrder.parvalue + gameOrder.charge_unit);

        region.setText(gameOrder.game_region);

        // The status text comes from the gamestatus mapping. When the platform order status is
        // REFUND_PROCESS, the payment channel's refund hint is appended to it.
        status.setText(getString(gameOrder.getOrderStatus()));
        // order.getPrice() is divided by 100 as a float before formatting, so 1250 is passed to
        // the price string as 12.5.
        price.setText(getString(R.string.price, (float) order.getPrice() / 100));
        // 退款处理中时拼接支付渠道的信息
        if (PTOrderStatus.REFUND_PROCESS.equals(PTOrderStatus.getStatusBeen(order.getStatus_code())))
            status.setText(status.getText().toString() + PayChannels.getChannel(order.getPayment_type()).getRefundHint());
        ((TextView) findViewById(R.id.order_status)).setText(gameOrder.getOrderStatus());
        ((TextView) findViewById(R.id.order_price)).setText(getString(R.string.price, (float) order.getPrice() / 100));
        ((TextView) findViewById(R.id.order_num)).setText(order.getOrder_no());
        ((TextView) findViewById(R.id.order_time)).setText(DateUtils.formatDateMillisSafe(gameOrder.c_time, "yyyy-MM-dd HH:mm"));
        // Cases 1, 2 and 3 each set the order name, icon and type label together. Any other
        // charge_type leaves all three untouched.
        switch (gameOrder.charge_type) {
        case 1:
            ((TextView) findViewById(R.id.order_name)).setText(R.string.mobile_gameorder_youxibi);
            game_ic.setImageResource(R.drawable.ico_nornal);
            bill_type.setText(R.string.mobile_gameorder_youxibi);
            break;
        case 2:
            ((TextView) findViewById(R.id.order_name)).setText(R.string.mobile_gameorder_minobi);
            game_ic.setImageResource(R.drawable.ico_quamin);
            bill_type.setText(R.string.mobile_gameorder_minobi);
            break;
        case 3:
            ((TextView) findViewById(R.id.order_name)).setText(R.string.mobile_gameorder_punii);
            game_ic.setImageResource(R.drawable.ico_catone);
            bill_type.setText(R.string.mobile_gameorder_punii);
            break;
        default:
            break;
        }
        ((TextView) findViewById(R.id.order_user_name)).setText(gameOrder.account);

        // bindOrderInfo from the base class runs only after every game-specific view has been set.
        bindOrderInfo();
    }

    @Override
    protected void onServiceViewReady() {
        // Without an order there is nothing to show, so the activity closes before any conversion.
        if (order == null) {
            finish();
            return;
        }
        // 这里需要补充成原来的model GameRechargeOrder
        gameOrder = GameRechargeMessageHandler.getInstance(this).getGameOrder(order);
        initShareData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set here, because fillOrderViews later looks up its views by id.
        setContentView(R.layout.activity_order_detail_game);
        AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
    }
}
