package so.contacts.hub.basefunction.storage.db;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.database.CmsDataDB;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.CMSResponseBaseData;
import so.contacts.hub.basefunction.operate.cms.bean.CategoryConfig;
import so.contacts.hub.basefunction.operate.cms.bean.CommonServiceConfig;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;

/**
 * The functions of the home grid (the cached common services config) and the service categories
 * the grid can take more from.
 */
public class FunConfigManager {
	private final CmsDataDB cms;

	public FunConfigManager(CmsDataDB cms) {
		this.cms = cms;
	}

	/** The o2o (true) or general (false) services of the cached config; empty when none is cached. */
	public List<FunView> getHomeFunViews(boolean o2o) {
		CommonServiceConfig config = cms.getCommonServicesConfig();
		List<FunView> list = config == null ? null : o2o ? config.getO2o_services() : config.getGeneral_services();
		return list == null ? new ArrayList<FunView>() : new ArrayList<FunView>(list);
	}

	/** The categories of the cached category services (type 1), null when none are cached. */
	public List<CategoryConfig> getCategoryConfigs() {
		List<?> categories = cms.getDefaultServicesCategories();
		return categories == null ? null : TaskRunner.GSON.<List<CategoryConfig>>fromJson(
				TaskRunner.GSON.toJson(categories), new TypeToken<List<CategoryConfig>>() {}.getType());
	}

	/** Stores the list as the general services of the cached config; observers of the table reload. */
	public void saveHomeFunViews(Context context, List<FunView> list) {
		CMSResponseBaseData data = cms.queryCommonServicesData();
		CommonServiceConfig config = cms.getCommonServicesConfig();
		if (data == null) {
			data = new CMSResponseBaseData();
		}
		if (config == null) {
			config = new CommonServiceConfig();
		}
		config.setGeneral_services(list);
		data.setData(TaskRunner.GSON.toJson(config));
		cms.updateCommonServicesData(context, data);
	}
}
