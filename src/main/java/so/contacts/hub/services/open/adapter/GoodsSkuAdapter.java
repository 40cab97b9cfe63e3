/*
 * Shows the SKUs of one GoodsInfoDto as sku_layout rows. Each row has the SKU name, a package icon
 * when the SKU's package is usable, and selected or unselected styling. Selection is read from
 * goodsInfo's selected SKU by id. Taps go to a SkuClickListener, which redraws the list and
 * forwards the SKU to the registered OnSkuSelectedListener.
 */
package so.contacts.hub.services.open.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.GoodsInfoDto;
import so.contacts.hub.services.open.bean.GoodsSku;

public class GoodsSkuAdapter extends BaseAdapter {

    private List<GoodsSku> skus;
    
    GoodsInfoDto goodsInfo;

    /**
     * info must be non-null; its SKU list is held by reference.
     */
    public GoodsSkuAdapter(GoodsInfoDto info) {
        this.skus = info.getSku();
        this.goodsInfo = info;
    }

    /**
     * Package-private so SkuClickListener can reach it; it may stay null.
     */
    OnSkuSelectedListener selectionListener;

    /**
     * A row counts as selected when its id matches the selected SKU's id; with no info or no
     * selection, none is selected.
     */
    private boolean isSelected(GoodsSku item) {
        if (goodsInfo == null || goodsInfo.getSelectedSku() == null) {
            return false;
        } else {
            return (goodsInfo.getSelectedSku().getId() == item.getId());
        }
    }

    public GoodsSku getSkuAt(int position) {
        return skus == null ? null : skus.get(position);
    }

    public void setOnSkuSelectedListener(OnSkuSelectedListener l) {
        this.selectionListener = l;
    }

    @Override
    public int getCount() {
        return skus == null ? 0 : skus.size();
    }

    @Override
    public Object getItem(int position) {
        return getSkuAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // A new row is inflated on every call, and convertView is not used.
        View v = View.inflate(context, R.layout.sku_layout, null);

        TextView view = (TextView) v.findViewById(R.id.sku_text);

        GoodsSku gs = getSkuAt(position);

        view.setText(gs.getSkuName());

        ImageView imageView = (ImageView) v.findViewById(R.id.sku_icon_img);
        if (gs.isPackageUsable()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // The SKU is stored in the row tag for SkuClickListener to read back.
        v.setTag(gs);

        v.setOnClickListener(new SkuClickListener(this));

        if (isSelected(gs)) {
            view.setTextColor(context.getResources().getColorStateList(R.color.store_goods_name));
            view.setBackgroundResource(R.drawable.sku_bg_selected);
        } else {
            view.setTextColor(context.getResources().getColorStateList(R.color.store_goods_detial_desc));
            view.setBackgroundResource(R.drawable.sku_bg_unselected);
        }

        return v;
    }

}
