/*
 * Holds the title and content of one description paragraph; the class has only getters.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * One titled paragraph of the goods description.
 */
public class GoodsDesc implements Serializable, MarkKeepField {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
