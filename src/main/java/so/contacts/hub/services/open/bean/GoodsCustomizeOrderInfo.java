package so.contacts.hub.services.open.bean;

import java.io.Serializable;
import java.util.List;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * A customize item of the order (its name) with the contents the user selected, sent as JSON.
 */
public class GoodsCustomizeOrderInfo implements Serializable, MarkKeepField {
	private String name;
	private List<String> contents;

	public void setName(String name) {
		this.name = name;
	}

	public void setContents(List<String> contents) {
		this.contents = contents;
	}
}
