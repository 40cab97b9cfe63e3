/*
 * Receives the loaded regions, stores them in the activity and prepares the first region's
 * districts for the region popup. Each district that has neighborhoods gets a leading entry made
 * of a shared suffix plus the district name. An "all regions" district is placed at index 0.
 * Failures are ignored.
 */
package so.contacts.hub.services.groupbuy.ui;

import so.contacts.hub.R;

import java.util.List;

import so.contacts.hub.services.groupbuy.GroupBuyCallback;
import so.contacts.hub.services.groupbuy.bean.GroupBuyDistrict;
import so.contacts.hub.services.groupbuy.bean.GroupBuyRegion;

class RegionListCallback implements GroupBuyCallback
{
    final GroupBuyGoodsListActivity activity;

    RegionListCallback(GroupBuyGoodsListActivity param)
    {
        this.activity = param;
    }

    public void onRegionsLoaded(List<GroupBuyRegion> regions)
    {
        if ((regions != null) && (regions.size() > 0))
        {
            // Only regions.get(0) is reshaped, the same region DistrictItemClickListener reads
            // from.
            this.activity.regions = regions;
            String tmp = this.activity.getString(R.string.sh_public_suffix);
            // Each district with neighborhoods gets an entry for the whole district first
            for (GroupBuyDistrict district:activity.regions.get(0).districts)
            {
                // Districts without neighborhoods stay empty, so the district listener still
                // treats them as leaves.
                if (district.neighborhoods.size() <= 0)
                    continue;
                district.neighborhoods.add(0, tmp + district.districtName);
            }
            // Inserted after the loop, so this district never gets a whole-district entry.
            GroupBuyDistrict district = new GroupBuyDistrict();
            district.districtName = this.activity.getString(R.string.sh_goods_filter_all_regions);
            this.activity.regions.get(0).districts.add(0, district);
        }
    }

    @Override
    public void onSuccess(Object obj)
    {
        List<GroupBuyRegion> regions = (List<GroupBuyRegion>)obj;
        this.onRegionsLoaded(regions);
    }

    @Override
    public void onFailure(String msg, int code)
    {

    }
}
