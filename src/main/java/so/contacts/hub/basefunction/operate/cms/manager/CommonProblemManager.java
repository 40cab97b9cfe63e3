/*
 * Syncs the stored common-problem text with the CMS server and turns it back into CommonProblem
 * objects for callers. updateCommonProblems reads the local record and sends its data version, or
 * -1 if none, to the problem URL. It then either inserts a new record or updates the existing one,
 * passing both the old and the new version. getCommonProblems reads the same record and parses its
 * JSON with Gson through CommonProblemTypeToken. Both methods go through getLocalCMSData, which
 * turns any DAO exception into null. No network check is made here.
 */
package so.contacts.hub.basefunction.operate.cms.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.database.CmsDataDB;
import so.contacts.hub.basefunction.storage.database.DatabaseHelper;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.operate.cms.ads.ApiUrls;
import so.contacts.hub.basefunction.operate.cms.ads.CmsResponseParser;
import so.contacts.hub.basefunction.operate.cms.bean.CMSResponseBaseData;
import so.contacts.hub.basefunction.operate.cms.bean.CommonProblem;

public class CommonProblemManager {
	private static CommonProblemManager instance;
	private static final String TAG = CommonProblemManager.class
			.getSimpleName();

	private CommonProblemManager() {

	}

	public static CommonProblemManager getInstance() {
		if (instance == null) {
			instance = new CommonProblemManager();
		}
		return instance;
	}

	/**
	 * Any exception from the query is printed and swallowed, so callers see the same null as for
	 * "no record".
	 */
	private CMSResponseBaseData getLocalCMSData(Context context) {
		CmsDataDB cms = DatabaseHelper.getInstance(context).getGoodsDao();
		CMSResponseBaseData baseData = null;
		try {
			baseData = cms.queryCommonProblemData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseData;
	}

	public void updateCommonProblems(Context context) {
		CMSResponseBaseData baseData = getLocalCMSData(context);
		int localDataVersion = -1;
		if (baseData != null)
			localDataVersion = baseData.getData_version();

		RequestParams params = new RequestParams();
		params.setParam("data_version", "" + localDataVersion);
		CMSResponseBaseData data = null;
		try {
			data = CmsResponseParser.fetchCmsData(ApiUrls.PROBLEM_URL, params);
		} catch (DrataviaException e) {
			AppLogger.warn(TAG, "catch DrataviaException throw by getCMSData.",
					e);
		}
		if (data != null) {
			String str = data.getData();
			int data_version = data.getData_version();

			CmsDataDB dao = DatabaseHelper.getInstance(context).getGoodsDao();
			// -1 means no local row existed, so a new one is inserted; otherwise the old version
			// is handed to the update together with the new version and text.
			if (localDataVersion == -1) {
				dao.insertCommonProblemData(data_version, str);
			} else {
				dao.updateCommonProblemData(localDataVersion, data_version, str);
			}
		}
	}

	/**
	 * No record or empty text returns the empty list created up front; a parse error is logged and
	 * that same empty list is returned.
	 */
	public List<CommonProblem> getCommonProblems(Context context) {
		List<CommonProblem> probloms = new ArrayList<CommonProblem>();

		CMSResponseBaseData baseData = getLocalCMSData(context);
		if (baseData == null)
			return probloms;

		String data = baseData.getData();
		if (TextUtils.isEmpty(data))
			return probloms;

		try {
			Gson gson = new Gson();
			// Gson needs the TypeToken subclass to learn the list's element type, which erasure
			// would otherwise hide.
			probloms = gson.fromJson(data, new CommonProblemTypeToken().getType());
		} catch (JsonSyntaxException e) {
			AppLogger.warn(TAG, "json exception:" + e);
			e.printStackTrace();
		} catch (Exception e) {
			AppLogger.warn(TAG, "exception:" + e);
			e.printStackTrace();
		}
		return probloms;
	}

}
