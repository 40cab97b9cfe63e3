/*
 * Describes one card for list display: background images, usage counts, a validity range in epoch
 * milliseconds, an availability flag, a click action and a local selection flag. Several getters
 * use names that differ from their fields, so JSON keys follow the field names, not the getters.
 */
package so.contacts.hub.services.putaocard.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.utils.MarkKeepField;

public class DrataviaCardItemBean implements Serializable,MarkKeepField {
	private String backgroundUrl;
	
	/**
	 * Has a setter but no getter here.
	 */
	private int timesTotal;
	
	/**
	 * Epoch milliseconds, as passed to new Date in getStartDate.
	 */
	private long validStartDate;
	
	private long validEndDate;
	
	private int timesCanUsed;
	
	private String inactiveUrl;// 不可用状态背景图url
	
	private String unavailableReason;// 不可用原因
	
	private long userCardId;

	private String cardNo;// 卡号
	
	private String cardName;// 卡名称
	
	private int supportTimeLength;// 卡支持的时间天数

	/**
	 * Only the value 1 means usable; any other value makes isAvailable false.
	 */
	private int available;// 是否是可用卡
	
	private ClickAction click_action;// 点击跳转action
	
	private String orderNo;
	
	/**
	 * Local UI state, false by default.
	 */
	private boolean selected = false;//是否选中
	
	public String getBackgroundUrl() {
		return backgroundUrl;
	}

	/**
	 * Returns timesCanUsed, the remaining uses.
	 */
	public int getAvailableTimes() {
		return timesCanUsed;
	}

	/**
	 * Returns validEndDate, formatted by getEndDate.
	 */
	public long getExpireDateEnd() {
		return validEndDate;
	}

	public long getExpireDateBegin() {
		return validStartDate;
	}

	/**
	 * Formats in the device's default time zone as yyyy-MM-dd; e.g. 0 gives 1970-01-01 in UTC.
	 */
	public String getStartDate(){
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(validStartDate));
	}
	
	public String getEndDate(){
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(validEndDate));
	}
	
	/**
	 * 卡是否可用
	 * @return
	 */
	public boolean isAvailable(){
		return available == 1;
	}
	

	public long getUserCardId() {
		return userCardId;
	}

	public String getCardNo() {
		return cardNo;
	}
	
	public String getCardName() {
		return cardName;
	}

	public String getInactiveUrl() {
		return inactiveUrl;
	}

	public String getUnavailableReason() {
		return unavailableReason;
	}

	public int getSupportTimeLength() {
		return supportTimeLength;
	}

	public void setTimesTotal(int timesTotal) {
		this.timesTotal = timesTotal;
	}

	public void setTimesCanUsed(int timesCanUsed) {
		this.timesCanUsed = timesCanUsed;
	}

	public ClickAction getClick_action() {
		return click_action;
	}

	public void setBackgroundUrl(String backgroundUrl) {
		this.backgroundUrl = backgroundUrl;
	}

	public void setInactiveUrl(String inactiveUrl) {
		this.inactiveUrl = inactiveUrl;
	}

	public void setUnavailableReason(String unavailableReason) {
		this.unavailableReason = unavailableReason;
	}

	public void setUserCardId(long userCardId) {
		this.userCardId = userCardId;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setAvailable(int available) {
		this.available = available;
	}

	public void setSupportTimeLength(int supportTimeLength) {
		this.supportTimeLength = supportTimeLength;
	}
	
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	
	public String getOrderNo() {
		return orderNo;
	}
	
	
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	
}
