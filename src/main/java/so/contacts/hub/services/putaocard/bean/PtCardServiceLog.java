package so.contacts.hub.services.putaocard.bean;

import java.io.Serializable;

/**
 * orderNo is the key stored in preferences to mark a cancelled record as seen.
 */
public class PtCardServiceLog implements Serializable {
	/** 普通卡服务项目名字 */
	public String subject;
	/** 服务描述 */
	public String skuName;
	/** 服务地点 */
	public String cpName;
	/** 服务时间 */
	public String serviceTime;
	/** 服务状态 */
	public String statusDesc;
	/** 服务状态的颜色值 */
	public int statusColor;
	/** 订单号 */
	public String orderNo;
	/** 副标题 距离天数  第二行的支持周日*/
	public String weekDesc;
}
