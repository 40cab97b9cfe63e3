/*
 * Lists service staff for picking one, each row showing an avatar, the name with a sex label, a
 * rating, a booking count, a description and a select button. The adapter holds the selected staff
 * id, which StaffClickListener updates before it redraws and tells the StaffSelectListener.
 * Avatars load through a loader built with default_head_img and pass through StaffImageFiller,
 * which combines each bitmap with placeholderBitmap decoded from avatar_bg. release clears the
 * loader cache and recycles that bitmap, after which the filler stops setting avatars. Several
 * fields are package-visible because the listener, filler and holder classes read them.
 */
package so.contacts.hub.services.open.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.widget.adapter.BaseListAdapter;
import so.contacts.hub.services.open.bean.ServiceStaffInfoDto;

/**
 * 
 * 选择技师界面
 * 
 */
public class StaffAdapter extends BaseListAdapter {

	private Context context;
	/**
	 * Compared with each staff id on bind; it must be non-null, since equals is called on it.
	 */
	String selectedStaffId;
	private List<ServiceStaffInfoDto> staffs;

	StaffSelectListener listener;
	Bitmap placeholderBitmap;
	private DataLoader imageLoader;

	public StaffAdapter(Context context, List<ServiceStaffInfoDto> staffs, StaffSelectListener selectListener, String selectedStaffId) {
		this.staffs = staffs;
		this.context = context;
		this.listener = selectListener;
		this.selectedStaffId = selectedStaffId;
		// Built per adapter and returned through the getImageLoader override.
		imageLoader = new ImageLoaderBuilder(context).build(true, false, R.drawable.default_head_img);
		placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_bg);
	}
	
	@Override
	public DataLoader getImageLoader() {
		return imageLoader;
	}

	public void setStaffs(List<ServiceStaffInfoDto> staffs) {
		this.staffs = staffs;
		notifyDataSetChanged();
	}
	/**
	 * After this call StaffImageFiller finds a recycled placeholder and skips setting avatars, so
	 * call it only once the list is no longer shown.
	 */
	public void release() {
		imageLoader.clearCache();
		if (placeholderBitmap != null && !placeholderBitmap.isRecycled()) {
			placeholderBitmap.recycle();
		}
	}

	@Override
	public int getCount() {
		// staffs must be non-null here and after any setStaffs call.
		return staffs.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		String TAG = getClass().getSimpleName();

		// Logs the time of each bind under the class name.
		AppLogger.info(TAG, "SpeedLog" + " getView=" + System.currentTimeMillis());
		final ServiceStaffInfoDto staff = staffs.get(position);
		Context viewContext = parent.getContext();
		final StaffViewHolder holder;
		if (convertView == null) {
			holder = new StaffViewHolder(this);
			convertView = View.inflate(viewContext, R.layout.select_picker_staff_item, null);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_staff_avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_staff_name);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_staff);
			holder.orderCountView = (TextView) convertView.findViewById(R.id.tv_order_count);
			holder.descView = (TextView) convertView.findViewById(R.id.tv_staff_desc);
			holder.selectButton = (TextView) convertView.findViewById(R.id.btn_staff_select);
			
			convertView.setTag(holder);
		} else {
			holder = (StaffViewHolder) convertView.getTag();
		}
		
		// An empty URL hides the avatar, so a reused row never shows another staff's picture.
		if (!TextUtils.isEmpty(staff.getStaffHeadUrl())) {
			holder.avatarView.setVisibility(View.VISIBLE);
			imageLoader.load(staff.getStaffHeadUrl(), holder.avatarView, new StaffImageFiller(this));
		} else {
			holder.avatarView.setVisibility(View.GONE);
		}
		
		// 设置姓名
		String staffName = staff.getStaffName();
		// Sex 1 appends the male label and sex 0 the female label after a space, e.g. name "X"
		// with sex 1 becomes "X " plus order_staff_male; any other value leaves the name alone.
		if (staff.getStaffSex() == 1) {
			staffName = staffName + " " + viewContext.getResources().getString(R.string.order_staff_male);
		} else if (staff.getStaffSex() == 0) {
			staffName = staffName + " " + viewContext.getResources().getString(R.string.order_staff_female);
		}
		holder.nameView.setText(staffName);

		// 设置星级
		float star = staff.getStar();
		// Only a positive star value shows the rating bar; 0 or below hides it.
		if (star > 0) {
			holder.ratingBar.setVisibility(View.VISIBLE);
			holder.ratingBar.setRating(star);
		} else {
			holder.ratingBar.setVisibility(View.GONE);
		}
		
		// 设置被预约人数
		int orderCount = staff.getOrderAmount();
		// A count of zero is still shown, formatted into has_staff_order; only a negative count
		// hides the view.
		if (orderCount >= 0) {
			holder.orderCountView.setVisibility(View.VISIBLE);
			String countStr = viewContext.getResources().getString(R.string.has_staff_order, orderCount);
			holder.orderCountView.setText(countStr);
		} else {
			holder.orderCountView.setVisibility(View.GONE);
		}
		
		// 设置描述
		String desc = staff.getDescription();
		if (!TextUtils.isEmpty(desc)) {
			holder.descView.setVisibility(View.VISIBLE);
			holder.descView.setText(desc);
		} else {
			holder.descView.setVisibility(View.GONE);
		}
		
		// 设置选择
		if (selectedStaffId.equals(staff.getStaffId())) {
			holder.selectButton.setText(R.string.selected);
			holder.selectButton.setBackgroundResource(R.drawable.select_btn_selected);
		} else{
			holder.selectButton.setText(R.string.unselected);
			holder.selectButton.setBackgroundResource(R.drawable.select_btn_unselected);
		}
		// A new listener per bind carries the staff now shown.
		holder.selectButton.setOnClickListener(new StaffClickListener(this, staff));
		
		return convertView;
	}

}
