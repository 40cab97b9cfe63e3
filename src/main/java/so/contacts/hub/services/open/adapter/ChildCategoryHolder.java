/*
 * Caches the views of one child category cell so getView looks them up only once.
 */
package so.contacts.hub.services.open.adapter;

import android.view.View;
import android.widget.TextView;

class ChildCategoryHolder {
    TextView iconView;
    TextView nameView;
    TextView remarkView;
    View container;
}
