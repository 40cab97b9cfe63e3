/*
 * Base for list item delegates: it stores the position passed to setPosition and reports every
 * item as enabled unless a subclass overrides isEnabledAt.
 */
package so.contacts.hub.basefunction.widget.adapter;

import so.contacts.hub.basefunction.search.adapter2.ItemViewAdapter;

public abstract class AbstractItemDelegate<T> implements ItemViewAdapter<T> {
    private int position;

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean isEnabledAt(T item, int position) {
        return true;
    }

}
