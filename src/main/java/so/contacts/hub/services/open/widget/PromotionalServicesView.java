/*
 * Shows a titled, horizontally scrolling row of promoted goods cards. bindGoods hides everything
 * when there is nothing to show; otherwise it sets the title and rebuilds the row with one card
 * per entry. Each card is made by createItemView, which fills in the name, tag, provider, prices
 * and image and attaches a click listener carrying that entry. All cards load their images through
 * the one loader created in initView.
 */
package so.contacts.hub.services.open.widget;

import so.contacts.hub.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.utils.ListUtils;
import so.contacts.hub.services.open.bean.RecommendPromotionGood;
import so.contacts.hub.services.open.bean.RecommendPromotionGoods;

public class PromotionalServicesView extends FrameLayout {

    private LinearLayout itemContainer;

    private TextView titleView;
    private HorizontalScrollView scrollView;

    private DataLoader imageLoader;
    Context context;

    /**
     * Reset to true at the start of every bindGoods call, whether or not anything is then shown.
     */
    boolean ready = true;

    public PromotionalServicesView(Context context) {
        super(context);
        initView(context);
        // keeps the hotfix Hack class referenced
        Class<Hack> hackClass = Hack.class;
    }

    private View createItemView(RecommendPromotionGood goods) {

        // Each card is inflated fresh with no parent; bindGoods then adds it to the container.
        View view = LayoutInflater.from(context).inflate(
                R.layout.goods_item_view, null);

        TextView name = (TextView) view.findViewById(R.id.goods_tem_name);
        TextView tag = (TextView) view.findViewById(R.id.goods_item_tag);
        TextView cpName = (TextView) view.findViewById(R.id.comment_stream_cp_name);
        TextView price = (TextView) view.findViewById(R.id.goodsPrice);
        TextView oldPrice = (TextView) view.findViewById(R.id.goodsOldPrice);
        ImageView img = (ImageView) view.findViewById(R.id.my_goods_img);

        name.setText(goods.getGoods_name());
        // The tag, provider name and old price each hide their view when empty, so a card with
        // fewer fields takes less space.
        if (TextUtils.isEmpty(goods.getGoods_tag())) {
            tag.setVisibility(GONE);
        } else {
            tag.setText(goods.getGoods_tag());
            tag.setVisibility(VISIBLE);
        }

        if (TextUtils.isEmpty(goods.getCp_name())){
            cpName.setVisibility(GONE);
        } else {
            cpName.setText(goods.getCp_name());
            cpName.setVisibility(VISIBLE);
        }

        price.setText(goods.getGoods_price());
        if (TextUtils.isEmpty(goods.getGoods_old_price())) {
            oldPrice.setVisibility(GONE);
        } else {
            // Only the old price goes through ListUtils.formatOldPrice; the current price is shown
            // as given.
            oldPrice.setText(ListUtils.formatOldPrice(goods.getGoods_old_price()));
            oldPrice.setVisibility(VISIBLE);
        }

        // With no URL, the image is cleared instead of being loaded.
        if (TextUtils.isEmpty(goods.getGoods_url())) {
            img.setImageBitmap(null);
        } else {
            imageLoader.loadImage(goods.getGoods_url(), img);
        }

        view.setOnClickListener(new GoodClickListener(this, goods));

        return view;
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.promotional_service, this, true);

        itemContainer = (LinearLayout) findViewById(R.id.good_item_container);
        titleView = (TextView) findViewById(R.id.promotion_title);
        scrollView = (HorizontalScrollView) findViewById(R.id.promotion_scroll_view);
        // The touch listener is set on the scroll view rather than on this view.
        scrollView.setOnTouchListener(new ScrollTouchListener(this));

        imageLoader = new ImageLoaderBuilder(context).build(false,
                R.drawable.bg_playbill_image_box);
    }

    public void bindGoods(RecommendPromotionGoods goodsList) {

        ready = true;

        if (goodsList == null || !goodsList.showView()) {
            titleView.setVisibility(GONE);
            itemContainer.setVisibility(GONE);
            setVisibility(GONE);
            return;
        }

        if (TextUtils.isEmpty(goodsList.getTitle())) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(goodsList.getTitle());
            titleView.setVisibility(VISIBLE);
        }

        // Old cards are removed first, so a rebind replaces the row instead of appending to it.
        itemContainer.removeAllViews();
        // Cards are added in the order of the goods list.
        for (int i = 0; i < goodsList.getGoods_list().size(); i++) {
            itemContainer.addView(createItemView(goodsList.getGoods_list()
                    .get(i)));
        }

        itemContainer.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }
}
