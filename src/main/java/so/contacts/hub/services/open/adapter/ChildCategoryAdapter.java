/*
 * Shows child categories in a three-column grid and pads the count with blank cells so the last
 * row is full. getView fills a cached ChildCategoryHolder per row, hides the padding cells, and
 * attaches a ChildCategoryClickListener. That listener reads this adapter's categories, context
 * and source when tapped, so setSource takes effect for any tap made after it is called. release
 * clears the image loader's cache.
 */
package so.contacts.hub.services.open.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlero.depend.log.BitmapUtils;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.open.bean.ChildCategoryInfo;

/**
 * 子类适配器
 */
public class ChildCategoryAdapter extends BaseAdapter {
	Context context;
	List<ChildCategoryInfo> categories;
	String source;
	private DataLoader imageLoader;
	
	public ChildCategoryAdapter(Context context,List<ChildCategoryInfo> categories){
		this.context = context;
		this.categories = categories;
		this.imageLoader = new ImageLoaderBuilder(context).build(false);
	}
	
	public void release() {
		if (imageLoader != null) {
			imageLoader.clearCache();
		}
	}
	
	public void setSource(String source){
		this.source = source;
	}
	
	@Override
	public int getCount() {
		int size = CommonUtils.isListEmpty(categories) ?  0 :categories.size();
		
		// 补齐为3的整数倍
		if(size > 0){
			// Example: 7 categories leave a remainder of 1, so 2 blank cells are added and 9 is
			// returned.
			int remain = size % 3;
			return remain > 0 ? size + (3 - remain) : size;
		}
		
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChildCategoryHolder holder = null;
		
		if(convertView == null){
			holder = new ChildCategoryHolder();
			convertView = View.inflate(context, R.layout.item_child_category, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
			holder.iconView = (TextView) convertView.findViewById(R.id.icon_iv);
			holder.remarkView = (TextView) convertView.findViewById(R.id.remark_tv);
			holder.container = convertView.findViewById(R.id.container);
			
			convertView.setTag(holder);
	
		}else{
			holder = (ChildCategoryHolder) convertView.getTag();
		}
		
		//如果已经超出数组
		if(position >= categories.size()){
			// Padding cells keep their slot in the grid but show nothing and stop taking clicks.
			holder.container.setVisibility(View.INVISIBLE);
			convertView.setClickable(false);
		}else{
			convertView.setClickable(true);
			holder.container.setVisibility(View.VISIBLE);
	
			ChildCategoryInfo category = categories.get(position);
			
			String text = category.getName();
			String name = CommonUtils.isBlank(text) ? "" : text.trim();
			holder.nameView.setText(name);
			try {
				// Colors arrive as strings in the data. A missing or unparseable value throws, and
				// the name falls back to the default remark color.
				holder.nameView.setTextColor(Color.parseColor(category.getName_style()));
			} catch (Exception e) {
				holder.nameView.setTextColor(context.getResources().getColor(R.color.home_remark_text_color));
				e.printStackTrace();
			}
			
			String iconUrl = category.getIcon();
			// Text and background are cleared first because a recycled cell may still hold a
			// previous category's text icon.
			holder.iconView.setText("");
			holder.iconView.setBackgroundResource(0);
			if (!CommonUtils.isBlank(iconUrl)) {
				// Values containing http are loaded as images. Any other value is shown as text
				// over the default icon background, which is drawn centered.
				if (iconUrl.contains("http")) {
					imageLoader.load(iconUrl, holder.iconView);
				} else {
					holder.iconView.setText(iconUrl);

					BitmapDrawable drawable = new BitmapDrawable(context.getResources(),
							BitmapFactory.decodeResource(context.getResources(), R.drawable.home_child_default_icon_bg));
					drawable.setGravity(Gravity.CENTER);
					BitmapUtils.setViewBackground(holder.iconView, drawable);
				}
			}
			
			String remarkText = category.getRemark();
			String remark = CommonUtils.isBlank(remarkText) ? "" : remarkText.trim();
			holder.remarkView.setText(remark);
			
			// A fresh listener per bind captures this row's position and category.
			convertView.setOnClickListener(new ChildCategoryClickListener(this,position,category));
		}
		
		return convertView;
	}
	
}
