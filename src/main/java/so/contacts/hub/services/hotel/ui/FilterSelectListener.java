/*
 * Applies a choice from the hotel list's filter dropdowns. currentFilterType 1 to 4 selects the
 * county, star level, distance or price filter, and that filter's label text and selected index
 * are updated before onFilterChanged is called. Position 0 resets the filter to its all-entries
 * text and index 0. Without a network it only shows a toast and changes nothing.
 */
package so.contacts.hub.services.hotel.ui;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.customstyle.OnItemSelectListener;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;

class FilterSelectListener implements OnItemSelectListener {
    final YellowPageHotelListActivity activity;

    FilterSelectListener(YellowPageHotelListActivity activity) {
        this.activity = activity;
        // Nuwa hotfix: reference Hack so this class is not pre-verified
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onItemSelect(int position, String text) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showToast(activity, R.string.net_error_tips, false);
            return;
        }

        // 0 位置 为"不限"
        if (activity.currentFilterType == 1) {
            if (position == 0) {
                activity.countyFilterText.setText(R.string.all_country);
                activity.selectedCountyIndex = 0;
            } else {
                // countyNames holds the placeholder at index 0, so position indexes it directly. A
                // position past the end, for example 3 with three names, returns before
                // onFilterChanged.
                if (position > activity.countyNames.size() - 1)
                    return;
                String cName = activity.countyNames.get(position);
                activity.countyFilterText.setText(cName);
                activity.selectedCountyIndex = position;
            }
        } else if (activity.currentFilterType == 2) {
            if (position == 0) {
                activity.starLevelFilterText.setText(R.string.all_starlevel);
                activity.selectedStarLevelIndex = 0;
            } else {
                if (position > activity.starLevels.length - 1)
                    return;
                activity.starLevelFilterText.setText(activity.starLevels[position]);
                activity.selectedStarLevelIndex = position;
            }
        } else if (activity.currentFilterType == 3) {
            if (position == 0) {
                activity.distanceFilterText.setText(R.string.all_distance);
                activity.selectedDistanceIndex = 0;
            } else {
                if (position > activity.distances.length - 1)
                    return;
                activity.distanceFilterText.setText(activity.distances[position]);
                activity.selectedDistanceIndex = position;
            }
        } else if (activity.currentFilterType == 4) {
            if (position == 0) {
                activity.priceFilterText.setText(R.string.all_price);
                activity.selectedPriceIndex = 0;
            } else {
                if (position > activity.prices.length - 1)
                    return;
                // With latitude exactly 0, picking the last price entry shows a toast and returns.
                // This keeps the previous price selection and skips onFilterChanged.
                if (activity.latitude == 0d
                        && position == activity.prices.length - 1) {
                    ToastUtil.showToast(activity,
                            R.string.no_data_with_wrong_position, false);
                    return;
                }
                activity.priceFilterText.setText(activity.prices[position]);
                activity.selectedPriceIndex = position;
            }
        }

        // Reached after any accepted selection, and also when currentFilterType is none of 1 to 4,
        // in which case nothing above changed.
        activity.onFilterChanged();
    }
}
