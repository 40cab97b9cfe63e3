/*
 * Click handler for a row in browse mode: it opens the violation record screen with "from" set to
 * 2 and the stored vehicle at the same row position.
 */
package so.contacts.hub.services.trafficoffence.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

class ViolationItemClickListener implements OnClickListener {
	final ViolationCarsAdapter adapter;
	final int position;

	ViolationItemClickListener(ViolationCarsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
		// reference to the Nuwa patch class
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onClick(View v) {
		AppLogger.info(this.getClass().getSimpleName(), "SpeedLog onClick=" + System.currentTimeMillis());
		Intent intent = new Intent(adapter.activity, TrafficViolationRecordActivity.class);
		intent.putExtra("from", 2);
		// A row with no vehicle at its position still opens the screen, only without the "vehicle"
		// extra.
		if (position < adapter.activity.vehicleList.size()) {
			intent.putExtra("vehicle", adapter.activity.vehicleList.get(position));
		}
		adapter.activity.startActivity(intent);
	}
}
