/*
 * Carries a card's status, owner relation and relation sign in public fields, overriding the
 * DrataviaCardBean accessors. The card id is fixed: getCardId always returns -1 and setCardId
 * ignores its argument.
 */
package so.contacts.hub.services.putaocard.bean;

import java.io.Serializable;

/**
 * 葡萄卡状态预览的Bean
 */
public class DrataviaCardPreviewBean extends DrataviaCardBean implements
		Serializable {

	/** 普通卡的状态 */
	public int status;
	/** 用户与拥有者的关系 */
	public int isCardOwner;
	/** 卡的关系的字符串标示 */
	public String sign;

	@Override
	public long getCardId() {
		return -1;
	}

	@Override
	public int getIsCardOwner() {
		return isCardOwner;
	}

	@Override
	public String getSign() {
		return sign;
	}

	@Override
	public int getStatus() {
		return status;
	}

	public void setCardId(long cardId) {
	}

	@Override
	public void setIsCardOwner(int isCardOwner) {
		this.isCardOwner = isCardOwner;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	@Override
	public void setStatus(int status) {
		this.status = status;
	}

}
