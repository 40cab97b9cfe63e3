/*
 * List adapter over the choose screen's goodsItems, read live from the activity on every call.
 * Every row renders itself through its own getView, using the activity's image loader.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.services.open.bean.GoodsItemRenderer;

class QuickGoodsAdapter extends BaseAdapter {
    final CpChooseActivity activity;

    QuickGoodsAdapter(CpChooseActivity activity) {
        this.activity = activity;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    public GoodsItemRenderer getItemAt(int position) {
        return activity.goodsItems.get(position);
    }

    @Override
    public int getCount() {
        return activity.goodsItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return activity.goodsItems.get(position).getView(activity, convertView,
                activity.imageLoader);
    }

    /**
     * A row whose item is not available is disabled, so the list delivers no clicks for it.
     */
    @Override
    public boolean isEnabled(int position) {
        return getItemAt(position).isAvailable();
    }

}
