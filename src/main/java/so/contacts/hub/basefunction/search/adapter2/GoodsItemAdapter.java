/*
 * Shows goods search results as list rows and opens the matching detail page on tap. newView
 * inflates the goods layout, caches its children in a GoodsHolder stored as the view's tag, and
 * makes the adapter the row's click listener. bindView then refills that holder's views for
 * whichever item the recycled row now shows. The holder is the only link between binding and
 * clicking: bind writes the current context and item into it and onClick reads them back, so a row
 * must be bound before it can be tapped.
 */
package so.contacts.hub.basefunction.search.adapter2;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.cms.widget.FixViewGroup;
import so.contacts.hub.basefunction.search.bean.SearchGoodsBean;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.item.YellowPageItemGoods;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.widget.adapter.AbstractItemDelegate;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.Tag;
import so.contacts.hub.services.open.ui.GoodsDetailActivity;
import so.contacts.hub.services.open.widget.EllipsisTextView;

public class GoodsItemAdapter extends AbstractItemDelegate<YelloPageItem>
        implements View.OnClickListener {

    final SearchViewItemFactory delegate;

    public GoodsItemAdapter(SearchViewItemFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Each section below both sets and clears its views (visibility, image, text, tags, icons).
     * Rows are recycled, so a value left from the previous item would otherwise stay on screen.
     */
    private void bindGoodsItem(View view, Context context, YelloPageItem item, DataLoader dataLoader) {
        GoodsHolder holder = (GoodsHolder) view.getTag();
        // A view without a holder, or a null item, leaves the row untouched, including its old
        // context and item.
        if (holder == null || item == null) {
            return;
        }
        holder.context = context;
        holder.item = item;
        view.setTag(holder);
        // The cast assumes this delegate only receives YellowPageItemGoods; any other
        // YelloPageItem type throws ClassCastException.
        YellowPageItemGoods yellItem = ((YellowPageItemGoods) item);
        SearchGoodsBean bean = yellItem.getData();
        // With no bean, the row keeps the holder's new item but all displayed content from its
        // previous binding.
        if (bean == null) {
            return;
        }
        if (!TextUtils.isEmpty(bean.icon)) {
            dataLoader.load(bean.icon, holder.iconView);
        } else {
            // Clearing the bitmap stops a recycled row from showing the previous goods icon.
            holder.iconView.setImageBitmap(null);
        }

        //标签
        List<Tag> tagList = bean.getOp_tag();
        if (tagList != null && tagList.size() > 0) {
            // Old tag views are removed before adding, otherwise tags from earlier items would
            // pile up in the group.
            holder.tagGroup.removeAllViews();
            AppLogger.debug("SearchGoodsData", "tagList != null tagList.size == " + tagList.size());
            holder.tagGroup.addTags(holder.context, tagList);
            holder.tagGroup.setVisibility(View.VISIBLE);
        } else {
            AppLogger.debug("SearchGoodsData", " tagList == " + bean.getOp_tag());
            holder.tagGroup.setVisibility(View.GONE);
            holder.tagGroup.removeAllViews();
        }

        //秒杀活动
        boolean isSeckill = false;
        long server_time = bean.server_time;
        long start_time = bean.start_time;
        long end_time = bean.end_time;
        // The seckill window is half-open, start_time <= server_time < end_time, judged by the
        // server time carried in the bean. With start_time 100 and end_time 200, a server_time of
        // 199 shows the label with the formatted end_time, while 200 hides it.
        if (bean.is_seckill == 1//秒杀活动
                && server_time < end_time
                && server_time >= start_time) {
            isSeckill = true;
            holder.seckillView.setVisibility(View.VISIBLE);
            holder.seckillView.setText(context.getString(R.string.goods_seckill,
                    DateUtils.formatDateMillis(end_time, "MM月dd日 HH:mm")));
        } else {
            holder.seckillView.setVisibility(View.GONE);
        }
        //套装主图标
        boolean isSet = false;
        if (!CommonUtils.isListEmpty(bean.package_status)) {
            isSet = true;
        }
        String goodsName = yellItem.getName();
        holder.nameView.setText(goodsName);
        // Icons are cleared first so a recycled row shows only the seckill and set icons that
        // apply to this item; both can appear together.
        holder.nameView.clearIcons(); //清除图标
        if (isSeckill) {//秒杀
            holder.nameView.addIcon(R.drawable.put_goods_item_miaosha);
        }
        if (isSet) {//套装
            holder.nameView.addIcon(R.drawable.put_goods_item_taozhuang);
        }
        // A positive activity_price wins, then a positive fav_price, else the plain price even
        // when it is zero. For example, activity_price 0 and fav_price 25 display fav_price. The
        // chosen number goes through stripTrailingZeros and then the rmb format string.
        String price = "";
        if (bean.activity_price > 0) {
            price = "" + bean.activity_price;
            price = CommonUtils.stripTrailingZeros(price);
            price = context.getString(R.string.rmb, price);
        } else if (bean.fav_price > 0) {
            price = "" + bean.fav_price;
            price = CommonUtils.stripTrailingZeros(price);
            price = context.getString(R.string.rmb, price);
        } else {
            price = "" + bean.price;
            price = CommonUtils.stripTrailingZeros(price);
            price = context.getString(R.string.rmb, price);
        }
        holder.priceView.setText(price);
        String priceUnit = bean.price_unit;
        if (!TextUtils.isEmpty(priceUnit)) {
            SpannableString ss = new SpannableString(priceUnit);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(12, true);// 第二个参数boolean dip,
                                                                   // 如果为true,表示前面的字体大小单位为dip，否则为像素
            ss.setSpan(span, 0, priceUnit.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The unit is appended after setText so it follows the price, drawn at a fixed 12dp
            // whatever the price's own text size.
            holder.priceView.append(ss);
        }

        //商品消息
        String operation_msg = bean.operation_msg;
        if (!TextUtils.isEmpty(operation_msg)) {
            holder.operationMsgView.setText(operation_msg);
            holder.operationMsgView.setVisibility(View.VISIBLE);
        } else {
            holder.operationMsgView.setVisibility(View.GONE);
        }
        
        //编辑推荐
        String recommendIcon = bean.recommend_icon;
        if (!TextUtils.isEmpty(recommendIcon)) {
            dataLoader.load(recommendIcon, holder.recommendIconView);
            holder.recommendIconView.setVisibility(View.VISIBLE);
        } else {
            holder.recommendIconView.setImageBitmap(null);
            holder.recommendIconView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(bean.commentCount)) {
            holder.commentCountView.setVisibility(View.GONE);
        }else{
            holder.commentCountView.setText(bean.commentCount);
            holder.commentCountView.setVisibility(View.VISIBLE);
        }
        
        if (!TextUtils.isEmpty(bean.cpname)) {
            holder.cpNameView.setText(bean.cpname);
            holder.cpNameView.setVisibility(View.VISIBLE);
        }else{
            holder.cpNameView.setVisibility(View.GONE);
        }
    }

    private View createGoodsView(Context context, YelloPageItem item, ViewGroup parent) {
        // Inflating with a null root means layout_ attributes on the layout's root are not
        // resolved against parent.
        View view = LayoutInflater.from(context).inflate(R.layout.goods_item_view, null);
        GoodsHolder holder = new GoodsHolder();
        holder.iconView = (ImageView) view.findViewById(R.id.goods_item_icon);
        holder.seckillView = (TextView) view.findViewById(R.id.goods_item_seckill);
        holder.nameView = (EllipsisTextView) view.findViewById(R.id.goods_item_name);
        holder.operationMsgView = (TextView) view.findViewById(R.id.goods_item_good_msg);
        holder.priceView = (TextView) view.findViewById(R.id.goods_item_price);
        holder.cpNameView = (TextView) view.findViewById(R.id.goods_cp_name);
        holder.view = view.findViewById(R.id.goods_item);
        holder.recommendIconView = (ImageView) view.findViewById(R.id.goods_item_recommend_icon);
        holder.tagGroup = (FixViewGroup) view.findViewById(R.id.goods_item_taglist);
        holder.commentCountView = (TextView) view.findViewById(R.id.goods_item_good_comment_count);
        // Only the child views are filled here; context and item stay null until the first
        // bindView.
        view.setTag(holder);
        return view;
    }

    @Override
    public View newView(Context context, YelloPageItem item, ViewGroup parent) {
        View view = createGoodsView(context, item, parent);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void bindView(View view, Context context, YelloPageItem item, int position,
            DataLoader dataLoader) {
        bindGoodsItem(view, context, item, dataLoader);
    }

    @Override
    public void onClick(View v) {
        AppLogger.info("SearchGoodsData", "SpeedLog onClick=" + System.currentTimeMillis());
        // Context and item come from the last bindView, not from the view; a row that was never
        // bound with a goods item has no usable item here.
        GoodsHolder holder = (GoodsHolder) v.getTag();
        Context ctx = holder.context;
        YellowPageItemGoods tagItem = ((YellowPageItemGoods) holder.item);
        SearchGoodsBean bean = tagItem.getData();
        if (bean == null)
            return;
        String trade_url = bean.trade_url;
        // An empty trade_url opens GoodsDetailActivity in-app by class name; otherwise the
        // trade_url page opens through startDetailPageFull with the goods search title.
        if (TextUtils.isEmpty(trade_url)) {
            ClickAction action = new ClickAction();
            action.setKey(GoodsDetailActivity.class.getName());
            ClickParam param = new ClickParam();
            param.putExtra("goodsId", bean.id);
            param.putExtra("extra_entry_str", ServiceNavigator.TYPE_HOME_SEARCH); 
            // Only the is_seckill flag is checked here; the start and end times used during
            // binding play no part in whether activity_id is sent.
            if (bean.is_seckill == 1) {//秒杀活动
                param.putExtra("is_second_kill", true);
                param.putExtra("activity_id", bean.activityId);
            }
            action.setParams(param);
            ServiceNavigator.doClickActionWithFlags(ctx, action);
        } else {
            ServiceNavigator.startDetailPageFull(ctx, ctx.getString(R.string.goods_search_title),
                    trade_url, null, bean.appid, bean.id, null, bean.entry_url);
        }
        // Logged for both branches, with appname and the goods name joined without a separator as
        // the event value.
        Analytics.onEventWithValue(ctx, "cnt_open_goodssearch_result", bean.appname + bean.getName());
    }
    
}
