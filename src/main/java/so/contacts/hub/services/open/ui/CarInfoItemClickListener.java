/*
 * Handles a tap on a color row: it shows the chosen name, stores its index for the adapter's
 * highlight and closes the picker if there is one.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;
import android.widget.AdapterView;

class CarInfoItemClickListener implements AdapterView.OnItemClickListener {
	final CarInfoActivity activity;
	
	CarInfoItemClickListener(CarInfoActivity carInfoActivity) {
		this.activity = carInfoActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The bounds check keeps positions past colorNames, such as header or footer rows, from
		// changing the choice. The picker still closes for those positions.
		if(position < activity.colorNames.length){
			activity.colorView.setText(activity.colorNames[position]);  
			activity.colorIndex = position ;
		}
		if(activity.picker != null){
			activity.picker.close();
		}
	}

	

}
