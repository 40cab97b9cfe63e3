/*
 * Renders a fixed placeholder row in place of a real goods entry, and that row always counts as
 * unusable.
 */
package so.contacts.hub.services.open.bean;

import android.content.Context;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;

public class PlaceholderItemView implements GoodsItemRenderer
{
    
    public PlaceholderItemView()
    {
        // 引用 Hack 类（Nuwa 热修复）
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public View getView(Context ctx, View reuse, DataLoader loader)
    {
        // Inflates a fresh placeholder view on every call. The reuse view and the loader are never
        // read.
        return View.inflate(ctx,
                R.layout.yxz_quick_goods_list_placeholder_item_view, null);
    }

    @Override
    public boolean isAvailable()
    {
        // Constant false, so any caller filtering rows by isAvailable skips the placeholder.
        return false;
    }
}
