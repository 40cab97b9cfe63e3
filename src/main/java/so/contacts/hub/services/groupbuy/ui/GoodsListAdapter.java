/*
 * List adapter for search results. Each row is built by GroupBuyUIFactory from one goods item's
 * image URL, title, description, current and prime price, purchase count and distance. Images load
 * through one DataLoader created in the constructor. setGoods replaces the whole list and redraws;
 * release clears the loader's cache. The list passed in must not be null, since getCount reads its
 * size directly.
 */
package so.contacts.hub.services.groupbuy.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.adapter.GroupBuyUIFactory;
import so.contacts.hub.basefunction.operate.cms.bean.GroupBuyGoodsInfoBySearch;
import so.contacts.hub.basefunction.widget.adapter.BaseListAdapter;

public class GoodsListAdapter extends BaseListAdapter
{
    private List<GroupBuyGoodsInfoBySearch> goods;
    private Context context;
    private DataLoader loader;

    public GoodsListAdapter(Context context, List<GroupBuyGoodsInfoBySearch> goods)
    {
        this.goods = goods;
        this.context = context;
        this.loader = new ImageLoaderBuilder(context).build(false);
    }

    @Override
    public DataLoader getImageLoader()
    {
        return loader;
    }

    public void setGoods(List<GroupBuyGoodsInfoBySearch> goods)
    {
        this.goods = goods;
        // Notifying makes the ListView call getCount and getView again against the new list.
        this.notifyDataSetChanged();
    }

    public void release()
    {
        if (loader != null)
        {
            // Only the loader's cache is cleared; the adapter and its goods list stay usable.
            loader.clearCache();
        }
    }

    @Override
    public int getCount()
    {
        return goods.size();
    }

    @Override
    public Object getItem(int position)
    {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Row ids are plain positions, so they no longer match the same item once setGoods
        // replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        GroupBuyGoodsInfoBySearch g = goods.get(position);
        // Fields are read from the item at this position on every call, so edits to an item appear
        // on the next redraw; the last argument is always null here.
        return GroupBuyUIFactory.createItemView(context, convertView, loader, g.smallImageUrl, g.title, g.description,
                g.currentPrice, g.primePrice, g.purchaseCount, g.distance, null);
    }
}
