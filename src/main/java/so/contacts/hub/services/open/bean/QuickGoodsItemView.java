/*
 * Binds one QuickGoods entry to a list row. getView takes the ItemViewHolder found as the tag of a
 * recycled view, or inflates the row layout and fills a new holder with its six child views. It
 * then writes the name, discount text, struck-through original price, sized current price and
 * icon. The goods' own available() picks between normal colours and a greyed-out state that shows
 * the goods' reason text, and the outcome is stored so isAvailable can report it afterwards.
 */
package so.contacts.hub.services.open.bean;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.text.DecimalFormat;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;

public class QuickGoodsItemView implements GoodsItemRenderer
{
    /**
     * Fixed at construction and read again on every getView call. getGoods hands back this same
     * instance.
     */
    private QuickGoods goods;
    /**
     * Written only by getView. isAvailable therefore returns false until the first bind, and
     * afterwards mirrors available() as of the latest bind.
     */
    private boolean available;

    public QuickGoodsItemView(QuickGoods goods)
    {
        this.goods = goods;
        // 引用 Hack 类（Nuwa 热修复）
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public View getView(Context ctx, View reuse, DataLoader loader)
    {
        ItemViewHolder holder;
        // A recycled view is reused only if it carries a tag, and that tag must be an
        // ItemViewHolder or the cast throws. A null reuse or an untagged view leads to a newly
        // inflated row.
        if (reuse != null && reuse.getTag() != null)
        {
            holder = (ItemViewHolder) reuse.getTag();
        } else
        {
            // The marker argument is never read, so passing null is enough to reach the package
            // constructor.
            holder = new ItemViewHolder(this, null);
            reuse = View.inflate(ctx, R.layout.yxz_quick_goods_list_item_view,
                    null);
            holder.cpNameView = (TextView) reuse
                    .findViewById(R.id.yxz_cp_name_view);
            holder.favourableRateView = (TextView) reuse
                    .findViewById(R.id.yxz_favorable_rate_view);
            holder.operationMsgView = (TextView) reuse
                    .findViewById(R.id.yxz_operation_msg_view);
            holder.priceStrikeView = (TextView) reuse
                    .findViewById(R.id.yxz_price_strike_view);
            holder.priceView = (TextView) reuse
                    .findViewById(R.id.yxz_price_view);
            holder.iconView = (ImageView) reuse.findViewById(R.id.yxz_icon_view);
        }

        String cpName = goods.getCp_name();
        // The concatenation turns a null name into the literal text null.
        holder.cpNameView.setText("" + cpName);

        if (goods.available())
        {
            available = true;
            String rate = goods.getFavourable_rate();
            // A null or empty rate hides the discount line. Otherwise the rate is inserted into
            // the yxz_quick_goods_vip_user_info string and the line is shown.
            if (TextUtils.isEmpty(rate))
            {
                holder.favourableRateView.setVisibility(View.GONE);
            } else
            {
                String rateText = ctx.getString(
                        R.string.yxz_quick_goods_vip_user_info, rate);
                holder.favourableRateView.setText(rateText);
                holder.favourableRateView.setVisibility(View.VISIBLE);
            }

            // The operation message and the original price appear only when a message exists. The
            // strikethrough spans the whole formatted price, from 0 to its length.
            if (!TextUtils.isEmpty(goods.getOperation_msg()))
            {
                holder.operationMsgView.setText(goods.getOperation_msg());
                holder.operationMsgView.setVisibility(View.VISIBLE);
                // The pattern 0.## keeps at most two decimals and drops trailing zeros: 12.50
                // gives 12.5, 30.0 gives 30, and 9.999 rounds to 10.
                String strikePriceText = ctx
                        .getString(R.string.quick_goods_list_item_price_format,
                                new DecimalFormat("0.##")
                                        .format(goods.getPrice()));
                SpannableString spannable = new SpannableString(
                        strikePriceText);
                spannable.setSpan(new StrikethroughSpan(), 0,
                        spannable.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.priceStrikeView.setText(spannable);
                holder.priceStrikeView.setVisibility(View.VISIBLE);
            }

            // Colours are set on every bind, because a recycled row may still carry the grey from
            // an unavailable goods.
            holder.priceView.setTextColor(ctx.getResources().getColor(
                    R.color.yxz_goods_list_price_color));
            holder.cpNameView.setTextColor(ctx.getResources().getColor(
                    R.color.yxz_cp_name_color));
            holder.favourableRateView.setTextColor(ctx.getResources().getColor(
                    R.color.yxz_discount_info_text_color));
        } else
        {
            // For unavailable goods, the name, price and discount line turn grey and the discount
            // line shows getReason(). The strike price and operation message are hidden, and the
            // icon is drawn at half opacity.
            available = false;
            holder.priceView.setTextColor(ctx.getResources().getColor(
                    R.color.yxz_goods_can_not_use));
            holder.cpNameView.setTextColor(ctx.getResources().getColor(
                    R.color.yxz_goods_can_not_use));
            holder.favourableRateView.setTextColor(ctx.getResources().getColor(
                    R.color.yxz_goods_can_not_use));
            holder.favourableRateView.setText(goods.getReason());
            holder.priceStrikeView.setVisibility(View.GONE);
            holder.iconView.setAlpha(0.5f);
            holder.operationMsgView.setVisibility(View.GONE);
        }

        // The current price uses getFavPrice with the same 0.## pattern, and any price unit is
        // appended after the formatted text.
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        String priceText = ctx
                .getString(R.string.quick_goods_list_item_price_format,
                        decimalFormat.format(goods.getFavPrice()));
        if (!TextUtils.isEmpty(goods.getPrice_unit()))
        {
            priceText += goods.getPrice_unit();
        }

        // The 17dp size covers index 1 up to the start of the unit, so the first character and any
        // unit keep the layout's size. Example: 5 formatted characters plus a 2-character unit
        // give length 7, so the span runs over indexes 1 to 4 (end 5 is exclusive).
        int spanStart = 1;
        int spanEnd = priceText.length();
        if (!TextUtils.isEmpty(goods.getPrice_unit()))
        {
            spanEnd -= goods.getPrice_unit().length();
        }
        SpannableString spannable = new SpannableString(priceText);
        spannable.setSpan(
                new AbsoluteSizeSpan(17, true),
                spanStart, spanEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.priceView.setText(spannable);

        // Getting the icon into the view is left to the supplied DataLoader, on every bind.
        loader.load(goods.getCp_icon(), holder.iconView);

        return reuse;
    }

    @Override
    public boolean isAvailable()
    {
        return available;
    }

    /**
     * Returns the instance given to the constructor, not a copy.
     */
    public QuickGoods getGoods()
    {
        return goods;
    }
}
