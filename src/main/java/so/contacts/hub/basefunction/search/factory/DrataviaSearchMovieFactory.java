/*
 * Searches movies by name and city over HTTP and wraps each result as a YellowPageItemMovie tagged
 * with the city. search takes the page and limit from SearchInfo and passes a padded size to
 * searchData, which calls getMoveList and trims the result. getMoveList sends the query fields.
 * When the returned movies lack names, it loads each movie's details one by one by its id.
 * Latitude and longitude reach searchData but are not sent. Each search leaves mHasMore false.
 */
package so.contacts.hub.basefunction.search.factory;

import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.contacts.hub.basefunction.net.SearchApi;
import so.contacts.hub.basefunction.search.bean.SearchInfo;
import so.contacts.hub.basefunction.search.bean.Solution;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.item.YellowPageItemMovie;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.movie.core.MovieParserRequest;
import so.contacts.hub.services.movie.resp.MovieBean;
import so.contacts.hub.services.movie.resp.MovieListResp;
import so.contacts.hub.services.movie.util.CinemaUtils;

public class DrataviaSearchMovieFactory implements Searchable {
	private static final String TAG = "DrataviaSearchMovieFactory";

	private SearchInfo mSearchInfo = null;
	private boolean mHasMore = true;
	private int mPage = 0;
	private int mLimit = 0;

	@Override
	public List<YelloPageItem> search(Solution solution, SearchInfo info) {
		this.mSearchInfo = info;
		mPage = mSearchInfo.getPage();
		mLimit = mSearchInfo.getLimit();
		// A limit of 0 asks the server for 20; otherwise one extra is asked for, e.g. 10 gives a
		// size of 11.
		int limit = (mSearchInfo.getLimit() == 0) ? 20 : mSearchInfo.getLimit() + 1;
		return searchData(solution.getInputKeyword(), solution.getInputCity(), 
				solution.getInputLatitude(), solution.getInputLongtitude(), limit, mPage + 1);
	}
	
	private List<YelloPageItem> searchData(String keyword, String city,
			double latitude, double longtitude, int limit, int page) {
		mPage = page;
		
		List<MovieBean> list = getMoveList(keyword, city,limit);
		List<YelloPageItem> dataList = new ArrayList<YelloPageItem>();
		
		if (null != list) {
			// A limit of 0 keeps all results; otherwise at most the limit plus one is kept, which
			// matches the size sent.
			int length = (mLimit == 0) ? list.size() 
					: Math.min(list.size(), mLimit + 1);

			for (int i = 0; i < length; i++) {
				MovieBean bean = list.get(i);
                YellowPageItemMovie item = new YellowPageItemMovie(bean);
				item.setCity(city);
				dataList.add(item);
			}
		}
		
		mHasMore = false;
		return dataList;
	}
	
	private List<MovieBean> getMoveList(String moviename, String city, int size ){
		List<MovieBean> list = new ArrayList<MovieBean>();
		try {
			String url = SearchApi.movieUrl;
			
			Map<String, String> map = new HashMap<String, String>();
			// The request carries a fixed type, the city, the movie name and the page size.
			map.put("type", "pt_movie_list");
			map.put("city", city);
			map.put("moviename", moviename);
			map.put("size", String.valueOf(size));
			
			MovieParserRequest<MovieListResp> request = new MovieParserRequest<MovieListResp>(
					url,
					map,
					MovieListResp.class,
					null,
					null) {
				@Override
				public int getMethod() {
					return 0;
				}
			};
			
			// syncParse returns the parsed response or null. An exception thrown anywhere below is
			// logged, and the movies collected so far are returned.
			MovieListResp resp = request.syncParse();
			if(null != resp) {
				List<MovieBean> movieList = resp.getMovieList();
				// movies that already carry a name are returned as they are
				if(!CommonUtils.isListEmpty(movieList) && !TextUtils.isEmpty(movieList.get(0).getName())){
					return movieList;
				}
				// otherwise load each movie's details by its id
				for(int i=0;i<movieList.size();i++){
					// Each detail lookup is a separate call. A null result is dropped, and the id
					// from the list is set back on each loaded bean.
					long cmid = movieList.get(i).getCm_id();
					MovieBean bean = CinemaUtils.loadMovieDetail(cmid);
					if(null != bean){
						bean.setMovieid(cmid);
						list.add(bean);
					}
				}
			}
			
		} catch (Exception e) {
			AppLogger.warn(TAG, "catch exception throw by getMoveList.", e);
		}
		
		return list;
		
	}

	@Override
	public int getPage() {
		return mPage;
	}

	@Override
	public boolean hasMore() {
		return mHasMore;
	}

}
