/*
 * Holds the card list reply split into available and unavailable cards; only getters exist, so
 * both lists stay null unless deserialization fills them.
 */
package so.contacts.hub.services.putaocard.bean;

import java.io.Serializable;
import java.util.List;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * 葡萄卡片列表的数据
 */
public class PtCardsDTO implements Serializable,MarkKeepField{

	/** 页面数据 */
	private List<DrataviaCardItemBean> availableCards;
	private List<DrataviaCardItemBean> unavailableCards;

	public List<DrataviaCardItemBean> getAvailableCards() {
		return availableCards;
	}

	public List<DrataviaCardItemBean> getUnavailableCards() {
		return unavailableCards;
	}
	
}
