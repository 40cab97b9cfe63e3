/*
 * Keeps a local SQLite cache of CMS content: screen ads, per-scene ad configs, individual
 * services, common services, the category area, brand data, payment categories, operation data and
 * common problems. Static builders return the CREATE TABLE statements, and instance methods read
 * and write through the db handle passed to the constructor. Most tables hold a JSON payload in a
 * data column tagged with a data_version. Readers take the first or highest-version row and decode
 * it with Gson; writers insert when a table or key has no row yet and update otherwise. Most
 * writes notify a ContentResolver URI, and most failures are logged and returned as null, false,
 * -1 or 0.
 */
package so.contacts.hub.basefunction.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dratavia.live.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.ActiviteBean;
import so.contacts.hub.basefunction.operate.cms.bean.CMSResponseBaseData;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.CommonServiceConfig;
import so.contacts.hub.basefunction.operate.cms.bean.CpBrandInfo;
import so.contacts.hub.basefunction.operate.cms.bean.CpCategory;
import so.contacts.hub.basefunction.operate.cms.bean.DotInfo;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;
import so.contacts.hub.basefunction.operate.cms.bean.OperationData;
import so.contacts.hub.basefunction.operate.cms.bean.ServicesCategory;
import so.contacts.hub.basefunction.operate.cms.bean.ServicesConfig;
import so.contacts.hub.basefunction.utils.CommonUtils;

/**
 * CMS缓存数据表操作
 */
public class CmsDataDB {
	
	/**
	 * Package name of the generated R class, used as the log tag by insertCategoryServicesData.
	 */
	public static final String packageName = R.class.getPackage().getName();
	
    /**
     * Database handle used by every instance method; nothing in this class opens or closes it.
     */
    SqlDatabase db;
    
    public CmsDataDB(SqlDatabase db){
    	this.db = db;
    }
    
    /**
     * 创建TAB_SCREEN表的SQL
     */
    public static String buildScreenAdTableSql() {
    	// Produces, for example, CREATE TABLE IF NOT EXISTS screenad_data (_id INTEGER  PRIMARY
    	// KEY autoincrement,data_version INTEGER,data TEXT); and IF NOT EXISTS lets the statement
    	// run again on an existing database without error.
    	StringBuilder builder = new StringBuilder();
    	builder.append("CREATE TABLE IF NOT EXISTS ") 
				.append(TAB_SCREEN) 
				.append(" (") ;
    	builder.append(PK).append(" INTEGER  PRIMARY KEY autoincrement,") 
    			.append(KEY_DATA_VERSION).append(" INTEGER,")
    			.append(KEY_DATA).append(" TEXT") ;
    	builder.append(");") ;
    	return builder.toString();
    }
    
    /**
     * 创建AD_DATA表的SQL
     */
    public static String buildAdDataTableSql() {
    	// The scene and type columns let each ad config row be found by its scene number, which
    	// queryAdDataByScene, hasAdData and updateAdData all select on.
    	StringBuilder builder = new StringBuilder();
    	builder.append("CREATE TABLE IF NOT EXISTS ") 
				.append(TAB_AD_DATA) 
				.append(" (") ;
    	builder.append(PK).append(" INTEGER  PRIMARY KEY autoincrement,") 
    			.append(KEY_SCENE).append(" INTEGER,")
    			.append(KEY_DATA_VERSION).append(" INTEGER,")
    			.append(KEY_TYPE).append(" INTEGER,")
    			.append(KEY_DATA).append(" TEXT");
    	builder.append(");") ;
    	return builder.toString();
    }
    
    /**
     * 创建SERVICE表的SQL
     */
    public static String buildServiceTableSql() {
    	// These columns mirror the FunView fields written by insertServiceData and read by
    	// readFunView, with click_action and dot_info holding those objects as JSON text. The
    	// service id lives in the id column, separate from the autoincrement key.
    	StringBuilder builder = new StringBuilder();
    	builder.append("CREATE TABLE IF NOT EXISTS ") 
				.append(TAB_SERVICE) 
				.append(" (") ;
    	builder.append(PK).append(" INTEGER  PRIMARY KEY autoincrement,") 
    			.append(KEY_ID).append(" INTEGER,")
    			.append(KEY_SHOW_NAME).append(" TEXT,")
    			.append(KEY_SHOW_NAME_COLOR).append(" TEXT,")
    			.append(KEY_SHOW_DESC).append(" TEXT,")
    			.append(KEY_SHOW_DESC_COLOR).append(" TEXT,")
    			.append(KEY_ICON_URL).append(" TEXT,")
    			.append(KEY_SORT).append(" INTEGER,")
    			.append(KEY_CLICK_ACTION).append(" TEXT,")
    			.append(KEY_DOT_INFO).append(" TEXT,")
    			.append(KEY_SEARCH_KEYWORD).append(" TEXT,")
    			.append(KEY_SMALL_ICON_URL).append(" TEXT,")
    			.append(KEY_BACKGROUND).append(" TEXT");
    	builder.append(");") ;
    	return builder.toString();
    }
    
    /**
     * 创建COMMON_SERVICES表的SQL
     */
    public static String buildCommonServicesTableSql() {
    	// LONG is not a SQLite type name, so by SQLite's affinity rules the column gets NUMERIC
    	// affinity, which still stores the millisecond values from System.currentTimeMillis as
    	// integers.
    	StringBuilder builder = new StringBuilder();
    	builder.append("CREATE TABLE IF NOT EXISTS ") 
				.append(TAB_COMMON_SERVICES) 
				.append(" (") ;
    	builder.append(PK).append(" INTEGER  PRIMARY KEY autoincrement,") 
    			.append(KEY_DATA_VERSION).append(" INTEGER,")
    			.append(KEY_DATA).append(" TEXT,") 
    			.append(KEY_UPDATE_TIME).append(" LONG,")
    			.append(KEY_EXPAND_DATA).append(" TEXT") ;
    	builder.append(");") ;
    	return builder.toString();
    }
    
    /**
     * 创建CATEGORY_SERVICES表的SQL
     */
    public static String buildCategoryServicesTableSql() {
    	// Same columns as the common services table in another order; insertCategoryServicesData
    	// and updateCategoryServicesData fill data_version, data and update_time.
    	StringBuilder builder = new StringBuilder();
    	builder.append("CREATE TABLE IF NOT EXISTS ") 
				.append(TAB_CATEGORY_SERVICES) 
				.append(" (") ;
    	builder.append(PK).append(" INTEGER  PRIMARY KEY autoincrement,") 
    			.append(KEY_DATA_VERSION).append(" INTEGER,")
    			.append(KEY_UPDATE_TIME).append(" LONG,")
    			.append(KEY_DATA).append(" TEXT,") 
    			.append(KEY_EXPAND_DATA).append(" TEXT") ;
    	builder.append(");") ;
    	return builder.toString();
    }
    
    /**
     * 创建RECOMMEND_SUBJECT表的SQL
     */
    public static String buildRecommendSubjectTableSql() {
    	StringBuilder builder = new StringBuilder();
    	builder.append("CREATE TABLE IF NOT EXISTS ") 
				.append(TAB_RECOMMEND_SUBJECT) 
				.append(" (") ;
    	builder.append(PK).append(" INTEGER  PRIMARY KEY autoincrement,") 
    			.append(KEY_ID).append(" INTEGER,")
    			.append(KEY_SORT).append(" INTEGER,")
    			.append(KEY_IMAGE_URL).append(" TEXT,") 
    			.append(KEY_TITLE).append(" TEXT,") 
    			.append(KEY_TITLE_COLOR).append(" TEXT,") 
    			.append(KEY_SUBTITLE).append(" TEXT,") 
    			.append(KEY_SUBTITLE_COLOR).append(" TEXT,") 
    			.append(KEY_IS_DELETED).append(" INTEGER,") 
    			.append(KEY_CLICK_ACTION).append(" TEXT,") 
    			.append(KEY_CREATE_TIME).append(" LONG,") 
    			.append(KEY_UPDATE_TIME).append(" LONG,") 
    			.append(KEY_IS_TOP).append(" INTEGER,") 
    			.append(KEY_MARK_INFO).append(" TEXT") ;
    	builder.append(");") ;
    	return builder.toString();
    }
    
    
    /**
     * 创建HOME_CPBRAND_DATA表的SQL
     */
    public static String buildHomeCpbrandTableSql() {
    	// Brand cache with one JSON payload per row; queryCpBrandData reads the row with the
    	// highest data_version.
    	StringBuilder builder = new StringBuilder();
    	builder.append("CREATE TABLE IF NOT EXISTS ") 
				.append(TAB_HOME_CPBRAND_DATA) 
				.append(" (") ;
    	builder.append(PK).append(" INTEGER  PRIMARY KEY autoincrement,") 
    			.append(KEY_DATA_VERSION).append(" INTEGER,")
    			.append(KEY_DATA).append(" TEXT") ;
    	builder.append(");") ;
    	return builder.toString();
    }
    
    
    /**
     * 创建CP_CATEGORY_SERVICES表的SQL
     */
    public static String buildCpCategoryServicesTableSql() {
    	// Payment category cache, kept to a single row by insertOrUpdateCpCategoryServices, which
    	// updates whenever any row exists.
    	StringBuilder builder = new StringBuilder();
    	builder.append("CREATE TABLE IF NOT EXISTS ") 
				.append(TAB_CP_CATEGORY_SERVICES) 
				.append(" (") ;
    	builder.append(PK).append(" INTEGER  PRIMARY KEY autoincrement,") 
    			.append(KEY_DATA_VERSION).append(" INTEGER,")
    			.append(KEY_UPDATE_TIME).append(" LONG,")
    			.append(KEY_DATA).append(" TEXT,") 
    			.append(KEY_EXPAND_DATA).append(" TEXT") ;
    	builder.append(");") ;
    	return builder.toString();
    }
    
    /**
     * 创建CONTENT_CONFIG表的SQL
     */
    public static String buildContentConfigTableSql() {
    	// Content config, operate data, coupon and common problem tables share this three-column
    	// shape: key, data_version and a JSON data column.
    	StringBuilder builder = new StringBuilder();
    	builder.append("CREATE TABLE IF NOT EXISTS ") 
				.append(TAB_CONTENT_CONFIG) 
				.append(" (") ;
    	builder.append(PK).append(" INTEGER  PRIMARY KEY autoincrement,") 
    			.append(KEY_DATA_VERSION).append(" INTEGER,")
    			.append(KEY_DATA).append(" TEXT") ;
    	builder.append(");") ;
    	return builder.toString();
    }
    
    
    /**
     * 创建OPERATE_DATA表的SQL
     */
    public static String buildOperateDataTableSql() {
    	// insertOrUpdateOperateData keeps this table to one row, because its update path rewrites
    	// every row.
    	StringBuilder builder = new StringBuilder();
    	builder.append("CREATE TABLE IF NOT EXISTS ") 
				.append(TAB_OPERATE_DATA) 
				.append(" (") ;
    	builder.append(PK).append(" INTEGER  PRIMARY KEY autoincrement,") 
    			.append(KEY_DATA_VERSION).append(" INTEGER,")
    			.append(KEY_DATA).append(" TEXT") ;
    	builder.append(");") ;
    	return builder.toString();
    }
    
    /**
     * 创建COUPON_DATA表的SQL
     */
    public static String buildCouponDataTableSql() {
    	StringBuilder builder = new StringBuilder();
    	builder.append("CREATE TABLE IF NOT EXISTS ") 
				.append(TAB_COUPON_DATA) 
				.append(" (") ;
    	builder.append(PK).append(" INTEGER  PRIMARY KEY autoincrement,") 
    			.append(KEY_DATA_VERSION).append(" INTEGER,")
    			.append(KEY_DATA).append(" TEXT") ;
    	builder.append(");") ;
    	return builder.toString();
    }
    
    
    /**
     * 创建COMMON_PROBLEM表的SQL
     */
    public static String buildCommonProblemTableSql() {
    	// Common problem rows are added per version and rewritten by matching data_version in
    	// updateCommonProblemData.
    	StringBuilder builder = new StringBuilder();
    	builder.append("CREATE TABLE IF NOT EXISTS ") 
				.append(TAB_COMMON_PROBLEM) 
				.append(" (") ;
    	builder.append(PK).append(" INTEGER  PRIMARY KEY autoincrement,") 
    			.append(KEY_DATA_VERSION).append(" INTEGER,")
    			.append(KEY_DATA).append(" TEXT") ;
    	builder.append(");") ;
    	return builder.toString();
    }
    
    /**
     * 获取活动数据
     */
    public List<ActiviteBean> getOperateActivities(){
    	
    	List<ActiviteBean> dataList = null; 
    	try {
			// Reads through the CmsDataDB that TaskRunner holds rather than through this instance;
			// queryOperateData rethrows database errors, and the catch below turns them into a
			// null result.
			CMSResponseBaseData data = TaskRunner.getInstance().getCmsDataDB().queryOperateData();
			if (data == null) {
				return dataList;
			}
			String json = data.getData();
			// A null or empty JSON string leaves dataList null, so callers get null rather than an
			// empty list.
			if (!TextUtils.isEmpty(json)) {
				dataList = TaskRunner.GSON.fromJson(json,
						new ActiviteBeanListType(CmsDataDB.this).getType());
			}
		} catch (Exception e) {
			AppLogger.warn("CMSDataDB", "catch exception throw by getOperateActivites", e);
		}
    	// Sorting is skipped for null, empty and single-element lists; a parse failure caught
    	// above also arrives here with dataList still null.
    	if (dataList != null && dataList.size() > 1) {
    		Collections.sort(dataList, new ActiviteBeanComparator(CmsDataDB.this));
    	}
    	
    	return dataList;
    }
    
    /**
     * 获取运营数据.查询出错时记录日志并重新抛出异常
     */
    public CMSResponseBaseData queryOperateData(){
    	Cursor c = null;
        CMSResponseBaseData datas = null;
        try {
            // Ordering by data_version descending puts the highest version first; with rows at
            // versions 3 and 7, the result carries version 7.
            c = db.query(TAB_OPERATE_DATA, null, null, null, null, null, KEY_DATA_VERSION + " desc");
            if (c != null && c.moveToFirst()) {
           	 int data_version = c.getInt(c.getColumnIndex(KEY_DATA_VERSION));
            	String data = c.getString(c.getColumnIndex(KEY_DATA));
                datas = new CMSResponseBaseData();
                datas.setData(data);
                datas.setData_version(data_version);
            }
        } catch (Exception exception) {
       	 AppLogger.error("cms_data", "queryContentCongfigData exception:" + exception.getMessage());
       	 // Unlike the other readers, this one rethrows after logging, so getOperateActivities and
       	 // insertOrUpdateOperateData must catch it; the finally block still closes the cursor
       	 // first.
       	 throw exception;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Null when the table has no rows.
        return datas;
    	
    }
    
    
    /**
     * 获取常见问题数据
     */
    public CMSResponseBaseData queryCommonProblemData(){
    	Cursor c = null;
        CMSResponseBaseData datas = null;
        try {
            // Returns the highest-version row, or null when the table is empty or the query fails;
            // errors are logged, not thrown.
            c = db.query(TAB_COMMON_PROBLEM, null, null, null, null, null, KEY_DATA_VERSION + " desc");
            if (c != null && c.moveToFirst()) {
           	 int data_version = c.getInt(c.getColumnIndex(KEY_DATA_VERSION));
            	String data = c.getString(c.getColumnIndex(KEY_DATA));
                datas = new CMSResponseBaseData();
                datas.setData(data);
                datas.setData_version(data_version);
            }
        } catch (Exception exception) {
       	    AppLogger.error("cms_data", "queryScreedADdata exception:" + exception.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return datas;
    }
    
    /**
     * 获取启动页广告数据
     */
    public CMSResponseBaseData queryScreenAdData(){
    	Cursor c = null;
        CMSResponseBaseData datas = null;
        try {
            // Each insertScreenAdData call adds a row, so several versions can coexist; only the
            // highest data_version is returned.
            c = db.query(TAB_SCREEN, null, null, null, null, null, KEY_DATA_VERSION + " desc");
            if (c != null && c.moveToFirst()) {
           	 int data_version = c.getInt(c.getColumnIndex(KEY_DATA_VERSION));
            	String data = c.getString(c.getColumnIndex(KEY_DATA));
                datas = new CMSResponseBaseData();
                datas.setData(data);
                datas.setData_version(data_version);
            }
        } catch (Exception exception) {
       	    AppLogger.error("cms_data", "queryScreedADdata exception:" + exception.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return datas;
    }
    
    /**
     * 获取ad配置
     * @param scene
     * @return
     */
    public OperationData queryAdDataByScene(int scene) {
        Cursor c = null;
        StringBuilder builder = new StringBuilder() ;
        // The scene number is written straight into the selection string, so scene 3 gives scene =
        // 3.
        builder.append(KEY_SCENE).append(" = ").append(scene);
        OperationData data = null ;
        try {
            // With no ordering, the first row the cursor yields for that scene is used;
            // insertOrUpdateAdData normally keeps one row per scene.
            c = db.query(TAB_AD_DATA, null, builder.toString(), null, null, null, null);

            if (c != null && c.moveToFirst()) {
               data = new OperationData() ;
               data.setData(c.getString(c.getColumnIndex(KEY_DATA)));
               data.setData_version(c.getInt(c.getColumnIndex(KEY_DATA_VERSION)));
               // The scene is taken from the argument rather than from the column; the two agree
               // because the query selected on it.
               data.setScene(scene);
               data.setType(c.getInt(c.getColumnIndex(KEY_TYPE)));
            }
           
        } catch (Exception e) {
            // Errors are printed and null is returned, the same result as when no row exists.
            e.printStackTrace();
        }  finally {
            if (c != null) {
                c.close();
            }
        }
        return data ;
    }
    
    
    /**
     * 获取常驻服务缓存数据
     */
    public CMSResponseBaseData queryCommonServicesData() {
        Cursor c = null;
        CMSResponseBaseData data = null;
        try {
            // No ordering is needed because updateCommonServicesData clears the table before each
            // insert, leaving one row.
            c = db.query(TAB_COMMON_SERVICES, null, null, null, null, null, null);

            if (c != null && c.moveToFirst()) {
                data = new CMSResponseBaseData();
                data.setData_version(c.getInt(c.getColumnIndex(KEY_DATA_VERSION)));
                data.setData(c.getString(c.getColumnIndex(KEY_DATA)));
            }
        } catch (Exception exception) {
        	AppLogger.warn("CMSDataDB", "read table common_services error throw by getCommonServicesData", exception);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return data ;
    }

    /**
     * 获取所有云服务
     */
    public CommonServiceConfig getCommonServicesConfig() {
    	
        CMSResponseBaseData data = queryCommonServicesData();
        if (data != null) {
        	String gsonData = data.getData() ;
        	// A stored row with empty data yields null, just as a missing row does.
        	if (TextUtils.isEmpty(gsonData)) {
        		return null ;
        	}
			// Any parse exception is logged and turned into null, not only JsonSyntaxException.
			try {
				return TaskRunner.GSON.fromJson(
						gsonData, CommonServiceConfig.class);

			} catch (Exception e) {
				AppLogger.warn("CMSDataDB", "catch Exception throw by getCommonServicesList.", e);
			} 
		}
        return null ;

    }

    /**
     * 获取我的金刚位缓存内容.
     */
    public CMSResponseBaseData queryCategoryServicesData() {
        Cursor c = null;
        CMSResponseBaseData data = null;
        try {
            // Takes the first row without ordering; insertOrUpdateCategoryServices updates every
            // row once one exists, so the table normally holds one row.
            c = db.query(TAB_CATEGORY_SERVICES, null, null, null, null, null, null);

            if (c != null && c.moveToFirst()) {
                data = new CMSResponseBaseData();
                data.setData_version(c.getInt(c.getColumnIndex(KEY_DATA_VERSION)));
                data.setData(c.getString(c.getColumnIndex(KEY_DATA)));
            }
        } catch (Exception exception) {
        	AppLogger.warn("CMSDataDB", "catch Exception throw by getCategoryServicesData.", exception);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return data ;
    }
    
    /**
     * 查询支付缓存数据
     */
    public CMSResponseBaseData queryCpCategoryServicesData() {
    	Cursor c = null;
    	CMSResponseBaseData data = null;
    	try {
    		// Same single-row read as the category cache, applied to the payment category table.
    		c = db.query(TAB_CP_CATEGORY_SERVICES, null, null, null, null, null, null);
    		
    		if (c != null && c.moveToFirst()) {
    			data = new CMSResponseBaseData();
    			data.setData_version(c.getInt(c.getColumnIndex(KEY_DATA_VERSION)));
    			data.setData(c.getString(c.getColumnIndex(KEY_DATA)));
    		}
    	} catch (Exception exception) {
    		AppLogger.warn("CMSDataDB", "catch Exception throw by getCpCategoryServicesData.", exception);
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	return data ;
    }
    
    
    /**
     * 获取我的金刚位列表.
     */
    public List<ServicesConfig> getCategoryServicesList() {
    	
        CMSResponseBaseData data = queryCategoryServicesData();
        if (data != null) {
        	String gsonData = data.getData() ;
        	if (TextUtils.isEmpty(gsonData)) {
        		return null ;
        	}
			// Only JsonSyntaxException is caught here, so other runtime exceptions from parsing
			// reach the caller.
			try {
				List<ServicesConfig> servicesConfigs = TaskRunner.GSON.fromJson(
						gsonData, new ServicesConfigListQueryType(CmsDataDB.this).getType());
				return servicesConfigs;

			} catch (JsonSyntaxException e) {
				AppLogger.warn("CMSDataDB", "catch JsonSyntaxException throw by getCategoryServicesList", e);
			} 
		}
        return null ;

    }
    
    /**
     * 获取类型为1的服务配置下的服务分类
     */
    public List<ServicesCategory> getDefaultServicesCategories() {
    	List<ServicesConfig> servicesConfigs = getCategoryServicesList() ;
    	if (!CommonUtils.isListEmpty(servicesConfigs)) {
    		// Returns the categories of the first config whose type is 1; for configs typed 2, 1,
    		// 1, the second config wins. The result is null when the list is null, empty or has no
    		// type-1 entry, and the returned categories may themselves be null.
    		for (ServicesConfig servicesConfig : servicesConfigs) {
    			if (servicesConfig.getType() == 1) {
    				return servicesConfig.getServices_category() ;
    			}
    		}
    	}
    	return null ;
    }
    
    /**
     * 获取支付列表.
     */
  	public List<CpCategory> getCpCategoryList() {
  		CMSResponseBaseData data = queryCpCategoryServicesData();
  		if (data != null) {
  			String gsonData = data.getData();
  			if (TextUtils.isEmpty(gsonData)) {
  				return null;
  			}
  			// As with the category list, only JsonSyntaxException is caught; a missing row, an
  			// empty string or a syntax error each give null.
  			try {
  				List<CpCategory> cpData = TaskRunner.GSON.fromJson(
  						gsonData,
  						new CpCategoryListType(CmsDataDB.this).getType());
  				return cpData;
  				
  			} catch (JsonSyntaxException e) {
  				AppLogger.warn("CMSDataDB", "catch JsonSyntaxException throw by getCpCategoryServicesList", e);
  			}
  		}
  		return null;
  		
  	}
    
    
    /**
     * 获取品牌缓存内容.
     */
    public CMSResponseBaseData queryCpBrandData() {
        Cursor c = null;
        CMSResponseBaseData data = null;
        try {
            // Highest data_version first, so the newest brand payload is returned;
            // insertOrUpdateCpBrandData normally leaves a single row.
            c = db.query(TAB_HOME_CPBRAND_DATA, null, null, null, null, null, KEY_DATA_VERSION + " desc");

            if (c != null && c.moveToFirst()) {
            	int data_version = c.getInt(c.getColumnIndex(KEY_DATA_VERSION));
            	String data_cp = c.getString(c.getColumnIndex(KEY_DATA));
                data = new CMSResponseBaseData();
                data.setData(data_cp);
                data.setData_version(data_version);
            }
        } catch (Exception exception) {
        	AppLogger.warn("CMSDataDB", "catch Exception throw by queryCpBrandData.", exception);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return data ;
    }
    
    /**
     * 获取品牌列表.
     */
    public List<CpBrandInfo> getCpBrandList() {
    	
    	List<CpBrandInfo> datas = null ;
         try {
        	 CMSResponseBaseData data = queryCpBrandData();
         	if (data == null) {
         		return datas ;
         	}
         	String json = data.getData();
         	if (!TextUtils.isEmpty(json)) {
         		datas = TaskRunner.GSON.fromJson(
         				json,
                         new CpBrandInfoListType(CmsDataDB.this).getType());

         	}
         } catch (Exception e) {
        	 AppLogger.warn("CMSDataDB", "catch getCpBrandList throw by Exception.", e);
         }
         // The sort is guarded by isListEmpty, so a null result from a missing row, an empty
         // string or a caught parse error is returned unchanged.
         if (!CommonUtils.isListEmpty(datas)) {
        	 Collections.sort(datas, new CpBrandInfoComparator(CmsDataDB.this));
         }
         return datas ;

    }


    /**
     * 获取所有服务项.
     */
    public List<FunView> queryServiceList(Context context) {
    	List<FunView> data = null ;
        Cursor c = null;
        try {
            c = db.query(TAB_SERVICE, null, null, null, null, null, null);
            // The list is created as soon as the cursor exists, so an empty table gives an empty
            // list, while a query failure before that point gives null.
            if (c != null){
            	data = new ArrayList<FunView>() ;
	            // moveToNext starts before the first row, so every row is visited, and rows that
	            // readFunView rejects are skipped. An exception partway through returns the rows
	            // read so far.
	            while(c.moveToNext()) {
	            	FunView funviewData = readFunView(c) ;
	            	if (funviewData != null) {
		            	data.add(funviewData) ;
	            	}
	            }
            }
        } catch (Exception exception) {
        	AppLogger.warn("CMSDataDB", "catch Exception throw by queryServiceById.", exception);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return data ;
    	
    }
    
    /**
     * Converts the cursor's current row into a FunView, or returns null when the cursor is null or
     * past the last row. It does not move the cursor, so the caller must position it first.
     * click_action and dot_info are stored as JSON and decoded here, and a decode failure leaves
     * that field unset rather than failing the row.
     */
    private FunView readFunView(Cursor c){
    	FunView data = null ;
        if (c != null && !c.isAfterLast()) {
	        data = new FunView() ;
	        data.setName(c.getString(c.getColumnIndex(KEY_SHOW_NAME)));
	        data.setName_color(c.getString(c.getColumnIndex(KEY_SHOW_NAME_COLOR)));
	        data.setDesc(c.getString(c.getColumnIndex(KEY_SHOW_DESC)));
	        data.setDesc_color(c.getString(c.getColumnIndex(KEY_SHOW_DESC_COLOR)));
	        data.setIcon_url(c.getString(c.getColumnIndex(KEY_ICON_URL)));
	        data.setSort(c.getInt(c.getColumnIndex(KEY_SORT)));
            Gson gson = new Gson();
            String click_action = c.getString(c.getColumnIndex(KEY_CLICK_ACTION));
            // insertServiceData writes these columns with Gson.toJson, which turns a null object
            // into the text null. That text is not empty, so it reaches fromJson, decodes back to
            // null, and the setter is skipped.
            if (!TextUtils.isEmpty(click_action)) {
            	ClickAction clickAction = null;
            	try {
					clickAction = gson.fromJson(click_action,ClickAction.class);
				} catch (Exception e) {
				}
            	if (clickAction != null) {
                	data.setClick_action(clickAction);
				}
			}
            String dot_info = c.getString(c.getColumnIndex(KEY_DOT_INFO));
            if (!TextUtils.isEmpty(dot_info)) {
            	DotInfo dotInfo = null;
            	try {
					dotInfo = gson.fromJson(dot_info, DotInfo.class);
				} catch (Exception e) {
				}
            	if (dotInfo != null) {
            		data.setDot_info(dotInfo);
				}
			}
	        data.setSearch_keyword(c.getString(c.getColumnIndex(KEY_SEARCH_KEYWORD)));
	        data.setSmall_icon_url(c.getString(c.getColumnIndex(KEY_SMALL_ICON_URL)));
	        data.setBackground(c.getString(c.getColumnIndex(KEY_BACKGROUND)));
        }
        return data ;
    }
    
    /**
     * 根据ID获取服务.
     * @param id
     * @return
     */
    public FunView queryServiceById(long id) {
        Cursor c = null;
        FunView data = null;
        try {
            // The id is bound as a text argument and compared with the INTEGER id column; SQLite
            // applies numeric affinity to the text for the comparison. If several rows share the
            // id, the first one is read.
            c = db.query(TAB_SERVICE, null, KEY_ID + "=? ", new String[] { String.valueOf(id) }, null, null, null);
            if (c != null && c.moveToFirst()){
            	data = readFunView(c) ;
            }
        } catch (Exception exception) {
        	AppLogger.warn("CMSDataDB", "read table service error,catch exception throw by getServiceData", exception);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return data ;
    }
    
    /**
     * 根据名称获取服务.
     * @param name
     * @return
     */
    public FunView queryServiceByName(String name) {
        Cursor c = null;
        FunView data = null;
        try {
            // Exact match on show_name; errors are printed and null is returned.
            c = db.query(TAB_SERVICE, null, KEY_SHOW_NAME + "=? ", new String[] {name}, null, null, null);
            if (c != null && c.moveToFirst()){
            	data = readFunView(c) ;
            }
        } catch (Exception exception) {
        	exception.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return data ;
    }
    
    /**
     * 插入支付列表缓存
     * @param context
     * @param data
     */
    public void insertCpCategoryServicesData(Context context, CMSResponseBaseData data) {
    	// data must be non-null; saveCpCategoryServices checks that before choosing insert or
    	// update.
    	ContentValues initialValues = new ContentValues();
    	
    	initialValues.put(KEY_DATA_VERSION, data.getData_version());
    	initialValues.put(KEY_DATA, data.getData());
    	initialValues.put(KEY_UPDATE_TIME, System.currentTimeMillis());
    	
    	// Not wrapped in a try, so database or notification failures reach the caller; observers
    	// of the payment category URI are told only after the insert.
    	db.insert(TAB_CP_CATEGORY_SERVICES, null, initialValues);
    	context.getContentResolver().notifyChange(CpCategoryServicesUri.CONTENT_URI, null);
    }
    
    /**
     * 插入或更新广告配置信息
     * @param context
     * @param data
     */
    public void insertOrUpdateAdData(Context context, OperationData data) {
        // Upsert keyed by scene; the existence check and the write are separate statements with no
        // transaction around them.
        if(hasAdData(data)) {
            updateAdData(context, data) ;
        } else {
            insertAdData(context, data) ;
        }
    }
    
    /**
     * 插入或更新服务
     * @param data
     */
    public void insertOrUpdateServiceData(FunView data) {
        // Upsert keyed by service id; when a list carries the same id twice, the second entry
        // overwrites the first through the update path.
        if(isServiceSaved(data)) {
            updateServiceData(data) ;
        } else {
            insertServiceData(data) ;
        }
    }
    
    /**
     * 插入或更新运营数据
     * @param context
     * @param data_version
     * @param data
     */
    public long insertOrUpdateOperateData(Context context, int data_version, String data) {
    	long result=-1;
    	CMSResponseBaseData lis = null;
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_DATA_VERSION, data_version);
		initialValues.put(KEY_DATA, data);
		try {
			// queryOperateData rethrows on failure, so a read error skips both writes and the
			// method returns -1.
			lis = queryOperateData();
			if (lis == null) {
				// 插入
				result = db.insert(TAB_OPERATE_DATA, null, initialValues);
				context.getContentResolver().notifyChange(
						OperateDataUri.CONTENT_URI, null);
			} else {
				// The return value differs by path: the insert path gives the new row id, while
				// the update path gives the number of rows changed, which updateOperateData
				// reports as 0 if it fails.
				result = updateOperateData(context, data_version, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
    }
    
    
    /**
     * 插入或更新品牌缓存数据
     * @param context
     * @param data_version
     * @param data
     */
    public long insertOrUpdateCpBrandData(Context context, int data_version, String data) {
    	long result = -1 ;
		CMSResponseBaseData lis = null;
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_DATA_VERSION, data_version);
		initialValues.put(KEY_DATA, data);
 		try {
 			// queryCpBrandData swallows its own errors, so a failed read looks like an empty table
 			// and leads to an insert rather than an update.
 			lis = queryCpBrandData();
			if (lis == null) {
				// 插入
				result = db.insert(TAB_HOME_CPBRAND_DATA, null, initialValues);
	        	context.getContentResolver().notifyChange(CpBrandDataUri.CONTENT_URI, null);
			} else {
				result = updateCpBrandData(context, data_version, data);
			}
		} catch (Exception e) {
			AppLogger.warn("CMSDataDB", "catch Exception throw by insertOrUpdateCpBrandData.", e);
		}
         return result ;
    }
    
    /**
     * 存储支付数据缓存.
     * @param context
     * @param data
     */
    public void saveCpCategoryServices(Context context, CMSResponseBaseData data) {
    	// Only null is rejected here; an empty string still passes and is stored.
    	if (data != null && data.getData() != null) {
    		insertOrUpdateCpCategoryServices(context, data);
    	}
    }
    
    /**
     * 解析常驻服务配置,成功后清空常驻服务缓存并写入新数据
     * @param context
     * @param data
     * @return
     */
    public CommonServiceConfig updateCommonServicesData(Context context, CMSResponseBaseData data) {
    	if (data == null) {
			return null;
		}
    	String gsonData = data.getData() ;
    	if (TextUtils.isEmpty(gsonData)) {
    		return null ;
    	}
		CommonServiceConfig common = null ;
		try {
			// Parsing happens before any write, so malformed JSON returns null and leaves the
			// cached row untouched.
			common = TaskRunner.GSON.fromJson(gsonData, CommonServiceConfig.class);
		} catch (Exception e) {
			AppLogger.warn("CMSDataDB", "parse gson data error,catch exception throw by updateCommonServicesData", e);
		} 
		if (common == null) {
			return null ;
		}
		
		db.beginTransaction();
		try {
			// Clearing first keeps the table at one row, which queryCommonServicesData relies on
			// because it reads without ordering.
			db.delete(TAB_COMMON_SERVICES, null, null);
			insertCommonServicesData(context, data);
			// insertCommonServicesData swallows its own errors, so a failed insert shows up here
			// as an empty table. The transaction is then not marked successful, and endTransaction
			// rolls back the delete, keeping the previous row.
			if (queryCommonServicesData() != null) {
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			AppLogger.warn("CMSDataDB", "catch Exception throw by updateCommonServicesData.", e);
		} finally {
			db.endTransaction();
		}
		// The parsed config is returned whether or not the write committed.
		return common ;
        
    }
    
    /**
     * 存储顶区信息,并将其中的服务项插入或更新到服务表
     * @param context
     * @param data
     */
    public void insertCategoryAndService(Context context,CMSResponseBaseData data) {
    	if (data == null || data.getData() == null) {
    		return ;
    	}
    	// The raw JSON is stored before it is parsed, so the category cache is written even when
    	// parsing later fails. An empty string is stored, and then the method returns.
    	insertOrUpdateCategoryServices(context, data);
    	String json = data.getData() ;
    	if (TextUtils.isEmpty(json)) {
    		return ;
    	}
    	try {
			List<ServicesConfig> datas = TaskRunner.GSON.fromJson(json,
                         new ServicesConfigListInsertType(CmsDataDB.this).getType());
			if (datas == null) {
				return ;
			}
			List<FunView> funViews = new ArrayList<FunView>() ;
			if (datas != null) {
				// Gathers every fun view from every category of every config. For example, two
				// configs, where the first has categories with 3 and 2 fun views and the second
				// has null categories, give 5 services to upsert.
				for (ServicesConfig servicesConfig : datas) {
					List<ServicesCategory> servicesCategories = servicesConfig.getServices_category() ;
					if (!CommonUtils.isListEmpty(servicesCategories)) {
						for (ServicesCategory servicesCategory : servicesCategories) {
							if (servicesCategory.getFun_views() != null) {
								funViews.addAll(servicesCategory.getFun_views()) ;
							}
						}
					}
				}
			}
			// Services absent from the JSON stay in the table; only the listed ids are inserted or
			// updated.
			insertOrUpdateServiceList(funViews);
		} catch (Exception e) {
			AppLogger.info("CMSDataDB", "insertCategoryAndService fail", e);
		}
    }
    
    /**
     * 批量插入或更新服务
     * @param list
     */
    public void insertOrUpdateServiceList(List<FunView> list){
    	if (list == null) {
			return ;
		}
    	// One transaction covers the batch. insertServiceData and updateServiceData do not catch
    	// errors, so the first failure skips setTransactionSuccessful, and endTransaction then
    	// discards every write in the batch.
    	db.beginTransaction();
    	try {
			for (FunView funViewData : list) {
				insertOrUpdateServiceData(funViewData);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			AppLogger.info("CMSDataDB", "insertOrUpdateServiceList fail", e);
		} finally {
			db.endTransaction();
		}
    }
    
    /**
     * 插入或更新顶部区域缓存
     * @param context
     * @param data
     */
    private void insertOrUpdateCategoryServices(Context context, CMSResponseBaseData data) {

        // Insert versus update depends only on whether the table has any row, not on data_version;
        // the update path rewrites every row.
        if (hasCategoryServicesData() ) {
        	updateCategoryServicesData(context, data);
        } else {
        	insertCategoryServicesData(context, data);
        }
    }
    
    /**
     * 插入或更新支付列表数据
     */
  	private void insertOrUpdateCpCategoryServices(Context context, CMSResponseBaseData data) {
  		if (hasCpCategoryServicesData()) {
  			updateCpCategoryServicesData(context, data);
  		} else {
  			insertCpCategoryServicesData(context, data);
  		}
  	}
    
    /**
     * 插入顶部区域缓存
     * @param context
     * @param data
     */
    public void insertCategoryServicesData(Context context, CMSResponseBaseData data) {
    	
    	// data must be non-null; the insert and the change notification share one try, so a failed
    	// insert also skips the notification.
    	ContentValues initialValues = new ContentValues();
    	initialValues.put(KEY_DATA_VERSION, data.getData_version());
    	initialValues.put(KEY_DATA, data.getData());
    	initialValues.put(KEY_UPDATE_TIME, System.currentTimeMillis());
    	try {
			db.insert(TAB_CATEGORY_SERVICES, null, initialValues);
	    	context.getContentResolver().notifyChange(CategoryServicesUri.CONTENT_URI, null);
		} catch (Exception e) {
			AppLogger.info(packageName, "insertCategoryServiceData fail", e);
		}
    }
    
    
    /**
     * 插入启动网广告
     * @param context
     * @param data_version
     * @param data
     */
    public void insertScreenAdData(Context context, int data_version, String data) {
    	
    	ContentValues initialValues = new ContentValues();
    	initialValues.put(KEY_DATA_VERSION, data_version);
    	initialValues.put(KEY_DATA, data);
    	try {
			// No change notification follows this insert. Each call adds a row, and
			// queryScreenAdData later returns only the highest data_version.
			db.insert(TAB_SCREEN, null, initialValues);
		} catch (Exception e) {
			AppLogger.info("CMSDataDB", "insertScreedADData fail", e);
		}
    }
    
    /**
     * 插入常见问题数据
     * @param data_version
     * @param data
     */
    public void insertCommonProblemData(int data_version, String data) {
    	
    	ContentValues initialValues = new ContentValues();
    	initialValues.put(KEY_DATA_VERSION, data_version);
    	initialValues.put(KEY_DATA, data);
    	try {
			// Each call adds a new row; queryCommonProblemData returns the one with the highest
			// version.
			db.insert(TAB_COMMON_PROBLEM, null, initialValues);
		} catch (Exception e) {
			AppLogger.info("CMSDataDB", "insertScreedADData fail", e);
		}
    }
    
    /**
     * 更新常见问题数据
     * @param data_version 查询条件
     * @param data_version_input 插入数据
     * @param data
     */
    public void updateCommonProblemData(int data_version,int data_version_input, String data) {
    	ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_DATA_VERSION, data_version_input);
		initialValues.put(KEY_DATA, data);
		StringBuilder builder = new StringBuilder();
        // Rows are selected by their current version and moved to the input version. With
        // data_version 5 and data_version_input 6, rows at version 5 get version 6 and the new
        // data; if no row has version 5, nothing changes and no row is added.
        builder.append(KEY_DATA_VERSION).append("= ?");
		try {
			db.update(TAB_COMMON_PROBLEM, initialValues, builder.toString(),new String[] { data_version + "" });
		} catch (Exception e) {
			AppLogger.info("CMSDataDB", "updateScreedADData fail", e);
		}
    }
    
    /**
     * 更新启动页广告数据
     * @param context
     * @param data_version 查询条件
     * @param data_version_input 插入数据
     * @param data
     */
    public void updateScreenAdData(Context context,int data_version,int data_version_input, String data) {
    	ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_DATA_VERSION, data_version_input);
		initialValues.put(KEY_DATA, data);
		StringBuilder builder = new StringBuilder();
        builder.append(KEY_DATA_VERSION).append("= ?");
		try {
			// Same version-matched rewrite as updateCommonProblemData, applied to the screen ad
			// table.
			db.update(TAB_SCREEN, initialValues, builder.toString(),new String[] { data_version + "" });
		} catch (Exception e) {
			AppLogger.info("CMSDataDB", "updateScreedADData fail", e);
		}
    }
    
    /**
     * 更新顶区数据.
     * @param context
     * @param data
     */
    public void updateCategoryServicesData(Context context, CMSResponseBaseData data) {
    	
    	ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_DATA_VERSION, data.getData_version());
		initialValues.put(KEY_DATA, data.getData());
		initialValues.put(KEY_UPDATE_TIME, System.currentTimeMillis());
		try {
			// A null where clause rewrites every row, which keeps this cache at its single row.
			db.update(TAB_CATEGORY_SERVICES, initialValues, null, null);
			context.getContentResolver().notifyChange(CategoryServicesUri.CONTENT_URI, null);
		} catch (Exception e) {
			AppLogger.info("CMSDataDB", "updateCategoryServicesData fail", e);
		}
    }
    
    /**
     * 更新支付列表缓存
     */
    public void updateCpCategoryServicesData(Context context, CMSResponseBaseData data) {
    	ContentValues initialValues = new ContentValues();
    	initialValues.put(KEY_DATA_VERSION, data.getData_version());
    	initialValues.put(KEY_DATA, data.getData());
    	initialValues
    	.put(KEY_UPDATE_TIME, System.currentTimeMillis());
    	// Rewrites all rows with no try block, so errors reach saveCpCategoryServices and its
    	// caller.
    	db.update(TAB_CP_CATEGORY_SERVICES, initialValues, null, null);
    	context.getContentResolver().notifyChange(CpCategoryServicesUri.CONTENT_URI, null);
    }
    
    /**
     * 插入常驻服务缓存
     * @param context
     * @param data
     */
    public void insertCommonServicesData(Context context, CMSResponseBaseData data) {
    	
    	ContentValues initialValues = new ContentValues();
    	initialValues.put(KEY_DATA_VERSION, data.getData_version());
    	initialValues.put(KEY_DATA, data.getData());
    	initialValues.put(KEY_UPDATE_TIME, System.currentTimeMillis());
    	// expand_data is set to an empty string rather than left null.
    	initialValues.put(KEY_EXPAND_DATA, "");
    	try {
			// Errors are logged rather than thrown; updateCommonServicesData detects a failed
			// insert by reading the table back.
			db.insert(TAB_COMMON_SERVICES, null, initialValues);
	    	context.getContentResolver().notifyChange(CommonServicesUri.CONTENT_URI, null);
		} catch (Exception e) {
			AppLogger.warn("CMSDataDB", "catch Exception throw by insertCommonServicesData.", e);
		}
    }
    
    /**
     * 插入广告配置信息
     * @param context
     * @param data
     */
    public void insertAdData(Context context, OperationData data) {

    	ContentValues initialValues = new ContentValues();
    	initialValues.put(KEY_SCENE, data.getScene());
    	initialValues.put(KEY_DATA, data.getData());
    	initialValues.put(KEY_DATA_VERSION, data.getData_version());
    	initialValues.put(KEY_TYPE, data.getType());
    	try {
			db.insert(TAB_AD_DATA, null, initialValues);
	    	// The notification URI carries the scene as its last path segment so observers can
	    	// tell which scene changed; for scene 3, the URI ends in /3.
	    	context.getContentResolver().notifyChange(ContentUris.withAppendedId(AdDataUri.CONTENT_URI, data.getScene()), null);
		} catch (Exception e) {
			AppLogger.info("CMSDataDB", "insertAdData fail", e);
		}
    }
    
    /**
     * 插入服务项
     * @param data
     */
    public void insertServiceData(FunView data) {

    	ContentValues initialValues = new ContentValues();
    	Gson gson = new Gson() ;
    	initialValues.put(KEY_ID, data.getServiceId());
    	initialValues.put(KEY_SHOW_NAME, data.getName());
    	initialValues.put(KEY_SHOW_NAME_COLOR, data.getName_color());
    	initialValues.put(KEY_SHOW_DESC, data.getDesc());
    	initialValues.put(KEY_SHOW_DESC_COLOR, data.getDesc_color());
    	initialValues.put(KEY_ICON_URL, data.getIcon_url());
    	initialValues.put(KEY_SORT, data.getSort());
    	// A null click action or dot info is written as the text null, which readFunView reads
    	// back as no value.
    	initialValues.put(KEY_CLICK_ACTION, gson.toJson(data.getClick_action(), ClickAction.class));
    	initialValues.put(KEY_DOT_INFO, gson.toJson(data.getDot_info(), DotInfo.class));
    	initialValues.put(KEY_SEARCH_KEYWORD, data.getSearch_keyword());
    	initialValues.put(KEY_SMALL_ICON_URL, data.getSmall_icon_url());
    	initialValues.put(KEY_BACKGROUND, data.getBackground());
    	
    	// Not in a try, so failures reach insertOrUpdateServiceList, which depends on that to
    	// abandon the whole batch.
    	db.insert(TAB_SERVICE, null, initialValues);
    }
    
    /**
     * 更新广告配置信息
     * @param context
     * @param data
     */
    public void updateAdData(Context context,OperationData data) {
    	ContentValues initialValues = new ContentValues();
    	initialValues.put(KEY_DATA, data.getData());
    	initialValues.put(KEY_DATA_VERSION, data.getData_version());
    	initialValues.put(KEY_TYPE, data.getType());
        StringBuilder builder = new StringBuilder() ;
        // Uses the same scene = N selection as hasAdData, so every row for that scene receives the
        // new data, version and type.
        builder.append(KEY_SCENE).append(" = ").append(data.getScene()) ;
    	try {
    		db.update(TAB_AD_DATA, initialValues, builder.toString(), null);
	    	context.getContentResolver().notifyChange(ContentUris.withAppendedId(AdDataUri.CONTENT_URI, data.getScene()), null);
		} catch (Exception e) {
			AppLogger.info("CMSDataDB", "updateAdData fail", e);
		} 
    	
    }
    
    /**
     * 更新运营数据
     * @param context
     * @param data_version
     * @param data
     */
    public long updateOperateData(Context context, int data_version, String data) {
    	long result = 0;
    	ContentValues initialValues = new ContentValues();
    	initialValues.put(KEY_DATA_VERSION, data_version);
    	initialValues.put(KEY_DATA, data);
    	try {
    		// With no where clause every row is rewritten; result is the number of rows changed
    		// and stays 0 if the update throws.
    		result = db.update(TAB_OPERATE_DATA, initialValues, null, null);
	    	context.getContentResolver().notifyChange(OperateDataUri.CONTENT_URI, null);
		} catch (Exception e) {
			AppLogger.info("CMSDataDB", "updateOperateData fail", e);
		} 
    	return result;
    }
    
    /**
     * 更新服务项
     * @param data
     */
    public void updateServiceData(FunView data) {
    	ContentValues initialValues = new ContentValues();
    	Gson gson = new Gson() ;
    	initialValues.put(KEY_ID, data.getServiceId());
    	initialValues.put(KEY_SHOW_NAME, data.getName());
    	initialValues.put(KEY_SHOW_NAME_COLOR, data.getName_color());
    	initialValues.put(KEY_SHOW_DESC, data.getDesc());
    	initialValues.put(KEY_SHOW_DESC_COLOR, data.getDesc_color());
    	initialValues.put(KEY_ICON_URL, data.getIcon_url());
    	initialValues.put(KEY_SORT, data.getSort());
    	initialValues.put(KEY_CLICK_ACTION, gson.toJson(data.getClick_action(), ClickAction.class));
    	initialValues.put(KEY_DOT_INFO, gson.toJson(data.getDot_info(), DotInfo.class));
    	initialValues.put(KEY_SEARCH_KEYWORD, data.getSearch_keyword());
    	initialValues.put(KEY_SMALL_ICON_URL, data.getSmall_icon_url());
    	initialValues.put(KEY_BACKGROUND, data.getBackground());
    	
        StringBuilder builder = new StringBuilder() ;
        // The service id is written straight into the selection, so every row with that id gets
        // the same values; the id column itself is rewritten to the value it already holds.
        builder.append(KEY_ID).append(" = ").append(data.getServiceId()) ;
    	
       
    	db.update(TAB_SERVICE, initialValues, builder.toString(), null);
    }
    
    /**
     * 判断金刚位是否存在缓存.
     * @return
     */
    public boolean hasCategoryServicesData() {
    	boolean hasServices = false ;
        Cursor c = null;
        try {
            c = db.query(TAB_CATEGORY_SERVICES, null, null, null, null, null, null);
            if (c != null){
            	// Any non-zero row count means a cached row exists; a query error reads as false,
            	// which sends insertOrUpdateCategoryServices down the insert path.
            	if(c.getCount() > 0) {
            		hasServices = true ;
            	} 
            }
        } catch (Exception exception) {
        	AppLogger.warn("CMSDataDB", "catch Exception throw by hasCategoryServicesData.", exception);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return hasServices ;
    }
    
    /**
     * 判断指定表中是否有数据.
     * @param tabName
     * @return
     */
    public boolean hasDataInTable(String tabName) {
    	boolean hasServices = false ;
        Cursor c = null;
        try {
            // The table name goes straight into the query; a name with no such table makes the
            // query throw, which is logged and reported as false.
            c = db.query(tabName, null, null, null, null, null, null);
            if (c != null){
            	if(c.getCount() > 0) {
            		hasServices = true ;
            	} 
            }
        } catch (Exception exception) {
        	AppLogger.warn("CMSDataDB", "catch Exception throw by hasDataInTable.", exception);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return hasServices ;
    }
    /**
     * 判断支付列表是否存在缓存.
     */
    public boolean hasCpCategoryServicesData() {
    	return   hasDataInTable(TAB_CP_CATEGORY_SERVICES);
    }
    /**
     * 判断广告配置信息是否存在.
     * @param data
     * @return
     */
    public boolean hasAdData(OperationData data) {
    	boolean hasServices = false ;
        Cursor c = null;
        StringBuilder builder = new StringBuilder() ;
        // Same scene = N selection as updateAdData, so true here means the update will match at
        // least one row.
        builder.append(KEY_SCENE).append(" = ").append(data.getScene());
        try {
            c = db.query(TAB_AD_DATA, null, builder.toString(), null, null, null, null);
            if (c != null){
            	if(c.getCount() > 0) {
            		hasServices = true ;
            	} 
            }
        } catch (Exception exception) {
        	AppLogger.warn("CMSDataDB", "catch Exception throw by hasAdData.", exception);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return hasServices ;
    }
    
    /**
     * 判断服务是否已经保存.判断标准为id.
     * @param data
     * @return
     */
    public boolean isServiceSaved(FunView data) {
    	return hasServiceData(data.getServiceId()) ;
    }
    
    /**
     * 判断services的id有没有缓存.
     * @param id
     * @return
     */
    public boolean hasServiceData(long id) {
    	boolean hasServices = false ;
        Cursor c = null;
        try {
            // Same id matching as queryServiceById; a failed query reads as false, which sends
            // insertOrUpdateServiceData to the insert path.
            c = db.query(TAB_SERVICE, null, KEY_ID + "=? ", new String[] { String.valueOf(id) }, null, null, null);
            if (c != null){
            	if(c.getCount() > 0) {
            		hasServices = true ;
            	} 
            }
        } catch (Exception exception) {
        	AppLogger.warn("CMSDataDB", "catch Exception throw by hasServiceData!", exception);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return hasServices ;
    }
    
    /**
     * 更新品牌数据.
     * @param context
     * @param data_version
     * @param data
     */
    public long updateCpBrandData(Context context, int data_version, String data) {
    	long result = 0;
    	ContentValues initialValues = new ContentValues();
    	initialValues.put(KEY_DATA_VERSION, data_version);
    	initialValues.put(KEY_DATA, data);
    	try {
    		// Rewrites every row, so whichever row exists takes the new version and data; returns
    		// 0 if the update throws.
    		result = db.update(TAB_HOME_CPBRAND_DATA, initialValues, null, null);
	    	context.getContentResolver().notifyChange(CpBrandDataUri.CONTENT_URI, null);
		} catch (Exception e) {
			AppLogger.info("CMSDataDB", "updateCpBrandData fail", e);
		} 
		return result;
    }
    
    /**
     * Table names shared by the build methods and by every query and write above; changing one
     * here points all of them at a different table.
     */
    public static final String TAB_SCREEN = "screenad_data";// 启动页广告
    
    public static final String TAB_AD_DATA = "ad_data";//广告配置数据
    
    public static final String TAB_SERVICE = "service";//服务表
    
    public static final String TAB_COMMON_SERVICES = "common_services";//云服务缓存
    
    public static final String TAB_CATEGORY_SERVICES = "category_services";//顶部区域缓存
    
    public static final String TAB_COUPON_DATA = "coupon_data";//优惠券缓存
    
    public static final String TAB_RECOMMEND_SUBJECT = "recommend_subject";//推荐内容
    
    public static final String TAB_HOME_CPBRAND_DATA = "home_cpbrand_data";//主页品牌表缓存
    
    public static final String TAB_CONTENT_CONFIG = "content_config";//内容表
    
    public static final String TAB_OPERATE_DATA = "operate_data";//运营表
    
    public static final String TAB_COMMON_PROBLEM = "common_problem";//常见问题表
    
    public static final String TAB_CP_CATEGORY_SERVICES="cp_category_services";//支付列表缓存
    

    
    /**
     * BaseColumns._ID is _id, used as the autoincrement primary key of every table built here.
     */
    public static final String PK = BaseColumns._ID;

    public static final String KEY_SCENE = "scene";
    /**
     * Holds the JSON payload in the cache tables, decoded with Gson by the readers above.
     */
    public static final String KEY_DATA = "data";
    /**
     * Version of the cached payload; screen ad and common problem rows are also selected and
     * rewritten by this value.
     */
    public static final String KEY_DATA_VERSION = "data_version";
    public static final String KEY_TYPE = "type";
    //service data field
    public static final String KEY_ID = "id";
    public static final String KEY_SHOW_NAME = "show_name";
    public static final String KEY_SHOW_DESC = "show_desc";
    public static final String KEY_SHOW_NAME_COLOR = "show_name_color";
    public static final String KEY_SHOW_DESC_COLOR = "show_desc_color";
    public static final String KEY_ICON_URL = "icon_url";
    public static final String KEY_SORT = "sort";
    public static final String KEY_CLICK_ACTION = "click_action";
    public static final String KEY_DOT_INFO = "dot_info";
    public static final String KEY_SEARCH_KEYWORD = "search_keyword";
    public static final String KEY_SMALL_ICON_URL = "small_icon_url";
    public static final String KEY_BACKGROUND = "background";
    
    //recomend subject data field
    public static final String KEY_IMAGE_URL = "image_url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TITLE_COLOR = "title_color";
    public static final String KEY_SUBTITLE = "subtitle";
    public static final String KEY_SUBTITLE_COLOR = "subtitle_color";
    public static final String KEY_IS_DELETED = "is_deleted";
    public static final String KEY_IS_TOP = "is_top";
    public static final String KEY_MARK_INFO = "mark_info";
    
    //common services extend
    public static final String KEY_EXPAND_DATA = "expand_data";
    /**
     * Set from System.currentTimeMillis when the category, common services and payment category
     * caches are inserted or updated.
     */
    public static final String KEY_UPDATE_TIME = "update_time";
    public static final String KEY_CREATE_TIME = "create_time";
    
}
