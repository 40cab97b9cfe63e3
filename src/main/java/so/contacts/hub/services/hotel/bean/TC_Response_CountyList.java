/*
 * Carries a county list response: the inherited header plus a county list and an integer total
 * count.
 */
package so.contacts.hub.services.hotel.bean;

import java.util.List;

public class TC_Response_CountyList extends TC_Response_BaseData {
	
	private static final long serialVersionUID = 1L;

    private int totalCount;
    
    /**
     * Starts null, so a reader must null-check it before iterating. totalCount is set separately
     * and nothing makes it match this list's size.
     */
    private List<TC_CountyBean> countyList = null;

	public List<TC_CountyBean> getCountyList() {
		return countyList;
	}

	public void setCountyList(List<TC_CountyBean> countyList) {
		this.countyList = countyList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
    
    
}
