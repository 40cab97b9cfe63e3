/*
 * Groups card items into an active and an inactive list; only getters exist, so the lists stay
 * null unless set by reflection, such as JSON deserialization.
 */
package so.contacts.hub.services.putaocard.bean;

import java.io.Serializable;
import java.util.List;

public class CardListModel implements Serializable{
	
	private List<DrataviaCardItemBean> activeList;
	
	private List<DrataviaCardItemBean> inactiveList;

	public List<DrataviaCardItemBean> getActiveList() {
		return activeList;
	}

	public List<DrataviaCardItemBean> getInactiveList() {
		return inactiveList;
	}
	
}
