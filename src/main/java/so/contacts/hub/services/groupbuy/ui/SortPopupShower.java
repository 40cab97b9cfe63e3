/*
 * Shows the sort popup below the filter bar and marks the sort spinner as selected. The activity's
 * shared dismiss listener is attached on every show, so closing the popup clears the spinner
 * marks.
 */
package so.contacts.hub.services.groupbuy.ui;

import com.lorlero.depend.theme.customstyle.OnClickAndShowListener;

/**
 * Builds the sort popup on the first click and stores it in sortPopup. Later clicks reuse it.
 */
class SortPopupShower implements OnClickAndShowListener
{
    final GroupBuyGoodsListActivity activity;

    SortPopupShower(GroupBuyGoodsListActivity param)
    {
        this.activity = param;
    }

    @Override
    public void onClickAndShow()
    {
        // Built from the activity's searchConditions and sortMethods as they are at the first
        // click.
        if (this.activity.sortPopup == null)
            this.activity.sortPopup = GroupBuyPopupFactory.createSortPopup(this.activity.searchConditions, this.activity.sortMethods, this.activity);
        // A null result from the factory shows nothing, and the next click tries to build the
        // popup again.
        if (this.activity.sortPopup != null)
        {
            this.activity.sortPopup.setOnDismissListener(this.activity.dismissListener);
            this.activity.sortPopup.showAsDropDown(this.activity.filterBar);
            this.activity.sortSpinner.setSpinnerTagSelect(true);
        }
    }
}
