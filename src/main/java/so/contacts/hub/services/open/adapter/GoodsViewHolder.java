/*
 * Holds references to the child views of one goods row. GoodsListAdapter.buildView creates it once
 * and keeps it as the row's tag, so rebinding a recycled row skips the findViewById lookups.
 */
package so.contacts.hub.services.open.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import so.contacts.hub.basefunction.operate.cms.widget.FixViewGroup;
import so.contacts.hub.services.open.widget.EllipsisTextView;

public class GoodsViewHolder  {
    public ImageView icon;
    public TextView seckillTimeText;
    public TextView operationText;
    public TextView priceText;
    public TextView cpNameText;
    public ImageView cartButton;
    public View spacer;
    public ImageView recommendIcon;
    public ImageView outOfRangeIcon;
    public FixViewGroup tagGroup;
    public TextView commentCountText;
    public View divider;
    public EllipsisTextView nameText;
}
