/*
 * Caches the title, icon, price and promotion views of one goods cell; ServiceContentAdapter
 * stores it as the cell view's tag and reuses it on every rebind.
 */
package so.contacts.hub.basefunction.homepage.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GoodsViewHolder {

    final ServiceContentAdapter adapter;

    GoodsViewHolder(ServiceContentAdapter ca) {
        adapter = ca;
    }

    /**
     * 标题
     */
    public TextView titleView;

    /**
     * 图片
     */
    public ImageView iconView;

    /**
     * 价格
     */
    public TextView priceView;

    /**
     * 促销信息
     */
    public TextView promotionView;

}
