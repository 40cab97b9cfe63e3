/*
 * String ArrayAdapter that carries a public selected row index, with -1 meaning none, for
 * subclasses to highlight.
 */
package so.contacts.hub.services.groupbuy.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

public class SelectableArrayAdapter extends ArrayAdapter<String> {

	public int selectedPosition = -1;

	public SelectableArrayAdapter(Context context, int rid, String[] objects) {
		super(context, rid, objects);
	}

}
