package so.contacts.hub.services.movie.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import android.util.Pair;

import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.utils.MapUtil;
import so.contacts.hub.services.movie.bean.MoviePrice;
import so.contacts.hub.services.movie.core.DetailMovieOrder;
import so.contacts.hub.services.movie.core.MovieApi;
import so.contacts.hub.services.movie.core.MovieParserRequest;
import so.contacts.hub.services.movie.resp.CinemaListResp;
import so.contacts.hub.services.movie.resp.County;
import so.contacts.hub.services.movie.resp.MovieBean;
import so.contacts.hub.services.movie.resp.MovieResp;

public class CinemaUtils {

	/** Amount in cents as yuan, e.g. 3500 -> "35", 1990 -> "19.9". */
	public static String formatCentsLong(long cents) {
		return BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
	}

	public static String formatCents(int cents) {
		return formatCentsLong(cents);
	}

	public static String formatPrice(int cents) {
		return formatCentsLong(cents);
	}

	/** A cinema's "cs" names its coordinate system: "baidu", "gps", else common (GCJ-02). */
	public static MapUtil.CoordSys toCoordSys(String cs) {
		if (cs != null) {
			String name = cs.trim().toUpperCase(Locale.US);
			if (name.equals(MapUtil.CoordSys.BAIDU.name())) {
				return MapUtil.CoordSys.BAIDU;
			}
			if (name.equals(MapUtil.CoordSys.GPS.name())) {
				return MapUtil.CoordSys.GPS;
			}
		}
		return MapUtil.CoordSys.COMMON;
	}

	/** Midnight at the start of today. */
	public static Calendar getToday() {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		return today;
	}

	/** "今天 12月15日", "明天 …", "后天 …", else just the date. */
	public static String formatDateLabel(Calendar today, Date date) {
		String day = new SimpleDateFormat("M\u6708d\u65e5", Locale.CHINA).format(date);
		long days = (date.getTime() - today.getTimeInMillis() + today.getTimeZone().getOffset(date.getTime())
				- today.getTimeZone().getOffset(today.getTimeInMillis())) / 86400000L;
		if (date.getTime() < today.getTimeInMillis() || days > 2) {
			return day;
		}
		return new String[] {"今天", "明天", "后天"}[(int) days] + " " + day;
	}

	/** Seats sent as "a,b", "a|b" or ["a","b"], joined by a comma. */
	public static String joinCommaSeparated(String seats) {
		return join(seats, ",");
	}

	public static String joinSpaceSeparated(String seats) {
		return join(seats, " ");
	}

	private static String join(String seats, String divider) {
		if (TextUtils.isEmpty(seats)) {
			return "";
		}
		String plain = seats.replaceAll("[\\[\\]\"]", "").trim();
		return plain.isEmpty() ? "" : TextUtils.join(divider, plain.split("\\s*[,|]\\s*"));
	}

	/** Selects the view and clears the selection of its siblings. */
	public static void selectExclusively(View v) {
		if (v.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) v.getParent();
			for (int i = 0; i < parent.getChildCount(); i++) {
				parent.getChildAt(i).setSelected(false);
			}
		}
		v.setSelected(true);
	}

	/** The cinema districts of the current city, kept until the city changes. */
	public static List<County> loadSavedCounties() {
		String json = PreferenceStore.getString(false, "movie_cinema", "counties", null);
		return json == null ? null : new Gson().<List<County>>fromJson(json, new TypeToken<List<County>>() {}.getType());
	}

	public static void saveCounties(List<County> counties) {
		PreferenceStore.putString(false, "movie_cinema", "counties", new Gson().toJson(counties));
	}

	public static void clearSavedCounties() {
		PreferenceStore.remove("movie_cinema", "counties");
	}

	/** The largest usable voucher (in cents) whose minimum spend the price reaches; 0 if none. */
	public static int getVoucherAmount(int priceInCents, List<Voucher> vouchers) {
		long best = 0;
		if (vouchers != null) {
			for (Voucher v : vouchers) {
				if (v.isAvailable() && v.getMinConsume() <= priceInCents && v.getAmount() > best) {
					best = v.getAmount();
				}
			}
		}
		return (int) best;
	}

	/** How many usable vouchers the order amount reaches. */
	public static int countUsableVouchers(int amountInCents, List<Voucher> vouchers) {
		int count = 0;
		if (vouchers != null) {
			for (Voucher v : vouchers) {
				if (v.isAvailable() && v.getMinConsume() <= amountInCents) {
					count++;
				}
			}
		}
		return count;
	}

	/** Sets each price's voucher and returns the one cheapest after its voucher; null if none. */
	public static MoviePrice getLowestMoviePrice(List<MoviePrice> prices, List<Voucher> vouchers) {
		MoviePrice lowest = null;
		if (prices != null) {
			for (MoviePrice p : prices) {
				p.setMaxVoucherPrice(getVoucherAmount(p.getMoviePrice(), vouchers));
				if (lowest == null || NumberUtil.differenceAtLeastOne(p.getMoviePrice(), p.getMaxVoucherPrice())
						< NumberUtil.differenceAtLeastOne(lowest.getMoviePrice(), lowest.getMaxVoucherPrice())) {
					lowest = p;
				}
			}
		}
		return lowest;
	}

	/** (name, id) of the cinemas of the user's cinema orders. */
	public static Collection<Pair<String, String>> getCinemaOrderKeys() {
		List<Pair<String, String>> keys = new ArrayList<Pair<String, String>>();
		for (PTOrderBean order : OrderManager.getInstance().getOrders(Product.cinema.getProductType())) {
			try {
				DetailMovieOrder detail = new Gson().fromJson(order.getExpand(), DetailMovieOrder.class);
				if (detail != null) {
					keys.add(Pair.create(detail.getCinema_name(), detail.getCinema_id()));
				}
			} catch (Exception e) {
				// an order whose expand is no movie order holds no cinema
			}
		}
		return keys;
	}

	public static boolean containsCinema(Collection<Pair<String, String>> keys, String name, String id) {
		return keys != null && keys.contains(Pair.create(name, id));
	}

	/** The movie's detail, read at once; null when it can't be had. */
	public static MovieBean loadMovieDetail(long movieId) {
		try {
			MovieResp resp = new MovieParserRequest<MovieResp>(MovieApi.movieDetailUrl,
					MovieApi.buildMovieParams(movieId), MovieResp.class, null, null).syncParse();
			return resp != null && resp.isSuccess() ? resp.getData() : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** The cinemas of the given ids ("7,12,30") in the location city, read at once; empty on failure. */
	public static List<CinemaListResp.Cinema> loadCinemaList(String cinemaids) {
		try {
			CinemaListResp resp = new MovieParserRequest<CinemaListResp>(MovieApi.cinemaListUrl,
					MovieApi.buildCinemaIdsParams(cinemaids, CityPrefs.getLocationCity()), CinemaListResp.class, null, null)
					.syncParse();
			if (resp != null && resp.getCinemaList() != null) {
				return resp.getCinemaList();
			}
		} catch (Exception e) {
			// no list
		}
		return new ArrayList<CinemaListResp.Cinema>();
	}
}
