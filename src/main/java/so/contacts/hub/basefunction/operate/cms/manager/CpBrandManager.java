/*
 * Refreshes the locally stored CP brand data from the CMS server. updateCpBrandData returns early
 * when there is no network and otherwise calls startUpdate. startUpdate reads the stored record's
 * version through getLocalCMSData and sends it, or -1, as data_version to the brand URL. On a
 * non-null reply it passes the new version and text to insertOrUpdateCpBrandData. Fetch failures
 * are logged and leave the stored data unchanged.
 */
package so.contacts.hub.basefunction.operate.cms.manager;

import android.content.Context;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.database.CmsDataDB;
import so.contacts.hub.basefunction.storage.database.DatabaseHelper;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.operate.cms.ads.ApiUrls;
import so.contacts.hub.basefunction.operate.cms.ads.CmsResponseParser;
import so.contacts.hub.basefunction.operate.cms.bean.CMSResponseBaseData;
import so.contacts.hub.basefunction.utils.NetworkUtils;

public class CpBrandManager {
	private static final String TAG = "CMSCpBrandManager";
	/**
	 * volatile, together with the locked second null check in getInstance, keeps lazy creation to
	 * one instance across threads.
	 */
	private volatile static CpBrandManager instance;
	
	private CpBrandManager(){};
	
	public static CpBrandManager getInstance() {
		if (instance == null) {
			synchronized (CpBrandManager.class) {
				if (instance == null) {
					instance = new CpBrandManager();
				}
			}
		}
		return instance;
	}
	
	private void startUpdate(Context context) {
		CMSResponseBaseData baseData = getLocalCMSData(context);
		// -1 is sent when no brand record is stored yet.
		int localDataVersion = -1;
		if (baseData != null)
			localDataVersion = baseData.getData_version();

		AppLogger.info(TAG, "startUpdate localDataVersion=" + localDataVersion);
		RequestParams params = new RequestParams();
		params.setParam("data_version", "" + localDataVersion);
		CMSResponseBaseData data = null;
		try {
			data = CmsResponseParser.fetchCmsData(ApiUrls.CP_BRAND_URL, params);
		} catch (DrataviaException e) {
			AppLogger.warn(TAG, "catch DrataviaException throw by startUpdate.",
					e);
		}
		
		// Null here means the fetch threw or produced nothing, and nothing is written.
		if (data == null) {
			AppLogger.info(TAG, "startUpdate baseData is null.");
			return;
		}
		
		int newDataVersion = data.getData_version();
		String newCpBrandData = data.getData();
		CmsDataDB cmsDataDB = DatabaseHelper.getInstance(context).getGoodsDao();
		cmsDataDB.insertOrUpdateCpBrandData(context, newDataVersion, newCpBrandData);
	}
	
	/**
	 * The try covers both the DAO lookup and the query; any exception is logged and turned into
	 * null, which startUpdate treats as no local data.
	 */
	private CMSResponseBaseData getLocalCMSData(Context context) {
		CMSResponseBaseData baseData = null;
		try {
			CmsDataDB cms = DatabaseHelper.getInstance(context).getGoodsDao();
			baseData = cms.queryCpBrandData();
		} catch (Exception e) {
			AppLogger.warn(TAG, "catch Exception throw by queryCMSResponseBaseData.", e);
		}
		return baseData;
	}
	
	public void updateCpBrandData(Context context) {
		boolean netAvail = NetworkUtils.isNetworkAvailable(context);
		if(!netAvail) {
			AppLogger.info(TAG, "updateCpBrandData net is not available.");
			return;
		}

		startUpdate(context);
	}
}
