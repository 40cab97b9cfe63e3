package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;

/** The query of a goods content stream: keyword or category, sort, page and page size. */
public class ContentStreamConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	private String keyword;
	private String category;
	private int sort;
	private int page;
	private int limit;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getCategory() {
		return category;
	}

	public int getSort() {
		return sort;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}
}
