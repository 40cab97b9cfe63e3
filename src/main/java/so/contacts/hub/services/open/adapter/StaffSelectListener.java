/*
 * Receives the staff chosen in StaffAdapter, after its selection is stored and the rows are
 * redrawn.
 */
package so.contacts.hub.services.open.adapter;

import so.contacts.hub.services.open.bean.ServiceStaffInfoDto;

public interface StaffSelectListener {
	void onStaffSelected(ServiceStaffInfoDto staff);
}
