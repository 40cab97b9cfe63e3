/*
 * Serializable top-level services section: a type code, a display name and colour, and a list of
 * ServicesCategory. It is the outer level of the ServicesConfig, ServicesCategory, FunView
 * nesting.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;
import java.util.List;

public class ServicesConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 0 is also the int default, so a config whose type was never set reads as TYPE_O2O_SERVICES.
	 */
	public static final int TYPE_O2O_SERVICES = 0;

	public static final int TYPE_GENERAL_SERVICES = 1;

	private int type;

	private String name;

	private String name_color;

	/**
	 * Null until set, and stored as the caller's list without a copy.
	 */
	private List<ServicesCategory> services_category;

	public String getName() {
		return name;
	}

	public String getName_color() {
		return name_color;
	}

	public List<ServicesCategory> getServices_category() {
		return services_category;
	}

	public int getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setName_color(String name_color) {
		this.name_color = name_color;
	}

	public void setServices_category(List<ServicesCategory> services_category) {
		this.services_category = services_category;
	}

	public void setType(int type) {
		this.type = type;
	}

}
