/*
 * Moves the pinned brand list to the row that the activity's letter map gives for the letter
 * chosen on the index bar; nothing happens while the brand adapter is null or the letter is not in
 * the map.
 */
package so.contacts.hub.services.open.ui;

import so.contacts.hub.basefunction.widget.IndexBarContacts;

class CarBrandIndexListener implements IndexBarContacts.OnIndexChangeListener
{
	final CarBrandSelectActivity activity;

	CarBrandIndexListener(CarBrandSelectActivity paramCarBrandSelectActivity)
	{
		this.activity = paramCarBrandSelectActivity;
	}

	public void onChange(int paramInt, String paramString)
	{
		if (this.activity.brandAdapter != null)
		{
			int i = -1;
			if ((this.activity.letterIndexMap != null) && (this.activity.letterIndexMap.containsKey(paramString)))
				i = this.activity.letterIndexMap.get(paramString).intValue();
			if (i != -1)
			{
				this.activity.pinnedListView.setSelection(i);
			}
		}
	}
}
