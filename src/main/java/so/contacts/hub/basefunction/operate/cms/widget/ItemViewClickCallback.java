/*
 * Declares one hook that receives the item view that was clicked.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.view.View;

public interface ItemViewClickCallback {
	void onItemViewClick(View v);
}
