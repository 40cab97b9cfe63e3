/*
 * A two-tab screen for QQ and game recharge, built on YellowPageIndicatorFragmentActivity. addTabs
 * registers QQServiceRechargeFragment at index 0 and GameRechargeFragment at index 1.
 * onPrepareContent picks the starting tab from the launching intent, and onTabSelected swaps the
 * title. Two public fields keep the coupon id from the intent and the voucher result returned by a
 * child screen.
 */
package so.contacts.hub.services.charge.game.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.services.baseservices.ui.YellowPageIndicatorFragmentActivity;
import so.contacts.hub.services.baseservices.ui.YellowPageIndicatorFragmentActivity.TabInfo;

/**
 * 游戏相关
 * 
 * 
 */
public class GameRechargeActivity extends YellowPageIndicatorFragmentActivity {

    /**优惠券ID*/
    public long couponId;
    /**是否成功领取优惠券*/
    public boolean voucherSucceeded; 

    public GameRechargeActivity() {
        // 引用热修复的 Hack 类,防止类被预校验
        Class<Hack> hack = Hack.class;
    }

    @Override
    protected int addTabs(List<YellowPageIndicatorFragmentActivity.TabInfo> list) {
        list.add(new YellowPageIndicatorFragmentActivity.TabInfo(this, 0, getString(R.string.title_qq_recharge), QQServiceRechargeFragment.class));
        list.add(new YellowPageIndicatorFragmentActivity.TabInfo(this, 1, getString(R.string.title_game_recharge), GameRechargeFragment.class));
        // Hands back the inherited currentPosition as the tab index to show.
        return currentPosition;
    }

    @Override
    protected void onPrepareContent() {
        super.onPrepareContent();
        // The tab extra is read first, falling back to the current value, and is then remapped:
        // tab 1 becomes 0 (QQ), while tab 0 or 2 becomes 1 (game).
        currentPosition = intent.getIntExtra("tab", currentPosition);
        // A missing coupon_id extra leaves couponId at 0.
        couponId = intent.getLongExtra("coupon_id", 0L);
        // 传入的tab为1时显示第0页,否则显示第1页
        currentPosition = currentPosition == 1 ? 0 : 1;
    }

    @Override
    protected void onFragmentCreated(int position, Fragment fragment) {

    }

    /**
     * 滑动到标签的监听
     */
    @Override
    protected void onTabSelected(int position, Fragment fragment) {
        // Going back to the initial tab restores the inherited title. Any other position gets a
        // fixed title by index: 0 gets the QQ title and every other index gets the game title.
        if (position == initialPosition) {
            setTitle(title);
        } else { // 滑动到相应菜单, 需要切换title
            if (position == 0)
                setTitle(R.string.title_qq_recharge);
            else
                setTitle(R.string.title_game_recharge);
        }
    }

    /**
     * 读取是否成功领取优惠券的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is read. A null data Intent leaves voucherSucceeded
        // unchanged, while a missing extra sets it to false.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                voucherSucceeded = data.getBooleanExtra("get_voucher_succ", false);
            } 
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance with the shared ActivityStack once the base onCreate has run.
        ActivityStack.getInstance().addActivity(GameRechargeActivity.this);
    }
}
