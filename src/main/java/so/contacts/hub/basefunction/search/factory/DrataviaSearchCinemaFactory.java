/*
 * Searches cinemas by keyword in two steps: it fetches a cinema list for the keyword, city and
 * position from the movie endpoint, then reloads full cinema records by their joined ids. It fills
 * in each cinema's distance from the current address and its voucher-adjusted prices, sorts the
 * cinemas nearest first and wraps them as result items. search must run first, since it stores the
 * page and limit that searchData reads. One call returns the whole result, so hasMore is false
 * afterwards.
 */
package so.contacts.hub.basefunction.search.factory;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.SearchApi;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.search.bean.SearchInfo;
import so.contacts.hub.basefunction.search.bean.Solution;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.item.YellowPageItemCinema;
import so.contacts.hub.basefunction.utils.MapUtil;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.movie.core.MovieParserRequest;
import so.contacts.hub.services.movie.resp.CinemaListResp;
import so.contacts.hub.services.movie.util.CinemaComparators;
import so.contacts.hub.services.movie.util.CinemaUtils;

public class DrataviaSearchCinemaFactory implements Searchable {

    private static final String TAG = "DrataviaSearchCinemaFactory";

    private SearchInfo mSearchInfo = null;
    private boolean mHasMore = true;
    private int mPage = 0;
    private int mLimit = 0;

    @Override
    public boolean hasMore() {
        return mHasMore;
    }

    @Override
    public int getPage() {
        return mPage;
    }

    /**
     * syncParse returns the parsed response directly. Any exception is logged and gives a null
     * result, as does a null response.
     */
    private List<CinemaListResp.Cinema> getCinemaList(String cinemaName, String city, double lat, double lng, int size) {

        List<CinemaListResp.Cinema> cinemaList = null;

        try {
            String url = SearchApi.movieUrl;
            Map<String, String> params = new HashMap<String, String>();
            params.put("type", "pt_cinema_list");
            params.put("city", city);
            params.put("cinemaname", cinemaName);
            params.put("lat", String.valueOf(lat));
            params.put("lng", String.valueOf(lng));
            params.put("size", String.valueOf(size));

            MovieParserRequest<CinemaListResp> req = new MovieParserRequest<CinemaListResp>(url, params, CinemaListResp.class, null, null) {
                @Override
                public int getMethod() {
                    return 0;
                }
            };

            CinemaListResp cinemaListResp = req.syncParse();
            if (cinemaListResp != null) {
                cinemaList = cinemaListResp.getCinemaList();
                if (!CommonUtils.isListEmpty(cinemaList)) {
                    AppLogger.debug(TAG, "cinemaList size=" + cinemaList.size());
                }

            }
        }catch (Exception e) {
            AppLogger.warn(TAG, "catch exception throw by getCinemaList.", e);
        }

        return cinemaList;
    }

    /**
     * Distance is measured from the stored address position (or its default), not from the search
     * coordinates. Vouchers are fetched once and applied to every cinema's lowest price and movie
     * prices.
     */
    private void initDistance(List<CinemaListResp.Cinema> list) {
        if (null != list && (!list.isEmpty())) {

            List<Voucher> vouchers = TaskRunner.getInstance().getVoucherManager().getVouchers(Voucher.VoucherScope.Movie, 0);

            double lat = AddressManager.getInstance().getLatitudeOrDefault();
            double lng = AddressManager.getInstance().getLongitudeOrDefault();
            for (CinemaListResp.Cinema c : list) {
                c.setDistance(c.calculateDistance(lat, lng, MapUtil.CoordSys.COMMON));
                c.setMaxVoucherMoneyInCents(CinemaUtils.getVoucherAmount(c.getLowestPriceInCents(), vouchers));
                c.setLowestMoviePrice(CinemaUtils.getLowestMoviePrice(c.getMovieprice(), vouchers));
            }
        }
    }


    /**
     * Joins cinema ids with commas, so ids 12, 5 and 40 give "12,5,40"; an empty or null list
     * gives "-1" instead of an empty string.
     */
    private String makeCinemaids(List<CinemaListResp.Cinema> cinemaList) {
        if (CommonUtils.isListEmpty(cinemaList)) {
            return "-1";
        }

        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < cinemaList.size(); i++) {
            CinemaListResp.Cinema c = cinemaList.get(i);
            sb.append("" + c.getId());
            if (i != cinemaList.size() - 1) {
                sb.append(",");
            }
        }

        return sb.toString();
    }

    private List<YelloPageItem> searchData(String query, String city, double lat, double lng, int size, int page) {
        // Stores the page it was given, which search passes as its stored page plus one, so
        // getPage reports that increment after a search.
        mPage = page;

        List<CinemaListResp.Cinema> cinemaList = getCinemaList(query, city, lat, lng, size);
        String cinemaids = makeCinemaids(cinemaList);
        List<CinemaListResp.Cinema> cinemas = CinemaUtils.loadCinemaList(cinemaids);
        initDistance(cinemas);

        Collections.sort(cinemas, CinemaComparators.distanceComparator());

        ArrayList<YelloPageItem> cinemaItems = new ArrayList<YelloPageItem>();

        if (cinemas != null) {
            // With mLimit 0 every loaded cinema is kept; with mLimit 5 at most 6 are wrapped.
            int size2 = mLimit == 0 ? cinemas.size() : Math.min(cinemas.size(), mLimit + 1);
            for (int i = 0; i < size2; i++) {
                CinemaListResp.Cinema c = cinemas.get(i);
                cinemaItems.add(new YellowPageItemCinema(c));
            }
        }

        // Results come in a single batch, so paging stops after the first call.
        mHasMore = false;
        return cinemaItems;
    }

    @Override
    public List<YelloPageItem> search(Solution solution, SearchInfo searchInfo) {
        mSearchInfo = searchInfo;
        mPage = mSearchInfo.getPage();
        mLimit = mSearchInfo.getLimit();

        // A limit of 0 asks the server for 20 cinemas; otherwise it asks for one more than the
        // limit, so limit 5 requests 6.
        int size = mSearchInfo.getLimit() == 0 ? 20 : mSearchInfo.getLimit() + 1;
        List<YelloPageItem> movieCinemaItems = searchData(solution.getInputKeyword(), solution.getInputCity(),
                solution.getInputLatitude(), solution.getInputLongtitude(), size, mPage + 1);
        return movieCinemaItems;
    }



}
