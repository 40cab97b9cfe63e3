package so.contacts.hub.services.groupbuy.ui;

import android.content.Context;

import com.lorlero.depend.theme.customstyle.OnClickAndShowListener;

import java.util.List;

/**
 * Builds the category popup on the first click and stores it in categoryPopup. Later clicks reuse that
 * instance along with its list selection.
 */
class CategoryPopupShower implements OnClickAndShowListener
{
    final GroupBuyGoodsListActivity activity;

    CategoryPopupShower(GroupBuyGoodsListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClickAndShow()
    {
        if (this.activity.categoryPopup == null)
            this.activity.categoryPopup = GroupBuyPopupFactory.createCategoryPopup(activity.searchConditions, (List)activity.categories, (Context)activity);
        // Creation may return null, for example before data has loaded. The next click then tries
        // again.
        if (this.activity.categoryPopup != null)
        {
            this.activity.categoryPopup.setOnDismissListener(this.activity.dismissListener);
            this.activity.categoryPopup.showAsDropDown(this.activity.filterBar);
            this.activity.categorySpinner.setSpinnerTagSelect(true);
        }
    }
}
