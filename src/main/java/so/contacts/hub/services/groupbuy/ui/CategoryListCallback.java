/*
 * Receives the loaded categories, stores them in the activity and reshapes them for the category
 * popup. Each category's subcategory list gets a leading entry made of a shared suffix string plus
 * the category's own name. An extra "all categories" category is put at index 0.
 * SubcategoryItemClickListener maps that leading entry back to the plain category name. On
 * failure, a short toast appears only when an error message exists for the code.
 */
package so.contacts.hub.services.groupbuy.ui;

import so.contacts.hub.R;

import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.services.groupbuy.GroupBuyCallback;
import so.contacts.hub.services.groupbuy.bean.GroupBuyCategory;

class CategoryListCallback implements GroupBuyCallback
{
    final GroupBuyGoodsListActivity activity;

    CategoryListCallback(GroupBuyGoodsListActivity activity)
    {
        this.activity = activity;
    }

    public void onCategoriesLoaded(List<GroupBuyCategory> categories)
    {
        // A null or empty result leaves the activity's current categories untouched.
        if ((categories != null) && (categories.size() > 0))
        {
            activity.categories = categories;
            String suffix = activity.getString(R.string.sh_public_suffix);
            // Each category gets an entry for the whole category first
            for (GroupBuyCategory category: activity.categories)
                category.subcategories.add(0, suffix + category.categoryName);
            // This entry is added after the loop, so it never gets a leading whole-category entry
            // of its own.
            GroupBuyCategory category = new GroupBuyCategory();
            category.categoryName = activity.getString(R.string.sh_goods_filter_all_categories);
            activity.categories.add(0, category);
        }
    }

    @Override
    public void onSuccess(Object obj)
    {
        // Unchecked cast: a successful result is expected to be a list of categories.
        List<GroupBuyCategory> list = (List<GroupBuyCategory>) obj;
        this.onCategoriesLoaded(list);
    }

    @Override
    public void onFailure(String msg, int code)
    {
        // The message is looked up by code; the msg argument is not shown.
        String errorMsg = ErrorMessages.getErrorMessage(code, true);
        if (!TextUtils.isEmpty(errorMsg))
            Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
    }
}
