/*
 * Describes one goods guarantee by a name and an icon URL; GoodsInfoDto holds a list of these. It
 * also implements the MarkKeepField interface from the app's utils, and both fields are filled
 * through plain setters.
 */
package so.contacts.hub.services.open.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class GoodsGuarantee implements Serializable,MarkKeepField{

	private static final long serialVersionUID = 1L;
	
	private String name;
	private String iconUrl;
	
	public GoodsGuarantee() {
		Class<Hack> c = Hack.class;
	}
	
	public String getIconUrl() {
		return iconUrl;
	}
	public String getName() {
		return name;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public void setName(String name) {
		this.name = name;
	}
	@Override
    public String toString()
    {
	    return "GoodsGuarantee [name=" + name + ", iconUrl=" + iconUrl + "]";
    }
}
