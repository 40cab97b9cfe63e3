/*
 * Keeps the screen ad record in step with the CMS server and decides whether the stored ad can be
 * shown now. updateScreenads sends the stored version, or -1 if none, to the screen-ads URL and
 * then inserts or updates the record. It reports whether a reply arrived. getCurrentScreenads
 * reads the stored JSON into a Screenads through getLocalScreenads. It returns the ad only when
 * checkTimeValidity places the current time inside the ad's window.
 */
package so.contacts.hub.basefunction.operate.cms.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.database.CmsDataDB;
import so.contacts.hub.basefunction.storage.database.DatabaseHelper;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.operate.cms.ads.ApiUrls;
import so.contacts.hub.basefunction.operate.cms.ads.CmsResponseParser;
import so.contacts.hub.basefunction.operate.cms.bean.CMSResponseBaseData;
import so.contacts.hub.basefunction.operate.cms.bean.Screenads;

public class ScreenadsManager {
	private static ScreenadsManager instance;
	private static final String TAG = ScreenadsManager.class.getSimpleName();

	private ScreenadsManager() {

	}

	/**
	 * Times are in seconds, matching the division of currentTimeMillis, and a bound of 0 or less
	 * is treated as open. Start is tested first: start 100, end 200 gives -1 at now 50, 0 at now
	 * 150 and 1 at now 250.
	 */
	private int checkTimeValidity(long start_time, long end_time) {
		long curTime = System.currentTimeMillis() / 1000;
		if (start_time > 0 && curTime < start_time) {
			return -1;
		}
		else if (end_time > 0 && curTime > end_time) {
			return 1;
		}
		return 0;
	}

	public static ScreenadsManager getInstance() {
		if (instance == null) {
			instance = new ScreenadsManager();
		}
		return instance;
	}

	private CMSResponseBaseData getLocalCMSData(Context context) {
		CmsDataDB cms = DatabaseHelper.getInstance(context).getGoodsDao();
		CMSResponseBaseData baseData = null;
		try {
			baseData = cms.queryScreenAdData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseData;
	}

	/**
	 * Null when nothing is stored, the text is empty, or Gson fails; parse exceptions are logged
	 * and not rethrown.
	 */
	private Screenads getLocalScreenads(Context context) {
		CMSResponseBaseData baseData = getLocalCMSData(context);

		if (baseData == null) {
			return null;
		}

		String data = baseData.getData();
		if (TextUtils.isEmpty(data)) {
			return null;
		}

		try {
			Gson gson = new Gson();
			return gson.fromJson(data, Screenads.class);
		} catch (JsonSyntaxException e) {
			AppLogger.warn(TAG, "json exception:" + e);
			e.printStackTrace();
		} catch (Exception e) {
			AppLogger.warn(TAG, "exception:" + e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * True whenever the server returned non-null data, even if its text is empty, and false when
	 * the fetch failed.
	 */
	public boolean updateScreenads(Context context) {
		CMSResponseBaseData baseData = getLocalCMSData(context);
		int localDataVersion = -1;
		if (baseData != null)
			localDataVersion = baseData.getData_version();

		RequestParams params = new RequestParams();
		params.setParam("data_version", "" + localDataVersion);
		CMSResponseBaseData data = null;
		try {
			data = CmsResponseParser.fetchCmsData(ApiUrls.SCREEN_ADS_URL, params);
		} catch (DrataviaException e) {
			AppLogger.warn(TAG, "catch DrataviaException throw by getCMSData.", e);
		}
		boolean updated = false;
		
		if (data != null) {
			String str = data.getData();
			int data_version = data.getData_version();

			CmsDataDB dao = DatabaseHelper.getInstance(context).getGoodsDao();
			// -1 means no row exists yet, so a new one is inserted; otherwise the old version is
			// passed so the existing row is updated.
			if (localDataVersion == -1) {
				dao.insertScreenAdData(context, data_version, str);
			} else {
				dao.updateScreenAdData(context, localDataVersion, data_version, str);
			}
			updated = true;
		}
		
		return updated;
	}
	
	public Screenads getCurrentScreenads(Context context) {
		Screenads ss = getLocalScreenads(context);
		if (ss == null) {
			return null;
		}
		
		// A not-yet-started ad (-1) and an expired one (1) both give null.
		if (checkTimeValidity(ss.getStart_time(), ss.getEnd_time()) == 0) {
			return ss;
		}
		
		return null;
	}
}
