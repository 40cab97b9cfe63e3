/*
 * Callback receiving a clicked row's position and its text label.
 */
package so.contacts.hub.basefunction.search.adapter;

public interface OnItemActionListener {
    void onItemClick(int i, String str);
}
