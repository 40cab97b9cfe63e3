/*
 * Serves rows from the activity's cartItems, read afresh on every call, so a changed list shows
 * once the adapter is notified; getView reuses a recycled row or inflates one, then fills its
 * names and formatted prices.
 */
package so.contacts.hub.services.open.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.cart.bean.CartItem;
import so.contacts.hub.services.movie.util.CinemaUtils;

/** One row per cart item of the promotion window: goods and sku, the promoted price and the price it replaces. */
class CartPromotionAdapter extends BaseAdapter {
    private final Context context;
    final ShoppingCartPromotionActivity activity;

    CartPromotionAdapter(Context context, ShoppingCartPromotionActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the window shows no rows rather than failing.
        return activity.cartItems == null ? 0 : activity.cartItems.size();
    }

    @Override
    public CartItem getItem(int position) {
        // No null check here; callers stay below getCount, which is zero for a null list.
        return activity.cartItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.cart_promotion_item, null);
        }
        CartItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.goods_name)).setText(item.getGoods_name());
        ((TextView) convertView.findViewById(R.id.sku_name)).setText(item.getSku_name());
        ((TextView) convertView.findViewById(R.id.real_price)).setText(
                context.getString(R.string.dratavia_rmb, CinemaUtils.formatPrice(item.getReal_price())));
        TextView cost = (TextView) convertView.findViewById(R.id.cost_price);
        // The old price shows only when higher, e.g. cost 120 against real 99; equal prices hide
        // it, though its text is set either way.
        cost.setVisibility(item.getCost_price() > item.getReal_price() ? View.VISIBLE : View.GONE);
        cost.setText(context.getString(R.string.dratavia_rmb, CinemaUtils.formatPrice(item.getCost_price())));
        return convertView;
    }
}
