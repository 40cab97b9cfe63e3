package so.contacts.hub.basefunction.search;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import so.contacts.hub.basefunction.search.bean.SearchTask;
import so.contacts.hub.basefunction.search.bean.Solution;
import so.contacts.hub.basefunction.search.factory.Searchable;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.util.SearchFactoryNames;

/**
 * Pages through one solution's sources on a search thread: each startSearch fetches the next page
 * of the first source that has more, and the listener gets it on the main thread.
 */
public class SearchManager {
    private static final String TAG = "SearchManager";

    SearchResultListener listener;
    final AtomicBoolean searching = new AtomicBoolean(false);
    Solution solution;

    private HandlerThread thread;
    private SearchHandler handler;
    private Handler mainHandler;
    private final Map<SearchTask, Searchable> sources = new HashMap<SearchTask, Searchable>();

    public void init(Solution solution, SearchResultListener listener) {
        this.solution = solution;
        this.listener = listener;
        thread = new HandlerThread("search");
        thread.start();
        handler = new SearchHandler(this, thread.getLooper());
        mainHandler = solution.getMainHandler() != null ? solution.getMainHandler() : new Handler(Looper.getMainLooper());
    }

    /**
     * Asks for the next page ("1" the first search, "2" scrolled to the end, "3" the last page
     * was short). Ignored while a page is being fetched or when no source has more.
     */
    public void startSearch(String reason) {
        SearchTask task = nextTask();
        AppLogger.debug(TAG, "startSearch " + reason + " " + task);
        if (task != null && searching.compareAndSet(false, true)) {
            handler.obtainMessage(0, task).sendToTarget();
        }
    }

    private SearchTask nextTask() {
        if (solution == null || solution.getTaskList() == null) {
            return null;
        }
        for (SearchTask task : solution.getTaskList()) {
            if (task.isHasMore()) {
                return task;
            }
        }
        return null;
    }

    /** On the search thread: one page of the task's source, handed to the listener. */
    void dispatchTask(SearchTask task) {
        List<YelloPageItem> items = null;
        try {
            Searchable source = sources.get(task);
            if (source == null) {
                String name = SearchFactoryNames.resolveFactoryName(task.getProvider().getServiceName());
                source = (Searchable) Class.forName(name).newInstance();
                sources.put(task, source);
            }
            items = source.search(solution, task.getSearchInfo());
            task.setHasMore(source.hasMore());
        } catch (Exception e) {
            AppLogger.warn(TAG, "search failed: " + task, e);
            task.setHasMore(false);
        }
        if (items == null) {
            items = new ArrayList<YelloPageItem>();
        }
        solution.setHasMore(nextTask() != null);
        Map<Integer, List<YelloPageItem>> results = new HashMap<Integer, List<YelloPageItem>>();
        results.put(task.getSort(), items);
        if (handler != null) {
            mainHandler.post(new ResultDispatcher(this, results, items));
        }
    }

    public void cancel() {
        listener = null;
        if (handler != null) {
            handler.removeMessages(0);
            handler = null;
            thread.quit();
        }
    }
}
