/*
 * Abstract base for order cards: each card keeps a context, a product type and resource ids,
 * builds a PTOrderItemBean from an order, and prepares an item's views. setupViews and
 * setRowsVisible null-check each view before touching it, and images only load once setImageLoader
 * has supplied a loader. Subclasses set productType so matchesProductType can pick the card for an
 * order.
 */
package so.contacts.hub.basefunction.ordercenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderItemBean;
import so.contacts.hub.basefunction.utils.CommonUtils;

@SuppressLint("SimpleDateFormat")
public abstract class BaseOrderCard implements OrderActionHandler {

    protected Context context;
    protected int iconRes = R.drawable.dratavia_icon_quick_tydd;
    protected int styleCode;
    protected int productType = 0;
    /**
     * Taken from the runtime class, so each subclass gets its own simple name.
     */
    protected String tag = getClass().getSimpleName();
    public DataLoader imageLoader;
    protected int layoutRes = R.string.dratavia_lottery;

    public BaseOrderCard(Context context) {
        this.context = context;
    }

    public int getProductType() {
        return this.productType;
    }

    /**
     * Default returns the view unchanged; subclasses override to fill it from the order.
     */
    public View decorateView(BaseActivity activity, PTOrderBean ptExpressBean, View view) {
        return view;
    }

    /**
     * Each subclass must turn an order into its display item.
     */
    public abstract PTOrderItemBean buildItem(PTOrderBean bean);

    public void showImageRes(ImageView imageView, int imgRes) {
        // Ids of zero or below leave the image view as it is.
        if (imgRes > 0) {
            imageView.setImageResource(imgRes);
        }
    }

    public void loadImage(ImageView imageView, String imgUrl) {
        // Does nothing while no loader has been set.
        if (imageLoader != null) {
            imageLoader.load(imgUrl, imageView);
        }
    }

    public void setImageLoader(DataLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setupViews(OrderItemViews views) {
        if (views != null) {
            if (views.titleView != null) {
                // Caps title width at 320dp, converted to pixels for this context's display.
                views.titleView.setMaxWidth(CommonUtils.dip2px(context, 320.0F));
            }
            if (views.firstExtraView != null) {
                views.firstExtraView.setVisibility(View.GONE);
            }
            if (views.secondExtraView != null) {
                views.secondExtraView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * visible is unboxed, so null throws. A card whose layout has no row views is skipped.
     */
    public void setRowsVisible(OrderItemViews views, Boolean visible) {
        if (views != null && views.firstRowView != null && views.secondRowView != null) {
            if (visible) {
                views.firstRowView.setVisibility(View.VISIBLE);
                views.secondRowView.setVisibility(View.VISIBLE);
            } else {
                views.firstRowView.setVisibility(View.GONE);
                views.secondRowView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null order never matches; otherwise the card's productType, default 0, must equal the
     * order's product_type.
     */
    public boolean matchesProductType(PTOrderBean order) {

        if (order == null) {
            return false;
        }
        return productType == order.getProduct_type();
    }
}
