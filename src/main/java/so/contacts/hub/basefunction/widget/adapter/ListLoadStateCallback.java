package so.contacts.hub.basefunction.widget.adapter;

import so.contacts.hub.basefunction.image.DataLoader;

/** An adapter whose image loader SimpleListView pauses while the list flings. */
public interface ListLoadStateCallback {

	DataLoader getStateListener();
}
