package so.contacts.hub.basefunction.operate.cms;

/**
 * The query of a content list, read from its ClickIntentParams JSON: city, keyword or category,
 * sort (7: nearest), radius in metres, and the category id whose ad slot heads the list.
 */
public class ContentQuery {
	private String city;
	private String keyword;
	private String category;
	private int sort;
	private int radius;
	public Integer categoryId;

	public String getCity() {
		return city;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getCategory() {
		return category;
	}

	public int getSort() {
		return sort;
	}

	public int getRadius() {
		return radius;
	}
}
