/*
 * Moves the list to the position that activity.sectionIndexes maps to the key chosen on the index
 * bar.
 */
package so.contacts.hub.services.charge.game.ui;

import so.contacts.hub.basefunction.widget.IndexBarContacts.OnIndexChangeListener;

class LetterIndexListener implements OnIndexChangeListener
{

    final GameSelectActivity activity;

    LetterIndexListener(GameSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onChange(int index, String indexString)
    {
        if (activity.adapter != null) {
            int position = -1;
            // Keys are cut to their first two characters, so "ABC" becomes "AB" and "A" is looked
            // up as is.
            if (indexString.length() > 1) {
                indexString = indexString.substring(0, 2);
            }

            if (activity.sectionIndexes != null
                    && activity.sectionIndexes.containsKey(indexString)) {
                position = activity.sectionIndexes.get(indexString);
            }
            // An unknown key or a null map leaves the list where it is.
            if (position != -1) {
                activity.listView.setSelection(position);
            }
        }
    }
}
