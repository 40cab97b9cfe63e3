/*
 * Mutable holder for one channel of a search: a list of SearchTask entries plus the user's
 * keyword, city and coordinates, which the factories read when they build a query.
 * DianpingSearchFactory and TongChengSearchFactory use the keyword from here only when the task's
 * own SearchInfo has no words, and both always take city, latitude and longitude from here. No
 * setter checks its input.
 */
package so.contacts.hub.basefunction.search.bean;

import android.app.Activity;
import android.os.Handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One channel of a search (goods, movies, local services...): its title and head row, how many
 * items it shows (limit), its sort among channels, its source tasks, and the keyword and place
 * the user searches. The activity and handler stay with the running search only.
 */
public class Solution implements Serializable {
    private int limit;
    private int hit;
    private int sort;
    private String title;
    private boolean needHead;
    private boolean hasMore;
    private int entry;
    /**
     * Starts as an empty list, so a new Solution has no tasks instead of a null list; setTaskList
     * stores the given list itself, so later changes to the caller's list show up here too.
     */
    private List<SearchTask> taskList = new ArrayList<SearchTask>();
    private String inputKeyword;
    private String inputCity;
    private double inputLatitude;
    private double inputLongtitude;
    private SearchItemImage itemImageStr;
    /**
     * Java serialization skips transient fields, so a deserialized Solution has a null activity
     * and handler until they are set again.
     */
    private transient Activity activity;
    private transient Handler mainHandler;

    public int getLimit() { return limit; }
    public void setLimit(int limit) { this.limit = limit; }
    public int getHit() { return hit; }
    public void setHit(int hit) { this.hit = hit; }
    public int getSort() { return sort; }
    public void setSort(int sort) { this.sort = sort; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean isNeedHead() { return needHead; }
    public void setNeedHead(boolean needHead) { this.needHead = needHead; }
    public boolean isHasMore() { return hasMore; }
    public void setHasMore(boolean hasMore) { this.hasMore = hasMore; }
    public int getEntry() { return entry; }
    public void setEntry(int entry) { this.entry = entry; }
    public List<SearchTask> getTaskList() { return taskList; }
    public void setTaskList(List<SearchTask> taskList) { this.taskList = taskList; }
    public String getInputKeyword() { return inputKeyword; }
    public void setInputKeyword(String inputKeyword) { this.inputKeyword = inputKeyword; }
    public String getInputCity() { return inputCity; }
    public void setInputCity(String inputCity) { this.inputCity = inputCity; }
    public double getInputLatitude() { return inputLatitude; }
    public void setInputLatitude(double inputLatitude) { this.inputLatitude = inputLatitude; }
    public double getInputLongtitude() { return inputLongtitude; }
    public void setInputLongtitude(double inputLongtitude) { this.inputLongtitude = inputLongtitude; }
    public SearchItemImage getItemImageStr() { return itemImageStr; }
    public void setItemImageStr(SearchItemImage itemImageStr) { this.itemImageStr = itemImageStr; }
    public Activity getActivity() { return activity; }
    public void setActivity(Activity activity) { this.activity = activity; }
    public Handler getMainHandler() { return mainHandler; }
    public void setMainHandler(Handler mainHandler) { this.mainHandler = mainHandler; }

    @Override
    public String toString() {
        // limit, sort and hasMore are printed, but hit, entry, needHead, the coordinates and the
        // images are not; the task list prints through SearchTask's toString.
        return "Solution[" + title + ",sort=" + sort + ",limit=" + limit + ",hasMore=" + hasMore + ",keyword="
                + inputKeyword + ",city=" + inputCity + ",tasks=" + taskList + "]";
    }
}
