/*
 * Shows FunView entries as tiles with a title, an icon and an optional reminder badge. The icon
 * source depends on the url: an empty url uses a default drawable, an http url goes to the image
 * loader, and any other string is looked up as a drawable resource name in the app package. When
 * an item has DotInfo, a RemindBean is built from it, the badge ViewStub is inflated on first use,
 * and bindRemind shows or hides the badge. Each bind attaches a new click listener holding the
 * row's position.
 */
package so.contacts.hub.basefunction.widget.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.operate.cms.bean.DotInfo;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;
import so.contacts.hub.basefunction.operate.remind.bean.RemindBean;
import so.contacts.hub.basefunction.operate.remind.widget.SimpleRemindView;
import so.contacts.hub.basefunction.utils.PhoneUtils;

public class FunViewAdapter extends BaseAdapter {
	Context context;
	
	private DataLoader imageLoader;

	private boolean enabled = false;

	List<FunView> funViews;

	public FunViewAdapter(Context context, List<FunView> funViews,
			DataLoader imageLoader) {
		this.imageLoader = imageLoader;
		this.context = context;
		this.funViews = funViews;
	}

	private int getIconResId(String iconUrl) {
		// getIdentifier returns 0 for an unknown name, and that case, like an empty name, falls
		// back to the placeholder drawable.
		int resId = 0;
		if (!TextUtils.isEmpty(iconUrl)) {
			Resources resources = context.getResources();
			resId = resources.getIdentifier(iconUrl, "drawable",
					context.getPackageName());
		}
		if (resId <= 0) {
			resId = R.drawable.dratavia_icon_quick_replace;
		}
		return resId;

	}

	/**
	 * A non-null bean with no image and no text gives 0 when style is 0 or less and count is 0,
	 * and 1 when style > 0 or count is non-zero. A bean with an image or text, or a null bean,
	 * gives 2. For example, style 0, count 3 and no text or image give 1. Only state 0 changes
	 * what bindRemind does.
	 */
	private int getRemindState(RemindBean momentRemind) {
		if (momentRemind != null) {
			String text = momentRemind.getText();
			int count = momentRemind.getRemindCount();
			int style = momentRemind.getStyle();
			String imgUrl = momentRemind.getImgUrl();
			if (TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(text)) {
				if (style > 0) {
					return 1;
				} else if (count == 0) {
					return 0;
				} else {
					return 1;
				}
			} else {
				return 2;
			}
		}
		return 2;
	}

	private void bindRemind(RemindBean remindBean, SimpleRemindView remindView) {
		int remindState = getRemindState(remindBean);
		if (remindView != null) {
			remindView.setVisibility(View.VISIBLE);
			remindView.setRemind(remindBean);
			// setRemind shows the view again, so a zero state is hidden after it.
			if (remindState == 0) {
				remindView.setVisibility(View.INVISIBLE);
			}

		}
	}

	@Override
	public int getCount() {
		return funViews != null ? funViews.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// The index is checked first, so a position past the end returns null instead of throwing.
		return funViews != null && position < funViews.size() ? funViews
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FunViewHolder holder = null;
		if (convertView == null) {
			holder = new FunViewHolder(this);
			// The row is inflated without a parent and tagged with its holder, so recycled rows
			// skip the findViewById calls.
			convertView = View.inflate(context,
					R.layout.dratavia_category_item_layout, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.dratavia_service_name);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.dratavia_service_img);
			convertView.setTag(holder);

		} else {
			holder = (FunViewHolder) convertView.getTag();
		}

		// A position beyond the list hides the row with GONE instead of binding it.
		if (position < funViews.size()) {
			convertView.setVisibility(View.VISIBLE);
			FunView itemInfo = funViews.get(position);
			if (itemInfo != null) {

				String title = itemInfo.getName();
				DotInfo dotInfo = itemInfo.getDot_info();
				String icon_url = itemInfo.getSmall_icon_url();
				
				holder.titleView.setText(title);

				if (TextUtils.isEmpty(icon_url)) {
					holder.iconView.setImageResource(R.drawable.dratavia_service_def_logo_small);
				} else if (PhoneUtils.isHttpUrl(icon_url)) {

						// With no loader, http icons show the default drawable instead.
						if (null != imageLoader) {
					        imageLoader.load(icon_url, holder.iconView);
						} else {
							holder.iconView
							.setImageResource(R.drawable.dratavia_service_def_logo_small);
						}
				} else {
					int resId = getIconResId(icon_url);
					holder.iconView.setImageResource(resId);
				}
				if (dotInfo != null) {

					RemindBean momentRemind = new RemindBean();
					momentRemind.setImgUrl(dotInfo.getImg_url());
					momentRemind.setStyle(dotInfo.getDot_style());
					momentRemind.setText(dotInfo.getDot_text());
					momentRemind.setEndTime(dotInfo.getEnd_time());
					// Inflating replaces the ViewStub in the hierarchy, so the stub can no longer
					// be found afterwards. Checking for the inflated badge first makes sure the
					// stub is only inflated once per row view.
					if (convertView
							.findViewById(R.id.dratavia_category_remind) == null) {
						ViewStub viewStub = (ViewStub) convertView
								.findViewById(R.id.remind_view_layout);
						viewStub.inflate();
					}
					holder.remindView = (SimpleRemindView) convertView
							.findViewById(R.id.remind_view);
					bindRemind(momentRemind, holder.remindView);
				} else {
					// A recycled row that showed a badge for an earlier item has it hidden when
					// the new item has no DotInfo.
					if (holder.remindView != null) {
						holder.remindView.setVisibility(View.INVISIBLE);
					}
				}
			}
		} else {
			convertView.setVisibility(View.GONE);
		}

		// A new listener is made on every bind, so a recycled row clicks through to its current
		// position.
		convertView.setOnClickListener(new FunViewClickListener(this, position));
		return convertView;
	}

}
