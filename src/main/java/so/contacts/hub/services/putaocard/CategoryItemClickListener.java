/*
 * Turns a tapped category row into a ClickAction and opens GoodsListActivity through
 * ServiceNavigator. The action carries the category's name and id, together with the activity's
 * card ids, so the goods list knows which card it serves.
 */
package so.contacts.hub.services.putaocard;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.ui.GoodsListActivity;
import so.contacts.hub.services.putaocard.bean.PtCardCategoryInfo;

/** A category tapped: the goods list of that category opens under its name, for the card. */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final DrataviaCardSecondCategoryActivity activity;

    CategoryItemClickListener(DrataviaCardSecondCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's header rows carry no category.
        Object item = parent.getAdapter().getItem(position);
        // The position is looked up in the parent's adapter, which counts the header rows, so it
        // needs no offset.
        if (!(item instanceof PtCardCategoryInfo)) {
            return;
        }
        PtCardCategoryInfo category = (PtCardCategoryInfo) item;
        ClickAction action = ClickAction.newInstance();
        action.setKey(GoodsListActivity.class.getName());
        action.getParams().putExtra("title", category.getCategory_name());
        action.getParams().putExtra("category_id", category.getCategory_id());
        // Both card ids are read from the activity at tap time.
        action.getParams().putExtra("pt_card_id", activity.ptCardId);
        action.getParams().putExtra("user_card_id", activity.userCardId);
        ServiceNavigator.doClickActionWithFlags(activity, action);
    }
}
