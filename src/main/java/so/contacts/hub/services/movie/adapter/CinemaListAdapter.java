/*
 * Backs a cinema list: it holds CinemaListResp.Cinema items and builds each row from a reused
 * layout whose child views are cached in a CinemaViewHolder kept in the view's tag. getView fills
 * a row with a lowest-price label, name, address, ticket support tags, distance, a todayOpis or
 * count-description line, a multi-cinema badge and a recommend icon. The owning CinemaListFragment
 * is asked on every row whether count-description mode is on. setCinemas swaps in a new list and
 * notifies the view, and getCount treats a null list as empty.
 */
package so.contacts.hub.services.movie.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.services.movie.bean.MoviePrice;
import so.contacts.hub.services.movie.resp.CinemaListResp;
import so.contacts.hub.services.movie.ui.CinemaListFragment;
import so.contacts.hub.services.movie.util.CinemaUtils;

public class CinemaListAdapter extends BaseAdapter {
    /**
     * Starts empty rather than null so getCount returns 0 before any data arrives.
     */
    private List<CinemaListResp.Cinema> cinemas = new ArrayList<CinemaListResp.Cinema>();
    private CinemaListFragment callback;

    public CinemaListAdapter(CinemaListFragment callback) {
        this.callback = callback;
        // Nuwa hotfix: reference Hack so this class is not pre-verified
        Class<Hack> hack = Hack.class;
    }

    /**
     * Returns the adapter's own list, so changes made through it appear only after
     * notifyDataSetChanged.
     */
    public List<CinemaListResp.Cinema> getCinemas() {
        return cinemas;
    }

    public CinemaListResp.Cinema getCinema(int position) {
        return cinemas.get(position);
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setCinemas(List<CinemaListResp.Cinema> cinemas) {
        this.cinemas = cinemas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cinemas == null ? 0 : cinemas.size();
    }

    @Override
    public Object getItem(int position) {
        return getCinema(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow a cinema across setCinemas calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppLogger.info("CinemaListAdapter",
                "SpeedLog getView=" + System.currentTimeMillis());
        Context context = parent.getContext();
        CinemaViewHolder holder;

        // A recycled view without a tag is treated like a missing one, and a fresh row is
        // inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(context, R.layout.tc_profile_cinema_list_item_v2, null);

            holder = new CinemaViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.distanceView = (TextView) convertView.findViewById(R.id.distance);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.addressView = (TextView) convertView.findViewById(R.id.address);
            holder.ticketTagView2 = (TextView) convertView.findViewById(R.id.ticket_tag2);
            holder.ticketTagView1 = (TextView) convertView.findViewById(R.id.ticket_tag1);
            holder.recommendIcon = (ImageView) convertView.findViewById(R.id.recommend_icon);
            holder.openHoursView = (TextView) convertView.findViewById(R.id.time_price_info);
            holder.cinemaCountView = (TextView) convertView.findViewById(R.id.cinema_count_tag);

            convertView.setTag(holder);
        } else {
            holder = (CinemaViewHolder) convertView.getTag();
        }

        CinemaListResp.Cinema item = getCinema(position);
        MoviePrice price = item.getLowestMoviePrice();

        // A price is shown if the item has a MoviePrice or does not report noLowestPrice. The
        // MoviePrice wins when both apply; otherwise the item's voucher-adjusted lowest price in
        // cents is used.
        if (price != null || !item.noLowestPrice()) {
            String priceText = "";
            if (price != null) {
                int lowestPrice = NumberUtil.differenceAtLeastOne(price.getMoviePrice(),
                        price.getMaxVoucherPrice());
                priceText = CinemaUtils.formatCents(lowestPrice);
            } else if (!item.noLowestPrice()) {
                int lowestPrice = item.getLowestPriceWithVoucherInCents();
                priceText = CinemaUtils.formatCents(lowestPrice);
            }

            String label = context.getString(R.string.label_pricing, priceText);
            int len = label.length();
            SpannableString sp = new SpannableString(label);
            // Only the last character of the label gets the 12dp size and the highlight color; for
            // a label of length 8, the spans cover [7, 8).
            sp.setSpan(new AbsoluteSizeSpan(12, true), len - 1, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.highlight_color)), len - 1,
                    len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(sp);
        } else {
            // INVISIBLE rather than GONE keeps the title's space, so rows keep the same layout
            // with or without a price.
            holder.titleView.setVisibility(View.INVISIBLE);
        }

        holder.nameView.setText(item.getCinemaname());
        holder.addressView.setText(item.getAddress());
        applySupportIcons(item, holder);
        showDistance(holder.distanceView, item.getDistance());

        // Count-description mode shows the item's countdes. Otherwise the row shows the todayOpis
        // text, or a fallback string when it is empty.
        if (callback.isCountDescriptionMode()) {
            holder.openHoursView.setText(item.getCountdes());
        } else {
            holder.openHoursView.setVisibility(View.VISIBLE);
            String todayOpis = item.getTodayOpis();
            if (TextUtils.isEmpty(todayOpis)) {
                holder.openHoursView.setText(context.getString(R.string.label_no_todayOpis));
            } else {
                String label = context.getString(R.string.label_today, todayOpis);
                SpannableString sp = new SpannableString(label);
                // Colors the last todayOpis.length() characters, which is todayOpis itself when
                // the format puts it at the end. For example, the label "Today 10:00" (11 chars)
                // with "10:00" gives span [6, 11).
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow_text_color)),
                        label.length() - todayOpis.length(), label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.openHoursView.setText(sp);
            }
        }

        // The count badge appears only when cpcount is above 1; a value of 0 or 1 hides it.
        if (item.getCpcount() > 1) {
            holder.cinemaCountView.setVisibility(View.VISIBLE);
            holder.cinemaCountView.setText(context.getString(R.string.label_cinema_obtaining, item.getCpcount()));
        } else {
            holder.cinemaCountView.setVisibility(View.GONE);
        }
        applyRecommendIcon(item, holder);
        return convertView;
    }

    private void showDistance(TextView distanceView, double distance) {
        Context context = distanceView.getContext();
        String label = "";
        // Below 1000 the distance is shown as truncated whole meters, so 999.7 gives 999.
        // Otherwise it is shown as km with two decimals, so 1234 gives 1.23.
        if (distance < 1000.0) {
            label += context.getString(R.string.label_distance_m, String.valueOf((int) distance));
        } else {
            label += context.getString(R.string.label_distance_km,
                    String.format("%.2f", distance / 1000.0));
        }
        distanceView.setText(label);
    }

    private void applyRecommendIcon(CinemaListResp.Cinema item, CinemaViewHolder holder) {
        // Each of the three recommend types picks its own drawable, and any other value hides the
        // icon.
        if (item.getRecommendType() == CinemaListResp.Cinema.RECOMMEND_TYPE_CHANGQU) {
            holder.recommendIcon.setVisibility(View.VISIBLE);
            holder.recommendIcon
                    .setImageResource(R.drawable.tc_cinema_list_item_tag_recoomend_bg);
        } else if (item.getRecommendType() == CinemaListResp.Cinema.RECOMMEND_TYPE_LOWPRICE) {
            holder.recommendIcon.setVisibility(View.VISIBLE);
            holder.recommendIcon
                    .setImageResource(R.drawable.tc_cinema_list_item_tag_special_bg);
        } else if (item.getRecommendType() == CinemaListResp.Cinema.RECOMMEND_TYPE_HIGHMARK) {
            holder.recommendIcon.setVisibility(View.VISIBLE);
            holder.recommendIcon
                    .setImageResource(R.drawable.tc_cinema_list_item_tag_party_bg);
        } else {
            holder.recommendIcon.setVisibility(View.GONE);
        }
    }

    private void applySupportIcons(CinemaListResp.Cinema item, CinemaViewHolder holder) {
        String tag = item.getSupportgoods();
        if (!TextUtils.isEmpty(tag)) {
            // Tags are matched by substring, so "1,2" or "12" shows both views, and an empty or
            // null value hides both.
            if (tag.contains("1")) {
                holder.ticketTagView1.setVisibility(View.VISIBLE);
            } else {
                holder.ticketTagView1.setVisibility(View.GONE);
            }

            if (tag.contains("2")) {
                holder.ticketTagView2.setVisibility(View.VISIBLE);
            } else {
                holder.ticketTagView2.setVisibility(View.GONE);
            }
        } else {
            holder.ticketTagView2.setVisibility(View.GONE);
            holder.ticketTagView1.setVisibility(View.GONE);
        }
    }
}
