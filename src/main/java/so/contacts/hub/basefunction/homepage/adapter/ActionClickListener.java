/*
 * Click handler for a group's more button: at click time it looks up the group by index in the
 * adapter and runs that group's click_action.
 */
package so.contacts.hub.basefunction.homepage.adapter;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final ServiceContentAdapter adapter;

    final int groupIndex;

    ActionClickListener(ServiceContentAdapter sca, int gi) {
        adapter = sca;
        groupIndex = gi;
    }

    @Override
    public void onClick(View v) {
        adapter.performClickAction(adapter.groups.get(groupIndex).click_action);
    }
}
