/*
 * Binds activity.records into rows built from vip_balance_detail_item, reusing views through an
 * OrderViewHolder. Each row also carries its record under the tag key R.string.dratavia_tag_key,
 * which OrderItemClickListener reads back because getItem returns null. The money text, its color
 * and the arrow depend on change_type. Consume uses vip_consume_num in round_blue; exchange,
 * refund and any other type use vip_charge_num in vip_red. The arrow shows only for consume and
 * refund, the two types the click listener opens.
 */
package so.contacts.hub.services.VIP;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.widget.adapter.BaseListAdapter;
import so.contacts.hub.services.VIP.bean.VipChangeRecord;
import so.contacts.hub.services.movie.util.CinemaUtils;

class OrderAdapter extends BaseListAdapter {

    final VipConsumerDetailsAtivity activity;

    OrderAdapter(VipConsumerDetailsAtivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.records.size();
    }

    @Override
    public Object getItem(int i) {
    	// Null for every position; clicks find their record through the row's keyed tag instead.
    	return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public DataLoader getImageLoader() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(activity, R.layout.vip_balance_detail_item, null);

            holder = new OrderViewHolder(this);
            holder.descView = (TextView) convertView.findViewById(R.id.desc);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.moneyView = (TextView) convertView.findViewById(R.id.money_show);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(holder);

        } else {
        	// The plain tag holds the holder; the record goes under a separate key, so both
        	// coexist on one view.
        	holder = (OrderViewHolder) convertView.getTag();
        }

        VipChangeRecord record = activity.records.get(position);
        // Set on every bind, not just at inflation, so a recycled row points at its current
        // record.
        convertView.setTag(R.string.dratavia_tag_key, record);

        holder.descView.setText(record.order_desc);
        // c_time is passed as milliseconds and shown to the minute with the "yyyy-MM-dd HH:mm"
        // pattern.
        holder.timeView.setText(DateUtils.formatDateMillis(record.c_time, "yyyy-MM-dd HH:mm"));

        // The constant comes first, so a null change_type falls through to the last branch rather
        // than throwing.
        if ("consume".equals(record.change_type)) {
            holder.moneyView.setText(activity.getString(R.string.vip_consume_num,
                    CinemaUtils.formatCentsLong(record.change_money)));
            holder.moneyView.setTextColor(activity.getResources().getColor(R.color.round_blue));
            holder.arrowView.setVisibility(View.VISIBLE);
        } else if ("exchange".equals(record.change_type)) {
            holder.moneyView.setText(activity.getString(R.string.vip_charge_num,
                    CinemaUtils.formatCentsLong(record.change_money)));
            holder.moneyView.setTextColor(activity.getResources().getColor(R.color.vip_red));
            holder.arrowView.setVisibility(View.INVISIBLE);
        } else if ("refund".equals(record.change_type)) {
            holder.moneyView.setText(activity.getString(R.string.vip_charge_num,
                    CinemaUtils.formatCentsLong(record.change_money)));
            holder.moneyView.setTextColor(activity.getResources().getColor(R.color.vip_red));
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.moneyView.setText(activity.getString(R.string.vip_charge_num,
                    CinemaUtils.formatCentsLong(record.change_money)));
            holder.moneyView.setTextColor(activity.getResources().getColor(R.color.vip_red));
            holder.arrowView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

}
