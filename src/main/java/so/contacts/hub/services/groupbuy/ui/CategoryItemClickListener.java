/*
 * Handles a tap in the first list of the category popup. It highlights the tapped row, then takes
 * one of two paths. If the category has subcategories, they fill the second list. If it has none,
 * its name is written into the search conditions and the popup closes. Taps in the second list go
 * to SubcategoryItemClickListener, which reads this listener's conditions and popupWindow fields.
 * The conditions' changed listener fires only when the stored category really differs from the
 * tapped one.
 */
package so.contacts.hub.services.groupbuy.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.services.groupbuy.bean.GoodsSearchConditions;
import so.contacts.hub.services.groupbuy.bean.GroupBuyCategory;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * Adapter of the first list; onItemClick writes its selectedPosition before redrawing.
     */
    final SelectableArrayAdapter categoryAdapter;
    final List categories;
    final Context context;
    final ListView listView;
    final GoodsSearchConditions conditions;
    final PopupWindow popupWindow;

    CategoryItemClickListener(SelectableArrayAdapter param, List paramList, Context paramContext, ListView paramListView, GoodsSearchConditions paramGoodsSearchConditions, PopupWindow paramPopupWindow)
    {
        this.categoryAdapter = param;
        this.categories = paramList;
        this.context = paramContext;
        this.listView = paramListView;
        this.conditions = paramGoodsSearchConditions;
        this.popupWindow = paramPopupWindow;
    }

    @Override
    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        // Setting the position and then notifying the adapter is what makes the newly tapped row
        // redraw as selected.
        this.categoryAdapter.selectedPosition = paramInt;
        this.categoryAdapter.notifyDataSetChanged();
        GroupBuyCategory category = (GroupBuyCategory)this.categories.get(paramInt);
        ArrayList subcategories = category.subcategories;
        // A null or empty subcategory list makes the category a leaf, so the tap applies it
        // straight away instead of opening a second level.
        if ((subcategories != null) && (subcategories.size() != 0))
        {
            // Show the subcategories in the second list
            SelectableListAdapter adapter = new SelectableListAdapter(this.context, subcategories);
            this.listView.setAdapter(adapter);
            this.listView.setVisibility(View.VISIBLE);
            // A new listener is bound on every tap, so second-list positions always map to the
            // category tapped last.
            this.listView.setOnItemClickListener(new SubcategoryItemClickListener(this, adapter, category, subcategories));
        }
        else
        {
            if (this.conditions != null)
            {
                // Tapping the category that is already set leaves the conditions unchanged and
                // fires no callback; the popup just closes.
                if (!((GroupBuyCategory)this.categories.get(paramInt)).categoryName.equals(this.conditions.category))
                {
                    this.conditions.category = ((GroupBuyCategory)this.categories.get(paramInt)).categoryName;
                    if (this.conditions.changedListener != null)
                        this.conditions.changedListener.onChanged(this.conditions);
                }
                // Empties the second list, which may still show subcategories of a category tapped
                // earlier.
                this.listView.setAdapter(null);
            }
            this.popupWindow.dismiss();
        }
    }
}
