/*
 * Builds the lists of Solution objects that drive a search: each Solution holds a title, a display
 * limit, a sort position and a list of SearchTask, and each task names a SearchProvider whose
 * service name is a factory class. buildSearchSolutions is the entry point that picks the source
 * of the list. It uses fetchRemoteSolutions when the network strategy is on, or the fixed lists of
 * createProductSolutions otherwise, and may put a local-contacts solution in front.
 * fetchRemoteSolutions posts to a URL made by buildSearchUrl and turns each returned category into
 * one Solution through createSearchTask. The on/off flag for the network strategy is kept in
 * SharedPreferences by setUseNetSearchStrategy and isUseNetSearchStrategy.
 */
package so.contacts.hub.basefunction.search.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.SearchApi;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.search.bean.QrySearchStrategyRsp;
import so.contacts.hub.basefunction.search.bean.SearchInfo;
import so.contacts.hub.basefunction.search.bean.SearchProvider;
import so.contacts.hub.basefunction.search.bean.SearchStrategyBean;
import so.contacts.hub.basefunction.search.bean.SearchStrategyCategoryBean;
import so.contacts.hub.basefunction.search.bean.SearchStrategyRequest;
import so.contacts.hub.basefunction.search.bean.SearchTask;
import so.contacts.hub.basefunction.search.bean.Solution;
import so.contacts.hub.basefunction.search.factory.DrataviaSearchCinemaFactory;
import so.contacts.hub.basefunction.search.factory.DrataviaSearchFactory;
import so.contacts.hub.basefunction.search.factory.DrataviaSearchGoodsFactory;
import so.contacts.hub.basefunction.search.factory.DrataviaSearchGroupBuyFactory;
import so.contacts.hub.basefunction.search.factory.DrataviaSearchMovieFactory;
import so.contacts.hub.basefunction.search.factory.TongChengSearchFactory;
import so.contacts.hub.basefunction.utils.AppInfoUtils;

public class SearchSolutions{
	/**
	 * Log tag used when fetching the remote strategy fails.
	 */
	public static String TAG = "search";
	
	/**
	 * 商品/电影/影院/同城/团购频道
	 */
	public static List<Solution> createProductSolutions(int bussEntry,String name,SearchInfo oSearchInfo){
		// Only bussEntry 2 fills this list; for any other value the method returns an empty list.
		// It never returns null.
		List<Solution> solutionList= new ArrayList<Solution>();
		if(bussEntry == 2){//商品频道
			Solution productSolution;
			SearchTask productSearchTask;
			
			//商品
			SearchProvider productProvider = new SearchProvider();
			productProvider.setId(5);
			productProvider.setName(ContactsApp.getAppContext().getResources().getString(R.string.search_provider_goods));
			productProvider.setEntryType(3);
			productProvider.setStatus(0);
			productProvider.setServiceName(DrataviaSearchGoodsFactory.class.getName());
			
			
			// The five blocks below share one shape: a provider, a single task with id 1, sort 1
			// and type 2, and a Solution with hit 2 and a header. They differ in provider id,
			// factory, orderBy and limit.
			productSearchTask = new SearchTask();
			productSearchTask.setId(1);
			productSearchTask.setBussEntry(bussEntry);
			productSearchTask.setHasMore(true);
			productSearchTask.setProvider(productProvider);
			productSearchTask.setSort(1);
			productSearchTask.setOrderBy("1,");
			productSearchTask.setType(2);
			// Each task gets a clone of the caller's SearchInfo carrying its own limit. Here it is
			// 3, the same as this solution's limit below.
			SearchInfo _oSearchInfo = oSearchInfo.clone();
			_oSearchInfo.setLimit(3);
			productSearchTask.setSearchInfo(_oSearchInfo);
			List<SearchTask> productSearchTaskList = new ArrayList<SearchTask>();
			
			productSearchTaskList.add(productSearchTask);
			
			productSolution = new Solution();
			productSolution.setLimit(3);
			// The solution sort values run 1 to 5 in the order the blocks are added (goods, movie,
			// cinema, citywide, group buy), so list order and sort agree.
			productSolution.setSort(1);
			productSolution.setHit(2);
			productSolution.setTitle(ContactsApp.getAppContext().getResources().getString(R.string.search_type_goods));
			productSolution.setNeedHead(true);
			productSolution.setTaskList(productSearchTaskList);
			
			
			solutionList.add(productSolution);
			
			
			//电影
			SearchProvider movieProvider = new SearchProvider();
			movieProvider.setId(2);
			movieProvider.setName(ContactsApp.getAppContext().getResources().getString(R.string.search_provider_movie));
			movieProvider.setEntryType(3);
			movieProvider.setStatus(0);
			movieProvider.setServiceName(DrataviaSearchMovieFactory.class.getName());
			
			SearchTask movieSearchTask = new SearchTask();
			movieSearchTask.setId(1);
			movieSearchTask.setBussEntry(bussEntry);
			movieSearchTask.setHasMore(true);
			movieSearchTask.setProvider(movieProvider);
			movieSearchTask.setSort(1);
			// Movie task limit 1 with orderBy "1,3"; cinema uses "1,4" and limit 2, group buy
			// "1,2" and limit 2.
			movieSearchTask.setOrderBy("1,3");
			movieSearchTask.setType(2);
			SearchInfo _oMovieSearchInfo = oSearchInfo.clone();
			_oMovieSearchInfo.setLimit(1);
			movieSearchTask.setSearchInfo(_oMovieSearchInfo);
			List<SearchTask> movieSearchTaskList = new ArrayList<SearchTask>();
			
			movieSearchTaskList.add(movieSearchTask);
			
			Solution movieSolution = new Solution();
			movieSolution.setLimit(1);
			movieSolution.setSort(2);
			movieSolution.setHit(2);
			movieSolution.setTitle(ContactsApp.getAppContext().getResources().getString(R.string.search_type_movie));
			movieSolution.setNeedHead(true);
			movieSolution.setTaskList(movieSearchTaskList);
			solutionList.add(movieSolution);
			
			//影院		
			SearchProvider movieCinemaProvider = new SearchProvider();
			movieCinemaProvider.setId(3);
			movieCinemaProvider.setName(ContactsApp.getAppContext().getResources().getString(R.string.search_provider_cinema));
			movieCinemaProvider.setEntryType(3);
			movieCinemaProvider.setStatus(0);
			movieCinemaProvider.setServiceName(DrataviaSearchCinemaFactory.class.getName());
			
			SearchTask movieCinemaSearchTask = new SearchTask();
			movieCinemaSearchTask.setId(1);
			movieCinemaSearchTask.setBussEntry(bussEntry);
			movieCinemaSearchTask.setHasMore(true);
			movieCinemaSearchTask.setProvider(movieCinemaProvider);
			movieCinemaSearchTask.setSort(1);
			movieCinemaSearchTask.setOrderBy("1,4");
			movieCinemaSearchTask.setType(2);
			SearchInfo _oMovieCinemaSearchInfo = oSearchInfo.clone();
			_oMovieCinemaSearchInfo.setLimit(2);
			movieCinemaSearchTask.setSearchInfo(_oMovieCinemaSearchInfo);
			List<SearchTask> movieCinemaSearchTaskList = new ArrayList<SearchTask>();
			
			movieCinemaSearchTaskList.add(movieCinemaSearchTask);
			
			Solution movieCinemaSolution = new Solution();
			movieCinemaSolution.setLimit(2);
			movieCinemaSolution.setSort(3);
			movieCinemaSolution.setHit(2);
			movieCinemaSolution.setTitle(ContactsApp.getAppContext().getResources().getString(R.string.search_type_cinema));
			movieCinemaSolution.setNeedHead(true);
			movieCinemaSolution.setTaskList(movieCinemaSearchTaskList);
			solutionList.add(movieCinemaSolution);
			
			
			//同城
			SearchProvider cityProvider = new SearchProvider();
			cityProvider.setId(4);
			cityProvider.setName(ContactsApp.getAppContext().getResources().getString(R.string.search_provider_citywide));
			cityProvider.setEntryType(3);
			cityProvider.setStatus(0);
			cityProvider.setServiceName(TongChengSearchFactory.class.getName());
			
			SearchTask citySearchTask = new SearchTask();
			citySearchTask.setId(1);
			citySearchTask.setBussEntry(bussEntry);
			citySearchTask.setHasMore(true);
			citySearchTask.setProvider(cityProvider);
			citySearchTask.setSort(1);
			// Unlike the other four tasks, the citywide task gets no orderBy.
			citySearchTask.setType(2);
			SearchInfo _oCitySearchInfo = oSearchInfo.clone();
			_oCitySearchInfo.setLimit(3);
			citySearchTask.setSearchInfo(_oCitySearchInfo);
			
			List<SearchTask> citySearchTaskList = new ArrayList<SearchTask>();
			citySearchTaskList.add(citySearchTask);
			
			Solution citySolution = new Solution();
			citySolution.setLimit(3);
			citySolution.setSort(4);
			citySolution.setHit(2);
			citySolution.setTitle(ContactsApp.getAppContext().getResources().getString(R.string.search_type_citywide));
			citySolution.setNeedHead(true);
			citySolution.setTaskList(citySearchTaskList);
			solutionList.add(citySolution);
			
			//团购
			SearchProvider groupProvider = new SearchProvider();
			groupProvider.setId(1);
			groupProvider.setName(ContactsApp.getAppContext().getResources().getString(R.string.search_provider_groupbuy));
			groupProvider.setEntryType(3);
			groupProvider.setStatus(0);
			groupProvider.setServiceName(DrataviaSearchGroupBuyFactory.class.getName());
			
			SearchTask groupSearchTask = new SearchTask();
			groupSearchTask.setId(1);
			groupSearchTask.setBussEntry(bussEntry);
			groupSearchTask.setHasMore(true);
			groupSearchTask.setProvider(groupProvider);
			groupSearchTask.setSort(1);
			groupSearchTask.setOrderBy("1,2");
			groupSearchTask.setType(2);
			SearchInfo _oGroupSearchInfo = oSearchInfo.clone();
			_oGroupSearchInfo.setLimit(2);
			groupSearchTask.setSearchInfo(_oGroupSearchInfo);
			
			List<SearchTask> groupSearchTaskList = new ArrayList<SearchTask>();
			groupSearchTaskList.add(groupSearchTask);
			
			Solution groupSolution = new Solution();
			groupSolution.setLimit(2);
			groupSolution.setSort(5);
			groupSolution.setHit(2);
			groupSolution.setTitle(ContactsApp.getAppContext().getResources().getString(R.string.search_type_groupbuy));
			groupSolution.setNeedHead(true);
			groupSolution.setTaskList(groupSearchTaskList);
			solutionList.add(groupSolution);
		}
		
		return solutionList;
	}
	
	/**
	 * 创建电影-影院频道策略
	 */
	public static List<Solution> createMovieCinemaSolutions(int bussEntry,SearchInfo oSearchInfo){
		// Always returns exactly two solutions, movie (sort 1) then cinema (sort 2). Both tasks
		// and solutions carry limit 0, unlike the limits of 1 and 2 that createProductSolutions
		// gives the same providers.
		List<Solution> solutionList= new ArrayList<Solution>();
		
		//电影
		SearchProvider movieProvider = new SearchProvider();
		movieProvider.setId(2);
		movieProvider.setName(ContactsApp.getAppContext().getResources().getString(R.string.search_provider_movie));
		movieProvider.setEntryType(3);
		movieProvider.setStatus(0);
		movieProvider.setServiceName(DrataviaSearchMovieFactory.class.getName());
		
		SearchTask movieSearchTask = new SearchTask();
		movieSearchTask.setId(1);
		movieSearchTask.setBussEntry(bussEntry);
		movieSearchTask.setHasMore(true);
		movieSearchTask.setProvider(movieProvider);
		movieSearchTask.setSort(1);
		movieSearchTask.setOrderBy("1,3");
		movieSearchTask.setType(2);
		SearchInfo _oMovieSearchInfo = oSearchInfo.clone();
		_oMovieSearchInfo.setLimit(0);
		movieSearchTask.setSearchInfo(_oMovieSearchInfo);
		List<SearchTask> movieSearchTaskList = new ArrayList<SearchTask>();
		
		movieSearchTaskList.add(movieSearchTask);
		
		Solution movieSolution = new Solution();
		movieSolution.setLimit(0);
		movieSolution.setSort(1);
		movieSolution.setHit(2);
		movieSolution.setTitle(ContactsApp.getAppContext().getResources().getString(R.string.search_type_movie));
		movieSolution.setNeedHead(true);
		movieSolution.setTaskList(movieSearchTaskList);
		solutionList.add(movieSolution);
		
		//影院
		SearchProvider movieCinemaProvider = new SearchProvider();
		movieCinemaProvider.setId(3);
		movieCinemaProvider.setName(ContactsApp.getAppContext().getResources().getString(R.string.search_provider_cinema));
		movieCinemaProvider.setEntryType(3);
		movieCinemaProvider.setStatus(0);
		movieCinemaProvider.setServiceName(DrataviaSearchCinemaFactory.class.getName());
		
		SearchTask movieCinemaSearchTask = new SearchTask();
		movieCinemaSearchTask.setId(1);
		movieCinemaSearchTask.setBussEntry(bussEntry);
		movieCinemaSearchTask.setHasMore(true);
		movieCinemaSearchTask.setProvider(movieCinemaProvider);
		movieCinemaSearchTask.setSort(1);
		movieCinemaSearchTask.setOrderBy("1,4");
		movieCinemaSearchTask.setType(2);
		SearchInfo _oMovieCinemaSearchInfo = oSearchInfo.clone();
		_oMovieCinemaSearchInfo.setLimit(0);
		movieCinemaSearchTask.setSearchInfo(_oMovieCinemaSearchInfo);
		List<SearchTask> movieCinemaSearchTaskList = new ArrayList<SearchTask>();
		
		movieCinemaSearchTaskList.add(movieCinemaSearchTask);
		
		Solution movieCinemaSolution = new Solution();
		movieCinemaSolution.setLimit(0);
		movieCinemaSolution.setSort(2);
		movieCinemaSolution.setHit(2);
		movieCinemaSolution.setTitle(ContactsApp.getAppContext().getResources().getString(R.string.search_type_cinema));
		movieCinemaSolution.setNeedHead(true);
		movieCinemaSolution.setTaskList(movieCinemaSearchTaskList);
		solutionList.add(movieCinemaSolution);
		
		return solutionList;
	}
	
	public static List<Solution> buildSearchSolutions(String searchKey,int bussEntry, SearchInfo oSearchInfo, boolean needLocal,boolean useNetStrategy) {
		// Stays null when oSearchInfo is null, so callers get null rather than an empty list in
		// that case.
		List<Solution> solutionList = null;
		
		if (oSearchInfo != null) {
			solutionList=new ArrayList<Solution>();
			// The flag chooses the source. true asks the server through fetchRemoteSolutions;
			// false uses the fixed lists of createProductSolutions, which are empty unless
			// bussEntry is 2.
			if(useNetStrategy){
				//从后台获取搜索策略
				List<Solution> remoteSolutionList = fetchRemoteSolutions(searchKey, oSearchInfo);
				// A failed or empty remote fetch adds nothing and there is no fallback to the
				// fixed lists, so the result may hold only the local solution or nothing at all.
				if(remoteSolutionList != null && remoteSolutionList.size() > 0){
					solutionList.addAll(remoteSolutionList);
				}
			}else{
				List<Solution> remoteSolutionList = createProductSolutions(bussEntry, searchKey, oSearchInfo);
				if(remoteSolutionList != null && remoteSolutionList.size() > 0){
					solutionList.addAll(remoteSolutionList);
				}
			}
			// The local-contacts task gets provider id 0, sort 0 and type 0, and its solution has
			// limit 0 and hit 2. It gets no title or header flag here.
			if(needLocal){
				//创建本地联系人策略
				SearchTask localSearchTask = new SearchTask();
				SearchProvider provider = new SearchProvider();
				provider.setId(0);
				provider.setName(ContactsApp.getAppContext().getResources().getString(R.string.search_contacts_title));
				provider.setEntryType(3);
				provider.setStatus(0);
				provider.setServiceName(DrataviaSearchFactory.class.getName());
				localSearchTask.setProvider(provider);
				// This task is given the caller's SearchInfo directly, not a clone as the other
				// tasks get.
				localSearchTask.setSearchInfo(oSearchInfo);
				localSearchTask.setSort(0);
				localSearchTask.setType(0);
				
				List<SearchTask> localSearchTaskList = new ArrayList<SearchTask>();
				
				localSearchTaskList.add(localSearchTask);
				
				Solution localSolution = new Solution();
				localSolution.setLimit(0);
				localSolution.setSort(0);
				localSolution.setHit(2);
				localSolution.setTaskList(localSearchTaskList);
				
				// Inserted at index 0 so the local solution comes before every remote or fixed
				// solution.
				solutionList.add(0, localSolution);
			}
		}
		
		return solutionList;
	}
	
	
	/**
	 * 调用接口获取远程服务端的solution列表，返回的solution在本地经过转换成业务策略加在列表里方便处理
	 */
	public static List<Solution> fetchRemoteSolutions(String searchKey,SearchInfo oSearchInfo){
		SearchStrategyRequest request = new SearchStrategyRequest();
		List<Solution> list = new ArrayList<Solution>();
		// oSearchInfo must be non-null here because getEntry_type is called on it at once.
		// buildSearchSolutions checks this before calling.
		String url = buildSearchUrl(searchKey, oSearchInfo.getEntry_type());
		QrySearchStrategyRsp response = null;
		try {
			// A DrataviaException from the fetch or the parse is only logged. The response then stays
			// null and an empty list is returned.
			response = (QrySearchStrategyRsp) request.parse(HttpClientFactory
					.getDefault().postObject(url,request));
		} catch (DrataviaException e) {
			AppLogger.warn(
					TAG,
					"catch DrataviaException throw by getRemoteSearchTaskList.",
					e);
		}
		// A missing response, or one that isSuccess rejects, yields the empty list.
		if (response != null && response.isSuccess()) {
			List<SearchStrategyCategoryBean> categoryBeans = response.getResult();
			if (categoryBeans != null && categoryBeans.size() > 0) {
				for (int i = 0; i < categoryBeans.size(); i++) {
					SearchStrategyCategoryBean category = categoryBeans.get(i);
					// Categories that are null or have no sources are skipped, so the result may
					// hold fewer solutions than the server sent.
					if (category != null && category.getSources() != null
							&& category.getSources().size() > 0) {
						Solution solution = new Solution();
						List<SearchTask> taskList = new ArrayList<SearchTask>();
						List<SearchStrategyBean> sacteBeans = category.getSources();
						for (SearchStrategyBean s : sacteBeans) {
							// The task sort comes from each source bean, and a null bean gives a
							// null task that is left out.
							SearchTask task = createSearchTask(s.getSort(), s,
									searchKey, oSearchInfo);
							if (task != null) {
								// The category limit replaces the per-source limit that
								// createSearchTask put on the task's SearchInfo. Example: with a
								// source limit of 5 and a category limit of 2, the task ends with
								// 2.
								task.getSearchInfo().setLimit(
										category.getLimit());
								taskList.add(task);
							}
						}
						// Remote solutions get hit 1, while every solution built locally in this
						// class gets hit 2.
						solution.setHit(1);
						solution.setTaskList(taskList);
						//根据业务策略数量判断是否需要显示头部
						if(category.getLimit()>0){
							solution.setNeedHead(true);
						}
						solution.setLimit(category.getLimit());
						solution.setTitle(category.getTitle());
						list.add(solution);
					}
				}
			}
		}
		return list;
	}

	/**
	 * 创建搜索任务
	 */
	public static SearchTask createSearchTask(int sort, SearchStrategyBean s,String searchKey, SearchInfo oSearchInfo) {
		// A null strategy bean yields null, which fetchRemoteSolutions treats as a source to skip.
		if(s == null){
			return null;
		}
		
		SearchTask task = null;
		SearchProvider provider = null;
		SearchInfo _oSearchInfo = null;
		// Without a base SearchInfo a new empty one is used, so the limit, words and category set
		// below are then the only fields filled.
		if(oSearchInfo != null){
			_oSearchInfo = oSearchInfo.clone();
		}else{
			_oSearchInfo = new SearchInfo();
		}
		
		// These three values always overwrite whatever the clone carried, so the search key passed
		// here wins over the caller's words.
		_oSearchInfo.setLimit(s.getLimit());
		_oSearchInfo.setWords(searchKey);
		_oSearchInfo.setCategory(s.getCategory());
		provider = new SearchProvider();
		// Every remote provider gets id 1, entry type 3 and status 0. What tells them apart is the
		// display name and the factory class name from the bean.
		provider.setId(1);
		provider.setName(s.getService_name());
		provider.setEntryType(3);
		provider.setStatus(0);
		provider.setServiceName(s.getFactory());
		task = new SearchTask();
		task.setId(1);
		// Remote tasks always get bussEntry 1 and type 1, no matter which bussEntry the caller was
		// using.
		task.setBussEntry(1);
		task.setHasMore(true);
		task.setProvider(provider);
		task.setSort(sort);
		task.setOrderBy(s.getOrderby());
		task.setType(1);
		task.setSearchInfo(_oSearchInfo);
		
		return task;
	}
	
	/**
	 * 设置是否启用后台搜索策略，默认启用后台策略
	 */
	public static void setUseNetSearchStrategy(boolean bool) {
		// Must use the same file "c_setting" and key as isUseNetSearchStrategy. MODE_MULTI_PROCESS
		// is passed so that other processes reading the file pick up the change.
		SharedPreferences preferences = ContactsApp.getAppContext()
				.getSharedPreferences("c_setting", Context.MODE_MULTI_PROCESS);
		Editor edit = preferences.edit();
		edit.putBoolean("use_net_search_strategy", bool);
		// commit writes synchronously and returns a success flag, which is ignored here.
		edit.commit();
	}
	
	/**
	 * 构建搜索策略接口地址字符串
	 */
	private static String buildSearchUrl(String searchKey, int entry) {
		// The encoded key is appended straight after SearchApi.v3SearchUrl with no separator, so
		// that base string must end where the key belongs.
		StringBuffer url = new StringBuffer(SearchApi.v3SearchUrl);
		try {
			// URLEncoder turns spaces into "+" and other non-ASCII bytes into %XX. If the encoding
			// throws, the key is left out and the URL is built without it.
			url.append(URLEncoder.encode(searchKey, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String channel = AppInfoUtils.getChannel(ContactsApp.getAppContext());
		// Channel and version are optional. Example: for key "a b", an empty channel, version 12
		// and entry 3, the result is the base followed by "a+b&version=12&entry=3".
		if (!TextUtils.isEmpty(channel)) {
			url.append("&channel=");
			url.append(channel);
		}
		int version = AppInfoUtils.getVersionCode(ContactsApp.getAppContext());
		if (version > 0) {
			url.append("&version=");
			url.append(version);
		}
		// entry is always appended, even when it is 0.
		url.append("&entry=").append(entry);
		return url.toString();
	}
	
	/**
	 * 是否启用后台搜索策略，默认启用后台策略
	 */
	public static boolean isUseNetSearchStrategy() {
		SharedPreferences preferences = ContactsApp.getAppContext()
				.getSharedPreferences("c_setting", Context.MODE_MULTI_PROCESS);
		// Defaults to true when the key has never been written, so the network strategy is on
		// until setUseNetSearchStrategy(false) is called.
		return preferences.getBoolean("use_net_search_strategy", true);
	}
	
	/**
	 * 创建本地策略
	 */
	public static List<Solution> createLocalSolutions(int bussEntry, SearchInfo oSearchInfo) {
		// Returns exactly two solutions: a local one at sort 0 titled with the local-search
		// string, then goods at sort 1. oSearchInfo must be non-null because it is cloned below.
		List<Solution> solutionList = new ArrayList<Solution>();
		SearchTask localSearchTask = new SearchTask();
		SearchProvider localProvider = new SearchProvider();
		localProvider.setId(0);
		localProvider.setName(ContactsApp.getAppContext().getResources()
				.getString(R.string.search_local_title));
		localProvider.setEntryType(3);
		localProvider.setStatus(0);
		localProvider.setServiceName(DrataviaSearchFactory.class.getName());
		localSearchTask.setProvider(localProvider);
		localSearchTask.setSearchInfo(oSearchInfo);
		localSearchTask.setSort(0);
		localSearchTask.setType(0);
		SearchInfo _oLocalSearchInfo = oSearchInfo.clone();
		_oLocalSearchInfo.setLimit(0);
		// The task's SearchInfo asks for no header, while the local Solution below sets needHead
		// true.
		_oLocalSearchInfo.setNeedHead(false);
		localSearchTask.setSearchInfo(_oLocalSearchInfo);
		List<SearchTask> localSearchTaskList = new ArrayList<SearchTask>();
		
		localSearchTaskList.add(localSearchTask);
		
		Solution localSolution = new Solution();
		localSolution.setLimit(0);
		localSolution.setSort(0);
		localSolution.setNeedHead(true);
		localSolution.setTitle(ContactsApp.getAppContext().getResources().getString(R.string.search_local_title));
		localSolution.setHit(2);
		localSolution.setTaskList(localSearchTaskList);
		solutionList.add(localSolution);
		
		//商品
		SearchProvider productProvider = new SearchProvider();
		productProvider.setId(5);
		productProvider.setName(ContactsApp.getAppContext().getResources().getString(R.string.search_provider_goods));
		productProvider.setEntryType(3);
		productProvider.setStatus(0);
		productProvider.setServiceName(DrataviaSearchGoodsFactory.class.getName());
		
		
		SearchTask productSearchTask = new SearchTask();
		productSearchTask.setId(1);
		productSearchTask.setBussEntry(bussEntry);
		productSearchTask.setHasMore(true);
		productSearchTask.setProvider(productProvider);
		productSearchTask.setSort(1);
		productSearchTask.setOrderBy("1,");
		productSearchTask.setType(2);
		SearchInfo _oSearchInfo = oSearchInfo.clone();
		// The goods task searches with limit 3, but its solution limit is 0 (in
		// createProductSolutions both are 3).
		_oSearchInfo.setLimit(3);
		productSearchTask.setSearchInfo(_oSearchInfo);
		List<SearchTask> productSearchTaskList = new ArrayList<SearchTask>();
		
		productSearchTaskList.add(productSearchTask);
		Solution productSolution = new Solution();
		productSolution.setLimit(0);
		productSolution.setSort(1);
		productSolution.setHit(2);
		productSolution.setTitle(ContactsApp.getAppContext().getResources().getString(R.string.search_type_goods));
		productSolution.setNeedHead(true);
		productSolution.setTaskList(productSearchTaskList);
		solutionList.add(productSolution);
		
		return solutionList;
	}
	
}
