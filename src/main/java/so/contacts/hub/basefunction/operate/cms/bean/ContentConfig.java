package so.contacts.hub.basefunction.operate.cms.bean;

import java.util.List;

/** The content list's stored config: its category grid and the content stream it shows. */
public class ContentConfig {
	private List<ChoicenesCategory> categories;
	private ContentStreamConfig content_sc;

	public List<ChoicenesCategory> getCategories() {
		return categories;
	}

	public ContentStreamConfig getContent_sc() {
		return content_sc;
	}
}
