/*
 * Holds a service item's icon, name and click action in public fields.
 */
package so.contacts.hub.basefunction.homepage.model;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.utils.MarkKeepField;

public class ServiceItem implements MarkKeepField {

    public String icon;
    public String name;
    public ClickAction click_action;

}
