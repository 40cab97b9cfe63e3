/*
 * Binds GoodsBean items into store_order_listitem rows, keeping a GoodsViewHolder as each row's
 * tag so looked-up child views are reused. getView picks the bean and delegates to buildView,
 * which sets the icon, range state, tags, seckill time, name icons, price with unit, operation
 * message, cart button and comment count. The list can be replaced, appended to or cleared, and
 * each of these is followed by a redraw. setServerTime supplies the clock that decides whether the
 * seckill label shows. Images go through one DataLoader built in the constructor and cleared by
 * releaseImages.
 */
package so.contacts.hub.services.open.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.widget.FixViewGroup;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.widget.adapter.BaseListAdapter;
import so.contacts.hub.services.open.bean.GoodsBean;
import so.contacts.hub.services.open.bean.Tag;
import so.contacts.hub.services.open.widget.EllipsisTextView;

public class GoodsListAdapter extends BaseListAdapter {
    /**
     * Held by reference; appendGoods and clearGoods change this same list object, including one
     * passed to the constructor or setGoods.
     */
    private List<GoodsBean> goods;
    private Context context;
    private DataLoader imageLoader;
    private OnClickListener cartClickListener;
    /**
     * Defaults to true, so the listener constructor shows cart buttons for items that support
     * them.
     */
    private boolean showCart = true;
    /**
     * Stays 0 until setServerTime is called; buildView compares each item's seckill window against
     * it.
     */
    private long serverTime;
    /**
     * Loaded once in the constructor and shared by every row.
     */
    private Drawable seckillTag = null;
    private Drawable packageTag = null;
    private Drawable badgeDrawable = null;

    /**
     * Starts with no list; getCount reports 0 until setGoods or appendGoods supplies one.
     */
    public GoodsListAdapter(final Context context, final OnClickListener listener) {
        this(context, null, listener);
    }
    
    public GoodsListAdapter(Context context, List<GoodsBean> goods, final OnClickListener listener) {
        this.goods = goods;
        this.imageLoader = new ImageLoaderBuilder(context).build(false, R.drawable.default_home_icon);
        this.context = context;
        this.cartClickListener = listener;
        seckillTag = this.context.getResources().getDrawable(R.drawable.seckill_tag);
        packageTag = this.context.getResources().getDrawable(R.drawable.comment_icon_package);
        badgeDrawable = this.context.getResources().getDrawable(R.drawable.badge_small);
        
    }

    /**
     * Leaves cartClickListener unset; showCart decides whether cart buttons can appear at all.
     */
    public GoodsListAdapter(Context context, List<GoodsBean> goods, boolean showCart) {
        this.goods = goods;
        this.imageLoader = new ImageLoaderBuilder(context).build(false, R.drawable.default_home_icon);
        this.context = context;
        this.showCart = showCart;
        seckillTag = this.context.getResources().getDrawable(R.drawable.seckill_tag);
        packageTag = this.context.getResources().getDrawable(R.drawable.comment_icon_package);
        badgeDrawable = this.context.getResources().getDrawable(R.drawable.badge_small);
    }

    /**
     * Builds or rebinds one row. Rows are recycled, so each view is set in both branches of a
     * check to keep an earlier item's state from leaking.
     */
    public View buildView(int position, Context context, View convertView, DataLoader imageLoader, GoodsBean goodsBean) {
        GoodsViewHolder holder = null;
        // First use inflates the row and caches its child views in a holder kept as the view tag;
        // later calls read the holder back.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.store_order_listitem, null);
            holder = new GoodsViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.store_order_list_goods_logo_imageView);
            holder.seckillTimeText = (TextView) convertView.findViewById(R.id.seckill_time_title);
            holder.operationText = (TextView) convertView.findViewById(R.id.store_order_list_operation_textView);
            holder.priceText = (TextView) convertView.findViewById(R.id.store_order_list_price_textView);
            holder.cpNameText = (TextView) convertView.findViewById(R.id.store_order_list_cpname_textView);
            holder.cartButton = (ImageView) convertView.findViewById(R.id.shopping_cart_button);
            holder.spacer = convertView.findViewById(R.id.spacer);
            holder.recommendIcon = (ImageView) convertView.findViewById(R.id.recommend_icon);
            holder.outOfRangeIcon = (ImageView) convertView.findViewById(R.id.out_of_range_icon);
            holder.tagGroup = (FixViewGroup) convertView.findViewById(R.id.tag_field);
            holder.commentCountText = (TextView) convertView.findViewById(R.id.comment_count_text);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.nameText = (EllipsisTextView) convertView.findViewById(R.id.store_order_list_name_textView);
            convertView.setTag(holder);
        }else{
            holder = (GoodsViewHolder) convertView.getTag();
        }
        // The first row hides its top divider; the others show it.
        if(position == 0){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(goodsBean.getIcon())){
            imageLoader.load(goodsBean.getIcon(), holder.icon);
        }else{
            holder.icon.setImageBitmap(null);
        }
        // Flag 0 gives a half-transparent icon and the out-of-range badge, and flag 1 restores
        // full opacity. Other values leave both as the recycled row had them.
        if (goodsBean.getIs_within_range() == 0) {
            holder.icon.setAlpha(0.5f);
            holder.outOfRangeIcon.setVisibility(View.VISIBLE);
        } else if (goodsBean.getIs_within_range() == 1) {
            holder.icon.setAlpha(1f);
            holder.outOfRangeIcon.setVisibility(View.GONE);
        }
        
        List<Tag> op_tag = goodsBean.getOp_tag();
        if (op_tag != null && !op_tag.isEmpty()) {
            // Old tag views are removed first; otherwise tags from the row's earlier item would
            // stay beside the new ones.
            holder.tagGroup.removeAllViews();
            holder.tagGroup.addTags(context, op_tag);
            holder.tagGroup.setVisibility(View.VISIBLE);
        } else {
            holder.tagGroup.setVisibility(View.GONE);
            holder.tagGroup.removeAllViews();
        }
        if (!TextUtils.isEmpty(goodsBean.getRecommend_icon())) {
            imageLoader.load(goodsBean.getRecommend_icon(), holder.recommendIcon);
            holder.recommendIcon.setVisibility(View.VISIBLE);
        }else{
            holder.recommendIcon.setImageBitmap(null);
            holder.recommendIcon.setVisibility(View.GONE);
        }
        boolean seckill = false;
        boolean blindbox = false;
        long start_time = goodsBean.getStart_time();
        long end_time = goodsBean.getEnd_time();
        // The label shows only for flagged items whose window holds the server time, with start
        // inclusive and end exclusive. Example: start 1000 and end 2000 show it at 1500 but not at
        // 2000, and not at 0 before a time is set.
        if (goodsBean.getIs_seckill() == 1 && start_time <= serverTime && serverTime < end_time) {
            seckill = true;
            holder.seckillTimeText.setText(context.getString(R.string.seckill_time_title,
                    DateUtils.formatDateMillis(end_time, "")));
            holder.seckillTimeText.setVisibility(View.VISIBLE);
        } else {
            holder.seckillTimeText.setVisibility(View.GONE);
        }
        // Any non-empty package status list adds the package icon to the name.
        if (!CommonUtils.isListEmpty(goodsBean.getPackage_status())) {
            blindbox = true;
        } else {
            blindbox = false;
        }

        String name = goodsBean.getName();

        holder.nameText.setText(name);
        // Icons are cleared before adding so a recycled row does not keep old ones; when both
        // apply, the seckill icon is added first.
        holder.nameText.clearIcons();
        if (seckill) {
            holder.nameText.addIcon(seckillTag);
        }
        if (blindbox) {
            holder.nameText.addIcon(packageTag);
        }
        
        String cpname = goodsBean.getCpname();
        if (!TextUtils.isEmpty(cpname)) {
            holder.cpNameText.setText(cpname);
            holder.cpNameText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the line's space in the row.
            holder.cpNameText.setVisibility(View.INVISIBLE);
        }
        String price;
        // A positive activity price wins, then a positive fav price, else the base price. Example:
        // activity 0, fav 19.9 and price 29 show 19.9.
        if (goodsBean.getActivity_price() > 0) {
            price = context.getString(R.string.store_goods_siglePrice,
                    CommonUtils.stripTrailingZeros(goodsBean.getActivity_price() + ""));
        } else if(goodsBean.getFav_price() > 0){
            price = context.getString(R.string.store_goods_siglePrice,
                    CommonUtils.stripTrailingZeros(goodsBean.getFav_price() + ""));
        } else {
            price = context.getString(R.string.store_goods_siglePrice,
                    CommonUtils.stripTrailingZeros(goodsBean.getPrice() + ""));
        }
        holder.priceText.setText(price);

        String price_unit = goodsBean.getPrice_unit();
        // The unit is appended after the price at 12dp; the span covers the whole unit string.
        if (!TextUtils.isEmpty(price_unit)) {
            SpannableString ss = new SpannableString(price_unit);
            ss.setSpan(new AbsoluteSizeSpan(12, true), 0, price_unit.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            holder.priceText.append(ss);
        }

        String operation_msg = goodsBean.getOperation_msg();

        // Blank messages hide the line; others are shown trimmed.
        if (!CommonUtils.isBlank(operation_msg)) {
            operation_msg = operation_msg.trim();
            holder.operationText.setText(operation_msg);
            holder.operationText.setVisibility(View.VISIBLE);
        } else {
            holder.operationText.setVisibility(View.GONE);
        }
        // The button shows only when showCart is on and the item reports cart support as 1. The
        // bean goes into the button tag so the shared listener can tell which item was tapped.
        if(showCart){
            if (goodsBean.is_support_cart() == 1) {
                holder.cartButton.setVisibility(View.VISIBLE);
                holder.cartButton.setTag(goodsBean);
                holder.cartButton.setOnClickListener(cartClickListener);
            } else {
                holder.cartButton.setVisibility(View.GONE);
            }
        }else{
            holder.cartButton.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(goodsBean.getCommentCount())){
            holder.commentCountText.setVisibility(View.GONE);
        }else{
            holder.commentCountText.setText(goodsBean.getCommentCount());
            holder.commentCountText.setVisibility(View.VISIBLE);
        }
        
        return convertView;
    }

    @Override
    public DataLoader getImageLoader() {
        return imageLoader;
    }
    
    /**
     * Only stores the value; rows already on screen keep their seckill label until they are
     * rebound.
     */
    public void setServerTime(long timestamp) {
        this.serverTime = timestamp;
    }
    
    /**
     * Replaces the list reference and redraws; null makes the list empty.
     */
    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }
    
    public void releaseImages() {
        if(imageLoader != null){
            imageLoader.clearCache();
        }
    }
    
    /**
     * Creates the backing list on first use, even for an empty batch. A null or empty batch
     * returns without a redraw.
     */
    public void appendGoods(List<GoodsBean> list){
        if(this.goods == null){
            this.goods = new ArrayList<GoodsBean>();
        }
        if(list == null || list.isEmpty()){
            return;
        }
        this.goods.addAll(list);
        notifyDataSetChanged();
    }
    
    /**
     * Clears the list in place and redraws; with no list this does nothing.
     */
    public void clearGoods(){
        if(this.goods != null){
            this.goods.clear();
            notifyDataSetChanged();
        }
    }
    
    @Override
    public int getCount() {
        return this.goods != null ? this.goods.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsBean goodsBean = this.goods.get(position);
        View view = buildView(position, this.context, convertView, this.imageLoader, goodsBean);
        // Logs a timestamp at debug level for each bound row.
        AppLogger.debug(getClass().getSimpleName(), "SpeedLog getView=" + System.currentTimeMillis());
        return view;
    }
}
