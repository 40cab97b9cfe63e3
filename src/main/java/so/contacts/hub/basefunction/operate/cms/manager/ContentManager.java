package so.contacts.hub.basefunction.operate.cms.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.database.CmsDataDB;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.operate.cms.ContentQuery;
import so.contacts.hub.basefunction.operate.cms.ads.ApiUrls;
import so.contacts.hub.basefunction.operate.cms.ads.CmsResponseParser;
import so.contacts.hub.basefunction.operate.cms.bean.CMSResponseBaseData;
import so.contacts.hub.basefunction.operate.cms.bean.ContentConfig;
import so.contacts.hub.basefunction.operate.cms.bean.ContentStreamConfig;
import so.contacts.hub.services.groupbuy.bean.GoodsSearchConditions;

/**
 * 内容列表数据: the content config kept in the content_config table (refreshed from the content
 * streams URL), and the deals of a content query or stream, a page at a time.
 */
public class ContentManager {

	private static final String TAG = "ContentManager";

	private static ContentManager instance;

	/** The query of the list loaded last; loadMoreContents asks its next page. */
	private GoodsSearchConditions conditions;

	public static synchronized ContentManager getInstance() {
		if (instance == null) {
			instance = new ContentManager();
		}
		return instance;
	}

	private CMSResponseBaseData queryContentConfig(Context context) {
		Cursor c = TaskRunner.getDatabaseHelper().getReadableDatabase().query(CmsDataDB.TAB_CONTENT_CONFIG,
				new String[] { CmsDataDB.KEY_DATA_VERSION, CmsDataDB.KEY_DATA }, null, null, null, null,
				CmsDataDB.KEY_DATA_VERSION + " desc", "1");
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			CMSResponseBaseData data = new CMSResponseBaseData();
			data.setData_version(c.getInt(0));
			data.setData(c.getString(1));
			return data;
		} finally {
			c.close();
		}
	}

	/** The stored config, or null before one was fetched. */
	public ContentConfig getContentConfig(Context context) {
		CMSResponseBaseData data = queryContentConfig(context);
		return data == null ? null : new Gson().fromJson(data.getData(), ContentConfig.class);
	}

	/** Stores the server's config when it is newer than the stored one, then returns the stored one. Blocks. */
	public ContentConfig updateContentConfig(Context context) {
		CMSResponseBaseData stored = queryContentConfig(context);
		RequestParams params = new RequestParams();
		params.setParam("data_version", String.valueOf(stored == null ? -1 : stored.getData_version()));
		try {
			CMSResponseBaseData data = CmsResponseParser.fetchCmsData(ApiUrls.STREAMS_URL, params);
			if (data != null) {
				ContentValues values = new ContentValues();
				values.put(CmsDataDB.KEY_DATA_VERSION, data.getData_version());
				values.put(CmsDataDB.KEY_DATA, data.getData());
				SQLiteDatabase db = TaskRunner.getDatabaseHelper().getWritableDatabase();
				db.delete(CmsDataDB.TAB_CONTENT_CONFIG, null, null);
				db.insert(CmsDataDB.TAB_CONTENT_CONFIG, null, values);
			}
		} catch (DrataviaException e) {
			AppLogger.warn(TAG, "catch DrataviaException throw by updateContentConfig.", e);
		}
		return getContentConfig(context);
	}

	/** The ads of a CMS slot as JSON, or null. Blocks. */
	static String fetchAds(int scene) {
		RequestParams params = new RequestParams();
		params.setParam("scene", String.valueOf(scene));
		params.setParam("data_version", "-1");
		try {
			CMSResponseBaseData data = CmsResponseParser.fetchCmsData(ApiUrls.ADS_URL, params);
			return data == null ? null : data.getData();
		} catch (DrataviaException e) {
			AppLogger.warn(TAG, "catch DrataviaException throw by fetchAds.", e);
			return null;
		}
	}

	/** Searches the first page (type 1) of the query's deals on TaskRunner. */
	public void loadContents(ContentListener listener, ContentQuery query, String city, double latitude,
			double longitude) {
		conditions = new GoodsSearchConditions(city, null);
		conditions.keyword = query.getKeyword();
		conditions.category = query.getCategory();
		conditions.sort = query.getSort();
		conditions.radius = query.getRadius();
		conditions.latitude = (float) latitude;
		conditions.longitude = (float) longitude;
		TaskRunner.execute(new ContentSearchTask(listener, conditions, 1));
	}

	public void loadMoreContents(ContentListener listener) {
		conditions.page++;
		TaskRunner.execute(new ContentSearchTask(listener, conditions, 2));
	}

	/** Searches the stream's page in the selected city on the calling thread; no stream finds nothing. */
	public void loadStream(ContentListener listener, ContentStreamConfig stream, int type) {
		GoodsSearchConditions c = null;
		if (stream != null) {
			c = new GoodsSearchConditions(CityPrefs.getTargetCityName(), null);
			c.keyword = stream.getKeyword();
			c.category = stream.getCategory();
			c.sort = stream.getSort();
			c.page = stream.getPage();
			c.limit = stream.getLimit();
		}
		new ContentSearchTask(listener, c, type).run();
	}
}
