/*
 * Caches game-recharge data (catalogs, the goods of each catalog, and recharge templates) in three
 * SQLite tables reached through a SqlDatabase wrapper. The static methods build the CREATE TABLE
 * statements, which must run before any instance method touches a table. Each insert method
 * deletes the rows it replaces and writes the new ones inside one transaction, stamping every row
 * with the list's lastTime. The read methods rebuild the beans from those rows, and the last-time
 * getters return the stored stamp, or 0 when nothing is cached, so callers can compare it with a
 * newer one.
 */
package so.contacts.hub.basefunction.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.utils.PinyinHelper;
import so.contacts.hub.services.charge.game.bean.Catalog;
import so.contacts.hub.services.charge.game.bean.CatalogList;
import so.contacts.hub.services.charge.game.bean.GoodsList;
import so.contacts.hub.services.charge.game.bean.GoodsListResp.Goods;
import so.contacts.hub.services.charge.game.bean.RechargeTemplate;
import so.contacts.hub.services.charge.game.bean.TemplateData;

/***
 * 游戏充值数据库操作
 */
public class GameRechargeDB {
	/**
	 * Set once by the constructor; every method dereferences it without a null check.
	 */
	private SqlDatabase database = null;

	public GameRechargeDB(SqlDatabase database) {
		// A new instance always has a null field, so this check always passes; a null argument is
		// stored as given.
		if (this.database == null) {
			this.database = database;
		}
	}

	/**
	 * The _id surrogate key autoincrements, and the catalog id column has no UNIQUE constraint, so
	 * only the delete-before-insert in insertCatalog keeps ids from repeating. Under SQLite's
	 * affinity rules a declared type of LONG gets NUMERIC affinity, and whole numbers are still
	 * stored as integers.
	 */
	public static String getCreateCatalogTableSql() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS ").append(CatalogColumn.TABLE_NAME).append(" (");
		builder.append(CatalogColumn.ID).append(" INTEGER  PRIMARY KEY autoincrement,");
		builder.append(CatalogColumn.CATALOGID).append(" LONG,");
		builder.append(CatalogColumn.CATALOGNAME).append(" TEXT,");
		builder.append(CatalogColumn.LASTTIME).append(" LONG");
		builder.append(");");
		return builder.toString();
	}

	/**
	 * ptcatalogid holds a catalog id and tempid a template id, but no foreign key or index links
	 * the tables. ishot is stored as TEXT and read back as a string.
	 */
	public static String getCreateGoodsTableSql() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS ").append(GoodsColumn.TABLE_NAME).append(" (");
		builder.append(GoodsColumn.ID).append(" INTEGER  PRIMARY KEY autoincrement,");
		builder.append(GoodsColumn.GOODSID).append(" LONG,");
		builder.append(GoodsColumn.NAME).append(" TEXT,");
		builder.append(GoodsColumn.NAMEFPY).append(" TEXT,");
		builder.append(GoodsColumn.PTCATALOGID).append(" LONG,");
		builder.append(GoodsColumn.PARVALUE).append(" INTEGER,");
		builder.append(GoodsColumn.TEMPID).append(" LONG,");
		builder.append(GoodsColumn.SELLPRICE).append(" LONG,");
		builder.append(GoodsColumn.CPID).append(" INTEGER,");
		builder.append(GoodsColumn.ISHOT).append(" TEXT,");
		builder.append(GoodsColumn.LASTTIME).append(" LONG");
		builder.append(");");
		return builder.toString();
	}

	/**
	 * One row per template id is kept by insertTemplate deleting that id before it inserts.
	 */
	public static String getCreateTemplateTableSql() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS ").append(TemplateColumn.TABLE_NAME).append(" (");
		builder.append(TemplateColumn.ID).append(" INTEGER  PRIMARY KEY autoincrement,");
		builder.append(TemplateColumn.TEMPID).append(" LONG,");
		builder.append(TemplateColumn.GUID).append(" TEXT,");
		builder.append(TemplateColumn.INPUTTITLE).append(" TEXT,");
		builder.append(TemplateColumn.NUMTITLE).append(" TEXT,");
		builder.append(TemplateColumn.UNIT).append(" TEXT,");
		builder.append(TemplateColumn.SELECTNUM).append(" TEXT,");
		builder.append(TemplateColumn.REGIONTITLE).append(" TEXT,");
		builder.append(TemplateColumn.REGIONCONTENT).append(" TEXT,");
		builder.append(TemplateColumn.LASTTIME).append(" LONG");
		builder.append(");");
		return builder.toString();
	}

	// ----------------------------catalog-----------------------------------------------------------
	public void deleteCatalog(long catalogId) {
		// 0 means every row, so a catalog whose real id is 0 cannot be deleted on its own. Any
		// other value deletes only rows with that catalog id.
		if (0 == catalogId) {
			database.delete(CatalogColumn.TABLE_NAME, null, null);
		} else {
			// The id is concatenated into the WHERE clause; being a long, it can contribute only
			// digits and a minus sign.
			database.delete(CatalogColumn.TABLE_NAME, CatalogColumn.CATALOGID + "=" + catalogId, null);
		}
	}

	public void insertCatalog(CatalogList catalogList) {
		// A null or empty list returns before the table is touched, so the previously cached
		// catalogs stay in place.
		if (catalogList == null) {
			return;
		}
		List<Catalog> catalogs = catalogList.getList();
		if (catalogs == null || catalogs.isEmpty()) {
			return;
		}
		// The list carries one version stamp, and every inserted row receives the same value.
		long lastTime = catalogList.getLastTime();
		database.beginTransaction();
		try {
			// The whole table is cleared first so the new list fully replaces the old one rather
			// than adding to it.
			deleteCatalog(0);
			for (Catalog catalog : catalogs) {
				ContentValues values = new ContentValues();
				values.put(CatalogColumn.CATALOGID, catalog.getId());
				values.put(CatalogColumn.CATALOGNAME, catalog.getCatalogName());
				values.put(CatalogColumn.LASTTIME, lastTime);

				database.insert(CatalogColumn.TABLE_NAME, null, values);
			}
			// Reached only when the delete and every insert finished without throwing; otherwise
			// the catch logs the error and the transaction ends without being marked successful.
			database.setTransactionSuccessful();
		} catch (Exception e) {
			AppLogger.info("GameRechargeDB", "insertCatalogData fail", e);
		} finally {
			// Runs on both the success path and the failure path, so the transaction begun above
			// is always ended.
			database.endTransaction();
		}
	}

	/**
	 * Always returns a non-null CatalogList with a non-null list; an empty table yields an empty
	 * list with lastTime left unset.
	 */
	public CatalogList getCatalog() {
		CatalogList catalogList = new CatalogList();
		catalogList.setList(new ArrayList<Catalog>());

		Cursor cursor = null;

		try {
			cursor = database.query(CatalogColumn.TABLE_NAME, null, null, null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					Catalog tmpJob = new Catalog();
					tmpJob.setId(cursor.getLong(cursor.getColumnIndex(CatalogColumn.CATALOGID)));
					tmpJob.setCatalogName(cursor.getString(cursor.getColumnIndex(CatalogColumn.CATALOGNAME)));
					catalogList.getList().add(tmpJob);

					// Overwritten on every row, so the value from the last row remains.
					// insertCatalog writes the same stamp to all rows, so that value matches every
					// row.
					catalogList.setLastTime(cursor.getLong(cursor.getColumnIndex(CatalogColumn.LASTTIME)));
				}
			}
		} catch (Exception e) {
			// The exception is swallowed and whatever rows were read before it are still returned.
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}

		return catalogList;
	}

	/**
	 * Only the first row is read, which is enough because all catalog rows share one stamp. An
	 * empty table or a failed query yields 0.
	 */
	public long getCatalogLastTime() {
		long lastTime = 0;
		Cursor cursor = null;
		try {
			cursor = database.query(CatalogColumn.TABLE_NAME, new String[] { CatalogColumn.LASTTIME }, null, null, null,
					null, null);
			if (cursor != null && cursor.moveToFirst()) {
				lastTime = cursor.getLong(cursor.getColumnIndex(CatalogColumn.LASTTIME));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return lastTime;
	}

	// ----------------------------goods-----------------------------------------------------------
	public void insertGoods(GoodsList goodsList) {
		// As with catalogs, a null or empty list leaves the existing rows for that catalog
		// untouched.
		if (goodsList == null) {
			return;
		}
		List<Goods> goods = goodsList.getList();
		if (goods == null || goods.isEmpty()) {
			return;
		}

		long lastTime = goodsList.getLastTime();
		database.beginTransaction();

		try {
			// The first item's catalog decides which old rows are removed, so the list is expected
			// to hold goods of a single catalog. For example, with goods from catalogs 5 and 7 and
			// catalog 5 first, only catalog 5's old rows are deleted, and catalog 7 gains rows
			// alongside any it already had.
			long catalogId = goods.get(0).getPtcatalogid();
			deleteGoodsByCatalog(catalogId);

			PinyinHelper pinyin = PinyinHelper.getInstance();
			for (Goods g : goods) {
				ContentValues values = new ContentValues();
				values.put(GoodsColumn.GOODSID, g.getId());
				values.put(GoodsColumn.NAME, g.getName());
				// The converted name is stored next to the name and handed back as namefpy by
				// getGoodsByCatalog.
				values.put(GoodsColumn.NAMEFPY, pinyin.toPinyin(g.getName()));
				values.put(GoodsColumn.PTCATALOGID, g.getPtcatalogid());
				values.put(GoodsColumn.PARVALUE, g.getParvalue());
				values.put(GoodsColumn.TEMPID, g.getTempid());
				values.put(GoodsColumn.SELLPRICE, g.getSellprice());
				values.put(GoodsColumn.CPID, g.getCpid());
				values.put(GoodsColumn.ISHOT, g.getIshot());
				values.put(GoodsColumn.LASTTIME, lastTime);

				database.insert(GoodsColumn.TABLE_NAME, null, values);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			AppLogger.info("GameRechargeDB", "insertGoodsData fail", e);
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Returns only goods whose ptcatalogid matches. When there are none the list is empty and
	 * lastTime stays unset; the result itself is never null.
	 */
	public GoodsList getGoodsByCatalog(long catalogId) {
		GoodsList goodsList = new GoodsList();
		goodsList.setList(new ArrayList<Goods>());

		Cursor cursor = null;

		try {
			String where = GoodsColumn.PTCATALOGID + "=" + catalogId;
			cursor = database.query(GoodsColumn.TABLE_NAME, null, where, null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					Goods goods = new Goods();
					goods.setId(cursor.getLong(cursor.getColumnIndex(GoodsColumn.GOODSID)));
					goods.setName(cursor.getString(cursor.getColumnIndex(GoodsColumn.NAME)));
					goods.setNamefpy(cursor.getString(cursor.getColumnIndex(GoodsColumn.NAMEFPY)));
					goods.setPtcatalogid(cursor.getLong(cursor.getColumnIndex(GoodsColumn.PTCATALOGID)));
					goods.setParvalue(cursor.getInt(cursor.getColumnIndex(GoodsColumn.PARVALUE)));
					goods.setTempid(cursor.getLong(cursor.getColumnIndex(GoodsColumn.TEMPID)));
					goods.setSellprice(cursor.getLong(cursor.getColumnIndex(GoodsColumn.SELLPRICE)));
					goods.setCpid(cursor.getInt(cursor.getColumnIndex(GoodsColumn.CPID)));
					goods.setIshot(cursor.getString(cursor.getColumnIndex(GoodsColumn.ISHOT)));

					goodsList.getList().add(goods);
					// Same last-row-wins stamp as getCatalog; rows written by insertGoods for one
					// catalog share it.
					goodsList.setLastTime(cursor.getLong(cursor.getColumnIndex(GoodsColumn.LASTTIME)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}

		return goodsList;
	}

	public void deleteGoodsByCatalog(long catalogId) {
		// Unlike deleteCatalog and deleteTemplate, 0 has no special meaning here and deletes only
		// goods stored under catalog 0.
		database.delete(GoodsColumn.TABLE_NAME, GoodsColumn.PTCATALOGID + "=" + catalogId, null);
	}

	/**
	 * Returns the stamp of the first matching row, or 0 when the catalog has no cached goods or
	 * the query fails.
	 */
	public long getGoodsLastTime(long catalogId) {
		Cursor cursor = null;

		try {
			String where = GoodsColumn.PTCATALOGID + "=" + catalogId;
			cursor = database.query(GoodsColumn.TABLE_NAME, new String[] { GoodsColumn.LASTTIME }, where, null, null, null,
					null);
			if (cursor != null && cursor.moveToFirst()) {
				// The finally block still closes the cursor after this return.
				return cursor.getLong(cursor.getColumnIndex(GoodsColumn.LASTTIME));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}

		return 0;
	}

	// ----------------------------template-----------------------------------------------------------
	public void insertTemplate(TemplateData template1) {
		// Stores one template, replacing any stored row with the same id, stamped with the
		// wrapper's lastTime.
		if (template1 == null) {
			return;
		}
		RechargeTemplate template = template1.getTemplate();
		if (template == null) {
			return;
		}
		long lastTime = template1.getLastTime();
		database.beginTransaction();

		try {
			// deleteTemplate treats 0 as "all rows", so storing a template whose id is 0 clears
			// every cached template before inserting it.
			deleteTemplate(template.getId());
			ContentValues values = new ContentValues();
			values.put(TemplateColumn.TEMPID, template.getId());
			values.put(TemplateColumn.GUID, template.getGuid());
			values.put(TemplateColumn.INPUTTITLE, template.getInputTitle());
			values.put(TemplateColumn.NUMTITLE, template.getNumTitle());
			values.put(TemplateColumn.UNIT, template.getUnit());
			values.put(TemplateColumn.SELECTNUM, template.getSelectNum());
			values.put(TemplateColumn.REGIONTITLE, template.getRegionTitle());
			values.put(TemplateColumn.REGIONCONTENT, template.getRegionContent());
			values.put(TemplateColumn.LASTTIME, lastTime);

			database.insert(TemplateColumn.TABLE_NAME, null, values);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			AppLogger.info("GameRechargeDB", "insertTemplateData fail", e);
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * A fresh TemplateData is returned even when no row matches; its template and lastTime are
	 * then left as a new instance has them, and callers must allow for that.
	 */
	public TemplateData getTemplate(long tempId) {
		TemplateData template1 = new TemplateData();

		Cursor cursor = null;

		try {
			String where = TemplateColumn.TEMPID + "=" + tempId;
			cursor = database.query(TemplateColumn.TABLE_NAME, null, where, null, null, null, null);
			// Only the first matching row is read; insertTemplate keeps at most one row per id.
			if (cursor != null && cursor.moveToFirst()) {
				RechargeTemplate template = new RechargeTemplate();
				template.setId(cursor.getLong(cursor.getColumnIndex(TemplateColumn.TEMPID)));
				template.setGuid(cursor.getString(cursor.getColumnIndex(TemplateColumn.GUID)));
				template.setInputTitle(cursor.getString(cursor.getColumnIndex(TemplateColumn.INPUTTITLE)));
				template.setNumTitle(cursor.getString(cursor.getColumnIndex(TemplateColumn.NUMTITLE)));
				template.setUnit(cursor.getString(cursor.getColumnIndex(TemplateColumn.UNIT)));
				template.setSelectNum(cursor.getString(cursor.getColumnIndex(TemplateColumn.SELECTNUM)));
				template.setRegionTitle(cursor.getString(cursor.getColumnIndex(TemplateColumn.REGIONTITLE)));
				template.setRegionContent(cursor.getString(cursor.getColumnIndex(TemplateColumn.REGIONCONTENT)));

				template1.setTemplate(template);
				template1.setLastTime(cursor.getLong(cursor.getColumnIndex(TemplateColumn.LASTTIME)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}

		return template1;
	}

	public void deleteTemplate(long id) {
		// Same sentinel as deleteCatalog: 0 clears the table, and any other value deletes that
		// template id.
		if (0 == id) {
			database.delete(TemplateColumn.TABLE_NAME, null, null);
		} else {
			database.delete(TemplateColumn.TABLE_NAME, TemplateColumn.TEMPID + "=" + id, null);
		}
	}

	/**
	 * Returns the stored stamp for the template, or 0 when it is not cached or the query fails,
	 * matching getGoodsLastTime.
	 */
	public long getTemplateLastTime(long tempId) {
		Cursor cursor = null;
		try {
			String where = TemplateColumn.TEMPID + "=" + tempId;
			cursor = database.query(TemplateColumn.TABLE_NAME, new String[] { TemplateColumn.LASTTIME }, where, null,
					null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getLong(cursor.getColumnIndex(TemplateColumn.LASTTIME));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return 0;
	}

	/**
	 * Column names shared by the create statement, the inserts and the cursor lookups; CATALOGID
	 * maps to "id" while "_id" is the row key.
	 */
	interface CatalogColumn {
		public static final String TABLE_NAME     = "gr_catalog";

		// 数据库唯一标识
		public static final String ID             = "_id";

		// 游戏分类ID
		public static final String CATALOGID      = "id";

		// 游戏分类名称
		public static final String CATALOGNAME    = "name";

		// 本地版本号
		public static final String LASTTIME       = "last_time";
	}

	/**
	 * NAME and CATALOGNAME are both "name", but they belong to different tables and do not clash.
	 */
	interface GoodsColumn {
		public static final String TABLE_NAME   = "gr_goods";

		// 数据库唯一标识
		public static final String ID           = "_id";

		// 商品id
		public static final String GOODSID      = "id";

		// 商品名称
		public static final String NAME         = "name";

		// 商品名称拼音首字母
		public static final String NAMEFPY      = "namefpy";

		// 商品分类id
		public static final String PTCATALOGID  = "ptcatalogid";

		// 面值
		public static final String PARVALUE     = "parvalue";

		// 模板id
		public static final String TEMPID       = "tempid";

		// 售价
		public static final String SELLPRICE    = "sellprice";

		// cpid
		public static final String CPID         = "cpid";

		// 是否为热点商品(需要转为boolean类型)
		public static final String ISHOT        = "ishot";

		// 版本id
		public static final String LASTTIME     = "last_time";
	}

	/**
	 * TEMPID here is the column that getTemplate, getTemplateLastTime and deleteTemplate filter
	 * on.
	 */
	interface TemplateColumn {
		public static final String TABLE_NAME     = "gr_template";

		// 数据库唯一标识
		public static final String ID             = "_id";

		// 模板id
		public static final String TEMPID         = "id";

		// 模板guid
		public static final String GUID           = "guid";

		// 用户填写区标题
		public static final String INPUTTITLE     = "inputtitle";

		// 面值选择区标题
		public static final String NUMTITLE       = "numtitle";

		// 充值单位
		public static final String UNIT           = "unit";

		// 可选数量描述
		public static final String SELECTNUM      = "selectnum";

		// 信息区标题
		public static final String REGIONTITLE    = "regiontitle";

		// 信息区内容
		public static final String REGIONCONTENT  = "regioncontent";

		// 版本id
		public static final String LASTTIME       = "last_time";
	}
}
