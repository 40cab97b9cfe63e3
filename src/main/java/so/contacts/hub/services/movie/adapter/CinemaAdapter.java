/*
 * Renders a list of screening sessions, one row per CinemaBean, each with a start time, an info
 * line built from a minute-shifted time, a price summary and a nested list of per-provider
 * entries. getView creates the image loader on first use and reuses row views through
 * CinemaSessionViewHolder. It rebuilds the nested entries on every bind. Each nested entry carries
 * a PlaySessionParams tag and shares one SessionClickListener, which reads that tag on click. The
 * offset given to setMinuteOffset applies to every row bound after the call.
 */
package so.contacts.hub.services.movie.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.services.movie.resp.CinemaBean;
import so.contacts.hub.services.movie.resp.CinemaCpInfo;
import so.contacts.hub.services.movie.util.CinemaUtils;

/**
 * Binds one row per CinemaBean: start time, session info, lowest voucher price and a list of
 * CinemaCpInfo session entries.
 */
public class CinemaAdapter extends BaseAdapter {
    /**
     * Live backing list; getCinemas returns this same instance, so rows show whatever it holds
     * when the list view asks.
     */
    private List<CinemaBean> cinemas = new ArrayList<CinemaBean>();
    /**
     * A single listener serves every nested entry; entries are told apart only by the
     * PlaySessionParams in their tags.
     */
    private View.OnClickListener sessionClickListener = new SessionClickListener(this);
    /**
     * Built on the first getView from the parent's context and kept for all later binds.
     */
    private DataLoader imageLoader;

    /**
     * Minutes added to each start time for the info line; stays 0 until setMinuteOffset is called.
     */
    private int minuteOffset;

    public CinemaAdapter() {
        Class<Hack> hack = Hack.class;
    }

    /**
     * Lowest getPtpriceWithVoucherInCents() over all CinemaCpInfo entries. With no entries the result
     * stays Integer.MAX_VALUE.
     */
    private int findLowestPrice(CinemaBean cinema) {
        // The sentinel is replaced by any real price: entries priced 3500, 2800 and 4200 leave
        // 2800.
        int price = Integer.MAX_VALUE;
        for (int i = 0, size = cinema.getCpInfos().size(); i < size; i++) {
            CinemaCpInfo cpInfo = cinema.getCpInfos().get(i);
            price = price > cpInfo.getPtpriceWithVoucherInCents() ? cpInfo
                    .getPtpriceWithVoucherInCents() : price;
        }
        return price;

    }

    public List<CinemaBean> getCinemas() {
        return cinemas;
    }

    public CinemaBean getCinema(int position) {
        // List.get throws IndexOutOfBoundsException for a position outside the list.
        return getCinemas().get(position);
    }

    public void setMinuteOffset(int minuteOffset) {
        this.minuteOffset = minuteOffset;
    }

    @Override
    public int getCount() {
        return getCinemas() == null ? 0 : getCinemas().size();
    }

    @Override
    public Object getItem(int position) {
        return getCinema(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AppLogger.info(getClass().getSimpleName(),
                "SpeedLog getView=" + System.currentTimeMillis());
        CinemaBean cinema = getCinemas().get(position);
        final Context context = parent.getContext();
        CinemaSessionViewHolder viewHolder;
        // Built lazily because the constructor has no Context; the parent's context first becomes
        // available here.
        if (imageLoader == null) {
            imageLoader = new ImageLoaderBuilder(context).build(false, false);
        }
        // A new row is inflated once and its child lookups are cached in the tag; a recycled row
        // reuses that holder and only its contents are rebound.
        if (view == null) {
            viewHolder = new CinemaSessionViewHolder(this, null);
            view = LayoutInflater.from(context).inflate(R.layout.movie_cinema_list_item, null);
            viewHolder.startTime = (TextView) view.findViewById(R.id.cinema_start_time);
            viewHolder.cinemaInfo = (TextView) view.findViewById(R.id.cinema_info);
            viewHolder.lowestPrice = (TextView) view.findViewById(R.id.cinema_lowest_price);
            viewHolder.sessionCount = (TextView) view.findViewById(R.id.cinema_session_count);
            viewHolder.expandDivider = view.findViewById(R.id.expand_divider);
            viewHolder.sessionList = (ViewGroup) view.findViewById(R.id.cinema_cps_container);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CinemaSessionViewHolder) view.getTag();
        }

        // 时间
        viewHolder.startTime.setText(DateUtils.formatDateMillis(cinema.getStartTimeMillis(),
                "HH:mm"));
        // Example: a start time of 19:30 with minuteOffset 120 gives 21:30 as the first format
        // argument. The second argument joins language and hall type with no separator.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(cinema.getStartTimeMillis());
        calendar.add(Calendar.MINUTE, minuteOffset);
        String infoStr = context.getString(R.string.movie_formatted_session_info, DateUtils
                .formatDateWithPattern(calendar.getTime(), "HH:mm"),
                cinema.getLanguage() + cinema.getHallType(), cinema.getSessionTag());
        viewHolder.cinemaInfo.setText(infoStr);
        // With one entry this equals that entry's voucher price. With none it is
        // Integer.MAX_VALUE, but the label is then hidden.
        int lowestPrice = findLowestPrice(cinema);
        // 价格
        int sessionCount = cinema.getCpInfos().size();
        // More than one entry shows the entry count and a "lowest" price. A single entry shows
        // just its price.
        if (sessionCount > 1) {
            viewHolder.sessionCount.setVisibility(View.VISIBLE);
            viewHolder.lowestPrice.setVisibility(View.VISIBLE);
            viewHolder.sessionCount.setText(context.getString(
                    R.string.movie_formatted_session_count, sessionCount));

            String priceText = context.getString(R.string.movie_formatted_price_low,
                    CinemaUtils.formatCents(lowestPrice));
            // The size and colour spans cover only the last character, from priceEnd - 1 to
            // priceEnd. For a 9-character string that is index 8 to 9.
            int priceEnd = priceText.length();
            SpannableString spannableString = new SpannableString(priceText);
            // The true flag makes 12 a dip size, so it scales with screen density.
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), priceEnd - 1, priceEnd,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                            R.color.movie_price_color)), priceEnd - 1, priceEnd,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.lowestPrice.setText(spannableString);
        } else {
            viewHolder.sessionCount.setVisibility(View.GONE);
            // Zero entries hide the price, and one entry shows it. The count label is hidden in
            // both cases.
            viewHolder.lowestPrice.setVisibility(sessionCount == 0 ? View.GONE : View.VISIBLE);
            viewHolder.lowestPrice.setText(context.getString(R.string.movie_formatted_price,
                    CinemaUtils.formatCents(lowestPrice)));
        }

        if (cinema.hasCpInfos()) {
            viewHolder.expandDivider.setVisibility(View.VISIBLE);
            viewHolder.sessionList.setVisibility(View.VISIBLE);
            // A recycled row still holds the previous row's entries, so they are cleared before
            // new ones are added.
            viewHolder.sessionList.removeAllViews();
            for (int i = 0; i < sessionCount; i++) {
                CinemaCpInfo cpInfo = cinema.getCpInfos().get(i);
                // Each entry is inflated fresh, so visibility and paint flags set for one entry
                // never carry over to another.
                ViewGroup sessionItem = (ViewGroup) View.inflate(context,
                        R.layout.movie_cinema_session_item, null);
                imageLoader.load(cpInfo.getCplogo(), sessionItem
                        .findViewById(R.id.session_info_icon));
                ((TextView) sessionItem.findViewById(R.id.session_info_name)).setText(cpInfo
                        .getCpname());
                TextView totalPriceView = (TextView) sessionItem
                        .findViewById(R.id.session_info_total_price);
                TextView cpmaxVoucherMoneyInCentsView = (TextView) sessionItem
                        .findViewById(R.id.session_info_voucher_value);
                TextView originalPriceView = (TextView) sessionItem
                        .findViewById(R.id.session_info_original_price);
                // Starts as the pre-voucher price and is replaced by the voucher price only when a
                // voucher applies. Both values go through formatCents.
                int totalPrice = cpInfo.getPtprice();

                // With a voucher, the voucher amount and the struck-through original price are
                // shown, and the main price becomes getPtpriceWithVoucherInCents.
                if (cpInfo.getMaxVoucherMoneyInCents() > 0) {
                    cpmaxVoucherMoneyInCentsView.setVisibility(View.VISIBLE);
                    originalPriceView.setVisibility(View.VISIBLE);
                    cpmaxVoucherMoneyInCentsView.setText(context.getString(
                            R.string.movie_formatted_voucher,
                            CinemaUtils.formatCents(cpInfo.getMaxVoucherMoneyInCents())));
                    originalPriceView.setText(context.getString(R.string.movie_formatted_price,
                            CinemaUtils.formatCents(totalPrice)));
                    // setFlags replaces all paint flags, so anti-aliasing is set again alongside
                    // the strike-through.
                    originalPriceView.getPaint().setFlags(
                            Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 中划线
                    totalPrice = cpInfo.getPtpriceWithVoucherInCents();// 现价

                } else {// 不可以使用票券
                    originalPriceView.setVisibility(View.GONE);
                    cpmaxVoucherMoneyInCentsView.setVisibility(View.GONE);
                }
                totalPriceView.setText(context.getString(R.string.movie_formatted_price,
                        CinemaUtils.formatCents(totalPrice)));
                sessionItem.setOnClickListener(sessionClickListener);
                // The tag stores cpid as sessionId, mpid as cinemaId and the pre-voucher
                // getPtprice as price. SessionClickListener passes these on unchanged.
                sessionItem.setTag(new PlaySessionParams(this, cpInfo.getCpid(), cpInfo.getMpid(),
                        cinema.getCinemaName(), cinema.getStartTimeMillis(), cpInfo.getPtprice()));

                // Only the last entry hides its divider.
                if (i == sessionCount - 1) {
                    sessionItem.findViewById(R.id.session_info_divider).setVisibility(View.GONE);
                }
                viewHolder.sessionList.addView(sessionItem);
            }
        } else {
            // Rows without entries hide both the divider and the container.
            viewHolder.expandDivider.setVisibility(View.GONE);
            viewHolder.sessionList.setVisibility(View.GONE);
        }
        return view;
    }

}
