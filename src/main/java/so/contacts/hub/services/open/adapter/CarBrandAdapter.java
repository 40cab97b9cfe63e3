/*
 * Feeds a pinned-header list of car brands grouped into sections, where each inner list is one
 * section and its header title comes from the first brand's first-character value. The list widget
 * asks for section and item counts, then calls getHeaderView and getChildView per row, and both
 * read the shared brandGroups. Calling setBrandGroups swaps the data and triggers a redraw; a null
 * list yields zero sections.
 */
package so.contacts.hub.services.open.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.widget.PinnedHeaderListView.PinnedHeaderAdapter;
import so.contacts.hub.services.open.bean.CarBrand;

public class CarBrandAdapter extends PinnedHeaderAdapter {  
	private List<List<CarBrand>> brandGroups;
	private Context context;
	private DataLoader imageLoader;
	
	/**
	 * Starts with no data, so getSectionCount reports 0 until setBrandGroups is called.
	 */
	public CarBrandAdapter(Context context){
		this(context,null);
	}
	
	public CarBrandAdapter(Context context,List<List<CarBrand>> brandGroups){
		this.context = context;
		this.brandGroups = brandGroups;
		
		// Brand logos load through this loader, which shows the loading animation drawable while a
		// logo is fetched.
		this.imageLoader = new ImageLoaderBuilder(context).build(true,R.drawable.anim_loading_logo_pic);
	}
	
	@Override
	public int getSectionCount() {
		return brandGroups == null ? 0 : brandGroups.size();
	}

	@Override
	public int getItemCountInSection(int section) {
		return brandGroups.get(section).size();
	}

	@Override
	public View getChildView(int section, int position, View convertView, 
			ViewGroup parent) {
		
		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_car_brand, null);
		}
		
		CarBrand cb = (CarBrand) getChildItem(section, position);
			
		TextView tv = (TextView) convertView.findViewById(R.id.brandTextView);
		ImageView iv = (ImageView) convertView.findViewById(R.id.brandImageView);
		
		tv.setText(cb.getBrandName());
		
		imageLoader.load(cb.getLogo(), iv);
		
		// The last row of a section, e.g. position 4 in a section of 5, swaps in the full-width
		// divider. Both branches set both dividers because a recycled row may still carry the
		// other state.
		if(this.getItemCountInSection(section) == (position + 1)){
			convertView.findViewById(R.id.bottomDivider).setVisibility(View.GONE);
			convertView.findViewById(R.id.bottomDividerWithoutPadding).setVisibility(View.VISIBLE);
		}else{
			convertView.findViewById(R.id.bottomDivider).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.bottomDividerWithoutPadding).setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	@Override
	public View getHeaderView(int section, View convertView, ViewGroup parent) {
		// The header text is taken from the section's first brand, so every section must hold at
		// least one brand.
		String title = brandGroups.get(section).get(0).getBrandFirstChar();
		
		if(convertView == null){
			convertView = View.inflate(context,
					R.layout.item_car_brand_header, null);
		}
		
		TextView tv = (TextView) convertView.findViewById(R.id.textView);
		tv.setText(title);
		
		return convertView;
	}

	@Override
	public Object getChildItem(int section, int position) {
		return brandGroups.get(section).get(position);
	}

	@Override
	public long getChildItemId(int section, int position) {
		return 0;
	}

	/**
	 * Replaces the groups by reference and tells the list to rebuild.
	 */
	public void setBrandGroups(List<List<CarBrand>> brandGroups) {
		this.brandGroups = brandGroups;
		notifyDataSetChanged();
	}
}
