/*
 * Per-row state for tail rows: the last bound context, item and name view.
 */
package so.contacts.hub.basefunction.search.adapter2;

import android.content.Context;
import android.widget.TextView;

final class SearchMoreTailHolder {
    Context context;
    Object item;
    TextView nameView;
}
