/*
 * Renders a shortcut panel of one to four quick-order entries. setData checks the list, logs a
 * show event, inflates a layout chosen by entry count, binds each entry through view ids built
 * from a 1-based suffix, then sizes the container and swaps in the new view. A tap goes through a
 * per-entry listener to onShortcutClick, which builds a click action and hands it to ActionRouter.
 * The image loader made in init serves every bind and is freed through release.
 */
package so.contacts.hub.services.open.widget;

import so.contacts.hub.basefunction.utils.CommonUtils;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.utils.ListUtils;
import so.contacts.hub.services.baseservices.action.ActionRouter;
import so.contacts.hub.services.open.bean.QuickOrderBean;
import so.contacts.hub.services.open.ui.GoodsCreateOrderActivity;
import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.BitmapUtils;

public class QuickOrderLayout extends LinearLayout {

	private TextView titleView;
	private FrameLayout container;
	
	/**
	 * Created once in init and used by every bindItem call; release() frees it.
	 */
	private DataLoader imageLoader;
	Context context;

	public QuickOrderLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context coontext) {
		this.context = coontext;
		imageLoader = new ImageLoaderBuilder(context)
				.build(false, false, false);
		
		inflate(context, R.layout.view_quickorder_layout, this);

		container = (FrameLayout) findViewById(R.id.quick_order_container);
		titleView = (TextView) findViewById(R.id.quick_order_title);
	}

	/**
	 * The width is the screen width less 16dp on each side, and integer division truncates.
	 * Example at density 3: 1080 - 48*2 = 984, so one or two entries give 984*102/343 = 292 px and
	 * three or four give 984*212/343 = 608 px.
	 */
	private void adjustHeight(int count) {
		ViewGroup.LayoutParams params = container.getLayoutParams();

		int w = getResources().getDisplayMetrics().widthPixels;
		w = w - CommonUtils.dip2px(getContext(), 16) * 2;
		
		// 窗口的宽高比为102:343
		int h = w * 102 / 343;

		// Three and four entries both use the taller 212:343 ratio.
		if (count >= 3) {
			// 多个窗口的宽高比为212:343
			h = w * 212 / 343;
		}
		
		params.height = h;
		container.setLayoutParams(params);
	}

	public void release() {
		if (imageLoader != null) {
			imageLoader.release();
		}
	}

	public void setData(final List<QuickOrderBean> list) {
		// Null, empty and more-than-four lists all hide the whole panel, since only layouts for 1
		// to 4 entries exist.
		if (CommonUtils.isListEmpty(list) || list.size() > 4) {
			hide();
		} else {
			Analytics.onEvent(getContext(), "cnt_category_home_shortcut_show");
			View view = createItemView(list);
			if(view!=null){
				show();
				adjustHeight(list.size());
				// Clears the previous item view so that calling setData again replaces the items
				// instead of stacking them.
				container.removeAllViews();
				container.addView(view);
			}
		}
	}

	private void show() {
		this.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		container.setVisibility(View.VISIBLE);
	}

	private void hide() {
		this.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
		container.setVisibility(View.GONE);
	}

	/**
	 * For sizes other than 1 to 4 the view stays null; setData only calls this with 1 to 4
	 * entries.
	 */
	private View createItemView(List<QuickOrderBean> list) {

		View view = null;
		switch (list.size()) {
		case 1:
			view = View.inflate(context, R.layout.quick_order_item1, null);
			break;

		case 2:
			view = View.inflate(context, R.layout.quick_order_item2, null);
			break;

		case 3:
			view = View.inflate(context, R.layout.quick_order_item3, null);
			break;

		case 4:
			view = View.inflate(context, R.layout.quick_order_item4, null);
			break;

		default:
			break;
		}

		for (int i = 0; i < list.size(); i++) {
			QuickOrderBean bean = list.get(i);
			// Ids in the item layouts are numbered from 1, such as quick_order_title1, so the
			// 0-based loop index is shifted.
			int index = i + 1;

			bindItem(bean, view, index, list.size());
		}
		return view;
	}
	
	/**
	 * Views are found by resource name at run time ("quick_order_title" + index and the like), so
	 * a layout lacking one of these ids just leaves that part unbound through the null checks.
	 */
	private void bindItem(QuickOrderBean bean, View view, int index, int size){
		String title = bean.getName();
		
		TextView titleView = (TextView) view.findViewById(context.getResources()
				.getIdentifier("quick_order_title" + index, "id", context.getPackageName()));
		
		if (titleView != null) {
			titleView.setText(title);
		}
		
		ImageView imgView = (ImageView) view.findViewById(context.getResources()
				.getIdentifier("quick_order_img" + index, "id", context.getPackageName()));
		if (imgView != null) {
			String imgUrl = "";
			
			// The icon variant follows the layout. A single entry uses the transverse icon. With
			// three entries, index 1 takes the vertical icon and indexes 2 and 3 take the standard
			// one. Two or four entries all use standard.
			switch (size) {
			case 1:
				imgUrl = bean.getTransverse_icon_url();
				break;

			case 2:
			case 4:
				imgUrl = bean.getStandard_icon_url();
				break;

			case 3:
				if (index == 1) {
					imgUrl = bean.getVertical_icon_url();
				} else {
					imgUrl = bean.getStandard_icon_url();
				}
				break;

			default:
				break;
			}
			imageLoader.loadImage(imgUrl, imgView);
		}

		View linearLayout = (View) view.findViewById(context.getResources()
				.getIdentifier("quick_order_layout" + index, "id", context.getPackageName()));
		
		if (linearLayout != null) {
			linearLayout.setOnClickListener(new ItemClickListener(this, bean));
			
			// Any exception from parsing the entry's background string falls back to a fixed color
			// resource, so a bad or missing color never breaks binding.
			try {
				linearLayout.setBackgroundColor(Color.parseColor(bean.getBackground_style()));
			} catch (Exception e) {
				linearLayout.setBackgroundColor(context.getResources().getColor(R.color.calldorado_prefix_area_list_color_oversea_));
				e.printStackTrace();
			}
		}
	}

	/**
	 * Captures one entry so that each tile routes its own bean to onShortcutClick.
	 */
	private class ItemClickListener implements OnClickListener {

		private QuickOrderBean bean;

		public ItemClickListener(View view, QuickOrderBean bean) {
			this.bean = bean;
		}
		
		@Override
		public void onClick(View v) {
			onShortcutClick(bean);
		}
	}
	
	/**
	 * The entry's own click action and params are used when present. Otherwise the action targets
	 * GoodsCreateOrderActivity by class name with fresh params. Either way the quick order id, the
	 * name and create type 2 are added.
	 */
	private void onShortcutClick(QuickOrderBean bean){
		Analytics.onEventWithValue(context, "cnt_category_home_shortcut_click_", bean.getName());
		
		ClickAction action = new ClickAction();
		ClickParam param = new ClickParam();
		
		if (bean.getClick_action() != null) {
			action = bean.getClick_action();
			param  = bean.getClick_action().getParams();
			// A click action with no params still needs an object for the putExtra calls below.
			if(param == null){
				param = new ClickParam();
			}
		}else{
			action.setKey(GoodsCreateOrderActivity.class.getName());
		}

		param.putExtra("quick_order_id", bean.getQuick_order_id());
		param.putExtra("quick_order_name", bean.getName());
		param.putExtra("type_goods_create_type", 2);
		
		// The tag stored under R.id.upgrade_id on this layout gets "-d_homecategory" appended. For
		// example, "abc" becomes "abc-d_homecategory".
		String upgradeId = (String) this.getTag(R.id.upgrade_id);
		if (!TextUtils.isEmpty(upgradeId)) {
			ListUtils.putUpgradeId(param,
					upgradeId
							+ "-d_homecategory");
		}
		
		// Params are set back on the action because the fallback path built a new action and param
		// pair that are not yet linked.
		action.setParams(param);

		ActionRouter.handleAction(context, action);
		
	}
}
