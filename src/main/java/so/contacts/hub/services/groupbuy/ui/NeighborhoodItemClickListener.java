/*
 * Handles a tap in the neighborhood list opened by DistrictItemClickListener. It records the
 * selected row, turns the tap into a region string, stores it in the shared search conditions and
 * closes the popup. Position 0 is the whole-district entry that RegionListCallback inserted, so it
 * maps to the plain district name rather than the text shown on screen.
 */
package so.contacts.hub.services.groupbuy.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import so.contacts.hub.services.groupbuy.bean.GroupBuyDistrict;

class NeighborhoodItemClickListener implements AdapterView.OnItemClickListener
{
    final DistrictItemClickListener districtListener;
    final SelectableListAdapter neighborhoodAdapter;
    final GroupBuyDistrict district;
    final ArrayList neighborhoods;

    NeighborhoodItemClickListener(DistrictItemClickListener paramDistrictItemClickListener, SelectableListAdapter paramSelectableListAdapter, GroupBuyDistrict paramGroupBuyDistrict, ArrayList paramArrayList)
    {
        this.districtListener = paramDistrictItemClickListener;
        this.neighborhoodAdapter = paramSelectableListAdapter;
        this.district = paramGroupBuyDistrict;
        this.neighborhoods = paramArrayList;
    }

    @Override
    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        // No redraw is requested because the popup closes right after.
        this.neighborhoodAdapter.selectedPosition = paramInt;
        if (this.districtListener.conditions != null)
        {
            String category;
            // The first entry stands for the whole district
            if (paramInt == 0)
                category = this.district.districtName;
            else
                category = (String)neighborhoods.get(paramInt);
            // The changed listener fires only when the region string really changes.
            if (!category.equals(this.districtListener.conditions.region))
            {
                this.districtListener.conditions.region = category;
                if (this.districtListener.conditions.changedListener != null)
                    this.districtListener.conditions.changedListener.onChanged(districtListener.conditions);
            }
        }
        // The popup closes even when conditions is null, so every tap ends the selection.
        this.districtListener.popupWindow.dismiss();
    }
}
