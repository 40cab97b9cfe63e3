/*
 * Shows the region popup below the filter bar. It builds the popup from the activity's search
 * conditions and regions on the first click and reuses it on later clicks. The shared dismiss
 * listener is set before showing, and the region spinner stays marked as selected until
 * SpinnerResetOnDismissListener clears it.
 */
package so.contacts.hub.services.groupbuy.ui;

import com.lorlero.depend.theme.customstyle.OnClickAndShowListener;

class RegionPopupShower implements OnClickAndShowListener
{
    final GroupBuyGoodsListActivity activity;

    RegionPopupShower(GroupBuyGoodsListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClickAndShow()
    {
        // The popup is created once; later clicks show the same instance along with its current
        // selection.
        if (this.activity.regionPopup == null)
            this.activity.regionPopup = GroupBuyPopupFactory.createRegionPopup(activity.searchConditions, activity.regions, activity);
        // If the factory returns null, nothing is shown and the next click tries to build the
        // popup again.
        if (this.activity.regionPopup != null)
        {
            this.activity.regionPopup.setOnDismissListener(this.activity.dismissListener);
            this.activity.regionPopup.showAsDropDown(this.activity.filterBar);
            this.activity.regionSpinner.setSpinnerTagSelect(true);
        }
    }
}
