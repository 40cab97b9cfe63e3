/*
 * Holds the views of one goods row, stored as the row's tag, so QuickGoodsAdapter looks them up
 * once per inflated view and reuses them when the row is recycled.
 */
package so.contacts.hub.services.open.widget;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

class QuickGoodsViewHolder
{
    final QuickOrderGoodsView goodsView;

    QuickGoodsViewHolder(QuickOrderGoodsView goodsView)
    {
        this.goodsView = goodsView;
    }

    TextView titleView;

    TextView subtitleView;

    TextView commentView;

    TextView priceView;

    ImageView image;

    RadioButton radioButton;
    
    ImageView fineIcon;
}
