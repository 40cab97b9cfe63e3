package so.contacts.hub.services.baseservices.bean;

/**
 * A service category: its id and name.
 */
public class CategoryBean {
	private long category_id;
	private String name;

	public void setCategory_id(long category_id) {
		this.category_id = category_id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
