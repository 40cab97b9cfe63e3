/*
 * Supplies a container view group plus auto-scroll and looping flags.
 */
package so.contacts.hub.services.open.widget;

import android.view.ViewGroup;

public interface ContainerProvider {
	public ViewGroup getContainer();	
	public boolean isAutoScrolling();
	public boolean isLoopEnabled();
}
