/*
 * Looks up the tapped category by position in the activity's category adapter and hands its click
 * action to ServiceNavigator with the content-list entry type.
 */
package so.contacts.hub.basefunction.operate.cms;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.basefunction.operate.cms.bean.ChoicenesCategory;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/** A tap on a category of the grid opens that category's click action. */
class CategoryClickListener implements AdapterView.OnItemClickListener {

	final ContentListActivity activity;

	CategoryClickListener(ContentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the adapter's list directly, so the grid must show exactly that
		// list.
		ChoicenesCategory category = activity.categoryAdapter.categories.get(position);
		ServiceNavigator.doClickActionWithEntry(activity, category.click_action, false,
				ServiceNavigator.TYPE_HOME_CONTENT_LIST);
	}
}
