/*
 * Maps the fragment's products list to grid cells, reading the list on every call so the grid
 * reflects changes once refreshed. Each cell shows the title from buildTitle, a price line visible
 * only while inProgress, and a background and text colors chosen by status and by selectedIndex.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class PriceListAdapter extends BaseAdapter {
    final ChargeTelephoneBaseFragment fragment;

    public PriceListAdapter(ChargeTelephoneBaseFragment f) {
        super();
        fragment = f;
    }

    /**
     * The background is set on every bind, including the plain selector, because a recycled view
     * may still carry the highlight of another position. Only when productSelected is set does
     * selectedIndex get the highlighted background.
     */
    private void updateItemBackground(int position, View view) {
        if (fragment.productSelected) {
            if (fragment.selectedIndex == position) {
                view.setBackgroundResource(so.contacts.hub.R.drawable.bg_telephone_product_selected);
            } else {
                view.setBackgroundResource(so.contacts.hub.R.drawable.telephone_product_selector);
            }
        } else {
            view.setBackgroundResource(so.contacts.hub.R.drawable.telephone_product_selector);
        }
    }

    private void bindPriceText(ChargeProduct product, TextView price) {
        // Prices are shown only while inProgress.
        if (fragment.inProgress) {
            price.setVisibility(View.VISIBLE);
            price.setText(fragment.activity.getResources().getString(so.contacts.hub.R.string.f_bulk_price_format,
                    new Object[]{product.getAlPrice()}));
        } else
            price.setVisibility(View.GONE);
    }

    @Override
    public int getCount() {
        return this.fragment.products.size();
    }
    @Override
    public Object getItem(int i) {
        return this.fragment.products.get(i);
    }
    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids do not tell products apart; the click listener works by
        // position instead.
        return 0;
    }
    @Override
    public View getView(int i, View template, ViewGroup viewGroup) {
        // A recycled view is reused when one is given, which is why every text, visibility and
        // color below is set on each call.
        if (template == null) {
            template = LayoutInflater.from(fragment.activity).inflate(so.contacts.hub.R.layout.simple_grid_item, null);
        }

        ChargeProduct p = fragment.products.get(i);
        TextView faceValueText = (TextView) template.findViewById(so.contacts.hub.R.id.fv);
        TextView priceText = (TextView) template.findViewById(so.contacts.hub.R.id.mp);
        String name = fragment.buildTitle(fragment.activity, p.getFaceValue());
        faceValueText.setText(name);
        bindPriceText(p, priceText);
        updateItemBackground(i, template);
        // unavailable products, the selected product and the rest use different colors
        if (p.getStatus() != 1) {
            faceValueText.setTextColor(fragment.colorAccent);
            priceText.setTextColor(fragment.colorAccent);
        } else if (fragment.selectedIndex == i) {
            faceValueText.setTextColor(fragment.colorHint);
            priceText.setTextColor(fragment.colorHint);
        } else {
            faceValueText.setTextColor(fragment.colorError);
            priceText.setTextColor(fragment.colorWarning);
        }
        // mutate() gives this view's background its own drawable state, so setting full opacity
        // does not change other views that share the drawable.
        template.getBackground().mutate().setAlpha(255);
        return template;
    }
}
