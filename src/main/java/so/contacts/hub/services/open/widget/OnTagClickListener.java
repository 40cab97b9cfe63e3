package so.contacts.hub.services.open.widget;

import android.view.View;

/**
 * Told which tag of a TagFlowLayout was clicked: the adapter's view, its position and the layout.
 */
public interface OnTagClickListener {
	boolean onTagClick(View view, int position, FlowLayout parent);
}
