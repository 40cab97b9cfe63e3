/*
 * Shows a paged list of reviews for one product, or for a provider when only cp_id is given, with
 * four filter tabs across the top. The intent picks the target id, and loadComments asks
 * GoodsPriceUtils.requestServiceList for one page at the current offset. GoodsCommentListCallback
 * hands results to onCommentsLoaded, which appends them or replaces the list after a filter
 * change. CommentLoadMoreListener drives further pages. currentFilter, lastFilter and pageOffset
 * are shared between loadComments and onCommentsLoaded and must change together.
 */
package so.contacts.hub.services.open.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.parser.net.ParserTask;
import so.contacts.hub.basefunction.utils.parser.net.ParserTaskUtils;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.basefunction.widget.CommEmptyView.EmptyViewClickCallback;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.services.open.adapter.MovieCommentAdapter;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;
import so.contacts.hub.services.open.resp.CommentNumber;
import so.contacts.hub.services.open.resp.GoodsComment;
import so.contacts.hub.services.open.resp.GoodsCommentResp;
import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

/**
 * 评论列表
 */
public class GoodsCommentListActivity extends BaseActivity implements OnClickListener,EmptyViewClickCallback {
    
    /**
     * Screen title from the intent, also passed to the adapter.
     */
    private String title;
    
	private long goodsId;
	
	/**
	 * The id that is actually queried: goodsId when present, otherwise cpId. hasGoodsId tells the
	 * request which kind of id it is.
	 */
	private long targetId;
	
	/**	cp_id*/
	private long cpId;
	
    
	 private TextView filterTab0;
	 private TextView filterTab1;
	 private TextView filterTab2;
	 private TextView filterTab3;
    /** 当前请求的过滤类型,默认为0(全部评论) */
    int currentFilter = 0;
    /**
     * Filter that was active before the latest loadComments call; onCommentsLoaded compares it
     * with currentFilter to decide whether to clear the list.
     */
    private int lastFilter;
	
    /** 评论分页偏移 */
    int pageOffset = 0;
    
    CustomListView listView;
    CommEmptyView emptyView;
    
    MovieCommentAdapter adapter;
    
    /**
     * Per-filter counts shown on the tabs; updateTabTitles reads them by position 0 to 3.
     */
    List<CommentNumber> commentTypes;
    
    private DataLoader imageLoader;
    
    /** 加载数据 */
    private ParserTask<GoodsCommentResp> listRequest;
    
    private String extraTag = null;
    
    /** 从Intent中读取跳转到此处的信息 */
	private void readIntentExtras() {
    	// Both ids default to 0, and the screen closes only when both are missing.
    	goodsId = this.clickParam.getLongExtra("goodsId", 0);
        cpId = this.clickParam.getLongExtra("cp_id", 0);
        title = clickParam.getStringExtra("title");
        if(goodsId == 0 && cpId == 0){
    		ToastUtil.showShortToast(this, R.string.parser_noresult_sys);
    		finish();
    	}else{
    		// When both ids are present, goodsId wins.
    		if(goodsId != 0){
    			targetId = goodsId;
    		} else {
    		    targetId = cpId;
    		}
    		initViews();
    	}
	}
	
	    
    private void initViews(){
        listView = (CustomListView) findViewById(R.id.lv_goods_comment_list);
        
        emptyView = (CommEmptyView) findViewById(R.id.my_empty_view);
        emptyView.setClickCallback(this);
        emptyView.setBindview(listView);
        
        // Auto load-more calls back through CommentLoadMoreListener, which is given the activity
        // and can reach loadComments.
        listView.setAutoLoadMore(true);
        listView.setOnLoadListener(new CommentLoadMoreListener(this));

        // 初始化顶部筛选按钮
        filterTab0 = (TextView) findViewById(R.id.filter_tab_0);
        filterTab1 = (TextView) findViewById(R.id.filter_tab_1);
        filterTab2 = (TextView) findViewById(R.id.filter_tab_2);
        filterTab3 = (TextView) findViewById(R.id.filter_tab_3);
        filterTab0.setOnClickListener(this);
        filterTab1.setOnClickListener(this);
        filterTab2.setOnClickListener(this);
        filterTab3.setOnClickListener(this);
        
        
        
        // The loader is kept in a field so onDestroy can clear its cache.
        imageLoader = new ImageLoaderBuilder(this).buildWithDefaultImage(R.drawable.auto_loadpic100);
        adapter = new MovieCommentAdapter(imageLoader,title,extraTag);
        adapter.setCompact(false);
        adapter.setHighlightEnabled(true);
        listView.setAdapter(adapter);
        setTitle(title);
        
        //首次加载筛选类型为全部
        loadComments(0);
    }
    
	
    /**
     * Sent with each request so the server knows whether targetId holds a product id or a cp_id.
     */
    private boolean hasGoodsId() {
		return goodsId == 0 ? false : true;
	}

	/**
     * 切换筛选按钮
     * @param tab 切换至指定按钮
     * @param filterType 筛选类型
     */
	private void selectFilter(TextView tab, int filterType) {
	    
	    // Tapping the tab that is already active neither restyles the tabs nor reloads.
	    if(filterType == currentFilter) return;
	    resetTabs(tab);
        loadComments(filterType);
    }
	
	/** 将所有筛选按钮重置为未选中状态,并选中指定按钮 */
	private void resetTabs(TextView tab) {
	    // All four tabs are reset first, so exactly one tab looks selected afterwards.
	    styleTabInactive(filterTab0);
        styleTabInactive(filterTab1);
        styleTabInactive(filterTab2);
        styleTabInactive(filterTab3);
	    tab.setTextColor(getResources().getColor(R.color.orange_color));
	    tab.setBackgroundResource(R.drawable.goods_comment_filter_tab_selected);
	}
	
	/** 将按钮样式调整为未选中 */
	private void styleTabInactive(TextView tab) {
	    tab.setTextColor(getResources().getColor(R.color.goods_detail_cell_content_color));
	    tab.setBackgroundResource(R.drawable.titlebar_bg_r_t_selector);
	}
	
    void loadComments(int filterType) {
		// Offline with reviews already shown, only a toast appears and the list is kept. Offline
		// with an empty list the request still goes ahead, so emptyView can react to the failure.
		if (!NetworkUtils.isNetworkAvailable(this) && !CommonUtils.isListEmpty(adapter.getComments())) {
			ToastUtil.showShortToast(this, R.string.internet_err);
			return;
		}
		AppLogger.info(this.getClass().getSimpleName(), "SpeedLog loadData=" + System.currentTimeMillis());
		
		//变更筛选类型需要重置页码
		boolean reload = false;
		// A new filter restarts at offset 0; the same filter keeps the offset, which is how
		// load-more reaches the next page.
		if(currentFilter != filterType) {
	        pageOffset = 0;
	        reload = true;
		}
		
		// While a request runs, a filter change cancels it and starts a new one, but a repeated
		// same-filter call, such as a second load-more, is dropped.
		if(listRequest != null && listRequest.isRunning()) {
			if(reload) {
				listRequest.cancel();
			} else {
				return;
			}
		}
		// lastFilter is saved before currentFilter changes, so onCommentsLoaded can tell that this
		// response belongs to a new filter. Example: switching from 0 to 2 sets lastFilter 0 and
		// currentFilter 2, so the old rows are cleared.
		lastFilter = currentFilter;
		currentFilter = filterType;
		// The byte argument 0 is passed unchanged. The returned task is stored so that the running
		// check above and onDestroy can reach it.
		listRequest = GoodsPriceUtils.requestServiceList(targetId, pageOffset, (byte)0, this, emptyView, new GoodsCommentListCallback(this),hasGoodsId(),filterType);
		
		AppLogger.info(this.getClass().getSimpleName(), "SpeedLog loadData end=" + System.currentTimeMillis());
    }
    
	/**
	 * readIntentExtras both parses the intent and starts the first load, so it must follow
	 * setContentView.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_comment_list);
        readIntentExtras();
        AppLogger.info(this.getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
    }

    @Override
	protected void onDestroy() {
		// Cancels any running page request and clears the image cache.
		ParserTaskUtils.cancelTask(listRequest);
		if(imageLoader!=null){
			imageLoader.clearCache();
		}
        super.onDestroy();
    }

	/**
	 * Each tab logs the same event id, with the tab label as the value, and then switches to its
	 * filter number 0 to 3.
	 */
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
        case R.id.filter_tab_0:
            Analytics.onEventWithValue(this, "cnt_open_commentlist_filter_comment_", getString(R.string.comment_all));
            selectFilter(filterTab0, 0);
            break;
        case R.id.filter_tab_1:
            Analytics.onEventWithValue(this, "cnt_open_commentlist_filter_comment_", getString(R.string.comment_goods_service));
            selectFilter(filterTab1, 1);
            break;
        case R.id.filter_tab_2:
            Analytics.onEventWithValue(this, "cnt_open_commentlist_filter_comment_", getString(R.string.comment_show_effect));
            selectFilter(filterTab2, 2);
            break;
        case R.id.filter_tab_3:
            Analytics.onEventWithValue(this, "cnt_open_commentlist_filter_comment_", getString(R.string.comment_content));
            selectFilter(filterTab3, 3);
            break;
        default:
            break;
        
        }
	}
	
	/**
	 * 同步刷新评论筛选项
	 */
	final void updateTabTitles() {
	    // Expects at least four entries, one per tab in order; with fewer the tab labels are left
	    // as they were.
	    int count = commentTypes.size();
	    if(count > 3) {
	        filterTab0.setText(getString(R.string.goods_detail_comment_count,commentTypes.get(0).getCount()));
	        filterTab1.setText(getString(R.string.comment_goods_service_count,commentTypes.get(1).getCount()));
	        filterTab2.setText(getString(R.string.comment_show_effect_count,commentTypes.get(2).getCount()));
	        filterTab3.setText(getString(R.string.comment_content_count,commentTypes.get(3).getCount()));
	    }
	}

	/**
	 * 处理获取数据成功的回调
	 */
	void onCommentsLoaded(List<GoodsComment> result) {
        // Pages hold 15 items. An empty reply for the first page, offset below 15, means there are
        // no reviews at all; for a later page it means the end of the list.
        if (result == null || result.isEmpty()) {
            if (pageOffset >= 15) {
                listView.setHasNoMoreDataState();
            } else {
                emptyView.showNodata();
            }
            return;
        }
        
        // A short page, for example 9 items, is the last one, so load-more is switched off. The
        // offset still advances by the full 15.
        if(result.size() < 15){
            listView.setHasNoMoreDataState();
        }
        // The offset always grows by 15 per page, so the next request asks for items from 15, then
        // 30, and so on.
        pageOffset = pageOffset + 15;
        
        if(currentFilter != lastFilter){
            //变更筛选类型时，丢弃原来的数据
            adapter.getComments().clear();
        }
        //添加到当前列表
        adapter.getComments().addAll(result);
        // The adapter's own list is changed in place, so a notify is needed to redraw the view.
        adapter.notifyDataSetChanged();
	}
	
    /**
     * Retrying from the empty view always requests filter 0; the tab highlight is left as it was.
     */
    @Override
    public void onEmptyViewClick(View emptyView) {
        loadComments(0);
    }

}
