/*
 * A serializable game recharge order, with public fields for the account, amounts, product,
 * region, status and timestamps. getOrderStatus turns the gamestatus string into a string resource
 * id for display.
 */
package so.contacts.hub.services.charge.game.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

import so.contacts.hub.R;

/**
 * 游戏相关订单
 * 
 *
 */
public class GameRechargeOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    public String account;
    public int charge_num;
    public int charge_type;
    public String charge_unit;
    public int sell_price;
    public String gamestatus;
    public long product_id;
    public String product_name;
    public int parvalue;
    public String statusmsg;
    public String game_region;
    public int mobile;

    public long finishtime;
    public long c_time;

    public GameRechargeOrder() {
        // 引用热修复的 Hack 类,防止类被预校验
        Class<Hack> hack = Hack.class;
    }

    // 获取状态描述,根据需要返回
    public int getOrderStatus() {
        // Starts from the generic processing text. The literal is the receiver of equals, so a
        // null gamestatus or any unknown value, including "untreated", keeps this default. For
        // example, "fail" returns game_order_status_failure.
        int res = R.string.status_processing;
        if ("success".equals(gamestatus))
            res = R.string.game_order_status_success;
        else if ("fail".equals(gamestatus))
            res = R.string.game_order_status_failure;
        else if ("wait".equals(gamestatus))
            res = R.string.game_order_status_processing;
        else if ("untreated".equals(gamestatus)) {
            // 未处理时保留默认的状态描述
        }
        return res;
    }
}
