/*
 * Reads and writes the violation_city_db table, which holds one row per city with its province,
 * pinyin and car province. getCreateTableSql supplies the table definition, insertCityList
 * replaces the whole table with a new list inside one transaction, and the query methods turn
 * cursor rows into RegionBean objects through readCityList. Each query closes its cursor in a
 * finally block, so callers receive only plain lists or beans.
 */
package so.contacts.hub.basefunction.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.services.trafficoffence.bean.RegionBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  违章查询城市数据
 */
public class ViolationCityDao {

	private SqlDatabase database;
	
	public ViolationCityDao(SqlDatabase database) {
		this.database = database;
	}

	public static String getCreateTableSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE IF NOT EXISTS ").append("violation_city_db").append(" (");
		sql.append("_id").append(" INTEGER  PRIMARY KEY autoincrement,");
		sql.append("province").append(" TEXT,");
		sql.append("city_name").append(" TEXT,");
		sql.append("pinyin").append(" TEXT,");
		sql.append("car_province").append(" TEXT");
		sql.append(");");
		return sql.toString();
	}


	/**
	 * Walks the cursor from its current position to the end, one RegionBean per row; a null or
	 * empty cursor yields null rather than an empty list, so callers must check for null.
	 */
	private List<RegionBean> readCityList(Cursor cursor) {
		if (null == cursor || 0 == cursor.getCount()) {
			return null;
		}
		List<RegionBean> regionBeanList = new ArrayList<RegionBean>();
		while (cursor.moveToNext()) {
			RegionBean viewPoint = new RegionBean();
			// Column indexes are looked up by name on each row, so the order of columns in the
			// table does not matter.
			int provinceIndex = cursor.getColumnIndex("province");
			String provinceName = cursor.getString(provinceIndex);		
			viewPoint.setProvince(provinceName);
			
			int cityNameIndex = cursor.getColumnIndex("city_name");
			String cityName= cursor.getString(cityNameIndex);		
			viewPoint.setCityName(cityName);
			
			int pinYinIndex = cursor.getColumnIndex("pinyin");
			String pinYinName = cursor.getString(pinYinIndex);		
			viewPoint.setPinyin(pinYinName);
			
			int carProvinceIndex = cursor.getColumnIndex("car_province");
			String carProvinceName = cursor.getString(carProvinceIndex);		
			viewPoint.setCarProvince(carProvinceName);

			regionBeanList.add(viewPoint);
		}

		return regionBeanList;
	}
	
	
	/**
	 * 根据城市名返回city，如果没有，返回null。
	 */
	public RegionBean queryCityByName(String cityName) {
		String selection = "city_name=?";
		String[] selectionArgs = new String[] { cityName };
		
		Cursor cursor = null;
		try {
			cursor = database.query("violation_city_db", null, selection, selectionArgs, null, null, null);
			List<RegionBean> regionBeanList = readCityList(cursor);
			// Returns the first matching row when several cities share the name.
			return (regionBeanList != null && regionBeanList.size() > 0) ? regionBeanList.get(0) : null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 插入当前城市列表
	 */
	public void insertCityList(List<RegionBean> list) {
		// A null or empty list returns before anything is deleted, so the existing rows stay.
		if (list == null || list.size() == 0) {
			return;
		}

		// Deleting old rows and inserting new ones share one transaction, and the success mark is
		// set only after every insert has run; an exception skips it and is only logged, not
		// rethrown.
		database.beginTransaction();
		try {
			if (hasCities()) {
				deleteAllCities();
			}
			for (int i = 0; i < list.size(); i++) {
				// The boolean from insertCity is ignored here, so a row that fails with -1 does
				// not stop the loop.
				insertCity(list.get(i));
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			AppLogger.info("ViolationCityDB", "insertCityList fail", e);
		} finally {
			database.endTransaction();
		}
	}

	public boolean insertCity(RegionBean city) {
		ContentValues values = new ContentValues();
		values.put("province", city.getProvince());
		values.put("city_name", city.getCityName());
		values.put("pinyin", city.getPinyin());
		values.put("car_province", city.getCarProvince());
		long result = database.insert("violation_city_db", null, values);
		// The insert call returns -1 on failure, which maps to false.
		return result != -1;
	}

	public void deleteAllCities() {
		// No where clause and no arguments are passed, so every row of the table is targeted.
		database.delete("violation_city_db", (String) null, (String[]) null);
	}
	
	public boolean hasCities() {
		Cursor cursor = null;
		try {
			// Queries every row only to test whether the count is above zero.
			cursor = database.query("violation_city_db", null, null, null, null, null, null);
			if (null != cursor && cursor.getCount() > 0) {
				return true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * 获取所有城市。
	 */
	public List<RegionBean> getAllCities() {
		Cursor cursor = null;
		try {
			cursor = database.query("violation_city_db", null, null, null, null, null, null);
			// Returns null, not an empty list, when the table has no rows.
			return readCityList(cursor);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}


}
