package so.contacts.hub.basefunction.widget.adapter;

import android.widget.BaseAdapter;

import so.contacts.hub.basefunction.image.DataLoader;

/**
 * Base of the app's list adapters: each names the image loader of its rows, which
 * CustomListView pauses while the list flings.
 */
public abstract class BaseListAdapter extends BaseAdapter {

	public abstract DataLoader getImageLoader();
}
