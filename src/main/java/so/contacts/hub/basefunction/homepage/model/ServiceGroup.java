/*
 * Holds a service group in public fields: a name, a click action and a list of service entries.
 */
package so.contacts.hub.basefunction.homepage.model;

import java.util.List;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.utils.MarkKeepField;

public class ServiceGroup implements MarkKeepField {

	public String name;
	public ClickAction click_action;
	public List<ServiceEntry> goods_list;


}
