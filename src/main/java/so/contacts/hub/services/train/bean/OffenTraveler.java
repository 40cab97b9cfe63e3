package so.contacts.hub.services.train.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * 常用乘客, kept as JSON in the user habits (type 5) and uploaded under "passenger".
 */
public class OffenTraveler implements Serializable, MarkKeepField {

	private static final long serialVersionUID = 1L;

	public OffenTraveler() {
		Class<Hack> hack = Hack.class;
	}
}
