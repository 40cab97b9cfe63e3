/*
 * Binds quick-order beans to item_quick_order rows with name, remark, an optional image, and price
 * and background colours read from the bean. getCount pads the count to an even number, and
 * getView hides the content of any position past the real list. A tap goes through
 * QuickOrderClickListener, which may log in first and then calls openQuickOrder. That method
 * records an analytics event, builds a ClickAction with order extras and hands it to
 * ServiceNavigator. release clears the image loader's cache.
 */
package so.contacts.hub.services.open.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.lorlero.depend.analytics.Analytics;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.QuickOrderBean;
import so.contacts.hub.services.open.ui.GoodsCreateOrderActivity;

public class QuickOrderAdapter extends BaseAdapter {
	private List<QuickOrderBean> quickOrders;
	/**
	 * Package-visible because QuickOrderClickListener reads it and casts it to Activity for login,
	 * so the adapter must be built with an Activity whenever that path can run.
	 */
	Context context;
	private DataLoader imageLoader;
	/**
	 * Optional; when non-empty it adds an event tag in openQuickOrder.
	 */
	private String categoryPrefix;

	public QuickOrderAdapter(Context context, List<QuickOrderBean> datas, DataLoader imageLoader) {
		super();
		this.context = context;
		this.quickOrders = datas;
		// With no loader passed in, one is built here. release clears the cache of whichever
		// loader is held, including one the caller passed.
		if(imageLoader == null){
			this.imageLoader = new ImageLoaderBuilder(context).build(false);
		}else{
			this.imageLoader = imageLoader;
		}	
	}

	@Override
	public int getCount() {
		int count = 0;
		if (!CommonUtils.isListEmpty(quickOrders)) {
			count = this.quickOrders.size();

			// pad to an even number of cells
			int m = count % 2;
			// E.g. with 5 beans, 5 % 2 = 1, so the count becomes 5 + (2 - 1) = 6. A null or empty
			// list gives 0.
			if (m > 0) {
				count = count + (2 - m);
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return quickOrders != null ? quickOrders.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		QuickOrderViewHolder holder;
		if (view == null) {
			holder = new QuickOrderViewHolder();
			view = View.inflate(context, R.layout.item_quick_order, null);
			holder.nameView = (TextView) view.findViewById(R.id.tv_quick_order_name);
			holder.remarkView = (TextView) view.findViewById(R.id.tv_quick_order_remark);
			holder.priceView = (TextView) view.findViewById(R.id.tv_quick_order_price);
			holder.imageView = (ImageView) view.findViewById(R.id.iv_quick_order);
			holder.container = view.findViewById(R.id.ll_quick_order);
			view.setTag(holder);
		} else {
			holder = (QuickOrderViewHolder) view.getTag();
		}

		// Padding positions get an empty, unclickable cell. The holder is reused, so visibility
		// and clickability are set in both branches.
		if (position >= quickOrders.size()) {
			holder.container.setVisibility(View.GONE);
			view.setClickable(false);
		} else {
			holder.container.setVisibility(View.VISIBLE);
			view.setClickable(true);
			final QuickOrderBean bean = quickOrders.get(position);
			String nameStr = bean.getName();
			nameStr = (CommonUtils.isBlank(nameStr) ? "" : nameStr.trim());
			holder.nameView.setText(nameStr);

			String remarkStr = bean.getRemark();
			holder.remarkView.setText(CommonUtils.isBlank(remarkStr) ? "" : remarkStr.trim());
			// With a blank image URL the image view is hidden, so no old picture from a reused row
			// shows.
			if (!CommonUtils.isBlank(bean.getImg_url())) {
				holder.imageView.setVisibility(View.VISIBLE);
				imageLoader.load(bean.getImg_url(), holder.imageView);
			} else {
				holder.imageView.setVisibility(View.GONE);
			}
			// Color.parseColor throws on a null or malformed style string. Either failure falls
			// back to the cf1000000 colour, both for the price text here and for the row
			// background below.
			try {
				holder.priceView.setTextColor(Color.parseColor(bean.getOrder_style()));
			} catch (Exception e) {
				holder.priceView.setTextColor(context.getResources().getColor(R.color.cf1000000));
				e.printStackTrace();
			}
			try {
				view.setBackgroundColor(Color.parseColor(bean.getBackground_style()));
			} catch (Exception e) {
				view.setBackgroundColor(context.getResources().getColor(R.color.cf1000000));
				e.printStackTrace();
			}
			// A new listener is attached on every bind, so a tap always carries the bean now
			// shown.
			view.setOnClickListener(new QuickOrderClickListener(this,bean));
		}
		return view;
	}

	void openQuickOrder(QuickOrderBean bean) {
		Analytics.onEventWithValue(context, "cnt_category_home_shortcut_click_", bean.getName());
		// These are the defaults when the bean has no click action: an empty action whose key
		// becomes GoodsCreateOrderActivity's class name, and empty params.
		ClickAction action = new ClickAction();
		ClickParam params = new ClickParam();
		
		if (bean.getClick_action() != null) {// click_action优先，处理
			action = bean.getClick_action();
			params = bean.getClick_action().getParams();
			// A click action without params still gets a fresh ClickParam, so the extras below
			// have somewhere to go.
			if (params == null) {
				params = new ClickParam();
			}
		} else {
			action.setKey(GoodsCreateOrderActivity.class.getName());
		}
		// These three extras are added in both cases, so the target always gets the order id, its
		// name and create type 2.
		params.putExtra("quick_order_id", bean.getQuick_order_id());
		params.putExtra("quick_order_name", bean.getName());
		params.putExtra("type_goods_create_type", 2);
		// E.g. a prefix of "food" gives the tag "food-d_homecategory"; a null or empty prefix sets
		// no tag.
		if(!TextUtils.isEmpty(categoryPrefix)){
			CommonUtils.setEventTags(params, categoryPrefix + "-d_homecategory");
		}
		action.setParams(params);
		ServiceNavigator.doClickActionWithFlags(context, action);
	}

	public void release() {
		if (imageLoader != null) {
			imageLoader.clearCache();
		}
	}
	public void setCategoryPrefix(String categoryPrefix) {
		this.categoryPrefix = categoryPrefix;
	}

}
