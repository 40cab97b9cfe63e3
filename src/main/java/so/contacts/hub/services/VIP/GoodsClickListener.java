/*
 * On a buy click, logs an analytics event carrying the goods name, then starts VipPaymentActivity
 * for result with request code 0. The goods travel as Gson JSON under "vipGoods", along with the
 * activity's current vipCard descs and title.
 */
package so.contacts.hub.services.VIP;

import android.content.Intent;
import android.view.View;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.services.VIP.bean.VipGoods;

class GoodsClickListener implements View.OnClickListener {

    final GoodsAdapter adapter;
    final VipGoods goods;

    GoodsClickListener(GoodsAdapter adapter, VipGoods goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEventWithValue(adapter.activity, "cnt_vip_buy_click_", goods.goods_name);

        Intent intent = new Intent(adapter.activity, VipPaymentActivity.class);
        // Sent as a JSON string, so the receiving activity must parse it back into the same shape.
        intent.putExtra("vipGoods", TaskRunner.GSON.toJson(goods));
        intent.putExtra("detail", adapter.activity.vipCard.descs);
        intent.putExtra("vipCardName", adapter.activity.vipCard.title);
        adapter.activity.startActivityForResult(intent, 0);
    }

}
