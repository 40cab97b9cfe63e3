/*
 * Lists goods categories as text items and styles the one whose id equals selectedId as selected.
 * Subclasses pick the row layout through getLayoutId, which getView calls each time it inflates a
 * row.
 */
package so.contacts.hub.services.open.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.open.bean.GoodsCategory;

/**
 * @desc 品类适配器
 */
public class GoodsCategoryAdapter extends BaseAdapter {
	private Context context;
	private List<GoodsCategory> categories = new ArrayList<GoodsCategory>();
	private long selectedId = 0;
	
	public GoodsCategoryAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Hook for subclasses; the returned layout must contain a TextView with the id textView.
	 */
	protected int getLayoutId(){
		return R.layout.item_category;
	}
	
	/**
	 * 设置选中id
	 * 
	 * @param selectId 选中id
	 */
	public void setSelectedId(long selectId) {
		// Only stores the id. Rows show the new selection once the list is redrawn, e.g. after
		// notifyDataSetChanged.
		selectedId = selectId;
	}

	/**
	 * 用新的品类数据替换当前数据，为null时不做处理
	 * 
	 * @param l 新的品类数据
	 */
	public void updateCategories(List<GoodsCategory> l) {
		// A null argument is ignored. Otherwise this clears and refills the current list object
		// rather than replacing it.
		if (l != null) {
			categories.clear();
			categories.addAll(l);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * @param categories the categories to set
	 */
	public void setCategories(List<GoodsCategory> categories) {
		// Unlike updateCategories, this keeps the caller's list object itself.
		this.categories = categories;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return CommonUtils.isListEmpty(categories) ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		return !CommonUtils.isListEmpty(categories) && 
				position < categories.size() ? categories.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so convertView is never reused.
		convertView = View.inflate(context, getLayoutId(), null);
		TextView text = (TextView) convertView.findViewById(R.id.textView);
		GoodsCategory category = categories.get(position);
		
		if(category != null){
			text.setText(category.getName());

			// Padding is saved before the background change and put back afterwards, because
			// setting a background drawable that has padding replaces the view's padding.
			int paddingBottom = text.getPaddingBottom();
			int paddingTop = text.getPaddingTop();
			int paddingRight = text.getPaddingRight();
			int paddingLeft = text.getPaddingLeft();
			
			if (selectedId == category.getId()) {
				text.setTextColor(context.getResources().getColor(
						R.color.switch_city_text_selected));
				text.setBackgroundResource(R.drawable.home_location_bg);
				
				text.setPadding(paddingLeft, paddingTop, paddingRight,
						paddingBottom);
			} else {
				text.setTextColor(context.getResources().getColor(
						R.color.common_text_999));
				text.setBackgroundResource(R.drawable.service_order_select_btn_selector);
				
				text.setPadding(paddingLeft, paddingTop, paddingRight,
						paddingBottom);
			}
		}
		
		return convertView;
	}
}
