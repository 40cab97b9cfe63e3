/*
 * Renders cinema search results as list rows and hands a tap to ServiceNavigator with a click
 * action keyed to OpenPlayListActivity. newView inflates a row, fills a CinemaViewHolder, keeps it
 * as the view tag and registers this delegate as click listener; bindView writes price, countdown,
 * cpcount line, name, address, service icons and distance through that holder. Every completed
 * bind overwrites the holder's context and item, and onClick reads them back from the tag, so a
 * tap acts on the item last bound to that row.
 */
package so.contacts.hub.basefunction.search.adapter2;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.item.YellowPageItemCinema;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.widget.adapter.AbstractItemDelegate;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.movie.bean.MoviePrice;
import so.contacts.hub.services.movie.resp.CinemaListResp;
import so.contacts.hub.services.movie.ui.OpenPlayListActivity;
import so.contacts.hub.services.movie.util.CinemaUtils;

public class CinemaViewItemFactory extends AbstractItemDelegate<YelloPageItem> implements View.OnClickListener {

  final SearchViewItemFactory owner;

  public CinemaViewItemFactory(SearchViewItemFactory owner) {
    this.owner = owner;
  }

  /**
   * Needs a view from createCinemaView and an item that is a YellowPageItemCinema: a missing tag
   * or null item makes the bind a no-op, while a tag or item of another type fails its cast.
   */
  private void bindCinemaData(View view, Context context, YelloPageItem item, DataLoader loader) {
    CinemaViewHolder cinemaHolder = (CinemaViewHolder) view.getTag();

    if (cinemaHolder == null || item == null)
      return;

    cinemaHolder.context = context;
    cinemaHolder.item = item;
    view.setTag(cinemaHolder);

    CinemaListResp.Cinema cinema = ((YellowPageItemCinema) item).getData();
    
    MoviePrice lowestMovieprice = cinema.getLowestMoviePrice();
    // Hidden only when both price sources are absent, and INVISIBLE keeps its space in the row. In
    // the else branch at least one of the two cases below always holds, so price is never left as
    // the empty string.
    if (lowestMovieprice == null && cinema.noLowestPrice()) {
      cinemaHolder.priceView.setVisibility(View.INVISIBLE);
    } else {
      String price = "";
      if (lowestMovieprice != null) {
        // Preferred over the cinema-level price whenever a lowest movie price exists; its price
        // and maximum voucher price go through NumberUtil.differenceAtLeastOne before formatting.
        price = CinemaUtils.formatCents(NumberUtil.differenceAtLeastOne(lowestMovieprice.getMoviePrice(), lowestMovieprice.getMaxVoucherPrice()));
      } else if (!cinema.noLowestPrice()) {
        price = CinemaUtils.formatCents(cinema.getLowestPriceWithVoucherInCents());
      }

      price = context.getString(R.string.yellowpage_movie_cinima_price, price);
      int i = price.length();
      SpannableString ss = new SpannableString(price);
      // Sized 16 in dip since the second argument is true. The span stops two characters before
      // the end, so for a 7-character string it covers indices 0 to 4; a string shorter than two
      // characters gives a negative end and setSpan throws.
      AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(16, true);
      ss.setSpan(span1, 0, i - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      cinemaHolder.priceView.setVisibility(View.VISIBLE);
      cinemaHolder.priceView.setText(ss);
    }
    cinemaHolder.countdownView.setText(cinema.getCountdes());
    // Shown only for a cpcount of two or more; zero or one makes it GONE.
    if (cinema.getCpcount() > 1) {
      cinemaHolder.cpCountView.setVisibility(View.VISIBLE);
      cinemaHolder.cpCountView.setText(context.getString(R.string.yellowpage_movie_cinima_cpcount, cinema.getCpcount()));
    } else {
      cinemaHolder.cpCountView.setVisibility(View.GONE);
    }
    cinemaHolder.cinemaNameView.setText(cinema.getCinemaname());
    cinemaHolder.addressView.setText(cinema.getAddress());

    setServiceIcons(cinemaHolder, cinema);
    setDistanceText(cinemaHolder.distanceView, cinema.getDistance(), cinema.getCountyname());

    // 斜角标
    cinemaHolder.badgeImage.setVisibility(View.GONE);
                
  }

  /**
   * Rounds with the "#" pattern, then under 1000 puts the rounded integer into
   * yellowpage_distance_3, otherwise prints the value divided by 1000 with two decimals into
   * yellowpage_distance_2, so 2500 gives "2.50". A non-empty county name is prefixed with a slash.
   * 999.6 stays in the first branch yet rounds to 1000.
   */
  private void setDistanceText(TextView distanceView, double distanceVal, String countryName) {
    DecimalFormat decim = new DecimalFormat("#");
    String distance = decim.format(distanceVal);

    String txt;
    Context c = distanceView.getContext();
    String county = "";
    if (!TextUtils.isEmpty(countryName)) {
      county = countryName + "/";
    }
    if (distanceVal < 1000) {
      txt = county + c.getString(R.string.yellowpage_distance_3, Integer.parseInt(distance));
    } else {
      String format = String.format("%.2f", distanceVal / 1000.0);
      txt = county + c.getString(R.string.yellowpage_distance_2, format);
    }

    distanceView.setText(txt);
  }

  /**
   * Codes are found by substring test: "1" anywhere shows the refund icon, "2" anywhere the
   * voucher icon, so "1,2" shows both and "3" neither. A null or empty string hides both, and
   * every path sets both icons for reused rows.
   */
  private void setServiceIcons(CinemaViewHolder cinemaHolder, CinemaListResp.Cinema cinema) {
    String support = cinema.getSupportgoods();
    if (!TextUtils.isEmpty(support)) {
      if (support.contains("1")) {
        cinemaHolder.refundIcon.setVisibility(View.VISIBLE);
      } else {
        cinemaHolder.refundIcon.setVisibility(View.GONE);
      }

      if (support.contains("2")) {
        cinemaHolder.voucherIcon.setVisibility(View.VISIBLE);
      } else {
        cinemaHolder.voucherIcon.setVisibility(View.GONE);
      }

    } else {
      cinemaHolder.voucherIcon.setVisibility(View.GONE);
      cinemaHolder.refundIcon.setVisibility(View.GONE);
    }
  }

  /**
   * The holder's context and item are filled here as well, so a tap arriving before the first bind
   * still finds them.
   */
  private View createCinemaView(Context context, YelloPageItem item, ViewGroup view) {

    View layoutView = LayoutInflater.from(context).inflate(R.layout.yellowpage_movie_cinema_item, null);
    CinemaViewHolder cinemaHolder = new CinemaViewHolder(this, null);
    
    cinemaHolder.priceView = (TextView) layoutView.findViewById(R.id.price_view);
    cinemaHolder.distanceView = (TextView) layoutView.findViewById(R.id.distance_view);
    cinemaHolder.cinemaNameView = (TextView) layoutView.findViewById(R.id.cinema_name_view);
    cinemaHolder.addressView = (TextView) layoutView.findViewById(R.id.address_view);
    cinemaHolder.voucherIcon = (TextView) layoutView.findViewById(R.id.cinema_voucher_icon_view);
    cinemaHolder.refundIcon = (TextView) layoutView.findViewById(R.id.cinema_refund_icon_view);

    cinemaHolder.badgeImage = (ImageView) layoutView.findViewById(R.id.cinama_badge_image);
    cinemaHolder.countdownView = (TextView) layoutView.findViewById(R.id.countdown_view);
    cinemaHolder.cpCountView = (TextView) layoutView.findViewById(R.id.movieonsale_view);
    cinemaHolder.context = context;
    cinemaHolder.item = item;

    layoutView.setTag(cinemaHolder);
    return layoutView;
  }

  @Override
  public View newView(Context context, YelloPageItem item, ViewGroup view) {
    View v = createCinemaView(context, item, view);
    v.setOnClickListener(this);
    return v;
  }

  @Override
  public void bindView(View view, Context context, YelloPageItem item, int position, DataLoader loader) {
    bindCinemaData(view, context, item, loader);
  }

  /**
   * Logs the tap time, records an analytics event and navigates with movie_id fixed at 0. Any
   * exception, such as a tag that is not a CinemaViewHolder or data that is not a Cinema, is
   * caught and printed, so a bad row ignores the tap.
   */
  @Override
  public void onClick(View v) {
    AppLogger.info("CinemaData", "SpeedLog onClick=" + System.currentTimeMillis());

    try {
      CinemaViewHolder holder = (CinemaViewHolder) v.getTag();
      Context context = holder.context;
      YelloPageItem item = (YelloPageItem) holder.item;

      Analytics.onEvent(context, "cnt_movie_opi_list");

      CinemaListResp.Cinema cinemaData = (CinemaListResp.Cinema) item.getData();

      ClickAction cinemaAction = ClickAction.newInstance();
      cinemaAction.setKey(OpenPlayListActivity.class.getName());
      cinemaAction.getParams().putExtra("cinema_id", cinemaData.getId());
      cinemaAction.getParams().putExtra("movie_id", 0);
      cinemaAction.getParams().putExtra("cinema_name", cinemaData.getCinemaname());
      cinemaAction.getParams().putExtra("cinema_address", cinemaData.getAddress());
      cinemaAction.getParams().putExtra("cinema_lat", cinemaData.getLatitude());
      cinemaAction.getParams().putExtra("cinema_lng", cinemaData.getLongitude());
      cinemaAction.getParams().putExtra("city_name", cinemaData.getCityname());

      ServiceNavigator.doClickAction(context, cinemaAction, "");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
