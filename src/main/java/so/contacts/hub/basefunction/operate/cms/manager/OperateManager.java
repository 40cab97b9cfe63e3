/*
 * Refreshes the locally stored operation-activity list from the CMS server. updateOperate returns
 * early without a network and otherwise calls fetchOperateData. fetchOperateData reads the stored
 * record's version, or -1 if none, and sends it as data_version to the activities URL. Any
 * non-empty reply is written through insertOrUpdateOperateData, and the returned row id is logged.
 */
package so.contacts.hub.basefunction.operate.cms.manager;

import android.content.Context;
import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.database.CmsDataDB;
import so.contacts.hub.basefunction.storage.database.DatabaseHelper;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.operate.cms.ads.ApiUrls;
import so.contacts.hub.basefunction.operate.cms.ads.CmsResponseParser;
import so.contacts.hub.basefunction.operate.cms.bean.CMSResponseBaseData;
import so.contacts.hub.basefunction.utils.NetworkUtils;

/**
 * 运营活动列表
 */
public class OperateManager {

	private static OperateManager instance;

	public static OperateManager getInstance() {
		if (instance == null) {
			instance = new OperateManager();
		}
		return instance;
	}

	/**
	 * Exceptions from the query are printed and turned into null, which fetchOperateData treats as
	 * no stored data.
	 */
	private CMSResponseBaseData getLocalCMSData(Context context) {
		CmsDataDB cms = DatabaseHelper.getInstance(context).getGoodsDao();
		CMSResponseBaseData baseData = null;
		try {
			baseData = cms.queryOperateData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseData;
	}

	public void updateOperate(final Context context) {
		boolean netAvail = NetworkUtils.isNetworkAvailable(context);
		if (!netAvail) {
			AppLogger.info("CMSOperateManager", "no net...return..");
			return;
		}
		fetchOperateData(context);

	}

	/**
	 * Being protected, a subclass can call this directly and skip the network check done in
	 * updateOperate.
	 */
	protected void fetchOperateData(Context context) {
		CMSResponseBaseData baseData = getLocalCMSData(context);
		int localDataVersion = -1;
		if (baseData != null)
			localDataVersion = baseData.getData_version();

		RequestParams params = new RequestParams();
		params.setParam("data_version", "" + localDataVersion);
		CMSResponseBaseData data = null;
		try {
			data = CmsResponseParser.fetchCmsData(ApiUrls.NACTIVITIES_URL,
					params);
		} catch (DrataviaException e) {
			AppLogger.warn("CMSOperateManager",
					"catch DrataviaException throw by startUpdate.", e);
		}
		// A failed fetch and an empty data string both return before the database is touched, so
		// an empty reply never clears the stored activities.
		if (data == null) {
			return;
		}
		String str = data.getData();
		if (TextUtils.isEmpty(str)) {
			return;
		}
		
		int data_version = data.getData_version();
		// Logs the full payload text along with both versions.
		AppLogger.info("CMSOperateManager", "startUpdate data_version: " + data_version + " ,localDataVersion: " + localDataVersion + " ,data: " + str);

		CmsDataDB dao = DatabaseHelper.getInstance(context).getGoodsDao();
		long id = dao.insertOrUpdateOperateData(context, data_version, str);
		AppLogger.info("CMSOperateManager", "Update id " + id);
	}
}
