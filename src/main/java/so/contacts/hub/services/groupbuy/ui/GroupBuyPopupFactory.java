/*
 * Builds the sort, category and region filter drop-downs, all from one double-list layout. Each
 * method returns null when its data is missing. Otherwise it makes a focusable full-screen
 * PopupWindow, wires the layout's background touch area to close it, and fills the left list. The
 * shared GoodsSearchConditions and the popup are then passed to an item-click listener that
 * applies the choice. The category and region boxes are capped at 45% of the screen height.
 */
package so.contacts.hub.services.groupbuy.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.groupbuy.bean.GoodsSearchConditions;
import so.contacts.hub.services.groupbuy.bean.GoodsSearchConditions.SortMethod;
import so.contacts.hub.services.groupbuy.bean.GroupBuyCategory;
import so.contacts.hub.services.groupbuy.bean.GroupBuyRegion;

/**
 * 创建筛选条件弹出框。
 * 
 */

public class GroupBuyPopupFactory 
{

	/**
	 * A null list returns null, but an empty list still yields a popup with no rows.
	 */
	public static PopupWindow createSortPopup(GoodsSearchConditions conditions, ArrayList<SortMethod> sortMethods, Context context)
	{	
		if (sortMethods == null) 
		{
			return null;
		}
		PopupWindow popup = null;

		View view = View.inflate(context, R.layout.groupbuy_common_item_dropdown_with_double_list, null);
		ListView sort_list_view = (ListView) view.findViewById(R.id.leftListView);

		// The popup is full-screen and focusable, so the touch area around the box receives taps
		// and the popup takes key events such as back.
		popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

		View rightListView = view.findViewById(R.id.rightListView);
		// Sorting has only one level, so the right list is hidden.
		rightListView.setVisibility(View.GONE);

		View dismissBackgroundArea = view.findViewById(R.id.popup_dismiss_touch_area);
		dismissBackgroundArea.setOnClickListener(new PopupCloseClickListener(popup));		

		// Names are resolved from each method's string id in list order, so a row index is also
		// the index into sortMethods for the click listener.
		String[] sortNames = new String[sortMethods.size()];
		for (int i = 0; i < sortNames.length; i++)
		{
			sortNames[i] = context.getString(sortMethods.get(i).sortNameId);
		}

		SelectableListAdapter adapter = new SelectableListAdapter(context, sortNames);
		sort_list_view.setAdapter(adapter);
		sort_list_view.setOnItemClickListener(new SortMethodItemClickListener(adapter, conditions, sortMethods, popup));

		/* 
		 * Make it only close on touching outside.
		 * Otherwise, forces close on everywhere touching except on itself.
		 */
		popup.setBackgroundDrawable(new ColorDrawable(0x22000000));
		popup.setOutsideTouchable(true);

		return popup;
	}

	/**
	 * Unlike the region popup, only a null list returns null; an empty category list still builds
	 * an empty popup.
	 */
	public static PopupWindow createCategoryPopup(GoodsSearchConditions searchConditions, List<GroupBuyCategory> categories, Context context)
	{
		if (categories == null) 
		{
			return null;
		}
		View view = View.inflate(context, R.layout.groupbuy_common_item_dropdown_with_double_list, null);

		// 45% of the screen height in pixels, truncated; a 1920-pixel screen gives a box 864
		// pixels tall.
		int maxPopupHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.45f);
		PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

		View popupBox = view.findViewById(R.id.popup_box);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxPopupHeight);					
		popupBox.setLayoutParams(params);

		View dismissBackgroundArea = view.findViewById(R.id.popup_dismiss_touch_area);
		dismissBackgroundArea.setOnClickListener(new PopupDismissClickListener(popup));		

		ListView leftListView = (ListView) view.findViewById(R.id.leftListView);
		// The right list stays visible and is passed to the click listener together with the
		// categories.
		ListView rightListView = (ListView) view.findViewById(R.id.rightListView);

		String[] categoryNames = new String[categories.size()];
		for (int i = 0; i < categoryNames.length; i++)
		{
			// Row i shows categories.get(i), so the listener can map a clicked position straight
			// back to its category.
			categoryNames[i] = categories.get(i).categoryName;
		}
		// HighlightArrayAdapter marks the selected left row with a white background.
		HighlightArrayAdapter adapter = new HighlightArrayAdapter(context, R.layout.groupbuy_common_item_list_item_1_text_center, categoryNames);
		leftListView.setAdapter(adapter);
		leftListView.setOnItemClickListener(
				new CategoryItemClickListener(adapter, categories, context, 
						rightListView, searchConditions, popup));	

		/* 
		 * Make it only close on touching outside.
		 * Otherwise, forces close on everywhere touching except on itself.
		 */
		popup.setBackgroundDrawable(new ColorDrawable(0x22000000));
		popup.setOutsideTouchable(true);

		return popup;

	}

	public static PopupWindow createRegionPopup(GoodsSearchConditions conditions, List<GroupBuyRegion> regions, Context context)
	{
		// A null or empty region list returns null, which also keeps regions.get(0) below from
		// failing.
		if (regions == null || regions.isEmpty()) 
		{
			return null;
		}
		View view = View.inflate(context, R.layout.groupbuy_common_item_dropdown_with_double_list, null);

		int maxPopupHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.45f);
		PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

		View popupBox = view.findViewById(R.id.popup_box);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxPopupHeight);
		popupBox.setLayoutParams(params);

		View dismissBackgroundArea = view.findViewById(R.id.popup_dismiss_touch_area);

		dismissBackgroundArea.setOnClickListener(new RegionPopupDismissClickListener(popup));

		ListView province_list_view = (ListView) view.findViewById(R.id.leftListView);
		ListView district_list_view = (ListView) view.findViewById(R.id.rightListView);		

		district_list_view.setVisibility(View.GONE);

		//only use zone info
		int len = regions.get(0).districts.size();
		String[] items = new String[len];
		for(int i=0; i< regions.get(0).districts.size();i++)
		{
			items[i] = regions.get(0).districts.get(i).districtName;
		}

		SelectableListAdapter adapter = new SelectableListAdapter(context, items);
		province_list_view.setAdapter(adapter);

		// The listener receives the full region list, and its row positions line up with
		// regions.get(0).districts.
		province_list_view.setOnItemClickListener(new DistrictItemClickListener(adapter, regions, context, district_list_view, conditions, popup));

		/* 
		 * Make it only close on touching outside.
		 * Otherwise, forces close on everywhere touching except on itself.
		 */

		popup.setBackgroundDrawable(new ColorDrawable(0x22000000));
		popup.setOutsideTouchable(true);

		return popup;
	}
}
