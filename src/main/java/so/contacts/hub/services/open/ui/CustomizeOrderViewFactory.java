/*
 * Builds the rows for customizable order options and inserts them into a container.
 * addCustomizeViews picks a builder for each entry by its customize type. Type 1 gives a toggle
 * row for the first content item, type 2 a row that opens a single-choice dialog, and type 3 a row
 * that opens a multi-choice dialog. The click listeners write selection flags straight into the
 * CustomizeOrderContent objects. Entries with no contents, or of any other type, add nothing.
 */
package so.contacts.hub.services.open.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.CustomizeOrderContent;
import so.contacts.hub.services.open.bean.CustomizeOrderInfo;

public class CustomizeOrderViewFactory {

	/**
	 * Returns null when the option has no contents, so the caller skips it. The initial summary
	 * text follows the isRequired flag, not which contents are selected; SingleChoiceItemListener
	 * rewrites it after a pick.
	 */
	public static View createSingleChoiceItemView(final Activity activity, CustomizeOrderInfo orderInfo) {
		List<CustomizeOrderContent> contents = orderInfo.getCustomizeOrderContent();
		if (contents == null || contents.isEmpty()) {
			return null;
		}
		View convertView = View.inflate(activity, R.layout.base_card_menu_content_item, null);
		TextView typeNameView = (TextView) convertView.findViewById(R.id.order_item_name_view);
		TextView summaryView = (TextView) convertView.findViewById(R.id.order_item_summary_view);
		typeNameView.setText(orderInfo.getName());
		int isRequired = orderInfo.getIsRequired();
		if(isRequired == 1) {
			summaryView.setText(R.string.customize_order_selected);
		} else {
			summaryView.setText(R.string.customize_order_unselected);
		}
		convertView.setOnClickListener(new SingleChoiceDialogListener(activity,orderInfo,contents,summaryView));
		return convertView;
	}

	public static View createContentItemView(final Context context, CustomizeOrderInfo orderInfo) {
		List<CustomizeOrderContent> contents = orderInfo.getCustomizeOrderContent();
		if (contents == null || contents.isEmpty()) {
			return null;
		}
		// Only the first content is shown, and any further contents of a type-1 option are
		// ignored.
		final CustomizeOrderContent content = contents.get(0);
		if(content == null) return null;
		View convertView = View.inflate(context, R.layout.base_card_menu_normal_item, null);
		TextView typeNameView = (TextView) convertView.findViewById(R.id.order_item_name_view);
		TextView descView = (TextView) convertView.findViewById(R.id.desc_tv);
		final ImageView checkIcon = (ImageView) convertView.findViewById(R.id.order_item_right_icon_view);

		typeNameView.setText(content.getContent());
		descView.setText(content.getDescription());
		// The icon starts from the content's stored flag, and ContentToggleListener keeps the flag
		// and icon in step after that.
		if(content.getIsSelected() == 1) {
			checkIcon.setImageResource(R.drawable.order_combination_select);
		} else {
			checkIcon.setImageResource(R.drawable.base_content_item_check_icon);
		}
		convertView.setOnClickListener(new ContentToggleListener(content,checkIcon));
		return convertView;
	}

	/**
	 * A null activity or container, or an empty list, returns before the container's visibility is
	 * touched.
	 */
	public static void addCustomizeViews(Activity activity,ViewGroup container, List<CustomizeOrderInfo> customizeOrderInfos) {
		if (activity == null || container == null) {
			return;
		}
		if (customizeOrderInfos == null || customizeOrderInfos.isEmpty()) {
			return;
		}

		// Stays true until the first row is added, and only that row has its divider hidden.
		boolean hasDivider = true;
		for (int i =0; i < customizeOrderInfos.size();i++) {
			CustomizeOrderInfo info = customizeOrderInfos.get(i);
			View view = null;
			switch (info.getCustomizeType()) {
			case 1:
				view = createContentItemView(activity, info);
				break;
			case 2:
				view = createSingleChoiceItemView(activity, info);
				break;
			case 3:
				view = createMultiChoiceItemView(activity, info);
				break;

			}
			if(view != null) {
				// only the first added item hides its divider
				if(hasDivider) {
					view.findViewById(R.id.order_item_divider_view).setVisibility(View.GONE);
					hasDivider = false;
				}
				// The container is shown only once a row is built, so if every builder returns
				// null its visibility stays as it was.
				container.setVisibility(View.VISIBLE);
				// Each row is inserted at index 1, ahead of rows added earlier, so rows appear in
				// reverse list order after the existing child at index 0. For example, infos A, B,
				// C end up as [child0, C, B, A], and A, the last row, is the one with the hidden
				// divider. The container needs at least one child already, or addView at index 1
				// throws.
				container.addView(view, 1);
			}
		}
	}

	/**
	 * Same layout and summary rule as the single-choice row, but a click opens
	 * MultiChoiceDialogListener.
	 */
	public static View createMultiChoiceItemView(final Activity activity, CustomizeOrderInfo orderInfo) {
		List<CustomizeOrderContent> contents = orderInfo.getCustomizeOrderContent();
		if (contents == null || contents.isEmpty()) {
			return null;
		}
		View convertView = View.inflate(activity, R.layout.base_card_menu_content_item, null);
		TextView typeNameView = (TextView) convertView.findViewById(R.id.order_item_name_view);
		TextView summaryView = (TextView) convertView.findViewById(R.id.order_item_summary_view);
		typeNameView.setText(orderInfo.getName());
		int isRequired = orderInfo.getIsRequired();
		if(isRequired == 1) {
			summaryView.setText(R.string.customize_order_selected);
		} else {
			summaryView.setText(R.string.customize_order_unselected);
		}

		convertView.setOnClickListener(new MultiChoiceDialogListener(activity,orderInfo,contents,summaryView));
		return convertView;
	}
}
