package so.contacts.hub.basefunction.widget.bean;

/** One row of IconListAdapter: a name and an icon (a URL or a drawable name). */
public class SimpleListDataBean {

	private String name;
	private String icon;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
