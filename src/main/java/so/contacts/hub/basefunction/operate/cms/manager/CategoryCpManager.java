/*
 * Keeps two locally stored CMS data sets, categories with their services and the CP list, in step
 * with the server. Each public entry point first checks for a network and then calls a private
 * worker. The worker reads the stored record's data version from the goods DAO and sends it as
 * "data_version" to its CMS URL, or -1 when nothing is stored. Any non-null reply goes back to the
 * DAO for saving, while a failed fetch is logged and leaves local data as it was. The single
 * shared instance holds no state of its own.
 */
package so.contacts.hub.basefunction.operate.cms.manager;

import android.content.Context;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.operate.cms.ads.ApiUrls;
import so.contacts.hub.basefunction.operate.cms.ads.CmsResponseParser;
import so.contacts.hub.basefunction.operate.cms.bean.CMSResponseBaseData;
import so.contacts.hub.basefunction.utils.NetworkUtils;

public class CategoryCpManager {
	private static final String TAG = CategoryCpManager.class.getSimpleName();
	/**
	 * volatile, so the double-checked creation in getInstance hands other threads a fully built
	 * object.
	 */
	private static volatile CategoryCpManager instance = null;

	private CategoryCpManager() {

	}

	/**
	 * Double-checked locking: the unlocked null test skips the lock once the instance exists, and
	 * the second test inside the lock stops two threads that both saw null from creating two
	 * instances.
	 */
	public static CategoryCpManager getInstance() {
		if (instance == null) {
			synchronized (CategoryCpManager.class) {
				if (instance == null) {
					instance = new CategoryCpManager();
				}
			}
		}
		return instance;

	}

	/**
	 * offset is sent as the "id" parameter and count as "level"; updateCategory passes 0 for both.
	 */
	private void updateCategoryData(Context context, int offset, int count) {
		boolean netAvail = NetworkUtils.isNetworkAvailable(context);
		if (!netAvail) {
			AppLogger.info(TAG, "updateCateggoryData no net...return..");
			return;
		}
		CMSResponseBaseData baseData = TaskRunner.getDatabaseHelper().getGoodsDao()
				.queryCategoryServicesData();
		// -1 is sent when the DAO returns no stored category record.
		int localDataVersion = -1;
		if (baseData != null)
			localDataVersion = baseData.getData_version();
		RequestParams params = new RequestParams();
		params.setParam("data_version", String.valueOf(localDataVersion));
		params.setParam("id", String.valueOf(offset));
		params.setParam("level", String.valueOf(count));
		CMSResponseBaseData data = null;
		try {
			data = CmsResponseParser.fetchCmsData(ApiUrls.NAVIS_URL, params);
		} catch (DrataviaException e) {
			AppLogger.warn(TAG,
					"catch DrataviaException throw by updateCateggoryData.", e);
		}
		// Null covers both a thrown DrataviaException and a fetch that produced nothing; in either
		// case the stored data is kept.
		if (data != null) {
			AppLogger.info(TAG, "updateCateggoryData data is not null.");
			TaskRunner.getDatabaseHelper().getGoodsDao().insertCategoryAndService(context, data);
		} else {
			AppLogger.info(TAG, "updateCateggoryData data is null.");
		}
	}

	/**
	 * Same flow as updateCategoryData but against the CP list URL, sending only data_version and
	 * writing through saveCpCategoryServices.
	 */
	private void updateCpData(Context context) {
		boolean netAvail = NetworkUtils.isNetworkAvailable(context);
		if (!netAvail) {
			AppLogger.info(TAG, "updateCpData no net...return..");
			return;
		}
		CMSResponseBaseData baseData = TaskRunner.getDatabaseHelper().getGoodsDao()
				.queryCpCategoryServicesData();
		int localDataVersion = -1;
		if (baseData != null)
			localDataVersion = baseData.getData_version();
		RequestParams params = new RequestParams();
		params.setParam("data_version", String.valueOf(localDataVersion));
		CMSResponseBaseData data = null;
		try {
			data = CmsResponseParser.fetchCmsData(ApiUrls.CP_LIST_URL, params);
		} catch (DrataviaException e) {
			AppLogger.warn(TAG, "catch DrataviaException throw by updateCpData.",
					e);
		}
		if (data != null) {
			AppLogger.info(TAG, "updateCpData data is not null.");
			TaskRunner.getDatabaseHelper().getGoodsDao().saveCpCategoryServices(context, data);
			
		} else {
			AppLogger.info(TAG, "updateCpData data is null.");
		}
	}

	public void updateCategory(final Context context) {
		boolean netAvail = NetworkUtils.isNetworkAvailable(context);
		if (!netAvail) {
			AppLogger.info(TAG, "no net...return..");
			return;
		}
		// Zero for both id and level is the only pair this class ever passes.
		updateCategoryData(context, 0, 0);
	}

	public void updateCp(final Context context) {
		boolean netAvail = NetworkUtils.isNetworkAvailable(context);
		if (!netAvail) {
			AppLogger.info(TAG, "no net...return..");
			return;
		}
		updateCpData(context);

	}
}
