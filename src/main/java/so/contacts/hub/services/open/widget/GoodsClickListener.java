/*
 * Click listener that opens the detail screen for the goods it was built with, through the
 * adapter's openGoodsDetail.
 */
package so.contacts.hub.services.open.widget;

import android.view.View;

import so.contacts.hub.services.open.bean.QuickGoods;

class GoodsClickListener implements View.OnClickListener
{
    final QuickGoods goods;

    final QuickGoodsAdapter adapter;

    GoodsClickListener(QuickGoodsAdapter adapter, QuickGoods goods)
    {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v)
    {
        adapter.openGoodsDetail(goods);
    }
};
