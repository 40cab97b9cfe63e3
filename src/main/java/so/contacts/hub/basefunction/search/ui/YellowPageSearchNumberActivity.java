/*
 * Runs the search screen in three panels: hot words and history while the box is empty, matching
 * history while typing, and the result list after a search. Searches are posted as messages to
 * SearchHandler and run by a KeywordSearchTask, which calls onSearchResult once per page. Each
 * page is added to per-channel lists, which are flattened in channel order and deduplicated. The
 * history is a JSON array in shared preferences, newest first. A connectivity receiver is
 * registered in onCreate and unregistered in onDestroy, where the running search and pending
 * messages are also dropped.
 */
package so.contacts.hub.basefunction.search.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlero.depend.analytics.Analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.search.SearchResultListener;
import so.contacts.hub.basefunction.search.KeywordSearchTask;
import so.contacts.hub.basefunction.search.adapter.OnItemActionListener;
import so.contacts.hub.basefunction.search.adapter.StringListAdapter;
import so.contacts.hub.basefunction.search.adapter2.SearchViewItemFactory;
import so.contacts.hub.basefunction.search.bean.HotSearchTag;
import so.contacts.hub.basefunction.search.bean.SearchInfo;
import so.contacts.hub.basefunction.search.bean.Solution;
import so.contacts.hub.basefunction.search.core.ResultDeduplicator;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.util.DefaultKeywordStore;
import so.contacts.hub.basefunction.search.util.HotKeywordManager;
import so.contacts.hub.basefunction.search.util.RecommendWordManager;
import so.contacts.hub.basefunction.search.util.SearchSolutions;
import so.contacts.hub.basefunction.search.widget.HistorySearchTagView;
import so.contacts.hub.basefunction.search.widget.HotSearchTagView;
import so.contacts.hub.basefunction.search.widget.SearchTagChooseListener;
import so.contacts.hub.basefunction.utils.InputHelper;
import so.contacts.hub.basefunction.utils.ToggleListener;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.basefunction.widget.adapter.DelegateListAdapter;

/**
 * The search screen: a keyword box with hot words, search history and the recommended word (the
 * hint, searched when the box is empty); while typing, the matching history; then the results of
 * every search channel, merged, with paging. search_entry_type 1 is opened from movies, 2 from
 * goods.
 */
public class YellowPageSearchNumberActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher, SearchResultListener, SearchTagChooseListener, OnItemActionListener,
        CustomListView.OnLoadMoreListener {
    /**
     * addHistory trims the stored history to this many words, newest first.
     */
    private static final int HISTORY_SIZE = 10;

    EditText searchInput;
    String searchWord;
    SearchInfo searchWordsBean;
    int searchType;
    /**
     * 2 when opened from goods (entry type 2), otherwise 1.
     */
    int searchMode = 1;
    /**
     * Read and cleared in onResume, which reruns the last search, without touching the history,
     * when no results are showing.
     */
    boolean networkChanged;

    View suggestView;
    View recommendView;
    View noResultView;
    TextView noResultText;
    CustomListView resultListView;
    DelegateListAdapter resultAdapter;
    /**
     * The list the adapter shows; onSearchResult rebuilds it from itemsByChannel on every page.
     */
    List<Object> resultList = new ArrayList<Object>();
    /**
     * The running search; it is cancelled before a new one starts and when the screen is
     * destroyed.
     */
    KeywordSearchTask loadMoreHelper;
    SearchHandler searchHandler = new SearchHandler(this);

    private View loadingView;
    private ListView suggestList;
    private StringListAdapter suggestAdapter;
    private HotSearchTagView hotView;
    private HistorySearchTagView historyView;
    /**
     * Every page received so far, by channel key; the sorted keys give the order of the channels
     * in resultList.
     */
    private final Map<Integer, List<YelloPageItem>> itemsByChannel = new HashMap<Integer, List<YelloPageItem>>();
    private final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yellow_page_search_number_activity);
        // A missing extra gives 0, which doSearchSolution sends as entry type 2.
        searchType = getIntent().getIntExtra("search_entry_type", 0);
        searchMode = searchType == 2 ? 2 : 1;
        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.addTextChangedListener(this);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard's search key posts the same message 8196 as the search button,
                    // so both go through the handler.
                    searchHandler.sendEmptyMessage(8196);
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        suggestView = findViewById(R.id.suggest_layout);
        suggestList = (ListView) findViewById(R.id.suggest_list);
        suggestAdapter = new StringListAdapter(this, new ArrayList<String>());
        suggestAdapter.setListener(this);
        suggestList.setAdapter(suggestAdapter);
        suggestList.setOnItemClickListener(new SearchItemClickListener(this));
        recommendView = findViewById(R.id.recommend_layout);
        hotView = (HotSearchTagView) findViewById(R.id.hot_tags);
        hotView.setSearchTagChooseListener(this);
        historyView = (HistorySearchTagView) findViewById(R.id.history_tags);
        historyView.setSearchTagChooseListener(this);
        historyView.getDeleteButton().setOnClickListener(this);
        noResultView = findViewById(R.id.no_result_layout);
        noResultText = (TextView) findViewById(R.id.no_result_text);
        loadingView = findViewById(R.id.loading_view);
        resultListView = (CustomListView) findViewById(R.id.result_list);
        resultListView.setCanLoadMore(true);
        resultListView.setAutoLoadMore(true);
        resultListView.setOnLoadListener(this);
        resultAdapter = new DelegateListAdapter(this, resultListView, resultListView, resultList, new SearchViewItemFactory());
        resultAdapter.setImageLoader(new ImageLoaderBuilder(this).build());
        resultListView.setAdapter(resultAdapter);
        // Starts with the recommendation panel shown and the other panels hidden.
        showRecommend();
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The hot words, the history, and the recommended word as the box's hint. */
    private void showRecommend() {
        HotKeywordManager.getInstance().loadKeywords(this, null);
        List<HotSearchTag> hot = new ArrayList<HotSearchTag>();
        // The word list may be null, and empty words are skipped, so the hot panel may get no tags
        // at all.
        String[] words = HotKeywordManager.getInstance().getKeywords();
        if (words != null) {
            for (String word : words) {
                if (!TextUtils.isEmpty(word)) {
                    hot.add(new HotSearchTag(word));
                }
            }
        }
        hotView.setTags(hot);
        historyView.setTags(loadHistory());
        List<String> recommend = RecommendWordManager.getInstance().getWords();
        if (recommend != null && recommend.size() > 1) {
            // The list starts with its title; the first word follows it.
            searchWordsBean = new SearchInfo();
            searchWordsBean.setWords(recommend.get(1));
            searchInput.setHint(recommend.get(1));
        }
        // Fades out the suggestions and hides the results and the no-result panel before fading in
        // the recommendations.
        fade(suggestView, false, new PlugViewToggleListener(this, false));
        resultListView.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
        fade(recommendView, true, new ListViewToggleListener(this, true));
    }

    /** Fades a panel in or out; the listener shows it as the fade starts or hides it at the end. */
    private void fade(View view, boolean visible, final ToggleListener listener) {
        // Does nothing when the view is already in the wanted state, so the listener is not called
        // and repeated calls from every keystroke do not restart the fade.
        if ((view.getVisibility() == View.VISIBLE) == visible) {
            return;
        }
        // Fading in goes from alpha 0 to 1 and fading out from 1 to 0, over 200 ms.
        AlphaAnimation animation = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
        animation.setDuration(200);
        // Called before the animation starts; onEnd runs only when the animation ends.
        listener.onStart();
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation a) {
            }

            public void onAnimationEnd(Animation a) {
                listener.onEnd();
            }

            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
    }

    private SharedPreferences prefs() {
        return getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    private List<String> loadHistory() {
        List<String> history = new ArrayList<String>();
        try {
            // Stored as a JSON array string under "words"; a missing entry reads as "[]", giving
            // an empty history.
            JSONArray array = new JSONArray(prefs().getString("words", "[]"));
            for (int i = 0; i < array.length(); i++) {
                history.add(array.getString(i));
            }
        } catch (JSONException e) {
            // a broken history starts anew
        }
        return history;
    }

    private void saveHistory(List<String> history) {
        prefs().edit().putString("words", new JSONArray(history).toString()).apply();
    }

    private void addHistory(String word) {
        List<String> history = loadHistory();
        // Removing the word first moves a repeated word to the front instead of listing it twice:
        // ["a","b","c"] plus "b" gives ["b","a","c"].
        history.remove(word);
        history.add(0, word);
        // An eleventh word drops the oldest one from the end.
        while (history.size() > HISTORY_SIZE) {
            history.remove(history.size() - 1);
        }
        saveHistory(history);
    }

    /** The search button: the typed words, else the recommended word. */
    void doSearch() {
        // The box text is trimmed, and a blank box starts nothing here.
        searchWord = searchInput.getText().toString().trim();
        if (!TextUtils.isEmpty(searchWord)) {
            InputHelper.hideKeyboard(this);
            startSearch(true);
        }
    }

    /** Searches searchWord; the words go into the history when remember is set. */
    void startSearch(boolean remember) {
        if (remember) {
            addHistory(searchWord);
        }
        // Every search is logged to analytics, reruns from onResume included.
        startCallBaiduAnalysis(searchWord);
        suggestView.setVisibility(View.GONE);
        recommendView.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // The loading view shows first; the search itself starts when the handler processes
        // message 625.
        searchHandler.sendEmptyMessage(625);
    }

    void doSearchSolution() {
        // Stops the previous search before its results are cleared.
        if (loadMoreHelper != null) {
            loadMoreHelper.cancel();
        }
        resultList.clear();
        itemsByChannel.clear();
        resultAdapter.setItems(resultList);
        SearchInfo info = new SearchInfo();
        info.setWords(searchWord);
        // Entry type 0, from a plain launch, is sent as 2.
        info.setEntry_type(searchType == 0 ? 2 : searchType);
        info.setNeedHead(true);
        info.setCity(AddressManager.getInstance().getCityName());
        info.setLatitude(AddressManager.getInstance().getLatitudeOrDefault());
        info.setLongitude(AddressManager.getInstance().getLongitudeOrDefault());
        // Mode 2 for goods, otherwise 1, matching searchMode.
        loadMoreHelper = new KeywordSearchTask(this, searchType == 2 ? 2 : 1);
        loadMoreHelper.init(info, searchHandler, new DefaultKeywordStore(), this, SearchSolutions.isUseNetSearchStrategy());
        // Asks for the first page; later pages come through message 8208.
        loadMoreHelper.search(0);
    }

    void startCallBaiduAnalysis(String keyword) {
        Analytics.onEventWithValue(this, "cnt_search_keyword", keyword);
    }

    void showResults() {
        searchHandler.sendEmptyMessage(8198);
    }

    void dismissLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    void stopLoadMore() {
        resultListView.onLoadMoreComplete(true);
    }

    @Override
    public void onSearchResult(Solution solution, Map<Integer, List<YelloPageItem>> map, List<YelloPageItem> list, boolean hasMore) {
        // Adds this page's items to each channel's list; a new channel gets a copy, so later
        // addAll calls never change the caller's list.
        for (Map.Entry<Integer, List<YelloPageItem>> e : map.entrySet()) {
            List<YelloPageItem> items = itemsByChannel.get(e.getKey());
            if (items == null) {
                itemsByChannel.put(e.getKey(), new ArrayList<YelloPageItem>(e.getValue()));
            } else {
                items.addAll(e.getValue());
            }
        }
        // Channels are laid out by ascending key: keys {3, 1} give channel 1's items before
        // channel 3's.
        List<Integer> keys = new ArrayList<Integer>(itemsByChannel.keySet());
        Collections.sort(keys);
        resultList.clear();
        for (Integer key : keys) {
            resultList.addAll(itemsByChannel.get(key));
        }
        // Runs after the flattening, so when two channels give the same shop, the lower channel
        // key keeps it.
        ResultDeduplicator.deduplicate(resultList);
        if (!resultList.isEmpty()) {
            showResults();
        }
        // Like the results screen, pages follow one another while fewer than 40 items show.
        if (hasMore && loadMoreHelper.needsMoreResults() && resultList.size() < 40) {
            searchHandler.sendEmptyMessage(8208);
        } else if (resultList.isEmpty()) {
            searchHandler.sendEmptyMessage(8199);
        } else {
            searchHandler.sendEmptyMessage(8209);
        }
    }

    @Override
    public void onLoadMore() {
        // Without a running search, or when it has nothing more, the list's loading footer is
        // closed instead.
        if (loadMoreHelper != null && loadMoreHelper.canLoadMore()) {
            searchHandler.sendEmptyMessage(8208);
        } else {
            stopLoadMore();
        }
    }

    @Override
    public void onChoose(String text) {
        searchWord = text;
        // setText runs afterTextChanged first, which may show suggestions; startSearch then hides
        // them again.
        searchInput.setText(text);
        searchInput.setSelection(text.length());
        InputHelper.hideKeyboard(this);
        startSearch(true);
    }

    /** A history row's clear button. */
    @Override
    public void onItemClick(int position, String word) {
        List<String> history = loadHistory();
        // Removes the word from the stored history, and not only from the view.
        history.remove(word);
        saveHistory(history);
        // Re-runs the filter so the removed word leaves the suggestions; with an empty box this
        // shows the recommendation panel again.
        afterTextChanged(searchInput.getText());
        historyView.setTags(history);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_btn) {
            searchHandler.sendEmptyMessage(8196);
        } else if (id == R.id.back_btn) {
            finish();
        } else if (v == historyView.getDeleteButton()) {
            saveHistory(new ArrayList<String>());
            historyView.setTags(new ArrayList<String>());
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** Empty box: the hot words and history; typing: the history words that contain the text. */
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        // A blank box brings back the hot words, history and hint.
        if (text.length() == 0) {
            showRecommend();
            return;
        }
        // Once text is typed, the recommended word is dropped.
        searchWordsBean = null;
        ArrayList<String> matches = new ArrayList<String>();
        for (String word : loadHistory()) {
            // A case-sensitive substring match: "cof" matches "coffee shop" but not "Coffee".
            if (word.contains(text)) {
                matches.add(word);
            }
        }
        suggestAdapter.setData(matches);
        fade(recommendView, false, new ListViewToggleListener(this, false));
        // The suggestion panel shows only when some history word matches.
        fade(suggestView, !matches.isEmpty(), new PlugViewToggleListener(this, !matches.isEmpty()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (networkChanged && resultList.isEmpty() && !TextUtils.isEmpty(searchWord)) {
            // The flag is cleared before the search, so one change gives at most one rerun.
            networkChanged = false;
            startSearch(false);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(connectivityReceiver);
        if (loadMoreHelper != null) {
            loadMoreHelper.cancel();
        }
        // Drops pending handler messages, so none is handled after the screen is destroyed.
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
