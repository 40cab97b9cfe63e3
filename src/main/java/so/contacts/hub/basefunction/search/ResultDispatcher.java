/*
 * Runnable that hands one finished search's grouped and flat results to the manager's listener. It
 * clears the manager's searching flag just before the callback. With no listener set, run does
 * nothing and the flag keeps its value.
 */
package so.contacts.hub.basefunction.search;

import cn.jiajixin.nuwa.Hack;

import java.util.List;
import java.util.Map;

class ResultDispatcher implements Runnable {
    final SearchManager manager;
    final Map results;
    final List items;

    ResultDispatcher(SearchManager manager, Map map, List list) {
        this.manager = manager;
        results = map;
        items = list;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        if (null != manager.listener) {
            manager.searching.set(false);
            manager.listener.onSearchResult(manager.solution, results, items, manager.solution.isHasMore());
        }
    }
}
