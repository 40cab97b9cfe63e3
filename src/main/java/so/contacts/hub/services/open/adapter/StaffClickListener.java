/*
 * Selects a staff on a button tap: stores its id in the adapter, redraws so every select button
 * updates, then reports the staff to the adapter's listener, which must be non-null.
 */
package so.contacts.hub.services.open.adapter;

import android.view.View;

import so.contacts.hub.services.open.bean.ServiceStaffInfoDto;

class StaffClickListener implements View.OnClickListener {
	final StaffAdapter owner;
	final ServiceStaffInfoDto staff;

	StaffClickListener(StaffAdapter adapter, ServiceStaffInfoDto staff) {
		this.owner = adapter;
		this.staff = staff;
	}

	@Override
	public void onClick(View v) {
		owner.selectedStaffId = staff.getStaffId();
		owner.notifyDataSetChanged();
		
		owner.listener.onStaffSelected(staff);
	}
}
