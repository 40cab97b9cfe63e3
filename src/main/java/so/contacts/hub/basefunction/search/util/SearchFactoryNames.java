package so.contacts.hub.basefunction.search.util;

import android.text.TextUtils;

import so.contacts.hub.basefunction.search.factory.DianpingSearchFactory;
import so.contacts.hub.basefunction.search.factory.DrataviaSearchCinemaFactory;
import so.contacts.hub.basefunction.search.factory.DrataviaSearchFactory;
import so.contacts.hub.basefunction.search.factory.DrataviaSearchGoodsFactory;
import so.contacts.hub.basefunction.search.factory.DrataviaSearchGroupBuyFactory;
import so.contacts.hub.basefunction.search.factory.DrataviaSearchMovieFactory;
import so.contacts.hub.basefunction.search.factory.TongChengSearchFactory;

public class SearchFactoryNames {

    /**
     * Maps a name ending with a known factory's simple name to that factory's
     * fully qualified name. Unknown names yield an empty string; empty input is
     * returned unchanged.
     */
    public static String resolveFactoryName(String ref) {
        String name = ref;
        // TextUtils.isEmpty also covers null, so null and "" come back unchanged rather than as
        // "".
        if (!TextUtils.isEmpty(ref)) {
            // Matching is by suffix, so a bare simple name or a name from any package resolves.
            // For example, "x.DrataviaSearchMovieFactory" yields DrataviaSearchMovieFactory's full name.
            // No known name ends with another, so the branch order does not change results.
            if (ref.endsWith(DrataviaSearchCinemaFactory.class.getSimpleName())) {
                name = DrataviaSearchCinemaFactory.class.getName();
            } else if (ref.endsWith(DrataviaSearchFactory.class.getSimpleName())) {
                name = DrataviaSearchFactory.class.getName();
            } else if (ref.endsWith(DrataviaSearchGoodsFactory.class.getSimpleName())) {
                name = DrataviaSearchGoodsFactory.class.getName();
            } else if (ref.endsWith(DrataviaSearchGroupBuyFactory.class.getSimpleName())) {
                name = DrataviaSearchGroupBuyFactory.class.getName();
            } else if (ref.endsWith(DrataviaSearchMovieFactory.class.getSimpleName())) {
                name = DrataviaSearchMovieFactory.class.getName();
            } else if (ref.endsWith(TongChengSearchFactory.class.getSimpleName())) {
                name = TongChengSearchFactory.class.getName();
            } else if (ref.endsWith(DianpingSearchFactory.class.getSimpleName())) {
                name = DianpingSearchFactory.class.getName();
            } else {
                // Any non-empty name that matches no known factory becomes "".
                name = "";
            }
        }
        return name;
    }
}
