/*
 * Shows keyword search results for yellow page entries in a paged list and opens the entry the
 * user taps. onCreate reads the keywords from the launch intent, sets up the title and list,
 * captures the current city and coordinates, and posts MSG_INIT_DONE to the handler. startSearch
 * builds a SearchInfo and starts a KeywordSearchTask, which reports each page back through
 * onSearchResult. Each page is merged per category key into itemsByCategory, flattened into the
 * results list the adapter displays, and the outcome is posted to the handler as a show, empty,
 * has-more or no-more message. onLoadMore asks the same task for the next page, so every page goes
 * through the same merge.
 */
package so.contacts.hub.basefunction.search.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.location.LocationManager;
import so.contacts.hub.basefunction.h5.YellowPageH5Activity;
import so.contacts.hub.basefunction.search.SearchResultListener;
import so.contacts.hub.basefunction.search.KeywordSearchTask;
import so.contacts.hub.basefunction.search.adapter2.SearchViewItemFactory;
import so.contacts.hub.basefunction.search.bean.SearchInfo;
import so.contacts.hub.basefunction.search.bean.Solution;
import so.contacts.hub.basefunction.search.util.DefaultKeywordStore;
import so.contacts.hub.basefunction.search.core.ResultDeduplicator;
import so.contacts.hub.basefunction.search.util.SearchSolutions;
import so.contacts.hub.basefunction.search.item.DrataViaResultItem;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.item.YellowPageItemDratavia;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.CookieUtils;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.basefunction.widget.adapter.DelegateListAdapter;
import so.contacts.hub.services.baseservices.bean.YellowParams;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/**
 * Search result screen for yellow page entries. It runs a KeywordSearchTask for the incoming keywords,
 * merges each page of results per category into one list, and opens the tapped entry.
 */
public class YellowPageSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        SearchResultListener, CustomListView.OnLoadMoreListener{
    
    private String searchName;
    private String category;
    private String name;
    String words;
    CustomListView listView;
    
    /**
     * Holds every page's items per category key across loadMore calls; only resetSearch clears it,
     * so later pages are appended to the lists of earlier ones.
     */
    private Map<Integer, List<YelloPageItem>> itemsByCategory = new HashMap<Integer, List<YelloPageItem>>();
    
    /**
     * Set by onLoadMore and cleared by resetSearch; while it is true, mergeResults does not post
     * its has-more or no-more footer messages.
     */
    private boolean loadingMore = false;
    DelegateListAdapter adapter = null;
    /**
     * The same list instance is passed to the adapter in onCreate, so mergeResults and resetSearch
     * clear and refill it in place rather than replacing it.
     */
    List<Object> results;
    private DataLoader helper = null;
    
    KeywordSearchTask searchTask = null;
    
    private String city = "";
    
    private double latitude ;
    private double longitude ;
    
    int pageNo = 0;
    
    /**
     * Copied from searchTask.canLoadMore() in each onSearchResult; onLoadMore only calls loadMore
     * while it is true, and the offline path sets it to false.
     */
    boolean hasMore ;
    
    /**
     * Message codes posted to handler from the merge, result and init paths.
     */
    private final int MSG_INIT_DONE = 8196;
    private final int MSG_RESERVED = 8197;
    private final int MSG_SHOW_RESULTS = 8198;
    private final int MSG_SHOW_EMPTY= 8199;
    private final int MSG_LOADING_DONE = 8200;
    private final int MSG_NO_KEYWORD = 8201;
    private final int MSG_HAS_MORE = 8208;
    private final int MSG_NO_MORE = 8209;
    
    /**
     * The same handler instance is also passed into searchTask.init in startSearch.
     */
    Handler handler = new YellowPageSearchHandler(this);
    
    /**
     * Dismisses only a dialog that is present and showing, and skips the call once the activity is
     * finishing.
     */
    public final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing() && !this.isFinishing()) {
            loadingDialog.dismiss();
        }
    }
    
    /**
     * Reads the keywords from three sources in order of precedence: the searchParams object, then
     * the jsonParams JSON string, then the plain "name", "words" and "category" extras. Only the
     * first path reads "SearchName", and that value later selects entry type 1 in startSearch.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if(searchParams != null){
                searchName = intent.getStringExtra("SearchName");
                name = searchParams.getName();
                words = searchParams.getWords();
                category = searchParams.getCategory();
            } else if (!TextUtils.isEmpty(jsonParams)) {
                // getString throws on a missing key, so fields read before the failing key keep
                // their values and the rest stay null; the fallbacks below then fill in name or
                // words from each other.
                try {
                    JSONObject object = new JSONObject(jsonParams);
                    name = object.getString("name");
                    words = object.getString("words");
                    category = object.getString("category");
                } catch (JSONException e) {
                    AppLogger.warn("YellowPageSearchActivity", "catch JSONException throw by parseIntent.", e);
                }
            } else {
                name = intent.getStringExtra("name");
                words = intent.getStringExtra("words");
                category = intent.getStringExtra("category");
            }
            // Each of words and name fills the other when it is empty, so supplying either one
            // makes both non-empty; for example, only words "coffee" gives name "coffee".
            if (TextUtils.isEmpty(words))
                words = name;
            if (TextUtils.isEmpty(name))
                name = words;
        }
    }
    
    /**
     * Folds one page of per-category results into itemsByCategory and then rebuilds the whole
     * results list from it. It then posts show or footer messages according to hasMore and the
     * task's state.
     */
    private void mergeResults (Map<Integer, List<YelloPageItem>> map, boolean hasMore) {
        List<YelloPageItem> hostArea = null;
        if (null != map && 0 < map.size()) {
            List<YelloPageItem> list = new ArrayList<YelloPageItem>();
            int type = 0;
            // Skips categories with a null or empty list; otherwise it appends the page to the
            // list already stored for that key, or stores the page's list as the new entry.
            for (Integer key : map.keySet()) {
                type = key;
                list = map.get(type);
                if (null == list || 0 == list.size())
                    continue;

                if (itemsByCategory.containsKey(type)) {
                    List<YelloPageItem> items = itemsByCategory.get(type);
                    // A key that is present but mapped to null gets a fresh list, so the page's
                    // items are still kept.
                    if(null == items) {
                        items = new ArrayList<YelloPageItem>();
                    }
                    items.addAll(list);
                    list = items;
                }
                itemsByCategory.put(type, list);
            }

            // The flat list is rebuilt from all accumulated categories on every page, so earlier
            // pages reappear in sorted category order instead of having new items appended at the
            // end.
            if (null != itemsByCategory && 0 < itemsByCategory.size()) {
                results.clear();
                Iterator<Integer> iter = itemsByCategory.keySet().iterator();
                List<Integer> keyList = new ArrayList<Integer>();
                while (iter.hasNext()) {
                    keyList.add(iter.next().intValue());
                }
                // Category keys are visited in the order given by YellowPageIntegerComparator.
                Collections.sort(keyList, new YellowPageIntegerComparator(this));
                for (int key : keyList) {
                    List<YelloPageItem> items = itemsByCategory.get(key);
                    if (null == items || 0 == items.size())
                        continue;

                    // Key 0 is held aside and inserted at index 0 only after deduplication, so its
                    // items are not deduplicated and always lead the list.
                    if (key == 0) {// 本地区，放在最前
                        hostArea = items;
                        continue;
                    } else {
                        String orders = searchTask.getListOrder(key);
                        if (!TextUtils.isEmpty(orders)) {
                            int[] t = null;
                            try {
                                if (orders.contains(",")) {
                                    String[] vals = orders.split(",");
                                    t = new int[vals.length];
                                    int i = 0;
                                    for (String val : vals) {
                                        t[i++] = Integer.valueOf(val);
                                    }
                                } else {
                                    t = new int[] {
                                        Integer.valueOf(orders)
                                    };
                                }
                            } catch (Exception e) {
                                t = null;
                            }
                            if (null == t || 0 == t.length) {
                                int[] dft = {
                                        1, 2
                                };
                            }
                        }
                        // Items of each non-zero category are appended in key order before
                        // deduplication runs over the whole list.
                        results.addAll(items);
                    }
                }
                ResultDeduplicator.deduplicate(results);
            }
            if (null != hostArea)
                results.addAll(0, hostArea);

            AppLogger.info(getClass().getSimpleName(), "SpeedLog initdata end=" + System.currentTimeMillis());
        }
        AppLogger.info("YellowPageSearchActivity","doDuplicateAndSort hasMore: " + hasMore);
        // When there is something to show, the footer state is decided only for a fresh search,
        // not during loadMore. "More" is offered only if the task has more, still needs results,
        // and fewer than 40 items are shown; for example, 25 items give MSG_HAS_MORE and 45 give
        // MSG_NO_MORE.
        if (null != results && 0 < results.size()) {

            handler.sendEmptyMessage(MSG_SHOW_RESULTS);

            if (!loadingMore) {
                if (hasMore) {
                    if (searchTask.needsMoreResults() && results.size() < 40) {
                        handler.sendEmptyMessage(MSG_HAS_MORE);
                    } else {
                        handler.sendEmptyMessage(MSG_NO_MORE);
                    }
                } else {
                    handler.sendEmptyMessage(MSG_NO_MORE);
                }
            }
        } else {
            // An empty page with more pending posts MSG_HAS_MORE instead of the empty state, so
            // loading can continue; a null map also ends up here.
            if (null == results || 0 == results.size()) {
                if (hasMore) {
                    handler.sendEmptyMessage(MSG_HAS_MORE);
                } else {
                    handler.sendEmptyMessage(MSG_SHOW_EMPTY);
                }
            }
        }
    }
    
    /**
     * An empty city makes startSearch return without searching; the coordinates come from
     * AddressManager's values or its defaults.
     */
    private void loadLocation() {
        AddressManager locationManager = AddressManager.getInstance();
        city = locationManager.getCityName();
        latitude = locationManager.getLatitudeOrDefault();
        longitude =  locationManager.getLongitudeOrDefault();
    }
    
    private void goBack(int resultCode) {
        closeActivity();
    }
    
    /**
     * The title prefers name, then the first comma-separated part of words, then of category; for
     * example, words "pizza,noodle" gives "pizza". If all three are empty, titleText keeps its
     * existing value.
     */
    private void initViews() {
        String temp = "";
        if (!TextUtils.isEmpty(name)) {
            temp = name;
        } else {
            if (!TextUtils.isEmpty(words)) {
                temp = words.split(",")[0];
            } else if (!TextUtils.isEmpty(category)) {
                temp = category.split(",")[0];
            }
        }
        if (!TextUtils.isEmpty(temp)) {
            titleText = temp;
        }
        setTitle(titleText);

        // The list stays hidden until startSearch makes it visible, and further pages load
        // automatically through onLoadMore.
        listView = (CustomListView) findViewById(R.id.listview_yellowpages_search);
        listView.setVisibility(View.GONE);
        listView.setOnLoadListener(this);
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
    }

    /**
     * Returns silently, leaving the list hidden, unless both words and city are set.
     */
    final void startSearch() {
        if (TextUtils.isEmpty(words) || TextUtils.isEmpty(city)) {
            return;
        }

        // Clears state left by an earlier search before the list is shown again with its footer
        // hidden.
        resetSearch();
        listView.setVisibility(View.VISIBLE);
        listView.setFooterViewVisibility(View.GONE);

        showLoading();
        // 3: expression, 1: opened from a search hint, 2: plain yellow page search
        int entryType;
        // Entry type 3 wins for an expression even when searchName is set; otherwise a non-empty
        // searchName gives 1 and anything else gives 2.
        if (!TextUtils.isEmpty(words) && CookieUtils.isExpression(words)) {
            entryType = 3;
        } else {
            if (!TextUtils.isEmpty(searchName)) {
                entryType = 1;
            } else {
                entryType = 2;
            }
        }
        
        SearchInfo searchInfo = new SearchInfo();
        searchInfo.setWords(words);
        searchInfo.setEntry_type(entryType);
        searchInfo.setNeedHead(false);
        searchInfo.setLimit(0);
        searchInfo.setCity(city);
        searchInfo.setLatitude(latitude);
        searchInfo.setLongitude(longitude);
        
        DefaultKeywordStore defaultKeywordStore = new DefaultKeywordStore();
        
        // Cancels any earlier task before replacing it, so only the newest task is kept in
        // searchTask.
        if(searchTask != null)
            searchTask.cancel();
        searchTask = new KeywordSearchTask(YellowPageSearchActivity.this, 2);
        searchTask.init(searchInfo, handler, defaultKeywordStore, this,SearchSolutions.isUseNetSearchStrategy());
        // Page 0 starts the search; later pages come from loadMore in onLoadMore.
        searchTask.search(0);
    }
    
    /**
     * Does nothing if the dialog is absent, already showing or the activity is finishing; the
     * dialog cannot be cancelled by the user.
     */
    public void showLoading() {
        if (loadingDialog == null || loadingDialog.isShowing() || isFinishing())
            return;
        loadingDialog.setMessage(getString(R.string.circle_loader_message));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }
    
    private void closeActivity() {
       finish();
    }
    
    /**
     * Restores hasMore to true and drops all accumulated items. The null check covers calls made
     * before onCreate has created results and adapter.
     */
    final void resetSearch() {
        hasMore = true;
        loadingMore = false;
        itemsByCategory.clear();
        if (null != results && adapter != null) {
            results.clear();
            adapter.setItems(results);
        }
    }
    
    @Override
    public void onSearchResult(Solution sol, Map<Integer, List<YelloPageItem>> items,
            List<YelloPageItem> schindlers, boolean hasLocalArea) {
        // Two separate task flags are read here: hasMoreResults drives mergeResults and
        // MSG_LOADING_DONE, while canLoadMore is stored for onLoadMore.
        boolean hasMore = searchTask.hasMoreResults();
        this.hasMore = searchTask.canLoadMore();
        // A null solution with keywords present is only logged and posts no result message, but
        // MSG_LOADING_DONE below is still sent when nothing more is expected.
        if( !TextUtils.isEmpty(words) && sol != null){
            mergeResults(items, hasMore);
        }else if (TextUtils.isEmpty(words)) {
            handler.sendEmptyMessage(MSG_NO_KEYWORD);
        } else if (null == sol) {
            AppLogger.warn("YellowPageSearchActivity","onResult sol is null");
        }
        if (!hasMore) {
            handler.sendEmptyMessage(MSG_LOADING_DONE);
        }
    }
    
    @Override
    protected void onBackClicked() {
        closeActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yellowpages_search_list_activity);
        helper = new ImageLoaderBuilder(this).build();

        // parseIntent must run before initViews because the title comes from name, and initViews
        // must run before the adapter because it looks up listView.
        parseIntent();
        initViews();
        loadLocation();

        results = new ArrayList<Object>();
        adapter = new DelegateListAdapter(this, listView, listView, results, new SearchViewItemFactory());
        adapter.setImageLoader(helper);
        listView.setAdapter(adapter);

        // The receiver registered here is unregistered in onDestroy.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        AppLogger.info("YellowPageSearchActivity","SpeedLog initdata=" + System.currentTimeMillis());
        handler.sendEmptyMessage(MSG_INIT_DONE);
        AppLogger.info("YellowPageSearchActivity","SpeedLog onCreate end=" + System.currentTimeMillis());
    }
    
    /**
     * Created at field initialisation with this activity, before onCreate runs.
     */
    private BroadcastReceiver connectivityReceiver = new YellowPageNetworkReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the running task, stops location updates, clears the image cache and closes the
        // dialog before the receiver is unregistered.
        if (searchTask != null)
            searchTask.cancel();
        LocationManager.getInstance().stopLocating();
        helper.clearCache();

        dismissLoading();

        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
    }
    
    
    /**
     * Positions are offset by one, so position 1 maps to results.get(0). Each item is routed by
     * its type to a detail screen or a resolved service activity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position <= results.size()) {
            YelloPageItem item = (YelloPageItem) results.get(position - 1);
            if (null != item) {
                Intent intent = null;
                // Source type 1 opens the activity named by the item, or the shop detail screen
                // when none is named. The item, remind code, website and title are passed as
                // extras.
                if(item instanceof YellowPageItemDratavia) {
                    DrataViaResultItem resultItem = ((YellowPageItemDratavia)item).getData();
                    int src_type = resultItem.getSource_type();
                    
                    if (src_type == 1) {
                        String restricked_page = resultItem.getIntent_activity();
                        if (!TextUtils.isEmpty(restricked_page)) {
                            try {
                                // The stored page name is turned into a class name by
                                // ServiceNavigator. An unknown class is logged, intent stays null
                                // and nothing is started.
                                Class aClass = Class.forName(ServiceNavigator.resolveClassName(restricked_page));
                                if (YellowPageH5Activity.class.isAssignableFrom(aClass)) {
                                    intent = new Intent(YellowPageSearchActivity.this, aClass);
                                } else {
                                    intent = new Intent(YellowPageSearchActivity.this, aClass);
                                }
                            } catch (ClassNotFoundException e) {
                                AppLogger.warn("YellowPageSearchActivity", "catch ClassNotFoundException throw by onItemClick SOURCE_TYPE_DETAIL.", e);
                            }
                        } else {
                            intent = new Intent(YellowPageSearchActivity.this, YellowPageShopDetailActivity.class);
                        }
                        if (intent != null) {
                            intent.putExtra("YelloPageItem", item);
                            intent.putExtra("RemindCode", resultItem.getRemind_code());
                            intent.putExtra("url", resultItem.getWebsite());
                            intent.putExtra("title", resultItem.getTitle());
                        }
                    } else if (src_type == 2) {
                        String restricked_page = resultItem.getIntent_activity();
                        if (TextUtils.isEmpty(restricked_page)) {
                            return;
                        }
                        try {
                            Class aClass = Class.forName(ServiceNavigator.resolveClassName(restricked_page));
                            if (YellowPageH5Activity.class.isAssignableFrom(aClass)) {
                                intent = new Intent(YellowPageSearchActivity.this, aClass);
                            } else {
                                intent = new Intent(YellowPageSearchActivity.this, aClass);
                            }
                        } catch (ClassNotFoundException e) {
                            AppLogger.warn("YellowPageSearchActivity", "catch ClassNotFoundException throw by onItemClick SOURCE_TYPE_SERVER.", e);
                        }
                        if (intent != null) {
                            YellowParams params = new YellowParams();
                            params.setCategory_id(resultItem.getCategory_id());
                            params.setCategory_name(resultItem.getName());
                            params.setRemindCode(resultItem.getRemind_code());
                            params.setTitle(resultItem.getName());
                            params.setUrl(resultItem.getIntent_url());
                            params.setEntry_type(2);
                            intent.putExtra("TargetIntentParams", params);
                        }
                    }
                } else {
                    // Plain items always open the shop detail screen with the item passed as a
                    // Serializable extra.
                    intent = new Intent(YellowPageSearchActivity.this, YellowPageShopDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("YelloPageItem", item);
                    intent.putExtras(b);
                }
                if (intent != null)
                    this.startActivity(intent);
            }
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and goes through goBack, which finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack(RESULT_CANCELED);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Offline, it posts message 626 after 300 ms, sets hasMore to false so no further page is
     * requested, and completes the footer. Online with more pending, loadMore's page comes back
     * through onSearchResult and mergeResults.
     */
    @Override
    public void onLoadMore() {
        loadingMore = true;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            handler.sendEmptyMessageDelayed(626, 300);
            hasMore = false;
            listView.onLoadMoreComplete(true);
        } else {
            if (hasMore && searchTask != null) {
                AppLogger.debug("YellowPageSearchActivity","onLoadMore");
                searchTask.loadMore();
            } else {
                listView.onLoadMoreComplete(true);
            }
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
}
