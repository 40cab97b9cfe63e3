/*
 * Adapts the activity's goodsList into rows built from vip_balance_item, reusing each row's views
 * through a GoodsViewHolder kept in the row tag. The count is read live from the activity's list,
 * so the adapter keeps no copy of its own. getItem and getItemId return null and 0 for every
 * position. Each bind gives the buy button a new GoodsClickListener for that row's goods.
 */
package so.contacts.hub.services.VIP;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.widget.TiltTextView;
import so.contacts.hub.basefunction.widget.adapter.BaseListAdapter;
import so.contacts.hub.services.VIP.bean.VipGoods;
import so.contacts.hub.services.movie.util.CinemaUtils;

class GoodsAdapter extends BaseListAdapter {

    final VIPHomeActivity activity;

    GoodsAdapter(VIPHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.goodsList.size();
    }

    @Override
    public Object getItem(int position) {
    	// Null for every position; row data comes straight from activity.goodsList in getView.
    	return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public DataLoader getImageLoader() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        // The holder lookups run once per inflated row; recycled rows reuse the holder from the
        // tag.
        if (null == convertView) {
            convertView = View.inflate(activity, R.layout.vip_balance_item, null);

            holder = new GoodsViewHolder(this);
            holder.tagView = (TiltTextView) convertView.findViewById(R.id.tag);
            holder.nameView = (TextView) convertView.findViewById(R.id.desc);
            holder.descView = (TextView) convertView.findViewById(R.id.etend_desc);
            holder.priceView = (TextView) convertView.findViewById(R.id.money);
            holder.buyButton = (Button) convertView.findViewById(R.id.button);
            convertView.setTag(holder);

        } else {
        	holder = (GoodsViewHolder) convertView.getTag();
        }

        VipGoods goods = activity.goodsList.get(position);

        holder.buyButton.setVisibility(View.VISIBLE);
        // A new listener on every bind keeps a recycled row from buying the goods it showed
        // before.
        holder.buyButton.setOnClickListener(new GoodsClickListener(this, goods));

        holder.nameView.setText(goods.goods_name);
        // sale_price goes through CinemaUtils.formatCentsLong and then into the vip_price_num
        // string.
        holder.priceView.setText(activity.getString(R.string.vip_price_num, CinemaUtils.formatCentsLong(goods.sale_price)));

        // Both branches set visibility, because a recycled row keeps whatever the previous goods
        // left.
        if (TextUtils.isEmpty(goods.oper_tags)) {
            holder.tagView.setVisibility(View.GONE);
        } else {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setBeltContent(goods.oper_tags, activity.getResources().getColor(R.color.top_tab_bg_color));
        }

        if (TextUtils.isEmpty(goods.oper_desc)) {
            holder.descView.setVisibility(View.GONE);
        } else {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(goods.oper_desc);
        }

        return convertView;
    }

}
