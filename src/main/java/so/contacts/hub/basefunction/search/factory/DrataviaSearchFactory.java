/*
 * Matches a search keyword against locally cached CMS data rather than querying a server. Brand
 * entries whose name or search keywords equal the keyword become result rows. Matching service
 * entries can follow them, with section headers, and a view-more tail is added when more brands
 * match than the limit allows. search resolves the keyword and category from the SearchInfo or
 * Solution, then passes through searchData to searchRaw, which runs the brand match and, only when
 * a header is wanted, the service match. Fields hold the SearchInfo, limit and page of the latest
 * call, and hasMore is false after any call.
 */
package so.contacts.hub.basefunction.search.factory;

import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.CpBrandInfo;
import so.contacts.hub.basefunction.operate.cms.bean.CpCategory;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;
import so.contacts.hub.basefunction.operate.cms.bean.ServicesCategory;
import so.contacts.hub.basefunction.search.bean.SearchInfo;
import so.contacts.hub.basefunction.search.bean.SearchProvider;
import so.contacts.hub.basefunction.search.bean.SearchTask;
import so.contacts.hub.basefunction.search.bean.Solution;
import so.contacts.hub.basefunction.search.item.DrataViaResultItem;
import so.contacts.hub.basefunction.search.item.SourceItemObject;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.item.YellowPageItemHead;
import so.contacts.hub.basefunction.search.item.YellowPageItemDratavia;
import so.contacts.hub.basefunction.search.item.YellowPageItemTail;

public class DrataviaSearchFactory implements Searchable{
	private static final String TAG = "DrataviaSearchFactory";
	private static final int MAX_SEARCH_SERVER_NUM = 50;//服务器最大搜索数量
	/**
	 * Caps how many service entries searchCategory collects.
	 */
	private static final int MAX_SEARCH_DETAIL_NUM = 50;//显示搜索数量

	private SearchInfo mSearchInfo = null;
	private boolean mHasMore = true;
	private int mPage = 0;
	private int mLimit = 0;
	/**
	 * Set the first time the brand header is added and never cleared, so one instance adds that
	 * header at most once across all of its calls.
	 */
	private boolean mAddHead = false;
	
	
	@Override
	public boolean hasMore() {
		return mHasMore;
	}

	@Override
	public int getPage() {
		return mPage;
	}
	
	/**
	 * Returns an empty list, never null. When both category and query are empty, paging ends; any
	 * exception is logged and also ends paging.
	 */
	private ArrayList<YelloPageItem> searchData(String query, String city, double lat, double log,
			String cate, int length, int page){
		 try{
			 ArrayList<YelloPageItem> result = new ArrayList<YelloPageItem>();

	         if (TextUtils.isEmpty(cate) && TextUtils.isEmpty(query)) {
	                mHasMore = false;
	         } else {
	            	result = this.searchRaw(query, city, lat, log, cate, length, page);
	         }
			return result;
		} catch (Exception e) {
			AppLogger.error(TAG, e.getMessage());
			mHasMore = false;
			return new ArrayList<YelloPageItem>();
		}	
	}
	
	@Override
	public List<YelloPageItem> search(Solution solution,SearchInfo searchInfo) {
		mSearchInfo = searchInfo;
		String key = mSearchInfo.getWords();
		String cate = mSearchInfo.getCategory();
		mLimit = mSearchInfo.getLimit();

		// Same sizing as the cinema search: limit 0 gives 20, otherwise the limit plus one.
		int size = mSearchInfo.getLimit() == 0 ? 20 : mSearchInfo.getLimit() + 1;
		
		// The SearchInfo words take priority, and the typed keyword is only a fallback; a null
		// category becomes an empty string.
		if (TextUtils.isEmpty(key)) {
			key = solution.getInputKeyword();
		}
		if(TextUtils.isEmpty(cate)){
			cate = "";
		}
		// Unlike searchData, this early exit returns null rather than an empty list.
		if (TextUtils.isEmpty(key) && TextUtils.isEmpty(cate)) {
			mHasMore = false;
			return null;
		}else{
			// The page passed down is the current page plus one, and searchRaw stores it as the
			// new page.
			return searchData(key, solution.getInputCity(), solution.getInputLongtitude(), solution.getInputLatitude(), cate, size, mPage + 1);
		}

	}

	/**
	 * Matches on category id against the service id. The cast requires every item's data to be a
	 * DrataViaResultItem.
	 */
	private boolean isExistInList(ArrayList<YelloPageItem> results, FunView funView) {
		long funviewId = funView.getServiceId();
		for (YelloPageItem item : results) {
			SourceItemObject itemObject = item.getData();
			if (itemObject != null && funviewId == ((DrataViaResultItem) itemObject).getCategory_id()) {
				return true;
			}
		} 
		return false;
	}
	
	/**
	 * 根据服务Title或search_keyword，判断是否包含相关数据
	 * 处理search_keyword包含","格式的
	 * @param searchWords
	 */
	private boolean isFunviewContainData(FunView funview, String searchWords) {
		// A name match ignores case, but keyword matches are exact and case-sensitive. With
		// keywords "wash,dry" the word "dry" matches, but "Dry" and "wash,dry" do not.
		if (funview == null) {
			return false;
		}
		
		if (TextUtils.isEmpty(searchWords)) {
			return false;
		}
		
		if (!TextUtils.isEmpty(funview.getName()) && 0 == searchWords.compareToIgnoreCase(funview.getName())) {
			return true;
		}
		String searchKeyword = funview.getSearch_keyword();
		if (!TextUtils.isEmpty(searchKeyword)) {
			if (searchKeyword.contains(",")) {
				String[] keywordString = searchKeyword.split(",");
				if (keywordString != null) {
					for (int i = 0; i < keywordString.length; i++) {
						if (searchWords.equals(keywordString[i])) {
							return true;
						}
					}
				}
			} else {
				if (searchKeyword.equals(searchWords)) {
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * Flattens the service entries of every default category in order and keeps the first matching
	 * entry for each service id, stopping at MAX_SEARCH_DETAIL_NUM. It then appends a services
	 * header plus the matches to the end of results, after any brand rows already there; nothing
	 * is added when no entry matches.
	 */
	public void searchCategory(String searchWords, ArrayList<YelloPageItem> results) {
		ArrayList<YelloPageItem> tempList = new ArrayList<YelloPageItem>();
		
		List<ServicesCategory> categories = TaskRunner.getInstance().getCmsManager().getDefaultServicesCategories();
		if (categories == null || categories.size() <= 0) {
			return;
		}
		List<FunView> funviews = new ArrayList<FunView>();
		for (ServicesCategory category : categories) {
			List<FunView> temp = category.getFun_views();
			if (temp == null || temp.size() <= 0) {
				continue;
			} else {
				
				funviews.addAll(temp);
			}
		}
		for (FunView funview : funviews) {
			
			if (tempList.size() >= MAX_SEARCH_DETAIL_NUM) {
				break;
			}

			if (isExistInList(tempList, funview)) {
				continue;
			}
			
			if (isFunviewContainData(funview,searchWords)) {
				ClickAction clickAction = funview.getClick_action();
				DrataViaResultItem item = new DrataViaResultItem();
				item.setClick_action(clickAction);
				// Service rows use source type 2 and brand rows use 3. The service id serves as
				// both item id and category id, and isExistInList compares against that category
				// id.
				item.setSource_type(2);

				if (clickAction != null && clickAction.getParams() != null) {
					
					String clickUrl = clickAction.getParams().getClick_link();
					item.setIntent_url(clickUrl);
				}
				item.setPhotoUrl(funview.getSmall_icon_url());
				item.setName(funview.getName());
				item.setItemId(funview.getServiceId());
				item.setCategory_id(funview.getServiceId());
				tempList.add(new YellowPageItemDratavia(item));
			}
		}
		if (tempList != null && tempList.size() > 0) {
			results.add(new YellowPageItemHead(ContactsApp.getAppContext().getResources()
					.getString(R.string.relational_services), 0));
			
			results.addAll(tempList);
		}

	}

	/**
	 * Brand rows come first, then service rows, but only when the SearchInfo asks for headers. The
	 * result is complete in one pass, so paging ends here.
	 */
	public ArrayList<YelloPageItem> searchRaw( String query, String city, double lat, double lng,
			String cate, int size, int page) {
		mPage = page;
		ArrayList<YelloPageItem> cpResults = new ArrayList<YelloPageItem>();

		searchCpBrand(query, cpResults);

		if (mSearchInfo.isNeedHead()) {
			searchCategory(query, cpResults);
		}
		
		mHasMore = false;
		return cpResults;
	}
	
	
	

	/**
	 * Removes duplicates by CP id. Like isExistInList, it casts each item's data, so results may
	 * hold only rows whose data is a DrataViaResultItem or null when it runs.
	 */
	private boolean isBrandExistInList(ArrayList<YelloPageItem> results, CpBrandInfo cpBrandInfo) {
		long cpId = cpBrandInfo.getId();
		for (YelloPageItem item : results) {
			SourceItemObject itemObject = item.getData();
			if (itemObject != null && cpId == ((DrataViaResultItem) itemObject).getCp_id()) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 根据CpBrandInfo的Name或search_keyword，判断是否包含相关数据
	 * 处理search_keyword包含","格式的
	 * @param cpBrand
	 */
	private boolean isBrandContainData(CpBrandInfo cpBrand, String searchWords) {
		if (cpBrand == null) {
			return false;
		}
		
		if (TextUtils.isEmpty(searchWords)) {
			return false;
		}
		
		if (!TextUtils.isEmpty(cpBrand.getName()) && 0 == searchWords.compareToIgnoreCase(cpBrand.getName())) {
			return true;
		}

		String searchKeyword = cpBrand.getSearch_keyword();
		if (!TextUtils.isEmpty(searchKeyword)) {
			if (searchKeyword.contains(",")) {
				String[] keywordString = searchKeyword.split(",");
				if (keywordString != null) {
					for (int i = 0; i < keywordString.length; i++) {
						if (searchWords.equals(keywordString[i])) {
							return true;
						}
					}
				}
			} else {
				if (searchKeyword.equals(searchWords)) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	public void searchCpBrand(String searchWords, ArrayList<YelloPageItem> results) {
		List<CpCategory> cpCategories = TaskRunner.getInstance().getCmsManager().getCpCategoryList();
		if (cpCategories == null || cpCategories.isEmpty()) {
			return;
		}
		//合并CP数据
		List<CpBrandInfo> cpBrands = new ArrayList<CpBrandInfo>();
		for (CpCategory cates : cpCategories) {
			List<CpBrandInfo> temp = cates.getCpInfos();
			if (temp == null || temp.isEmpty()) {
				continue;
			} else {
				
					cpBrands.addAll(temp);
			}
		}

		// cpNum counts matches, including the one that trips the limit. With mLimit 3 and five
		// matching brands, three rows are added, cpNum reaches 4 and the loop stops, which later
		// adds the view-more tail. With exactly three matches cpNum stays 3 and no tail is added.
		// With mLimit 0 every match is added.
		int cpNum = 0; // 记录添加到results中数量
		for (CpBrandInfo cpBrandInfo : cpBrands ) {
			if (isBrandExistInList(results, cpBrandInfo)) {
				continue;
			}
			
			//从本地cp中匹配符合条件的标签
			if (isBrandContainData(cpBrandInfo, searchWords)) {
				cpNum ++ ;
				
				if (mLimit != 0 && cpNum > mLimit) {
                    break;
				}
				
				DrataViaResultItem item = new DrataViaResultItem();
				item.setName(cpBrandInfo.getName());
				item.setPhotoUrl(cpBrandInfo.getImgUrl());
				item.setSource_type(3);
				item.setCp_id(cpBrandInfo.getId());
				item.setClick_action(cpBrandInfo.getClick_action());

				item.setTag_in_list(cpBrandInfo.getTag_in_list());
				item.setIs_fine(cpBrandInfo.getIs_fine());
				
			    //设置意图
				ClickAction clickAction = cpBrandInfo.getClick_action();
				if (clickAction != null) {
					if (clickAction.getParams() != null) {
						String clickUrl = clickAction.getParams().getClick_link();
						item.setIntent_url(clickUrl);
					}
					// The click action's key becomes the intent activity, and its click link, when
					// present, becomes the intent url.
					String intent_service = clickAction.getKey();
					item.setIntent_activity(intent_service);
				}
				results.add(new YellowPageItemDratavia(item));
			}
		}

		//设置品牌标题头
		if (cpNum > 0 && mSearchInfo.isNeedHead() && !mAddHead) {
			// Inserted at index 0 so that the header sits above the brand rows added in the loop.
			results.add(0, new YellowPageItemHead(ContactsApp.getAppContext().getResources()
					.getString(R.string.relational_cp), 0));
			mAddHead = true;
		}
		
		//显示更多品牌
		if(mSearchInfo.isNeedHead() && mLimit > 0 && mLimit < cpNum ){ 
			// Offered only in the headed, limited view once the limit was exceeded. The tail
			// carries a Solution that reruns this search with no limit.
			Solution solution = createViewMoreSolution();
			results.add(new YellowPageItemTail(ContactsApp.getAppContext().getResources().getString(R.string.tips_view_more) + ContactsApp.getAppContext().getResources().getString(R.string.relational_cp), 12, solution));
		}
	}
	
	/**
	 * Builds a one-task Solution whose provider names this class. Its SearchInfo comes from
	 * clone() with limit 0, no header and page 0, so running it again lists every matching brand
	 * with no header, no service section and no tail.
	 */
	private Solution createViewMoreSolution() {
		Solution php = new Solution();
		
		SearchProvider pp = new SearchProvider();
		pp.setId(1);
		pp.setName(ContactsApp.getAppContext().getResources().getString(R.string.information_title));
		pp.setEntryType(3);
		pp.setStatus(0);
		pp.setServiceName(DrataviaSearchFactory.class.getName());
		
		SearchInfo si = mSearchInfo.clone();
		si.setLimit(0);
		si.setNeedHead(false);
		si.setPage(0);
		
		SearchTask search = new SearchTask();
		search.setHasMore(true);
		search.setId(1);
		search.setSearchInfo(si);
		search.setType(2);
		search.setOrderBy("1,2");
		search.setSort(0);
		search.setProvider(pp); 
		
		php.setLimit(0);
		php.setNeedHead(false);
		php.setTitle("");
		php.setHasMore(true);
		
		List<SearchTask> taskList = new ArrayList<SearchTask>();
		taskList.add(search);
		php.setTaskList(taskList);
		return php;
	}


}
