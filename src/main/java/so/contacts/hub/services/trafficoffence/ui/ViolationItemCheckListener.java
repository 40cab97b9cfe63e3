/*
 * Click handler for a row in selection mode: it flips the row's checkbox and keeps the activity's
 * selectedKeys in step, keyed by plateKey of the row's bean.
 */
package so.contacts.hub.services.trafficoffence.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;
import so.contacts.hub.services.trafficoffence.bean.ViolationInfoBean;

class ViolationItemCheckListener implements OnClickListener {
	final ViolationCarsAdapter adapter;
	final ViolationInfoBean bean;

	ViolationItemCheckListener(ViolationCarsAdapter adapter, ViolationInfoBean violationBean) {
		this.adapter = adapter;
		this.bean = violationBean;
		// reference to the Nuwa patch class
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onClick(View v) {
		CheckBox btn = (CheckBox) v.findViewById(R.id.traffic_car_record_checkBox);
		boolean isChecked = btn.isChecked();
		// The state read before the flip decides the set change: an unticked row is added and a
		// ticked row is removed.
		btn.setChecked(isChecked ? false : true);
		// A null bean still flips the checkbox but changes no selection.
		if (null != bean) {
			if (!isChecked) {
				adapter.activity.selectedKeys.add(adapter.activity.plateKey(bean));
			} else {
				if (adapter.activity.selectedKeys.contains(adapter.activity.plateKey(bean))) {
					adapter.activity.selectedKeys.remove(adapter.activity.plateKey(bean));
				}
			}
		}
	}
}
