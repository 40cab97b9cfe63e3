/*
 * Handles a tap on a SKU row. It reads the GoodsSku from the row tag, redraws the adapter, passes
 * the SKU to the listener, and logs an analytics value made of app name, goods name and SKU name.
 */
package so.contacts.hub.services.open.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.services.open.bean.GoodsSku;

class SkuClickListener implements OnClickListener {

    final GoodsSkuAdapter adapter;

    SkuClickListener(GoodsSkuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        GoodsSku gs = (GoodsSku) v.getTag();
        this.adapter.notifyDataSetChanged();

        if (adapter.selectionListener != null) {
            adapter.selectionListener.onSkuSelected(gs);
        }
        Analytics.onEventWithValue(v.getContext(),
                "",
                adapter.goodsInfo.getAppName()+adapter.goodsInfo.getName()+gs.getSkuName());
    }

}
