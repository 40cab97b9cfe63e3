/*
 * Implemented by the host activity, which receives the homepage root view once it is created.
 */
package so.contacts.hub.basefunction.homepage.adapter;

import android.view.View;

public interface ServiceViewListener {
	void onServiceViewCreated(View view);
}
