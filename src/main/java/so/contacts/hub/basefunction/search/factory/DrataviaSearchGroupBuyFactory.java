/*
 * Searches group-buy deals through GroupBuyManager's data source and wraps the results as list
 * items. search reads the page, limit and category from SearchInfo, adds one to the page and
 * passes the keyword, city and coordinates to searchData. searchData records the page, fetches the
 * deals synchronously through getGoodsList and trims them to the limit. The
 * GoodsConditionsListener and GroupBuyCallback methods are empty, so results come only from the
 * synchronous call. Each search leaves mHasMore false.
 */
package so.contacts.hub.basefunction.search.factory;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.operate.cms.bean.GroupBuyGoodsInfoBySearch;
import so.contacts.hub.basefunction.search.bean.SearchInfo;
import so.contacts.hub.basefunction.search.bean.Solution;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.item.YellowPageItemGroupBuy;
import so.contacts.hub.basefunction.utils.MapUtil;
import so.contacts.hub.services.groupbuy.GroupBuyCallback;
import so.contacts.hub.services.groupbuy.GroupBuyManager;
import so.contacts.hub.services.groupbuy.bean.GoodsConditionsListener;
import so.contacts.hub.services.groupbuy.bean.GoodsSearchConditions;

public class DrataviaSearchGroupBuyFactory implements Searchable,GoodsConditionsListener,
		GroupBuyCallback<List<GroupBuyGoodsInfoBySearch>>{
	
	private static final String TAG = "DrataviaSearchGroupBuyFactory";

	private SearchInfo mSearchInfo = null;
	private boolean mHasMore = true;
	/**
	 * Holds the page last requested, which is one more than the page in SearchInfo.
	 */
	private int mPage = 0;
	private int mLimit = 0;
	@Override
	public List<YelloPageItem> search(Solution solution, SearchInfo info) {
		AppLogger.debug(TAG, "search");
		this.mSearchInfo = info;
		mPage = mSearchInfo.getPage();
		mLimit = mSearchInfo.getLimit();
		// A limit of 0 requests 20; otherwise one extra is requested, e.g. 10 becomes 11.
		int limit = (mSearchInfo.getLimit() == 0) ? 20 : mSearchInfo.getLimit() + 1;
		return searchData(solution.getInputKeyword(), solution.getInputCity(), 
				mSearchInfo.getCategory(), solution.getInputLatitude(), 
				solution.getInputLongtitude(), limit, mPage + 1);
	}
	
	private List<YelloPageItem> searchData(String keyword, String city, String category,
			double latitude, double longtitude, int limit, int page) {
		mPage = page;
		
		List<GroupBuyGoodsInfoBySearch> list = getGoodsList(keyword, city, category, latitude, longtitude, limit);
		List<YelloPageItem> dataList = new ArrayList<YelloPageItem>();
		
		if (null != list) {
			// mLimit is the caller's raw limit. A value of 0 keeps every result; otherwise up to
			// the padded limit is kept, e.g. 11 for a limit of 10.
			int length = (mLimit == 0) ? list.size() 
					: Math.min(limit, list.size());

			for (int i = 0; i < length; i++) {
				GroupBuyGoodsInfoBySearch bean = list.get(i);
				AppLogger.debug(TAG, "list bean : " + bean.toString());
				
				dataList.add(new YellowPageItemGroupBuy(bean));
			}
		}
		
		mHasMore = false;
			return dataList;
	}
	
	private List<GroupBuyGoodsInfoBySearch> getGoodsList(String keyword, String city, String category,
			double latitude, double longtitude, int limit) {
		List<GroupBuyGoodsInfoBySearch> list = new ArrayList<GroupBuyGoodsInfoBySearch>();
		// The conditions are created with this object as their listener, and its onChanged does
		// nothing.
		GoodsSearchConditions goodsQueryConditions = new GoodsSearchConditions(city, this);
		goodsQueryConditions.keyword = keyword;
		// Coordinates are converted only when both are nonzero; otherwise they pass on unchanged.
		if(latitude != 0 && longtitude != 0){
			LatLng ll = MapUtil.convertCoord(latitude, longtitude, MapUtil.CoordSys.COMMON);
			latitude = ll.latitude;
			longtitude = ll.longitude;
		}
		
		goodsQueryConditions.latitude = (float) latitude;
		goodsQueryConditions.longitude = (float) longtitude;
		// Sort is fixed at 7 for every search.
		goodsQueryConditions.sort = 7;
		if(!TextUtils.isEmpty(category)) {
			goodsQueryConditions.category = category;
		}
		// The conditions limit is one above the value passed in, which search has already raised
		// by one, e.g. a caller limit of 10 gives 12 here.
		if (limit != 0)
			goodsQueryConditions.limit = limit + 1;
		
		// Blocks until the data source returns, then copies the results into the new list.
		list.addAll(GroupBuyManager.getDataSource().searchGoodsSync(goodsQueryConditions));
		return list;
	}

	@Override
	public void onFailure(String error, int errorno) {
	}

	@Override
	public void onSuccess(List<GroupBuyGoodsInfoBySearch> result) {
	}

	@Override
	public void onChanged(GoodsSearchConditions conditions) {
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
