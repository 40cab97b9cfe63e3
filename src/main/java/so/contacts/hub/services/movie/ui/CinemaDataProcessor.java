/*
 * Finishes a freshly downloaded cinema list on a worker thread and hands the result to the list
 * screen. Each cinema gets a distance from the current location, its best movie voucher, its
 * lowest price and a flag for whether the user has bought tickets there before. The district list
 * is then trimmed to match these cinemas. The cinemas are stored in distance order, and up to four
 * of them are pinned to the top of the displayed list as recommendations. The finished list goes
 * to the fragment's UiHandler in a REFRESH_LIST_VIEW message.
 */
package so.contacts.hub.services.movie.ui;

import android.os.Message;
import android.util.Pair;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.utils.MapUtil;
import so.contacts.hub.services.movie.resp.CinemaListResp.Cinema;
import so.contacts.hub.services.movie.util.CinemaUtils;

class CinemaDataProcessor implements Runnable {

    final CinemaListFragment fragment;

    final List cinemas;

    CinemaDataProcessor(CinemaListFragment fragment, List cinemas) {
        this.fragment = fragment;
        this.cinemas = cinemas;
    }

    @Override
    public void run() {
        Collection<Pair<String, String>> cinemaKeys = CinemaUtils.getCinemaOrderKeys();
        List<Voucher> vouchers = TaskRunner.getInstance().getVoucherManager()
                .getVouchers(Voucher.VoucherScope.Movie, 0);

        // Vouchers and past-order keys are fetched once before the loop, so each cinema is scored
        // against the same snapshot.
        for (Cinema c : (List<Cinema>) cinemas) {
            c.setDistance(c.calculateDistance(AddressManager.getInstance().getLatitudeOrDefault(),
                    AddressManager.getInstance().getLongitudeOrDefault(), MapUtil.CoordSys.COMMON));
            c.setMaxVoucherMoneyInCents(CinemaUtils.getVoucherAmount(c.getLowestPriceInCents(),
                    vouchers));
            c.setLowestMoviePrice(CinemaUtils.getLowestMoviePrice(c.getMovieprice(), vouchers));
            c.setUserBuyed(CinemaUtils.containsCinema(cinemaKeys, c.getCinemaname(), c.getCinemaid()));
        }
        // This must run before any sorting; it only trims the fragment's district list and leaves
        // the cinema list untouched.
        fragment.filterCounties(cinemas);
        final int cinemaSize = cinemas.size();
        // This sort by price exists only to pick the cheapest cinema at index 0; the list is
        // sorted again by distance straight after. The get(0) relies on CinemaListTask only
        // starting this work for a non-empty list.
        Collections.sort(cinemas, fragment.lowestPriceComparator);
        Cinema lowestPricedCinema = (Cinema) cinemas.get(0);
        // The sort label and type are reset to the default distance order, so UiHandler shows the
        // default label once the list is refreshed.
        fragment.sortLabel = fragment.getSafeContext().getString(R.string.movie_cinema_filter_best_service);
        fragment.sortType = 0;
        Collections.sort(cinemas, fragment.distanceComparator);
        fragment.allCinemas.addAll(cinemas);
        List<Cinema> others = new ArrayList<Cinema>();
        int buyedSize = 0;
        for (Cinema cinema : (List<Cinema>) cinemas) {
            // Recommendations apply only when there are more than three cinemas. Previously used
            // cinemas are appended in distance order, at most three of them, and the cheapest
            // cinema is put at index 0. For example, with A to E in distance order, B and D bought
            // and E cheapest, the result is E, B, D, A, C. A bought cinema that is also the
            // cheapest is tagged only as bought.
            if (cinemaSize > 3 && cinema.isUserBuyed() && buyedSize < 3) {
                cinema.setRecommendType(Cinema.RECOMMEND_TYPE_CHANGQU); // 长期购买的影院
                fragment.displayedCinemas.add(cinema);
                buyedSize++;
            } else if (cinemaSize > 3 && lowestPricedCinema == cinema) {
                fragment.displayedCinemas.add(0, cinema);
                cinema.setRecommendType(Cinema.RECOMMEND_TYPE_LOWPRICE);// 最低票价影院
            } else {
                others.add(cinema);
            }
        }
        fragment.displayedCinemas.addAll(others);
        Message msg = fragment.uiHandler.obtainMessage(UiHandler.REFRESH_LIST_VIEW);
        msg.obj = fragment.displayedCinemas;
        fragment.uiHandler.sendMessage(msg);
        AppLogger.info("CinemaListActivity", "SpeedLog initdata end=" + System.currentTimeMillis());
    }
}
