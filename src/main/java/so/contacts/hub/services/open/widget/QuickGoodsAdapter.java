/*
 * List adapter for a goods picker inside a QuickOrderGoodsView, where each row shows one
 * QuickGoods with icon, name, price and a radio button. Collapsed, it shows at most the first
 * three goods, and setExpanded switches to the whole list. For available goods, a row click checks
 * the radio button, and GoodsCheckedChangeListener then stores selectedGoods, rebinds and calls
 * selectionListener. Unavailable goods are greyed out with no radio button and show their reason
 * in place of the comment count. Tapping the icon on any row opens the goods detail screen.
 */
package so.contacts.hub.services.open.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.QuickGoods;
import so.contacts.hub.services.open.core.OrderExtraKeys;
import so.contacts.hub.services.open.ui.GoodsDetailActivity;

class QuickGoodsAdapter extends BaseAdapter
{
    /**
     * Must be non-null before the list is drawn, since getCount calls size on it.
     */
    private List<QuickGoods> goodsList;
    
    /**
     * Written by GoodsCheckedChangeListener and setSelectedGoods; rows match it by unique id, not
     * by reference.
     */
    QuickGoods selectedGoods;
    
    final QuickOrderGoodsView goodsView;

    private final DataLoader imageLoader;

    private boolean expanded = false;
    
    /**
     * May be null, in which case the check-change listener skips it.
     */
    GoodsSelectedListener selectionListener;
    
    public QuickGoodsAdapter(QuickOrderGoodsView goodsView, List<QuickGoods> goodsList, GoodsSelectedListener l)
    {
        super();
        this.goodsView = goodsView;
        this.goodsList = goodsList;
        // Icon loader sized to 32dp by 32dp converted to pixels, with default_icon passed in.
        imageLoader = new ImageLoaderBuilder(this.goodsView.getContext()).build(
                true,CommonUtils.dip2px(this.goodsView.getContext(), 32.0F),CommonUtils.dip2px(this.goodsView.getContext(), 32.0F),
                R.drawable.default_icon
                );
        this.selectionListener=l;
    }
    
    /**
     * Visibility is set in both branches so a recycled row does not keep an old message.
     */
    private void bindOperationMsg(QuickGoodsViewHolder viewHolder,QuickGoods goods)
    {
        if (!TextUtils.isEmpty(goods.getOperation_msg()))
        {
            viewHolder.commentView.setText(goods.getOperation_msg());
            viewHolder.commentView.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.commentView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Navigates to GoodsDetailActivity with the goods id, the SKU id when the goods has a SKU, and
     * a flag marking the entry as coming from a quick order.
     */
    final void openGoodsDetail(QuickGoods goods)
    {
        ClickAction clickAction=ClickAction.newInstance();
        clickAction.setKey(GoodsDetailActivity.class.getName());
        clickAction.getParams().putExtra("goodsId", goods.getGoods_id());
        if(goods.getSku()!=null){
        	clickAction.getParams().putExtra("selected_sku_id", goods.getSku().getId());
        }
        
        clickAction.getParams().putExtra(OrderExtraKeys.fromQuickOrderKey, true);
        ServiceNavigator.doClickActionWithFlags(goodsView.getContext(), clickAction);
        
    }
    
    /**
     * Unavailable goods reuse this subtitle view for their reason, so both paths must set its
     * visibility.
     */
    private void bindCommentCount(QuickGoodsViewHolder viewHolder,QuickGoods goods)
    {
        String commentString = goods.getCommentCount();
        if (TextUtils.isEmpty(commentString))
        {
            viewHolder.subtitleView.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.subtitleView.setText(commentString);
            viewHolder.subtitleView.setVisibility(View.VISIBLE);
        }
    }
    
    private void bindName(QuickGoodsViewHolder viewHolder,QuickGoods goods)
    {
        viewHolder.titleView.setText(goods.getShow_name());
    }
    
    /**
     * Uses the favourable price when it is positive and the regular price otherwise, formatted
     * with up to two decimals, then appends the unit. With favPrice 0 and a price of 12.50 it
     * shows 12.5; a price of 10.0 shows 10, and 3.456 shows 3.46, before the money format string
     * wraps the number.
     */
    private void bindPrice(QuickGoodsViewHolder viewHolder,QuickGoods goods)
    {
        DecimalFormat decimalFormat=new DecimalFormat("0.##");//格式化设置  
        float price = goods.getFavPrice();
        if(price<=0)
        {
            price = goods.getPrice();
        }
        
        String priceStr=decimalFormat.format(price);
        String title =  goodsView.getContext().getString(R.string.goods_define_format_money, priceStr);
        
        if (!TextUtils.isEmpty(goods.getPrice_unit()))
        {
            title = title + goods.getPrice_unit();
        }
        
        viewHolder.priceView.setText(title);
        viewHolder.priceView.setVisibility(View.VISIBLE);   
    }
    
    public QuickGoods getSelectedGoods()
    {
        return selectedGoods;
    }
    
    public void setGoodsList(List<QuickGoods> goodsList)
    {
        this.goodsList = goodsList;
    }

    /**
     * Does not refresh the list, so the radio buttons follow only after notifyDataSetChanged.
     */
    public void setSelectedGoods(QuickGoods selectedGoods)
    {
        if (selectedGoods == null)
        {
            this.selectedGoods = null;
        }
        else
        {
            this.selectedGoods = selectedGoods;
        }
    }
    
    /**
     * Refreshes right away so the row count and the hidden last divider follow the new mode.
     */
    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    @Override
    public int getCount()
    {
        // Shows all goods when expanded or when there are fewer than three, otherwise three: five
        // goods give 3 collapsed and 5 expanded, and two goods give 2 either way.
        return expanded || goodsList.size() < 3 ? goodsList.size() : 3;
    }

    @Override
    public Object getItem(int position)
    {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        QuickGoodsViewHolder item = null;
        // A missing tag means the view has no holder, so a fresh row is inflated and its holder
        // attached as the tag.
        if (convertView == null || convertView.getTag() == null)
        {
            item = new QuickGoodsViewHolder(goodsView);

            convertView = View.inflate(goodsView.getContext(), R.layout.layout_quick_goods, null);

            
            item.titleView = (TextView) convertView.findViewById(R.id.goods_title);
            item.subtitleView = (TextView) convertView.findViewById(R.id.goods_subtitle);
            item.commentView = (TextView) convertView.findViewById(R.id.goods_comment_count);
            item.priceView = (TextView) convertView.findViewById(R.id.goods_price);
            item.image = (ImageView) convertView.findViewById(R.id.goods_icon);
            item.radioButton = (RadioButton) convertView.findViewById(R.id.goods_selector);
            item.fineIcon = (ImageView) convertView.findViewById(R.id.fine_icon);
            
            convertView.setTag(item);
        }
        else
        {
            item = (QuickGoodsViewHolder) convertView.getTag();
        }
        QuickGoods goods = goodsList.get(position);
        if(goods.isFine())
        {
            item.fineIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            item.fineIcon.setVisibility(View.GONE);
        }
        bindName(item,goods);
        bindPrice(item,goods);
            if (goods.available())
            {
            	bindCommentCount(item,goods);
            	bindOperationMsg(item,goods);
                
                item.priceView.setTextColor(goodsView.getContext().getResources().getColor(R.color.color_orange3));
                item.titleView.setTextColor(goodsView.getContext().getResources().getColor(R.color.color_black5));
                item.subtitleView.setTextColor(goodsView.getContext().getResources().getColor(R.color.color_gray31));
                
                convertView.setEnabled(true);
                item.image.setAlpha(1.0f);
                item.radioButton.setVisibility(View.VISIBLE);
                // The old listener is removed before setChecked; otherwise restoring the checked
                // state of a recycled row would fire the previous goods' listener and change the
                // selection.
                item.radioButton.setOnCheckedChangeListener(null);
                if (selectedGoods != null && selectedGoods.getUniqueId().equals(goods.getUniqueId()))
                {
                    item.radioButton.setChecked(true);
                }
                else
                {
                    item.radioButton.setChecked(false);
                }
                // A row tap only checks the button, and the change listener set next then records
                // the selection.
                convertView.setOnClickListener(new CheckToggleClickListener(this, item.radioButton));
                item.radioButton.setOnCheckedChangeListener(new GoodsCheckedChangeListener(this, goods));
            }
            else
            {
                // Unavailable goods are greyed out, their image set to half alpha, the comment
                // hidden, and the radio button removed along with its listener, so they cannot be
                // selected.
                item.priceView.setTextColor(goodsView.getContext().getResources().getColor(R.color.color_gray6));
                item.titleView.setTextColor(goodsView.getContext().getResources().getColor(R.color.color_gray6));
                item.subtitleView.setTextColor(goodsView.getContext().getResources().getColor(R.color.color_gray6));
                if(TextUtils.isEmpty(goods.getReason()))
                {
                    item.subtitleView.setVisibility(View.GONE);
                }
                else
                {
                    item.subtitleView.setText(goods.getReason());
                    item.subtitleView.setVisibility(View.VISIBLE);
                }
            	item.image.setAlpha(0.5f);
            	item.commentView.setVisibility(View.GONE);
                item.radioButton.setOnCheckedChangeListener(null);
                item.radioButton.setVisibility(View.GONE);
                convertView.setEnabled(false);
            }
            // Set for every row, so unavailable goods still open their detail screen.
            item.image.setOnClickListener(new GoodsClickListener(this, goods));
            
            int theLastOne = goodsList.size() - 1;
            // Hides the divider under the last visible row: position 2 when collapsed with five
            // goods, 4 when expanded with five, and 1 with two goods.
            if ((expanded || 3 > goodsList.size() ? theLastOne : 2) == position)
            {
                convertView.findViewById(R.id.goods_divider_view).setVisibility(View.GONE);
            }
            else
            {
                convertView.findViewById(R.id.goods_divider_view).setVisibility(View.VISIBLE);
            }
        imageLoader.load(goods.getCp_icon(), item.image);
        return convertView;
    }
}
