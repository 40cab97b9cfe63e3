/*
 * Callback interface with one method, which receives a created View.
 */
package so.contacts.hub.basefunction.homepage.category;

import android.view.View;

public interface NaviViewListener {
	public void onNaviViewCreated(View viewCreated);
}
