package so.contacts.hub.basefunction.operate.cms.widget;

import java.util.Comparator;

import so.contacts.hub.basefunction.operate.cms.bean.AdBean;

/** Orders an ad slot's rows by their sort value, ascending. */
class AdBeanComparator implements Comparator<AdBean> {

	final AdOperatLayout layout;

	AdBeanComparator(AdOperatLayout layout) {
		this.layout = layout;
	}

	@Override
	public int compare(AdBean a, AdBean b) {
		return a.getSort() - b.getSort();
	}
}
