/*
 * Long-press handler that puts the violation list into selection mode: it shows the activity's
 * filterButton, ticks the pressed row, sets selectMode to 2 and redraws the list so every row
 * shows its checkbox.
 */
package so.contacts.hub.services.trafficoffence.ui;

import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.CheckBox;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;
import so.contacts.hub.services.trafficoffence.bean.ViolationInfoBean;

class ViolationItemLongClickListener implements OnLongClickListener {
	final ViolationCarsAdapter adapter;
	final ViolationInfoBean bean;

	ViolationItemLongClickListener(ViolationCarsAdapter adapter, ViolationInfoBean violationBean) {
		this.adapter = adapter;
		this.bean = violationBean;
		// reference to the Nuwa patch class
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public boolean onLongClick(View v) {
		// Outside browse mode the press is ignored but still consumed.
		if (adapter.activity.selectMode == 1) {
			adapter.activity.filterButton.setVisibility(View.VISIBLE);
			CheckBox btn = (CheckBox) v.findViewById(R.id.traffic_car_record_checkBox);
			boolean isChecked = btn.isChecked();
			btn.setChecked(isChecked ? false : true);
			if (!isChecked) {
				if (null != bean) {
					adapter.activity.selectedKeys.add(adapter.activity.plateKey(bean));
				}
			}
			// The mode is changed before the redraw so getView binds every row in selection mode
			// and rebuilds ticks from selectedKeys.
			adapter.activity.selectMode = 2;
			adapter.activity.adapter.notifyDataSetChanged();
		}

		// Returning true consumes the long press.
		return true;
	}
}
