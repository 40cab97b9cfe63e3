/*
 * Supplies cells for a list of FunView entries, each showing a name, an icon and a colored bottom
 * view, and adds one blank cell when there are two or fewer entries. getView binds real entries.
 * For the extra position it inflates a stub once per cell view and hides the divider. Icons at
 * http addresses load through the caller's image loader, and other icon values are looked up as
 * drawable names. Every cell gets a FunViewClickListener that holds its position.
 */
package so.contacts.hub.basefunction.operate.cms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.PhoneUtils;
import so.contacts.hub.basefunction.widget.adapter.BaseListAdapter;

public class FunViewAdapter extends BaseListAdapter {
	Context context;
	List<FunView> funs;
	private DataLoader imageLoader;

	public FunViewAdapter(Context context, List<FunView> funs,
			DataLoader imageLoader) {
		this.context = context;
		this.funs = funs;
		this.imageLoader = imageLoader;
		Class<Hack> hack = Hack.class;
	}

	/**
	 * Resolves a drawable by resource name in this package. getIdentifier returns 0 for an unknown
	 * name, and an empty name skips the lookup, so both cases fall back to the default icon.
	 */
	private int getIconResId(String iconResIdStr) {
		int resId = 0;
		if (!TextUtils.isEmpty(iconResIdStr)) {
			resId = context.getResources().getIdentifier(iconResIdStr,
					"drawable", context.getPackageName());
		}

		if (resId <= 0) {
			resId = R.drawable.home_service_def_icon;
		}

		return resId;
	}

	@Override
	public DataLoader getImageLoader() {
		return imageLoader;
	}

	@Override
	public int getCount() {
		int count = CommonUtils.isListEmpty(funs) ? 0 : funs.size();
		// With two or fewer entries, one blank cell is added: 2 entries give 3 cells and 0 give 1.
		// Three or more entries are shown as they are.
		if (count <= 2) {
			return count + 1;
		}

		return count;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		FunViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_service_item, parent, false);
			holder = new FunViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.land_item_text);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.land_item_img);
			holder.dividerView = (View) convertView
					.findViewById(R.id.land_item_bg);
			convertView.setTag(holder);
		} else {
			holder = (FunViewHolder) convertView.getTag();
		}

		// Only the padding position from getCount reaches the else branch.
		if (position < funs.size()) {
			FunView fun = funs.get(position);

			String name = fun.getName();
			holder.nameView.setText(name == null ? "" : name);

			int unselectColor = CommonUtils.parseColorOrDefault(
					fun.getName_color(), context.getResources().getColor(R.color.hub_in_o2o_s));
			holder.nameView.setTextColor(unselectColor);
			String icon_url = fun.getIcon_url();
			// Http addresses load through the image loader, and any other value is treated as a
			// drawable name.
			if (PhoneUtils.isHttpUrl(icon_url)) {
				imageLoader.load(fun.getIcon_url(), holder.iconView);
			} else {
				int iconResId = getIconResId(icon_url);
				holder.iconView.setImageResource(iconResId);
			}

			int bgColor = CommonUtils.parseColorOrDefault(
					fun.getBackground(), context.getResources().getColor(R.color.home_ad_break_color));
			holder.dividerView.setBackgroundColor(bgColor);
			holder.dividerView.setVisibility(View.VISIBLE);
		} else {
			// The stub inflates only once per cell view. After that, its inflated view is found by
			// id and reused.
			if (convertView.findViewById(R.id.right_idle_item) == null) {
				ViewStub stub = (ViewStub) convertView
						.findViewById(R.id.land_item_right_stub);
				stub.inflate();
			}
			View v = convertView.findViewById(R.id.right_idle_item);
			v.setBackgroundResource(R.color.home_ad_break_color);
			holder.dividerView.setVisibility(View.GONE);
		}

		// The blank cell also gets a listener, which FunViewClickListener ignores through its
		// position check.
		convertView.setOnClickListener(new FunViewClickListener(this, position));

		return convertView;
	}
}
