package so.contacts.hub.services.groupbuy.ui;

import com.lorlero.depend.theme.customstyle.OnClickAndShowListener;

/**
 * Builds the sort popup on the first click and stores it in categoryPopup. Later clicks reuse it.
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
        if (this.activity.categoryPopup == null)
            this.activity.categoryPopup = GroupBuyPopupFactory.createSortPopup(this.activity.searchConditions, this.activity.sortMethods, this.activity);
        // A null popup shows nothing and leaves the spinner unhighlighted until a later click
        // succeeds.
        if (this.activity.categoryPopup != null)
        {
            this.activity.categoryPopup.setOnDismissListener(this.activity.dismissListener);
            this.activity.categoryPopup.showAsDropDown(this.activity.filterBar);
            this.activity.sortSpinner.setSpinnerTagSelect(true);
        }
    }
}
