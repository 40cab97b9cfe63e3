/*
 * Network helpers for seckill data, with no local storage. fetchSeckillData pulls the list from
 * the CMS seckill URL without a version. parseSeckillInfoList and getServerTime then read the list
 * and the server time from that same response. getSeckillDetail and getSalesDto each post a single
 * id to a URL held in a static TaskRunner field. The first returns the raw reply text, and the
 * second decodes the reply's "data" field into a SalesDto.
 */
package so.contacts.hub.basefunction.operate.cms.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lorlero.depend.log.AppLogger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.ads.ApiUrls;
import so.contacts.hub.basefunction.operate.cms.ads.CmsResponseParser;
import so.contacts.hub.basefunction.operate.cms.bean.CMSResponseBaseData;
import so.contacts.hub.basefunction.operate.cms.bean.SalesDto;
import so.contacts.hub.basefunction.operate.cms.bean.SeckillInfo;

public class SeckillManager {
	private static SeckillManager instance;
	private static final String TAG = SeckillManager.class.getSimpleName();

	private SeckillManager() {

	}

	public static SeckillManager getInstance() {
		if (instance == null) {
			instance = new SeckillManager();
		}
		return instance;
	}

	/**
	 * 0 is returned for a null response, so callers cannot tell that case apart from a server time
	 * of 0.
	 */
	public long getServerTime(CMSResponseBaseData data) {
		if(data != null){
			return data.getServer_time();
		}
		return 0;
	}

	/**
	 * 获取秒杀项目详情
	 */
	public String getSeckillDetail(int seckillId) {
		// Starts as "" so a failed post returns an empty string instead of null.
		String response = "";
		NoParamsRequest request = new NoParamsRequest();
		request.setParam("seckill_id", String.valueOf(seckillId));
		try {
			response = HttpClientFactory.getDefault().postParams(
					TaskRunner.seckillDetailUrl, request);
		} catch (DrataviaException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	public CMSResponseBaseData fetchSeckillData(Context context){
		RequestParams params = new RequestParams();
		// No data_version parameter is set, unlike the stored data sets; a DrataviaException is
		// logged and null is returned.
		CMSResponseBaseData data = null;
		try {
			data = CmsResponseParser.fetchCmsData(ApiUrls.SECKILLS_FULL_URL, params);
		} catch (DrataviaException e) {
			AppLogger.warn(TAG, "catch DrataviaException throw by getCMSData.", e);
		}
		return data;
	}
			
	/**
	 * 秒杀详情
	 */
	public SalesDto getSalesDto(String activityId) {
		// String.valueOf on the String id turns a null id into the text "null".
		NoParamsRequest request = new NoParamsRequest();
		request.setParam("activity_id", String.valueOf(activityId));
		String response = null;
		try {
			response = HttpClientFactory.getDefault().postParams(
					TaskRunner.salesDetailUrl, request);
			try {
				// A non-JSON response throws JSONException here, which is logged and leads to a
				// null result.
				JSONObject obj = new JSONObject(response);
				String ret_code = obj.optString("ret_code");
				String msg = obj.optString("msg");
				// The data field is decoded only for this exact ret_code; any other code, or an
				// empty data field, falls through to null.
				if ("0000".equals(ret_code)) {
					String data = obj.optString("data");
					if (!TextUtils.isEmpty(data)) {
						try {
							Gson gson = new Gson();
							return gson.fromJson(data, SalesDto.class);
						} catch (JsonSyntaxException e) {
							AppLogger
									.warn(TAG,
											"catch JsonSyntaxException throw by loadGoodsList! ",
											e);
							return null;
						}
					}
				}
			} catch (JSONException e) {
				AppLogger.warn(TAG,
						"catch JSONException throw by loadGoodsList! ", e);
			}
		} catch (DrataviaException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns null, not an empty list, for a null response, empty text or bad JSON, so callers
	 * must check for null.
	 */
	public List<SeckillInfo> parseSeckillInfoList(CMSResponseBaseData data ){
		if(data != null){
			String str = data.getData();
			if (!TextUtils.isEmpty(str)) {
				TypeToken<List<SeckillInfo>> seckillInfoListTypeToken = new SeckillInfoTypeToken();
				try {
					Gson gson = new Gson();
					return gson.fromJson(str, seckillInfoListTypeToken.getType());
				} catch (JsonSyntaxException e) {
					AppLogger.warn(TAG, "catch JsonSyntaxException throw by getSeckillInfoList ", e);
				}
			}
		}
		return null;
		
	}

}
