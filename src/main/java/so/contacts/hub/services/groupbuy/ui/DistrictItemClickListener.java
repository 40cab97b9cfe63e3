/*
 * Handles a tap in the district list of the region popup, in the same way the category listener
 * works. It highlights the row, then either shows the district's neighborhoods in the second list
 * or, for a district without any, stores the district name as the region condition and closes the
 * popup. Districts are always read from the first region in the list, the one RegionListCallback
 * prepares. NeighborhoodItemClickListener uses this object's conditions and popupWindow for the
 * second level.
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
import so.contacts.hub.services.groupbuy.bean.GroupBuyDistrict;
import so.contacts.hub.services.groupbuy.bean.GroupBuyRegion;

final class DistrictItemClickListener implements AdapterView.OnItemClickListener
{
    final SelectableListAdapter districtAdapter;
    /**
     * Only element 0 is read. paramInt indexes that region's districts, including the leading "all
     * regions" district.
     */
    final List regions;
    final Context context;
    final ListView listView;
    final GoodsSearchConditions conditions;
    final PopupWindow popupWindow;

    DistrictItemClickListener(SelectableListAdapter paramSelectableListAdapter, List paramList, Context paramContext, ListView paramListView, GoodsSearchConditions paramGoodsSearchConditions, PopupWindow paramPopupWindow)
    {
        this.districtAdapter = paramSelectableListAdapter;
        this.regions = paramList;
        this.context = paramContext;
        this.listView = paramListView;
        this.conditions = paramGoodsSearchConditions;
        this.popupWindow = paramPopupWindow;
    }

    @Override
    public void onItemClick(AdapterView paramAdapterView, View v, int paramInt, long paramLong)
    {
        this.districtAdapter.selectedPosition = paramInt;
        this.districtAdapter.notifyDataSetChanged();
        GroupBuyDistrict district = ((GroupBuyRegion)this.regions.get(0)).districts.get(paramInt);
        ArrayList sub = district.neighborhoods;
        // RegionListCallback adds a whole-district entry only to districts that already have
        // neighborhoods, so an empty list still marks a leaf district.
        if ((sub != null) && (sub.size() != 0))
        {
            // Show the neighborhoods in the second list
            SelectableListAdapter neighborhoodAdapter = new SelectableListAdapter(this.context, sub);
            this.listView.setAdapter(neighborhoodAdapter);
            this.listView.setVisibility(View.VISIBLE);
            this.listView.setOnItemClickListener(new NeighborhoodItemClickListener(this, neighborhoodAdapter, district, sub));
        }
        else
        {
            if (this.conditions != null)
            {
                // The changed listener fires only on a real change; tapping the district already
                // set just closes the popup.
                if (!district.districtName.equals(this.conditions.region))
                {
                    this.conditions.region = district.districtName;
                    if (this.conditions.changedListener != null)
                        this.conditions.changedListener.onChanged(this.conditions);
                }
                // Clears neighborhoods left in the second list by a district tapped earlier.
                this.listView.setAdapter(null);
            }
            this.popupWindow.dismiss();
        }
    }
}
