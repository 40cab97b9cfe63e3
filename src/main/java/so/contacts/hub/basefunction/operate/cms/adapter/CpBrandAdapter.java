/*
 * Feeds a grid of brand cells from a list of CpBrandInfo. The type given at construction sets how
 * many cells are shown, and CpBrandClickListener reads it to choose the click behavior. getCount
 * trims or pads the list to whole rows of three. getView fills cells inside the list from brand
 * data and draws the rest as invisible placeholders, keeping a holder in each view's tag and
 * giving each cell a new click listener that carries its position. setBrands swaps the list and
 * asks the grid to redraw, building the shared image loader on its first call.
 */
package so.contacts.hub.basefunction.operate.cms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.bean.CpBrandInfo;
import so.contacts.hub.basefunction.operate.cms.bean.DotInfo;
import so.contacts.hub.basefunction.utils.CommonUtils;

public class CpBrandAdapter extends BaseAdapter {
	/**
	 * The fields that are not private are read directly by CpBrandClickListener.
	 */
	Context context = null;
	List<CpBrandInfo> brands = null;
	private DataLoader imageLoader = null;
	int type = 0;
	
	public CpBrandAdapter(Context context, List<CpBrandInfo> brands, int type) {
		this.context = context;
		this.type = type;
		// This call must come after the context is assigned, because setBrands builds the image
		// loader from context on first use.
		setBrands(brands);
		Class<Hack> hack = Hack.class;
	}
	
	//按照最大行数，和现在的列数，计算显示的最大item个数。显示的item个数取决于数据条目和最大行数
	private int getDisplayCount(int columns){
		int displayCount =0;
		if(CommonUtils.isListEmpty(brands)){
			return displayCount;
		}
		displayCount = brands.size();
		switch (columns) {
		// Type 0 shows only whole rows, at most two: 2 brands give 0 cells, 5 give 3, and 8 give
		// 6.
		case 0:
		
			//限制在第一行的时候最多在第一行显示三个。
			if(displayCount < 3){
				displayCount = 0;
			}else if(displayCount<6){
				displayCount = 3;
			}else{//显示两行
				displayCount = 6;
			}
			break;
		// Type 1 rounds up to a multiple of three, so 7 brands give 9 cells and the two extra
		// cells are placeholders.
		case 1:
				//向上取整
			if (displayCount % 3 > 0) {
				displayCount += 3 - (displayCount % 3);
			}
		// Any other type shows every brand with no padding.
		default:
			break;
		}
		return displayCount;
	}
	
	
	private void setItemClick(View convertView ,int position){
		convertView.setOnClickListener(new CpBrandClickListener(this,position));
	}
	
	public void setBrands(List<CpBrandInfo> brands) {
		if(imageLoader == null){
			ImageLoaderBuilder builder = new ImageLoaderBuilder(context);
			imageLoader =  builder.build(false, true, 0);
		}

		this.brands = brands;
		notifyDataSetChanged();
	}

	public int getCount() {
		// The adapter type is also the rule passed to getDisplayCount.
		return getDisplayCount(type); 
	}

	public Object getItem(int arg0) {
		// Returns null for padding positions past the end of the list.
		return (brands == null || arg0 >= brands.size()) ? null : brands.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		CpBrandViewHolder holder;
		if (convertView == null) {
			holder = new CpBrandViewHolder();
			convertView = View.inflate(context, R.layout.home_cp_brand_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.hcbi_name);
			holder.descView = (TextView)convertView.findViewById(R.id.hcbi_desc);
			holder.iconView = (ImageView)convertView.findViewById(R.id.hcbi_icon);
			holder.dotView = (TextView)convertView.findViewById(R.id.hcbi_dot);
			holder.fineView = (TextView)convertView.findViewById(R.id.hcbi_fine);
			convertView.setTag(holder);
		} else {
			holder = (CpBrandViewHolder) convertView.getTag();
		}

		// Positions past the end of the list are placeholders added by getDisplayCount, and only
		// real brands get data.
		if (position < brands.size()) {
			CpBrandInfo brand = brands.get(position);
			// A recycled cell may have been a hidden placeholder, so every real-brand path sets
			// the visibility of all five views.
			holder.nameView.setVisibility(View.VISIBLE);
			holder.descView.setVisibility(View.VISIBLE);
			holder.iconView.setVisibility(View.VISIBLE);
			String name = brand.getName();
			if (TextUtils.isEmpty(name)) {
				holder.nameView.setText("");
			} else {
				holder.nameView.setText(name);
			}
			
			
			String desc = brand.getDesc();
			if (TextUtils.isEmpty(desc)) {
				holder.descView.setText("");
			} else {
				holder.descView.setText(desc);
			}
			
			int fine = brand.getIs_fine();
			
			// An is_fine value of 1 shows the fine badge and hides the dot. Otherwise the dot
			// shows only when dot info is present.
			if(fine == 1){
				holder.fineView.setVisibility(View.VISIBLE);
				holder.dotView.setVisibility(View.GONE);
			}else{
				holder.fineView.setVisibility(View.GONE);
				
				DotInfo dotInfo = brand.getDot_info();
				if(dotInfo != null){
					String colorStr = dotInfo.getDot_text_bg_color();
					if (!TextUtils.isEmpty(colorStr)) {
						// A color that cannot be parsed is logged and skipped, and the recycled
						// view keeps the background it already had.
						try {
							holder.dotView.setBackgroundColor(Color.parseColor(colorStr));
						} catch (Exception e) {
							AppLogger.warn("CpBrandAdapter", "getView color is not valid.", e);
						}
					}
					String dot_text = dotInfo.getDot_text();
					holder.dotView.setText(dot_text);
					holder.dotView.setVisibility(View.VISIBLE);
				}else{
					holder.dotView.setVisibility(View.GONE);
				}
			}
			String url = brand.getImgUrl();
			imageLoader.load(url,holder.iconView);
		}else{
			holder.descView.setVisibility(View.INVISIBLE);
			holder.iconView.setVisibility(View.INVISIBLE);
			holder.nameView.setVisibility(View.INVISIBLE);
			holder.dotView.setVisibility(View.INVISIBLE);
			holder.fineView.setVisibility(View.INVISIBLE);
		}
		

		// Placeholders also get a listener, and CpBrandClickListener ignores positions past the
		// end of the list.
		setItemClick(convertView ,position);
		return convertView;
	}
}
