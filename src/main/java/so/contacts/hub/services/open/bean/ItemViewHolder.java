/*
 * Caches the six child views of one quick-goods list row, so QuickGoodsItemView.getView can refill
 * a recycled row without repeating findViewById. Outside code can reach only the constructor that
 * takes a HolderMarker.
 */
package so.contacts.hub.services.open.bean;

import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

class ItemViewHolder
{
    TextView cpNameView;
    TextView favourableRateView;
    TextView operationMsgView;
    TextView priceStrikeView;
    TextView priceView;
    ImageView iconView;
    final QuickGoodsItemView owner;
    
    /**
     * Private, so callers in the package must go through the HolderMarker overload, which
     * delegates here.
     */
    private ItemViewHolder(QuickGoodsItemView view)
    {
        owner = view;
        // 引用 Hack 类（Nuwa 热修复）
        Class<Hack> hackClass = Hack.class;
    }
    
    ItemViewHolder(QuickGoodsItemView itemView, HolderMarker marker)
    {
        this(itemView);
        // 引用 Hack 类（Nuwa 热修复）
        Class<Hack> hackClass = Hack.class;
    }
}
