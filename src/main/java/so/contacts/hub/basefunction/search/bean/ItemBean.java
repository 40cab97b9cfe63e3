package so.contacts.hub.basefunction.search.bean;

import java.io.Serializable;

/** A yellow-page category entry: its category, name, description, icon and the params (YellowParams JSON) it opens with. */
public class ItemBean implements Serializable {
    private String name;
    private String description;
    private String icon;
    private String target_params;
    private long category_id;

    public String getName() { return name; }
    public String getDescription() { return description; }
    public String getIcon() { return icon; }
    public String getTarget_params() { return target_params; }
}
