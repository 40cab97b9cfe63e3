/*
 * Scrolls the activity's company list to the position mapped for the index-bar key being touched,
 * and shows that key in the hint view.
 */
package so.contacts.hub.services.express.ui;

import so.contacts.hub.basefunction.widget.IndexBarContacts;

class IndexChangeListener implements IndexBarContacts.OnIndexChangeListener
{
	private final ExpressSelectCompanyActivity activity;
    
    IndexChangeListener(ExpressSelectCompanyActivity activity){
    	this.activity = activity;
    }
    
    @Override
    public void onChange(int index, String key)
    {
        if (activity.adapter != null)
        {
            // -1 means no target: "#" missing from the map jumps to the top, any other missing key
            // leaves the scroll alone, and the hint text still updates.
            int position = -1;
            if (activity.indexMap != null && activity.indexMap.containsKey(key))
            {
                position = activity.indexMap.get(key);
            }
            else if (activity.indexMap != null && "#".equals(key))
            {
                position = 0;
            }
            if (position != -1)
            {
                activity.listView.setSelection(position);
            }
            activity.indexHintView.setText(key);
        }
    }
}
