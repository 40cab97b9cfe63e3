/*
 * Builds a ready-to-run Solution holding a single SearchTask whose provider names
 * DianpingSearchFactory. hasMore starts as true on both the task and the solution, so the first
 * page is asked for.
 */
package so.contacts.hub.basefunction.search.engine;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.search.bean.SearchInfo;
import so.contacts.hub.basefunction.search.bean.SearchProvider;
import so.contacts.hub.basefunction.search.bean.SearchTask;
import so.contacts.hub.basefunction.search.bean.Solution;
import so.contacts.hub.basefunction.search.factory.DianpingSearchFactory;

/** The nearby-shop solution: one paged task over the Dianping source, with the caller's words, category, sort and deal filter. */
public class SolutionFactory {

	public static Solution create(String words, SearchInfo searchInfo) {
		// With no search info there is nothing to query: null is returned, and callers must check
		// for it.
		if (searchInfo == null) {
			return null;
		}
		SearchProvider provider = new SearchProvider();
		provider.setId(6);
		provider.setName("dianping");
		provider.setEntryType(3);
		provider.setServiceName(DianpingSearchFactory.class.getName());
		SearchTask task = new SearchTask();
		task.setId(1);
		task.setBussEntry(4);
		task.setHasMore(true);
		task.setProvider(provider);
		task.setSort(1);
		task.setType(2);
		// The task gets searchInfo.clone(); the solution itself takes only the words and the
		// needHead flag from the caller.
		task.setSearchInfo(searchInfo.clone());
		List<SearchTask> tasks = new ArrayList<SearchTask>();
		tasks.add(task);
		Solution solution = new Solution();
		solution.setSort(1);
		solution.setHit(2);
		solution.setHasMore(true);
		solution.setInputKeyword(words);
		solution.setNeedHead(searchInfo.isNeedHead());
		solution.setTaskList(tasks);
		return solution;
	}
}
