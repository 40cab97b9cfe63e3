/*
 * Holds the card service record reply split into waiting, finished and cancelled lists; any list
 * may be null, which showCardLogs checks.
 */
package so.contacts.hub.services.putaocard.bean;

import java.io.Serializable;
import java.util.List;

public class PtCardServiceLogData implements Serializable {
	/** 待服务服务记录列表 */
	public List<PtCardServiceLog> waitList;
	/** 已完成服务记录列表 */
	public List<PtCardServiceLog> doneList;
	/** 已取消服务记录列表 */
	public List<PtCardServiceLog> cancelList;

}
