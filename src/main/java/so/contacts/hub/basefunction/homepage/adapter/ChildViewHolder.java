/*
 * Holds one child row's views: the more button and the left and right goods cells.
 */
package so.contacts.hub.basefunction.homepage.adapter;

import android.view.View;

class ChildViewHolder {

    final ServiceContentAdapter adapter;

    ChildViewHolder(ServiceContentAdapter wa) {
        adapter = wa;
    }

    public View moreButton;

    public View rightItem;

    public View leftItem;

}
