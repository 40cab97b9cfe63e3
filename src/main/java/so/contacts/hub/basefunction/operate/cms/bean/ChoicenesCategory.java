package so.contacts.hub.basefunction.operate.cms.bean;

/** One cell of the content list's category grid: its name and what a tap on it opens. */
public class ChoicenesCategory {
	public String category_name;
	public ClickAction click_action;
}
