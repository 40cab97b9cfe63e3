/*
 * Lists CommTicket price entries, one row per ticket showing its name, price and ticket type.
 * Contents change only through the list returned by getItems, which is the adapter's own list, so
 * edits show up only after notifyDataSetChanged. Rows with a voucher amount above zero also show
 * the undiscounted price struck through and a discount label, and their main price becomes the
 * voucher price.
 */
package so.contacts.hub.services.movie.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.movie.resp.CommTicket;
import so.contacts.hub.services.movie.util.CinemaUtils;

public class PriceListAdapter extends BaseAdapter {
    private List<CommTicket> items = new ArrayList<CommTicket>();

    public PriceListAdapter() {
        // Nuwa hotfix: reference Hack so this class is not pre-verified
        Class<Hack> hack = Hack.class;
    }

    public List<CommTicket> getItems() {
        return items;
    }

    public CommTicket getPriceItem(int position) {
        return getItems().get(position);
    }

    @Override
    public int getCount() {
        return getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return getPriceItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommTicket item = getPriceItem(position);
        Context context = parent.getContext();
        PriceViewHolder holder;

        // Any non-null convertView is assumed to carry a PriceViewHolder tag from this adapter.
        if (convertView == null) {
            holder = new PriceViewHolder(this);

            convertView = View.inflate(context, R.layout.tc_profile_movie_price_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.infoView = (TextView) convertView.findViewById(R.id.info);
            holder.discountView = (TextView) convertView.findViewById(R.id.discount);
            holder.originalPriceView = (TextView) convertView.findViewById(R.id.ori_price);
            convertView.setTag(holder);

        } else {
            holder = (PriceViewHolder) convertView.getTag();
        }

        holder.titleView.setText(item.getTicketname());
        int finalprice = item.getPrice();
        if (item.getMaxVoucherMoneyInCents() > 0) {
            holder.originalPriceView.setVisibility(View.VISIBLE);
            holder.discountView.setVisibility(View.VISIBLE);
            holder.originalPriceView.setText(context.getString(R.string.rmb_format,
                    CinemaUtils.formatCents(finalprice)));
            // setFlags replaces all paint flags with strike-through plus anti-aliasing. The flag
            // stays on a recycled row, where the view is simply hidden when there is no discount.
            holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.discountView.setText(context.getString(R.string.label_discount,
                    CinemaUtils.formatCents(item.getMaxVoucherMoneyInCents())));
            // Reassigned only after the original price text is set, so the struck-through line
            // shows getPrice and the main line shows the voucher price.
            finalprice = item.getPriceWithVoucherInCents();
        } else {
            holder.originalPriceView.setVisibility(View.GONE);
            holder.discountView.setVisibility(View.GONE);
        }
        holder.priceView.setText(context.getString(R.string.rmb_format,
                CinemaUtils.formatCents(finalprice)));
        holder.infoView.setText(context.getString(R.string.label_ticket_tag, item.getTickettype()));

        return convertView;
    }

}
