/*
 * Runs a paged keyword search on a background runner and posts each page to the listener through
 * the handler given to init. The first page builds the solution list from the search info; later
 * pages ask only the tasks still flagged as having more, reusing one Searchable per task. The
 * running flag lets one page run at a time, and cancel stops further pages and result delivery.
 * init must be called before search, since run uses the handler, info and listener it stores.
 */
package so.contacts.hub.basefunction.search;

import android.content.Context;
import android.os.Handler;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.search.bean.SearchInfo;
import so.contacts.hub.basefunction.search.bean.SearchTask;
import so.contacts.hub.basefunction.search.bean.Solution;
import so.contacts.hub.basefunction.search.factory.Searchable;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.item.YellowPageItemHead;
import so.contacts.hub.basefunction.search.item.YellowPageItemTail;
import so.contacts.hub.basefunction.search.util.KeywordStore;
import so.contacts.hub.basefunction.search.util.SearchFactoryNames;
import so.contacts.hub.basefunction.search.util.SearchSolutions;

/**
 * The search of one keyword over all its channels (the local entries first, then the solutions
 * of the search strategy). Each page runs every source that has more, off the main thread; the
 * listener gets the items per channel (key = the channel's place in the strategy), a channel's
 * first page under its title and, when it has more than its limit, a "more" row that opens the
 * channel alone.
 */
public class KeywordSearchTask {
    private static final String TAG = "KeywordSearchTask";

    private final Context context;
    private final int bussEntry;
    private SearchInfo searchInfo;
    private Handler handler;
    private SearchResultListener listener;
    private boolean useNetStrategy;
    private List<Solution> solutions = new ArrayList<Solution>();
    /**
     * Filled by searchTask on a task's first use and reused on later pages, so each page of a task
     * asks the same source instance; keyed by the task objects themselves.
     */
    private final Map<SearchTask, Searchable> sources = new HashMap<SearchTask, Searchable>();
    /**
     * Volatile because both flags are read and written on the calling thread and on the runner
     * thread.
     */
    private volatile boolean cancelled;
    private volatile boolean running;
    /**
     * True after a page in which no channel brought any item, which makes needsMoreResults false.
     */
    private boolean lastPageEmpty;

    public KeywordSearchTask(Context context, int bussEntry) {
        this.context = context;
        this.bussEntry = bussEntry;
    }

    /**
     * Must come before search: run posts to this handler and buildSolutions reads this info.
     */
    public void init(SearchInfo info, Handler handler, KeywordStore store, SearchResultListener listener, boolean useNetStrategy) {
        this.searchInfo = info;
        this.handler = handler;
        this.listener = listener;
        this.useNetStrategy = useNetStrategy;
    }

    /** Starts the search at its first page (page 0 builds the channels). */
    public void search(final int page) {
        // Any page other than 0 runs like loadMore and keeps the channels already built.
        run(page == 0);
    }

    public void loadMore() {
        run(false);
    }

    private void run(final boolean first) {
        // A call while a page is still running is dropped, not queued; so is every call after
        // cancel.
        if (running || cancelled) {
            return;
        }
        // Set on the calling thread before the hand-off, and cleared on the runner thread once the
        // page is built.
        running = true;
        TaskRunner.execute(new Runnable() {
            public void run() {
                if (first) {
                    buildSolutions();
                }
                final Map<Integer, List<YelloPageItem>> results = searchPage(first);
                // Cleared before the post, so a listener calling canLoadMore or loadMore from its
                // callback already sees no page running.
                running = false;
                handler.post(new Runnable() {
                    public void run() {
                        if (!cancelled && listener != null) {
                            // The first solution is passed as the main one, or null when the
                            // strategy gave none.
                            Solution main = solutions.isEmpty() ? null : solutions.get(0);
                            listener.onSearchResult(main, results, null, hasMoreResults());
                        }
                    }
                });
            }
        });
    }

    private void buildSolutions() {
        List<Solution> list = SearchSolutions.buildSearchSolutions(searchInfo.getWords(), bussEntry, searchInfo, true, useNetStrategy);
        // A null list from the strategy becomes empty, so every page is empty and hasMoreResults
        // is false.
        solutions = list != null ? list : new ArrayList<Solution>();
        for (Solution solution : solutions) {
            solution.setInputKeyword(searchInfo.getWords());
            solution.setInputCity(searchInfo.getCity());
            solution.setInputLatitude(searchInfo.getLatitude());
            solution.setInputLongtitude(searchInfo.getLongitude());
            // Each channel starts as having more, so hasMoreResults holds until the first page has
            // run its tasks.
            solution.setHasMore(true);
        }
    }

    private Map<Integer, List<YelloPageItem>> searchPage(boolean first) {
        Map<Integer, List<YelloPageItem>> results = new HashMap<Integer, List<YelloPageItem>>();
        int count = 0;
        // Channels run one after another on this thread; a cancel between two channels ends the
        // page with what was gathered so far.
        for (int i = 0; i < solutions.size() && !cancelled; i++) {
            Solution solution = solutions.get(i);
            List<YelloPageItem> items = new ArrayList<YelloPageItem>();
            for (SearchTask task : solution.getTaskList()) {
                // Exhausted tasks are skipped, so a channel's later pages come only from sources
                // that still have more.
                if (task.isHasMore()) {
                    items.addAll(searchTask(solution, task));
                }
            }
            // Recomputed from its tasks' flags after they ran: with two tasks, one done and one
            // with more, the channel stays true.
            solution.setHasMore(hasMore(solution));
            // Counted before any trimming, so lastPageEmpty depends on every fetched item.
            count += items.size();
            if (items.isEmpty()) {
                continue;
            }
            int limit = solution.getLimit();
            // Trims only on the first page: with limit 5 and 6 items, the first 5 stay and a tail
            // row opening moreSolution takes the sixth's place; a limit of 0 or less never trims.
            if (first && limit > 0 && items.size() > limit) {
                // The sources fetch one more than the limit, so the channel has more to show.
                items = new ArrayList<YelloPageItem>(items.subList(0, limit));
                items.add(new YellowPageItemTail(solution.getTitle() + context.getString(R.string.yellowpage_searched_more), 12, moreSolution(solution)));
            }
            if (first && solution.isNeedHead() && solution.getTitle() != null && solution.getTitle().length() > 0) {
                // Inserted after the tail, so the head goes above the items and the tail stays
                // last.
                items.add(0, new YellowPageItemHead(solution.getTitle(), 13));
            }
            // Channels with no items get no key, so the keys can have gaps.
            results.put(i, items);
        }
        lastPageEmpty = count == 0;
        return results;
    }

    private List<YelloPageItem> searchTask(Solution solution, SearchTask task) {
        try {
            Searchable source = sources.get(task);
            if (source == null) {
                // The class is found by the provider's service name and created through its
                // no-argument constructor; any failure here falls into the catch.
                String name = SearchFactoryNames.resolveFactoryName(task.getProvider().getServiceName());
                source = (Searchable) Class.forName(name).newInstance();
                sources.put(task, source);
            }
            List<YelloPageItem> items = source.search(solution, task.getSearchInfo());
            task.setHasMore(source.hasMore());
            return items != null ? items : new ArrayList<YelloPageItem>();
        } catch (Exception e) {
            AppLogger.warn(TAG, "search failed: " + task, e);
            task.setHasMore(false);
            return new ArrayList<YelloPageItem>();
        }
    }

    /** The channel on its own, every item, for the "more" screen. */
    private Solution moreSolution(Solution solution) {
        Solution more = new Solution();
        more.setTitle(solution.getTitle());
        more.setSort(solution.getSort());
        more.setInputKeyword(solution.getInputKeyword());
        more.setInputCity(solution.getInputCity());
        more.setInputLatitude(solution.getInputLatitude());
        more.setInputLongtitude(solution.getInputLongtitude());
        List<SearchTask> tasks = new ArrayList<SearchTask>();
        for (SearchTask task : solution.getTaskList()) {
            SearchTask copy = new SearchTask();
            // Each task's info is cloned with limit 0 and no head, so the "more" screen neither
            // trims the channel nor adds a head.
            SearchInfo info = task.getSearchInfo().clone();
            info.setLimit(0);
            info.setNeedHead(false);
            copy.setSearchInfo(info);
            copy.setProvider(task.getProvider());
            copy.setSort(task.getSort());
            copy.setOrderBy(task.getOrderBy());
            copy.setType(task.getType());
            // The copies start with hasMore true and have no entry in sources, so the "more"
            // screen pages its channel from the start.
            copy.setHasMore(true);
            tasks.add(copy);
        }
        more.setTaskList(tasks);
        return more;
    }

    private static boolean hasMore(Solution solution) {
        for (SearchTask task : solution.getTaskList()) {
            if (task.isHasMore()) {
                return true;
            }
        }
        return false;
    }

    /** Some channel has another page. */
    public boolean hasMoreResults() {
        for (Solution solution : solutions) {
            if (solution.isHasMore()) {
                return true;
            }
        }
        return false;
    }

    /** Another page may be asked for now. */
    public boolean canLoadMore() {
        // Unlike hasMoreResults, also false while a page is running and after cancel.
        return !running && !cancelled && hasMoreResults();
    }

    /** More pages are worth fetching: some channel has more and the last page brought items. */
    public boolean needsMoreResults() {
        return hasMoreResults() && !lastPageEmpty;
    }

    /** The list order ("1,3") of the channel under the key, or null. */
    public String getListOrder(int key) {
        // A key outside solutions, or a channel with no tasks, gives null; otherwise the first
        // task's orderBy stands for the whole channel.
        if (key < 0 || key >= solutions.size() || solutions.get(key).getTaskList().isEmpty()) {
            return null;
        }
        return solutions.get(key).getTaskList().get(0).getOrderBy();
    }

    public void cancel() {
        // A result already posted then finds cancelled set and is dropped, and a page in progress
        // stops at its next channel.
        cancelled = true;
        listener = null;
    }
}
