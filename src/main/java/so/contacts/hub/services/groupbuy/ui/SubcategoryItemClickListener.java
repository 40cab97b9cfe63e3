/*
 * Handles a tap in the subcategory list opened by CategoryItemClickListener. It records the
 * selected row, turns the tap into a category string, stores it in the shared conditions and
 * closes the popup. Position 0 is the leading entry CategoryListCallback put in front of each
 * subcategory list, so it maps to the parent category's plain name rather than its displayed text.
 */
package so.contacts.hub.services.groupbuy.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import so.contacts.hub.services.groupbuy.bean.GroupBuyCategory;

class SubcategoryItemClickListener implements AdapterView.OnItemClickListener
{
    final CategoryItemClickListener categoryListener;
    final SelectableListAdapter subcategoryAdapter;
    final GroupBuyCategory category;
    final ArrayList subcategories;

    SubcategoryItemClickListener(CategoryItemClickListener paramCategoryItemClickListener, SelectableListAdapter paramSelectableListAdapter, GroupBuyCategory paramGroupBuyCategory, ArrayList paramArrayList)
    {
        this.categoryListener = paramCategoryItemClickListener;
        this.subcategoryAdapter = paramSelectableListAdapter;
        this.category = paramGroupBuyCategory;
        this.subcategories = paramArrayList;
    }

    @Override
    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        this.subcategoryAdapter.selectedPosition = paramInt;
        if (this.categoryListener.conditions != null)
        {
            String catagoryString;
            // The first entry stands for the whole parent category
            if (paramInt == 0)
                catagoryString = this.category.categoryName;
            else
                catagoryString = (String)subcategories.get(paramInt);
            // The changed listener fires only when the category string really changes.
            if (!catagoryString.equals(this.categoryListener.conditions.category))
            {
                this.categoryListener.conditions.category = catagoryString;
                if (this.categoryListener.conditions.changedListener != null)
                    this.categoryListener.conditions.changedListener.onChanged(this.categoryListener.conditions);
            }
        }
        // The popup closes even when conditions is null.
        this.categoryListener.popupWindow.dismiss();
    }
}
