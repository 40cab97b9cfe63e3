/*
 * Turns a JSON list of ad beans into AdItemView children and then sizes and places those children
 * itself. setAdData parses the list and tears down any previous children. refreshViews then sorts
 * the beans and adds one view for each bean whose own time window is current and that still has at
 * least one current item. Each child is tagged with itself, so onMeasure and onLayout can read its
 * bean. Beans with show_type 2 sit two per row at half width, and any other type spans the full
 * row. pause, resume and release are passed on to the item views.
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.bean.AdBean;
import so.contacts.hub.basefunction.operate.cms.bean.AdItemBean;
import so.contacts.hub.basefunction.utils.CommonUtils;
import com.lorlero.depend.log.AppLogger;

public class AdOperatLayout extends ViewGroup implements OperatView {
	
	private static final String TAG = "AdOperatLayout";

	private Context context = null;
	
	private List<AdBean> ads; 

	private int adCode; // 广告位ID

	/** 广告项间横向间隔 */
	private int horizonalGap = 6;

	/** 广告项间纵向间隔 */
	private int verticalGap = 10;

	/** 加载网络图片的加载器 */
	private DataLoader dataLoader = null;

	private String reqUrlTail = "";

	/**
	 * Holds the same item views that are added as children, so they can be paused, resumed and
	 * released. release sets it to null, and setAdData recreates it.
	 */
	private ArrayList<AdItemView> adViews;

	public AdOperatLayout(Context context) {
		super(context);
		initContext(context);
	}

	public AdOperatLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContext(context);
	}

	public AdOperatLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initContext(context);
	}
	
	/** 未到开始时间返回-1，已过结束时间返回1，否则返回0（时间单位：秒） */
	private int checkDisplayTime(long startTime, long endTime) {
		// Times are in seconds, and a start or end of zero or less leaves that side open. For
		// example, start 100, end 0 and a current time of 50 gives -1, while a current time of 150
		// gives 0.
		long currTime = System.currentTimeMillis() / 1000;
		if (startTime > 0 && currTime < startTime) {
			return -1;
		}
			
		if (endTime > 0 && currTime > endTime) {
			return 1;
		}
			
		return 0;
	}
	
	private void initContext(Context paramContext) {
		this.context = paramContext;
		horizonalGap = context.getResources().getDimensionPixelSize(R.dimen.cms_flip_first_ad_single_marginH);
		verticalGap = context.getResources().getDimensionPixelSize(R.dimen.cms_flip_first_ad_double_marginV);
		adViews = new ArrayList<AdItemView>();
	}

	private void addAdView(Context context, AdBean data, int index) {
		if (data == null || data.getAd_beans() == null || data.getAd_beans().size() == 0) {
			return;
		}
		
		List<AdItemBean> ad_beans = data.getAd_beans();
		List<AdItemBean> ad_item = new ArrayList<AdItemBean>();
		AdItemBean item;
		
		// Keeps only the items whose own window is current. If none remain, the bean gets no view.
		for (int i = 0; i < ad_beans.size(); i++) {
			item = ad_beans.get(i);
			if (checkDisplayTime(item.getStart_time(), item.getEnd_time()) == 0) {
				ad_item.add(item);
			}
		}
		
		/** 最终还是0，就代表啥也不用干 */
		if (ad_item.size() == 0) {
			return;
		}
		
		// The bean's item list is replaced by the filtered list, so the bound view sees only
		// current items.
		data.setAd_beans(ad_item);
		AdItemView adItemView = new AdItemView(context);
		// adCode is read at bind time, so setmAdCode must be called before setAdData for the value
		// to reach the items.
		adItemView.bind(data, index, adCode, dataLoader);
		adViews.add(adItemView);
		// onMeasure and onLayout recognise ad children by this self-tag and skip any child without
		// it.
		adItemView.setTag(adItemView);
		addView(adItemView);
	}

	private void refreshViews() {	
		// The parsed list is sorted in place before views are added, so the comparator decides
		// child order and therefore row placement. Index i is the sorted position, and it also
		// counts beans that end up skipped.
		Collections.sort(ads, new AdBeanComparator(this)); //对广告排序
		for (int i = 0; i < ads.size(); i++){
			AdBean data = ads.get(i);
			if(data == null)
				continue;
			if(checkDisplayTime(data.getStart_time(), data.getEnd_time()) == 0) {
				addAdView(context, data, i);
			}
		}	
		
		setVisibility(View.VISIBLE);
		requestLayout();
	}
	
	@Override
	public void release() {
		if (dataLoader != null){
			dataLoader.cancel();
			dataLoader = null;
		}
			
		
		if(adViews != null){
			for (int i = 0; i < adViews.size(); i++) {
				AdItemView adView = adViews.get(i);
				if(adView != null){
					adView.release();
					adView.removeAllViews();
				}
			}
			adViews.clear();
			adViews = null;
		}
		
		removeAllViews();
	}
	
	@Override
	public void setAdData(String adData, boolean ignoreStartTime, boolean ignoreEndTime) {
		if(!TextUtils.isEmpty(adData)) {
			AppLogger.debug(TAG, "setAdImg adData " + adData);
			
			Gson gson = new Gson();
			Type type = new AdBeanListType(this).getType();

			try {
				ads = gson.fromJson(adData, type);
			} catch (JsonSyntaxException  e) {
				e.printStackTrace();
			}
			
			if(ads != null && ads.size() > 0){
				if (dataLoader == null) {
					// The loader is built only once and shared by every item view. On later calls
					// the existing loader is reused, so the later flag values do not reach it.
					dataLoader = new ImageLoaderBuilder(context).build(ignoreStartTime, ignoreEndTime, false);
				}
				if (adViews == null) {
					adViews = new ArrayList<AdItemView>();
				}
				// Old item views are released and detached before the rebuild, so repeated calls
				// replace the ads instead of adding to them.
				for (int i = 0; i < adViews.size(); i++) {
					AdItemView adView = adViews.get(i);
					if (adView != null) {
						adView.release();
						adView.removeAllViews();
					}
				}
				adViews.clear();
				removeAllViews();
				refreshViews();
				setPadding(0, 0, 0, 0);
			}

		}
	}

	public void pause() {
		Log.d(TAG, "onActivityPause");
		if (!CommonUtils.isListEmpty(adViews))
			for (int i = 0; i < adViews.size(); i++) {
				adViews.get(i).pause();
			}
	}

	public void resume() {
		Log.d(TAG, "onActivityResume");
		if (!CommonUtils.isListEmpty(adViews))
			for (int i = 0; i < adViews.size(); i++) {
				adViews.get(i).resume();
			}
	}

    public int getHorizonalGap() {
    	return this.horizonalGap;
    }
    
    public String getReqUrlTail() {
    	return reqUrlTail;
    }

	public int getmAdCode() {
		return adCode;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Walks the children in order with a running top. Half-width ads pair up by the parity of
		// doubleAdIndex, and top advances only after the second ad of a pair. A full-width ad that
		// follows an unpaired half first closes that row by adding lastHalfHeight.
		final int count = getChildCount();
		if (count == 0)
			return;

		int left = 0;
		int top = 0;
		int width = 0;
		int height = 0;
		int right = 0;
		int bottom = 0;
		int doubleAdIndex = 0;
		int singleAdIndex = 0;
		int lastHalfHeight = 0;

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			Object tagObj = child.getTag();

			AdItemView adView = null;
			AdBean data = null;
			if (tagObj != null && tagObj instanceof AdItemView) {
				adView = (AdItemView) tagObj;
				data = adView.getAdView();
			}
			
			width = child.getMeasuredWidth();
			height = child.getMeasuredHeight();
			
			if (data == null || adView == null) {
				continue;
			}

			// show_type 2：半宽广告，两个一行；其它：整行广告
			if (data.getShow_type() == 2) {
				doubleAdIndex += 1;
			} else {
				if (doubleAdIndex % 2 == 1) {
					top += lastHalfHeight;
					doubleAdIndex += 1;
				}
				singleAdIndex += 1;
			}
			
			final int adIndex = singleAdIndex+doubleAdIndex/2+doubleAdIndex%2;
			final int element = data.getShow_type() != 2 ? 0
					: ((doubleAdIndex % 2 == 0) ? 1 : 0);
			
			// A new half row gets verticalGap above it if it is the first half row, and
			// horizonalGap above it otherwise.
			if (data.getShow_type() == 2 && doubleAdIndex % 2 == 1) {
				if (doubleAdIndex == 1) {
					top += verticalGap;
				} else {
					top += horizonalGap;
				}
			}
			bottom = top + height;
			// With verticalGap 30, horizonalGap 20 and a child width of 320, the first ad of a
			// pair spans x 30..350 and the second spans 1*(320+20)+30 = 370..690.
			left = data.getShow_type() != 2 ? 0 : (doubleAdIndex % 2 == 1) ? verticalGap : element * (width + horizonalGap) + verticalGap;
			right = data.getShow_type() != 2 ? width : left + width;

			child.layout(left, top, right, bottom);

			if (data.getShow_type() != 2) {
				top += height;
			} else if (doubleAdIndex % 2 == 0) {
				top += height;
			} else {
				lastHalfHeight = height;
			}

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int count = getChildCount();
		if (count == 0){
			return;
		}
			

		int paddWidth = MeasureSpec.getSize(widthMeasureSpec);
		int width = getMeasuredWidth();
		int height = 0;

		int doubleAdIndex = 0;
		int singleAdIndex = 0;

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			Object tagObj = child.getTag();
			AdItemView adView = null;
			AdBean data = null;
			if (tagObj != null && tagObj instanceof AdItemView) {
				adView = (AdItemView) tagObj;
				data = adView.getAdView();
			}
			if (data == null || adView == null)
				continue;

			int h = 0;
			int w = 0;
			
			if (data.getShow_type() == 2) {
				// This width leaves verticalGap on both outer edges and horizonalGap between the
				// pair. For example, width 720 gives (720-20-60)/2 = 320. Only the first ad of a
				// pair adds its height.
				w = (width - horizonalGap - verticalGap * 2) / 2;
				doubleAdIndex += 1;
				h = adView.getHeightForWidth(w);
				
				if (doubleAdIndex % 2 == 1)
					height += h;
				
			} else {
				w = width;
				// An unpaired half before a full-width ad is counted as a closed row, so the next
				// half ad starts a new row.
				if (doubleAdIndex % 2 == 1)
					doubleAdIndex += 1;
				singleAdIndex += 1;
				h = adView.getHeightForWidth(w);
				
				height += h;
				
			}
			
			child.measure(
					MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			
		}
		
		// 半宽广告的行数
		int adIndex = doubleAdIndex/2+doubleAdIndex%2;
		if(adIndex>0){
			height+=verticalGap*2;
		}
		
		// For half, half, full: adIndex is 1, so the height is the first half's height plus the
		// full ad's height plus 2*verticalGap. Each further half row adds one horizonalGap.
		setMeasuredDimension(width, height+(adIndex > 0 ? adIndex-1 : 0)*horizonalGap);
	}

	public void setHorizonalGap(int paramInt) {
		this.horizonalGap = paramInt;
	}

	public void setReqUrlTail(String paramString) {
		this.reqUrlTail = paramString;
	}

	public void setmAdCode(int paramInt) {
		this.adCode = paramInt;
	}

}
