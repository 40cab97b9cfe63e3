/*
 * A ListView with a built-in footer that drives paged loading. When scrolling settles with the
 * last row (the footer) visible, it shows an end message if the list is finished. Otherwise it
 * shows a loading view and calls LoadMoreListener.onLoadMore once. Callers must then call
 * setLoadMoreComplete to allow the next request, and call setListEnd when no more data exists. The
 * same scroll listener clears focus on touch scrolling and tells adapters implementing
 * ListLoadStateCallback whether a fling is in progress.
 */
package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.widget.adapter.ListLoadStateCallback;

public class SimpleListView extends ListView {

	
	/**
	 * This becomes true only through setLoadMoreListener, and nothing here sets it back to false.
	 */
	boolean mIsCanLoadMore = false;
	/**
	 * mIsLoading blocks repeated onLoadMore calls until setLoadMoreComplete resets it.
	 */
	boolean mIsEnd = false, mIsLoading = false;
	LoadMoreListener mLoadMoreListener;
	String mEndMsgText;
	OnClickListener mEndViewClickListener;
	private View mFooterView, mFooterLoadingView;
	private TextView mFooterMsgTv;
	private Context mContext;

	public SimpleListView(Context context) {
		super(context);
		mContext = context;
		initView();
	}
	
	public SimpleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}
	
	public SimpleListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}
	
	/**
	 * 初始化 下滑到底部显示加载更多 界面
	 */
	private void initView() {
		mFooterView = View.inflate(mContext, R.layout.foot_load_layout, null);
		// The footer is added before any adapter, so it counts in getCount and sits at the last
		// position.
		addFooterView(mFooterView);
		mFooterMsgTv = (TextView) mFooterView.findViewById(R.id.foot_load_msg_tv);
		mFooterMsgTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The end-message click is forwarded only once the list is marked as ended.
				if (mIsEnd && mEndViewClickListener != null) {
					mEndViewClickListener.onClick(v);
				}
			}
		});
		
		mFooterLoadingView = mFooterView.findViewById(R.id.foot_load_layout);
		mEndMsgText = mContext.getString(R.string.already_is_last_page);
		
		// 滚动到底部，是否加载更多
		this.setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				if(scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
					// The context must be an Activity, or this cast throws. Clearing the focused
					// view when the user starts dragging moves focus off, for example, an input
					// field.
					Activity activity = (Activity) SimpleListView.this.getContext();
					View currentFocusedView = activity.getCurrentFocus();
					if (currentFocusedView != null) {
						currentFocusedView.clearFocus();
					}
				}
				
				ListAdapter adapter = getAdapter();
				// The adapter's state listener sees true only while flinging and false for the
				// idle and touch-scroll states.
				if(adapter != null && adapter instanceof ListLoadStateCallback){
					ListLoadStateCallback cb = (ListLoadStateCallback) adapter;
					if(cb.getStateListener() != null){
						if(scrollState == OnScrollListener.SCROLL_STATE_FLING){
							cb.getStateListener().setLoading(true);
						}else{
							cb.getStateListener().setLoading(false);
						}
					}
				}
				
				// This check runs only when the scroll state changes, not in onScroll, so reaching
				// the bottom is noticed when a scroll starts or stops.
				if (view.getLastVisiblePosition() == view.getCount() - 1) {
					
					if (mIsCanLoadMore) {
						if (mIsEnd) {
							showFooterMsgView(mEndMsgText);
						} else {
							showFooterLoadingView();
							// The loading view is shown even without a listener. The callback
							// fires once per load, until setLoadMoreComplete.
							if (mLoadMoreListener != null && !mIsLoading) {
								mIsLoading = true;
								mLoadMoreListener.onLoadMore();
							}
						}
					} else {
						hideFooterView();
					}
				}
			}
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});
	}
	
	private void showEnd() {
		showFooterMsgView(mEndMsgText);
	}

	final void hideFooterView() {
		mFooterView.setVisibility(View.GONE);
	}
	
	/**
	 * 显示加载loading界面
	 */
	final void showFooterLoadingView() {
		mFooterView.setVisibility(View.VISIBLE);
		mFooterLoadingView.setVisibility(View.VISIBLE);
		mFooterMsgTv.setVisibility(View.GONE);
	}
	
	/**
	 * 显示加载提示语
	 */
	private void showFooterMsgView(int resId) {
		showFooterMsgView(mContext.getString(resId));
	}
	
	/**
	 * 显示加载提示语
	 */
	private void showFooterMsgView(String text) {
		mFooterView.setVisibility(View.VISIBLE);
		mFooterLoadingView.setVisibility(View.GONE);
		mFooterMsgTv.setVisibility(View.VISIBLE);
		mFooterMsgTv.setText(text);
	}
	
	public void setEndMsgText(String endMsgText) {
		mEndMsgText = endMsgText;
	}

	public void setEndViewClickListener(OnClickListener endViewClickListener) {
		mEndViewClickListener = endViewClickListener;
	}

	/**
	 * 设置footer view 是否可见
	 */
	public void setFooterViewVisible(boolean visible){
		if(visible){
			mFooterView.setVisibility(View.VISIBLE);
		}else{
			mFooterView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 列表加载完毕，是否还可以加载更多
	 */
	public void setListEnd(boolean isEnd) {
		// Setting the end shows the end message right away. Clearing it shows the loading view
		// when load-more is enabled, and otherwise hides the footer.
		mIsEnd = isEnd;
		if (isEnd) {
			showEnd();
		} else if (mIsCanLoadMore) {
			showFooterLoadingView();
		} else {
			hideFooterView();
		}
	}

	/**
	 * 加载更多完成
	 */
	public void setLoadMoreComplete() {
		// This must be called after each load finishes; otherwise mIsLoading stays true and no
		// further onLoadMore is made.
		mIsLoading = false;
	}

	/**
	 * 加载更多监听
	 */
	public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
		mLoadMoreListener = loadMoreListener;
		// Paging is enabled even when the listener passed in is null.
		mIsCanLoadMore = true;
	}
	
	public interface LoadMoreListener{
		void onLoadMore();
	}
	
    
}
