/*
 * Runs a keyword search for goods against a remote endpoint and turns the results into list items
 * for the search screen. search builds a ContentStreamConfig from the caller's keyword and limit
 * and passes it to searchData. searchData calls getGoodsList, which builds the query URL, fetches
 * it with a blocking Volley request and parses the JSON; searchData then wraps up to the
 * configured limit of beans as YellowPageItemGoods. Each searchData call sets mHasMore to false,
 * so callers see a single page. getGoodsListReqPath and convertToItems offer the URL building and
 * the wrapping as static helpers for callers that fetch on their own.
 */
package so.contacts.hub.basefunction.search.factory;

import android.text.TextUtils;

import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.lorlero.depend.log.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.SearchApi;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.h5.helper.UrlHelper;
import so.contacts.hub.basefunction.net2.RequestManager;
import so.contacts.hub.basefunction.operate.cms.bean.ContentStreamConfig;
import so.contacts.hub.basefunction.search.bean.SearchGoodsBean;
import so.contacts.hub.basefunction.search.bean.SearchInfo;
import so.contacts.hub.basefunction.search.bean.Solution;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.item.YellowPageItemGoods;
import so.contacts.hub.basefunction.utils.CommonUtils;

public class DrataviaSearchGoodsFactory implements Searchable {
	private static final String TAG = DrataviaSearchGoodsFactory.class.getSimpleName();
	
	private SearchInfo mSearchInfo = null;
	/**
	 * Starts true, but every searchData call clears it, so it reads true only before the first
	 * search.
	 */
	private boolean mHasMore = true;
	private int mPage;

	@Override
	public List<YelloPageItem> search(Solution solution, SearchInfo info) {
		AppLogger.debug(TAG, "search");
		this.mSearchInfo = info;
		// A limit of 0 means the caller set none, and 40 is requested. Otherwise one more than
		// asked is requested, e.g. 10 becomes 11, and that value also caps how many items
		// searchData keeps.
		int limit = (mSearchInfo.getLimit() == 0) ? 40 : mSearchInfo.getLimit() + 1;
		
		ContentStreamConfig config = new ContentStreamConfig();
		config.setKeyword(solution.getInputKeyword());
		config.setLimit(limit);
		// Always the first page; this factory does not ask for later pages.
		config.setPage(1);
		
		return searchData(config);
	}

	public List<YelloPageItem> searchData(ContentStreamConfig config){
		List<SearchGoodsBean> list = getGoodsList(config);
		List<YelloPageItem> dataList = new ArrayList<YelloPageItem>();
		
		if (null != list) {
			// Keeps at most the configured limit; a limit of 0 keeps everything the server sent.
			int length = (config.getLimit() == 0) ? list.size() 
					: Math.min(config.getLimit(), list.size());

			for (int i = 0; i < length; i++) {
				SearchGoodsBean bean = list.get(i);
				AppLogger.debug(TAG, "list bean : " + bean.toString());
				dataList.add(new YellowPageItemGoods(bean));
			}
		}
		
		mHasMore = false;
		return dataList;
	}
	
	private List<SearchGoodsBean> getGoodsList(ContentStreamConfig config) {
		List<SearchGoodsBean> list = new ArrayList<SearchGoodsBean>();
		StringBuffer sb = new StringBuffer(SearchApi.goodsUrl);
		// Query parameters are appended straight after goodsUrl with no separator added here. A
		// limit of 0 is sent as 20.
		if(config.getLimit() != 0){
			sb.append("limit=" + config.getLimit());
		}else{
			sb.append("limit=" + 20);
		}
		
		if (!TextUtils.isEmpty(config.getKeyword())) {
			try {
				// The keyword is URL-encoded as UTF-8; if encoding throws, the parameter is left
				// out and the query is still sent.
				sb.append("&keyword=" + URLEncoder.encode(config.getKeyword(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				AppLogger.warn(TAG, "catch UnsupportedEncodingException throw by getGoodsList "
								+ "keyword.", e);
			}
		}
		if (!TextUtils.isEmpty(config.getCategory())) {
			try {
				sb.append("&category=" + URLEncoder.encode(config.getCategory(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				AppLogger.warn(TAG, "catch UnsupportedEncodingException throw by getGoodsList "
						+ "category.", e);
			}
		}
		// Page 0 is sent as page 1. Sort is added only when it is nonzero, which leaves the
		// server's default otherwise.
		if(config.getPage() != 0){
			sb.append("&page=" + config.getPage());
		}else{
			sb.append("&page=" + 1);
		}
		
		if(config.getSort() != 0){
			sb.append("&sort=" + config.getSort());
		}
		
		// syncGetHttp blocks until the response arrives and yields an empty string on failure. An
		// empty result skips parsing, so the empty list is returned.
		String result = syncGetHttp(UrlHelper.buildUrl(sb.toString()));
		
		try {
			if (!TextUtils.isEmpty(result)) {
				JSONObject jo = new JSONObject(result);
				// Only a ret_code of "0000" counts as success; any other code, or an exception
				// caught below, leaves the list as it stood before the failing step.
				if(jo.optString("ret_code").equals("0000")){
					String data = jo.optString("data");
					// Gson returns null for empty input, e.g. when data is absent and optString
					// gives "", which is why searchData checks for null.
					list = TaskRunner.GSON.fromJson(data, new TypeToken<List<SearchGoodsBean>>() {}.getType());
					long mServertime = jo.optLong("server_time");
					if (!CommonUtils.isListEmpty(list)) {
						for (SearchGoodsBean bean : list) {
							// Every bean gets the response's server_time, or 0 when that field is
							// missing.
							bean.server_time = mServertime;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Builds the same URL as getGoodsList, with the same defaults, but returns it instead of
	 * fetching it, so the two builders must be changed together.
	 */
	public static String getGoodsListReqPath(ContentStreamConfig config) {
		StringBuffer sb = new StringBuffer(SearchApi.goodsUrl);
		
		if(config.getLimit() != 0){
			sb.append("limit=" + config.getLimit());
		}else{
			sb.append("limit=" + 20);
		}
		
		if (!TextUtils.isEmpty(config.getKeyword())) {
			try {
				sb.append("&keyword=" + URLEncoder.encode(config.getKeyword(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				AppLogger.warn(TAG, "catch UnsupportedEncodingException throw by getGoodsList "
						+ "keyword.", e);
			}
		}
		if (!TextUtils.isEmpty(config.getCategory())) {
			try {
				sb.append("&category=" + URLEncoder.encode(config.getCategory(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				AppLogger.warn(TAG, "catch UnsupportedEncodingException throw by getGoodsList "
						+ "category.", e);
			}
		}
		if(config.getPage() != 0){
			sb.append("&page=" + config.getPage());
		}else{
			sb.append("&page=" + 1);
		}
		
		if(config.getSort() != 0){
			sb.append("&sort=" + config.getSort());
		}
		return UrlHelper.buildUrl(sb.toString());
		
	}
	
	/**
	 * @return 响应结果 请求异常 返回空字符串
	 */
	private String syncGetHttp(String url){
		// The future acts as both the success and the error listener of the StringRequest, and get
		// blocks the calling thread until one of them fires.
		RequestFuture<String> future = RequestFuture.newFuture();
		StringRequest request = new StringRequest(url, future, future);
		future.setRequest(request);
		
		RequestManager.getQueue().add(request);
		
		// An interrupted or failed request falls through with this empty string.
		String result = "";
		try {
			result = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Wraps every bean with no limit; null or empty input gives an empty list.
	 */
	public static List<YelloPageItem> convertToItems(List<SearchGoodsBean> list){
		List<YelloPageItem> itemsList = new ArrayList<YelloPageItem>();
		if(list == null || list.isEmpty())
			return itemsList;
		
		for(int i =0; i< list.size(); i++){
			SearchGoodsBean bean = list.get(i);
			AppLogger.debug(TAG, "list bean : " + bean.toString());
			itemsList.add( new YellowPageItemGoods(bean));
		}
		
		return itemsList;
		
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
