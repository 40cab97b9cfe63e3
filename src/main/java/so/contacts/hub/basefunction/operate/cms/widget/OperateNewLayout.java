/*
 * Vertical layout that shows a block of two to four operation items. refresh clears the children
 * and adds a title row from the first item. It keeps only items whose click action has a key and
 * whose time window includes now. It then inflates a 2-, 3- or 4-slot layout, binds each slot's
 * image and click listener, and sizes the block to the screen width. If the input is empty or
 * filtering leaves fewer than two items, the whole view is hidden. addTitle sets hasTitle before
 * buildLayout reads it, and the one image loader serves every bind until release.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.bean.ActiviteBean;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.utils.ListUtils;
import com.lorlero.depend.statistics.StatisticsAgent;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.util.ScreenUtils;

/**
 * 新版的运营位布局
 */
public class OperateNewLayout extends LinearLayout {

	Context context = null;
	private DataLoader imageLoader = null;
	private LayoutInflater inflater = null;
	private boolean hasTitle = false;

	public OperateNewLayout(Context context) {
		super(context);
		initView(context);
		Class<Hack> hackClass = Hack.class;
	}

	private void initView(Context context) {
		this.setOrientation(LinearLayout.VERTICAL);
		this.context = context;
		inflater = LayoutInflater.from(context);

		// The loader is built once, with all three flags false, and is shared by every bindItem
		// call.
		if (imageLoader == null) {
			imageLoader = new ImageLoaderBuilder(this.context).createImageLoader(false,false,false);
		}
	}

	/**
	 * An empty title_desc hides the text and clears hasTitle, which later gives the item block a
	 * 16dp top padding.
	 */
	private void addTitle(ActiviteBean bean) {
		View view = View.inflate(getContext(), R.layout.item_operate_title,
				null);
		TextView titleTv = (TextView) view.findViewById(R.id.main_title_tv);
		if (TextUtils.isEmpty(bean.title_desc)) {
			titleTv.setVisibility(GONE);
			hasTitle = false;
		} else {
			titleTv.setText(bean.title_desc);
			titleTv.setVisibility(VISIBLE);
			hasTitle = true;
		}
		addView(view);
	}

	/**
	 * i is the 1-based slot number and position is the layout size. Views are found by resource
	 * name, so slot 3 looks up "imageView3" and "operatelayout3"; a view that is not found skips
	 * that step.
	 */
	private void bindItem(final ActiviteBean msgData, final View view, int i,
			int position) {

		// Slots past 4 bind nothing, so with six valid items in the four-slot layout, items 5 and
		// 6 get no image and no listener.
		if (i > 4) {
			return;
		}
		final ClickAction clickAction = msgData.getClick_action();
		ImageView icon = (ImageView) view.findViewById(context
				.getResources().getIdentifier("imageView" + i, "id",
						context.getPackageName()));
		if (icon != null) {
			String iconPath = "";
			// Two slots both use getImgUrl. With three slots, slot 1 uses getImgUrl and slots 2
			// and 3 the horizontal image. Four slots all use the horizontal image; any other
			// position loads an empty path.
			switch (position) {
			case 2://两个item的情况
				iconPath = msgData.getImgUrl();
				
				break;
			case 3://三个item的情况
				if(i==1){
					iconPath = msgData.getImgUrl();
				}else{
					iconPath = msgData.getHoriz_image_url();
				}
				break;
			case 4://四个item的情况
				iconPath = msgData.getHoriz_image_url();
				break;
			default:
				break;
			}
			imageLoader.loadImage(iconPath, icon);
		}

		// The show event with the item's main title is sent for each bound slot, even when its
		// views are not found.
		StatisticsAgent.onEvent(getContext(), "cnt_home_native_new_show_", 
						msgData.getMainTitle());
		View layout = view.findViewById(context.getResources()
				.getIdentifier("operatelayout" + i, "id",
						context.getPackageName()));
		if (layout != null) {
			final int index = i;
			layout.setOnClickListener(new OperateClickListener(this,
					msgData, index, clickAction));
		}

	}

	/**
	 * 判断投放时间状态
	 * 
	 * @return 0正在状态 1未开始 -1没有key或已过期
	 */
	private int getTimeStatus(final ActiviteBean bean) {
		// Start and end are in seconds. With start 100 and end 200, now at 99999 ms gives 1, now
		// at 100000 ms or at 200000 ms gives 0, and now at 200001 ms gives -1, so both ends count
		// as active.
		if (bean.getClick_action() == null
				|| TextUtils.isEmpty(bean.getClick_action().getKey())) {// 没有key直接返回-1;
			return -1;
		}

		long current = System.currentTimeMillis();
		// The long literal keeps the multiply in long arithmetic.
		long start = bean.getStart_time() * 1000L;
		long end = bean.getEnd_time() * 1000L;

		if (current < start) {
			return 1;
		} else if (current <= end) {
			return 0;
		}
		return -1;
	}

	/**
	 * 构建运营位界面
	 */
	private View buildView(List<ActiviteBean> all) {
		View operateView = buildLayout(all);
		return operateView;
	}

	/**
	 * 构建2到4个运营位, 只有一个时不显示
	 */
	private View buildLayout(List<ActiviteBean> operateDatas) {

		View content = null;
		// One valid item yields null, so refresh hides the block; more than four items use the
		// four-slot layout.
		if (!ListUtils.isEmpty(operateDatas)) {
			switch (operateDatas.size()) {
			case 1:
				break;
			case 2:
				content = buildTwoItemView(operateDatas);
				break;
			case 3:
				content = buildThreeItemView(operateDatas);
				break;
			case 4:
				content = buildFourItemView(operateDatas);
				break;
			default:
				content = buildFourItemView(operateDatas);
				break;
			}
			if (content != null) {
				LinearLayout.LayoutParams params;
				// The height keeps a 375:255 ratio to the screen width. For example, 1080 px wide
				// gives 1080*255/375 = 734 px after integer division.
				params = new LinearLayout.LayoutParams(
						ScreenUtils.getDisplayMetrics(getContext()).widthPixels,
						ScreenUtils.getDisplayMetrics(getContext()).widthPixels * 255 / 375);
				int top = 0;
				if(!hasTitle){
					top = ScreenUtils.dip2px(getContext(), 16.0f);
				}else{
					top = 0;
				}
				content.setPadding(ScreenUtils.dip2px(getContext(), 16.0f),
						top,
						ScreenUtils.dip2px(getContext(), 16.0f),
						ScreenUtils.dip2px(getContext(),16.0f));
				content.setLayoutParams(params);
			}
		}
		return content;
	}

	/**
	 * 过滤所有有效
	 */
	private List<ActiviteBean> filterValid(List<ActiviteBean> original) {
		// Returns a new list in input order; an input that ListUtils reports empty gives an empty
		// list.
		List<ActiviteBean> valids = new ArrayList<ActiviteBean>();
		if (!ListUtils.isEmpty(original)) {
			for (ActiviteBean bean : original) {
				if (getTimeStatus(bean) == 0) {
					valids.add(bean);
				}
			}
		}
		return valids;
	}

	/**
	 * 两个运营位
	 */
	private View buildTwoItemView(List<ActiviteBean> valids){
		View with2 = inflater.inflate(R.layout.operate_new_with2, null);
		for(int i=0;i<valids.size();i++){
			bindItem(valids.get(i), with2, i+1,2);
		}
		return with2;
	}
	
	/**
	 * 三个运营位
	 */
	private View buildThreeItemView(List<ActiviteBean> valids){
		View with3 = inflater.inflate(R.layout.operate_new_with3, null);
		for(int i=0;i<valids.size();i++){
			bindItem(valids.get(i), with3, i+1,3);
		}
		return with3;
	}
	
	/**
	 * 四个运营位
	 */
	private View buildFourItemView(List<ActiviteBean> valids){
		View with4 = inflater.inflate(R.layout.operate_new_with4, null);
		// Also used for lists longer than four; bindItem ignores slots past 4.
		for(int i=0;i<valids.size();i++){
			bindItem(valids.get(i), with4, i+1,4);
		}
		return with4;
	}

	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();
	}

	/**
	 * Frees the loader and drops all children; nothing here rebuilds the loader.
	 */
	public void release() {
		if (imageLoader != null) {
			imageLoader.release();
			imageLoader = null;
		}
		removeAllViews();
	}

	public void refresh(List<ActiviteBean> datas) {
		AppLogger.debug("OperateNewLayout", "refresh");
		if (ListUtils.isEmpty(datas)) {
			hide();
			AppLogger.debug("OperateNewLayout", "refresh null");
		} else {
			// The old children are cleared first, so repeated refreshes do not stack rows.
			removeAllViews();
			// The title comes from the first raw item, even if the filter below drops that item.
			addTitle(datas.get(0));
			List<ActiviteBean> valids = filterValid(datas);
			
			View view = buildView(valids);
			
			// hide also removes the title row added above, so a failed build leaves no children.
			if(view == null){
				hide();
				AppLogger.debug("OperateNewLayout", "refresh false");
			}else{
				addView(view);
				show();
				AppLogger.debug("OperateNewLayout", "refresh success");
			}
			
		}
	}

	/**
	 * It removes the children as well as hiding, so calling show alone displays an empty view
	 * until the next refresh.
	 */
	public void hide() {
		removeAllViews();
		setVisibility(View.GONE);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

}
