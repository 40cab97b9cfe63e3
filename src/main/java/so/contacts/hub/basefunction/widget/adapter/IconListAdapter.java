/*
 * Binds a list of SimpleListDataBean items to rows that show an icon and a title, reusing row
 * views through an ItemHolder kept in the view tag. The icon string decides where the image comes
 * from. A string that PhoneUtils.isHttpUrl accepts goes to the DataLoader built in the
 * constructor. Anything else is looked up as a drawable resource name by resolveIconRes. Both
 * paths fall back to common_icon_default when nothing is found.
 */
package so.contacts.hub.basefunction.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.utils.PhoneUtils;
import so.contacts.hub.basefunction.widget.bean.SimpleListDataBean;

public class IconListAdapter extends BaseAdapter{

	private Context context;
	private List<SimpleListDataBean> items;
	private DataLoader imageLoader;
	
	public IconListAdapter(Context context,List<SimpleListDataBean>  items){
		this.context = context;
		// The caller's list is held by reference, so changes to it show up after
		// notifyDataSetChanged.
		this.items = items;
		imageLoader = new ImageLoaderBuilder(this.context).build();
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows.
		return items != null?items.size():0;
	}

	@Override
	public Object getItem(int position) {
		return items != null?items.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ItemHolder holder;
		
		SimpleListDataBean bean = this.items.get(position);
		
		// Inflates the row and looks up its child views only once per row view; recycled views
		// bring their holder back through the tag.
		if(convertView == null){
			
			convertView = View.inflate(this.context, R.layout.yp_list_item_icon, null);
			holder = new ItemHolder();
			
			holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
			
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			convertView.setTag(holder);
			
		}else{
			holder = (ItemHolder) convertView.getTag();
		}
		
		String icon = bean.getIcon();
		
		if(!PhoneUtils.isHttpUrl(icon)){
			int iconDrawable = resolveIconRes(icon);
			holder.icon.setImageResource(iconDrawable);
		}else{
			if(PhoneUtils.isHttpUrl(icon) && imageLoader!=null){
				
				Bitmap bitmap =  imageLoader.getBitmap(icon, holder.icon);
				
				// A null bitmap from getBitmap is replaced by the default icon, so a recycled row
				// does not keep the previous row's bitmap.
				if(bitmap!=null){
					holder.icon.setImageBitmap(bitmap);
				} else {
					holder.icon.setImageResource(R.drawable.common_icon_default);
				}
			}
		}
		holder.title.setText(bean.getName());
		
		return convertView;
	}
	
	private int resolveIconRes(String iconName){
		int iconRes  = 0;
		
		// A null or empty name skips the lookup and leaves 0.
		if(!TextUtils.isEmpty(iconName)){
			iconRes  = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
		}
		
		// getIdentifier returns 0 when the app package has no drawable of that name, so an unknown
		// name also ends on the default icon.
		if(iconRes<=0){
			iconRes = R.drawable.common_icon_default;
		}
		
		return iconRes;
	}
	
	class ItemHolder{
		ImageView icon;
		TextView title;
	}

}
