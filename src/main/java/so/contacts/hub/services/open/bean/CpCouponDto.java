/*
 * Holds one coupon entry made of an image address, topic text and a ClickAction, with plain
 * accessors and a toString that lists all three.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.utils.MarkKeepField;

public class CpCouponDto implements Serializable, MarkKeepField {

	/**
	 * A fixed value keeps earlier serialized objects readable after compatible edits to the class,
	 * instead of relying on a computed value.
	 */
	private static final long serialVersionUID = 1007763127255514173L;

	private String imgUrl;

	private String topic;
	
	private ClickAction jumpAction;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getTopic() {
		return topic;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public ClickAction getJumpAction() {
		return jumpAction;
	}

	public void setJumpAction(ClickAction jumpAction) {
		this.jumpAction = jumpAction;
	}

	@Override
	public String toString() {
		return "CpCouponDto [topic=" + topic + ", jumpAction=" + jumpAction
				+ ", imgUrl=" + imgUrl + "]";
	}
}
