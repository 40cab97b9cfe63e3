/*
 * Parses a JSON list of operation entries and shows each active one as an OperationBannerView,
 * placed by this class's own onMeasure and onLayout: show type 1 spans the full width and show
 * type 2 sits two per row. loadOperations clears old banners, builds the image loader once and
 * calls showOperations, which sorts the entries and filters them and their ad items by time
 * window. operationScene must be set before loadOperations, since each banner receives it when it
 * is bound. The host forwards pause, resume and reset to every banner kept in operationViews.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.bean.OperationBean;
import so.contacts.hub.basefunction.operate.cms.bean.OperationItemBean;
import so.contacts.hub.basefunction.utils.CommonUtils;

/**运营模块部分入口，主要用于展示多个运营view**/
public class OperationLayout extends ViewGroup implements OperationCallback {
	private static final String LOG_TAG = OperationLayout.class.getSimpleName();
	private Context mContext = null;
	/**
	 * init replaces both gap defaults with dimension resources; verticalGap also serves as the
	 * left and right inset for half-width banners.
	 */
	private int horizonalGap = 6; // 水平方向间隔
	private int verticalGap = 10; // 竖直方向间隔
	private ArrayList<OperationBannerView> operationViews;
	private DataLoader imageLoader = null;
	/**
	 * Holds the last parsed list; it keeps its previous value when new JSON fails to parse, so
	 * that older list is shown again.
	 */
	private List<OperationBean> operationBeans;
	private String reqUrlTail = "";

	
	public OperationLayout(Context context) {
		super(context);
		init(context);
	}

	public OperationLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public OperationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * Times are in seconds, and a value of 0 or less leaves that side open. Returns -1 before the
	 * start, 1 after the end and 0 otherwise; e.g. start 0 and end 100 at now 150 gives 1.
	 */
	private int getTimeStatus(long startTime, long endTime) {
		long nowtime = System.currentTimeMillis()/1000;
		return (0 < startTime && nowtime < startTime) ? -1 : 0 < endTime && nowtime > endTime ? 1 : 0;
	}

	private void init(Context context) {
		mContext = context;
		horizonalGap = mContext.getResources().getDimensionPixelSize(R.dimen.operationlayout_horizonal_gap);
		verticalGap = mContext.getResources().getDimensionPixelSize(R.dimen.operationlayout_vertical_gap);
		operationViews = new ArrayList<OperationBannerView>();
	}

	
	/**
	 * Builds a banner only when at least one ad item is active now. The filtered list replaces the
	 * operation's own ad list, and index is the operation's position in the sorted list, counting
	 * skipped entries.
	 */
	private void addOperationView(Context context, OperationBean operation, int index){
		if(operation == null || operation.getAd_beans() == null || operation.getAd_beans().size() == 0) return;
		//过滤不显示的item
		List<OperationItemBean> ad_items = operation.getAd_beans();
		List<OperationItemBean> ad_items_filter = new ArrayList<OperationItemBean>();
		for(int i = 0; i < ad_items.size(); i++){
			OperationItemBean oitem = ad_items.get(i);
			if(getTimeStatus(oitem.getStart_time(), oitem.getEnd_time()) == 0)
				ad_items_filter.add(oitem);
		}
		if(ad_items_filter.size() == 0) return;
		operation.setAd_beans(ad_items_filter);
		
		OperationBannerView opView = new OperationBannerView(context);
		opView.bind(operation, index, operationScene, imageLoader);
		operationViews.add(opView);
		addView(opView);
	}

	
	
	private void showOperations() {
		// Sorts the stored list in place, so children are added in sort order, which onMeasure and
		// onLayout use to pair half-width banners.
		Collections.sort(operationBeans, new OperationSortComparator(this));
		for(int i = 0; i < operationBeans.size(); i ++){
			OperationBean operation = operationBeans.get(i);
			if (operation == null || getTimeStatus(operation.getStart_time(), operation.getEnd_time()) != 0) continue;
			addOperationView(mContext, operation, i);
		}
		setVisibility(View.VISIBLE);
		requestLayout();
	}

	/**
	 * Used before data is shown again: banners get release() here, while reset uses destroy() and
	 * also clears the image cache.
	 */
	private void clearViews(){
		if (operationViews != null) {
			for (int i = 0; i < operationViews.size(); i ++) {
				OperationBannerView view = operationViews.get(i);
				if(view != null) {
					view.release();
					view.removeAllViews();
				}
			}
			operationViews.clear();
		}
		removeAllViews();

	}
	
	@Override
	public void reset(){
		if (imageLoader != null) {
			imageLoader.clearCache();
		}
		
		if (operationViews != null) {
			for (int i = 0; i < operationViews.size(); i ++) {
				OperationBannerView view = operationViews.get(i);
				if(view != null) {
					view.destroy();
					view.removeAllViews();
				}
			}
			operationViews.clear();
		}
		removeAllViews();
	}
	
	/**
	 * 解析json格式的运营数据，清除原有的运营view后重新显示
	 * @param jsonData
	 * @param useMemoryCache
	 * @param useDiskCache
	 */
	@Override
	public void loadOperations(String jsonData, boolean useMemoryCache, boolean useDiskCache) {
		if (TextUtils.isEmpty(jsonData))
			return;

		try {
			Gson gson = new Gson();
			operationBeans = gson.fromJson(jsonData, new OperationBeanListToken(this).getType());
		} catch (JsonSyntaxException e) {
			AppLogger.warn(LOG_TAG, "catch setOperationData throw by JsonSyntaxException.", e);
		}

		// Old banners are cleared even when the new list turns out empty, which leaves the layout
		// with no children.
		clearViews();
		if (operationBeans == null || operationBeans.size() <= 0)
			return;

		// The loader is created only once, so only the first call's cache flags take effect.
		if (imageLoader == null) {
			ImageLoaderBuilder loadBuilder = new ImageLoaderBuilder(mContext);
			imageLoader = loadBuilder.build(useMemoryCache, useDiskCache, false);
		}

		showOperations();
		setPadding(0, 0, 0, 0);
	}

	/**
	 * Forwards pause to each banner; the host pairs it with onActivityResume.
	 */
	public void onActivityPause() {
		Log.d(LOG_TAG, "onActivityPause");
		if(CommonUtils.isListEmpty(operationViews)) return;
		for(int i = 0; i < operationViews.size(); i ++){
			OperationBannerView backView = operationViews.get(i);
			backView.pause();
		}
	}

	public void onActivityResume() {
		Log.d(LOG_TAG, "onActivityResume");
		if(CommonUtils.isListEmpty(operationViews)) return;
		for(int i = 0; i < operationViews.size(); i ++){
			OperationBannerView backView = operationViews.get(i);
			backView.resume();
		}
	}

	public int getHorizonalGap() {
		return horizonalGap;
	}

	
	/**
	 * The value is only stored and returned; nothing in this class reads it.
	 */
	public String getReqUrlTail() {
		return reqUrlTail;
	}

	/**
	 * Places children top to bottom using the sizes from onMeasure and ignores l and t. viewIndex
	 * counts half-width banners. An odd one starts a row: it moves curTop down by verticalGap for
	 * the first pair, or by horizonalGap after that, and sits at x = verticalGap. An even one goes
	 * to its right, at 6 + 527 + 10 = 543 with the sample sizes. The row advances only after the
	 * second half-width banner.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		if (count == 0)
			return;

		int curTop = 0;

		int viewIndex = 0;
		for (int i = 0; i < count; i ++) {
			final View child = getChildAt(i);
			int curWidth = child.getMeasuredWidth();
			int curHeight = child.getMeasuredHeight();

			OperationBannerView opView = null;
			OperationBean operation = null;
			if (child != null && child instanceof OperationBannerView) {
				opView = (OperationBannerView) child;
				operation = opView.getOperationBean();
			}
			if (operation == null || opView == null)
				continue;

			if (operation.getShow_type() == 2) {
				viewIndex ++;
			}

			// 列位置：全屏为0，半屏行内第一个为0、第二个为1
			int column = operation.getShow_type() == 1 ? 0 : viewIndex % 2 ^ 1;
			int curLeft;
			// 当前类型为全屏宽度
			if (operation.getShow_type() == 1) {
				curLeft = 0;
			}
			// 当前类型为半屏宽度
			else {
				if (viewIndex %2 != 0) {
					curTop = viewIndex == 1 ? verticalGap + curTop : horizonalGap + curTop;
					curLeft = verticalGap;
				}
				else{
					curLeft = column * (horizonalGap + curWidth) + verticalGap;
				}
				// curWidth becomes the right edge here, e.g. 543 + 527 = 1070.
				curWidth += curLeft;
			}
			child.layout(curLeft, curTop, curWidth, curTop + curHeight);

			// 行后偏移值处理
			if (operation.getShow_type() == 1) {
				curTop += curHeight;
			}
			else {
				if (viewIndex %2 == 0) {
					curTop += curHeight;
				}
			}
		}

	}

	/**
	 * Measures each banner exactly: full width for type 1, and otherwise half of what remains
	 * after the middle gap and two side insets, e.g. (1080 - 6 - 2 * 10) / 2 = 527. Heights come
	 * from computeHeight for that width, and only the first banner of each half-width pair adds to
	 * the total.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int count = getChildCount();
		if (count == 0)
			return;

		final int wholeWidth = this.getMeasuredWidth();
		int viewIndex = 0;
		int curRowHeight = 0;
		for (int i = 0; i < count; i ++) {
			final View child = getChildAt(i);
			OperationBannerView viewChild = null;
			OperationBean operation = null;
			if (child != null && child instanceof OperationBannerView) {
				viewChild = (OperationBannerView) child;
				operation = viewChild.getOperationBean();
			}
			if (operation == null || viewChild == null)
				continue;

			int h = 0;
			int w = 0;
			if (operation.getShow_type() == 2) {
				w = (wholeWidth - horizonalGap - verticalGap * 2) / 2;
				viewIndex ++;
				h = viewChild.computeHeight(w);
				// 半屏两个一行，只在每行第一个时累加高度
				if (viewIndex %2 != 0) {
					curRowHeight += h + (viewIndex == 1 ? verticalGap : horizonalGap);
				}
			}
			else {
				w = wholeWidth;
				h = viewChild.computeHeight(w);
				curRowHeight += h;
			}

			child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}

		// Height is the sum of the full-width heights plus one height and its top gap for each half-width pair.
		setMeasuredDimension(wholeWidth, curRowHeight);
	}

	public void setHorizonalGap(int horizonalGap) {
		this.horizonalGap = horizonalGap;
	}

	@Override
	public void setOperationScene(int operationScene) {
		this.operationScene = operationScene;
	}

	public void setReqUrlTail(String reqUrlTail) {
		this.reqUrlTail = reqUrlTail;
	}

	/**
	 * Read only when banners are bound, so changing it later leaves existing banners unchanged.
	 */
	private int operationScene;
}
