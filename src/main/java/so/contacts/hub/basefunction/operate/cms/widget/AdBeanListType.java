package so.contacts.hub.basefunction.operate.cms.widget;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.basefunction.operate.cms.bean.AdBean;

/** The List<AdBean> type that Gson reads an ad slot's JSON into. */
class AdBeanListType extends TypeToken<List<AdBean>> {

	final AdOperatLayout layout;

	AdBeanListType(AdOperatLayout layout) {
		this.layout = layout;
	}
}
