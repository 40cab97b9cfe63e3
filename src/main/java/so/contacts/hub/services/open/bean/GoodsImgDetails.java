package so.contacts.hub.services.open.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * One detail image of the goods with its caption.
 */
public class GoodsImgDetails implements Serializable, MarkKeepField {
	private String url;
	private String desc;

	public String getUrl() {
		return url;
	}

	public String getDesc() {
		return desc;
	}
}
