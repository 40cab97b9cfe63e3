/*
 * Supplies the rows of the category list on the second-category screen. When built with null data
 * it reads the activity's categories list on every call, so the callback's refills show after the
 * next notify. Row icons load through the activity's pageLoader; when that is null, rows show only
 * their names.
 */
package so.contacts.hub.services.putaocard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.widget.adapter.BaseListAdapter;
import so.contacts.hub.services.putaocard.bean.PtCardCategoryInfo;

/** The card's categories, one row each with its icon and name; without a list of its own it shows the screen's. */
class CategoryAdapter extends BaseListAdapter {
    final DrataviaCardSecondCategoryActivity activity;
    private final List<PtCardCategoryInfo> data;

    CategoryAdapter(DrataviaCardSecondCategoryActivity activity, List<PtCardCategoryInfo> data) {
        this.activity = activity;
        this.data = data;
    }

    private List<PtCardCategoryInfo> list() {
        // The fallback is chosen on each call, not fixed at construction, so a later change to
        // activity.categories is picked up.
        return data != null ? data : activity.categories;
    }

    @Override
    public DataLoader getImageLoader() {
        return activity.pageLoader;
    }

    @Override
    public int getCount() {
        // With both lists null the count is 0, so getItem is never asked for a row.
        return list() == null ? 0 : list().size();
    }

    @Override
    public PtCardCategoryInfo getItem(int position) {
        return list().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the category id, not the position.
        return getItem(position).getCategory_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and its name and icon are overwritten below.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.dratavia_card_category_item, null);
        }
        PtCardCategoryInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_category_name)).setText(info.getCategory_name());
        if (activity.pageLoader != null) {
            activity.pageLoader.load(info.getCategory_icon(), (ImageView) convertView.findViewById(R.id.iv_category_icon));
        }
        return convertView;
    }
}
