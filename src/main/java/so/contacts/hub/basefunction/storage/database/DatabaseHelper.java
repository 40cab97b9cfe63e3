/*
 * Manages the app's single SQLite database file through SQLiteOpenHelper: a shared helper instance
 * creates the tables on a fresh install, migrates older files step by step on upgrade, and builds
 * DAOs on top of itself when asked. Callers get the helper from getInstance and then request DAOs.
 * Each DAO getter wraps the helper through SqlDatabase.obtain and caches the result in a field,
 * guarded by the helper's monitor. The framework calls onCreate or onUpgrade when the file is
 * first opened. onUpgrade runs ordered version-gated blocks, mostly swallowing errors, and uses
 * private helpers that empty or drop tables by name.
 */
package so.contacts.hub.basefunction.storage.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.jiajixin.nuwa.Hack;
import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.basefunction.database.CategoryDao;
import so.contacts.hub.basefunction.database.CityDao;
import so.contacts.hub.basefunction.database.ChatDao;
import so.contacts.hub.basefunction.database.CmsDataDB;
import so.contacts.hub.basefunction.database.CoreDao;
import so.contacts.hub.basefunction.database.CouponDb;
import so.contacts.hub.basefunction.database.DbColumns;
import so.contacts.hub.basefunction.database.ExpressDb;
import so.contacts.hub.basefunction.database.ExtraTableSql;
import so.contacts.hub.basefunction.database.GameRechargeDB;
import so.contacts.hub.basefunction.database.ItemDao;
import so.contacts.hub.basefunction.database.ProviderDao;
import so.contacts.hub.basefunction.database.SearchDao;
import so.contacts.hub.basefunction.database.ServiceDao;
import so.contacts.hub.basefunction.database.SqlDatabase;
import so.contacts.hub.basefunction.database.TrainTicketDao;
import so.contacts.hub.basefunction.database.ViolationCityDao;
import so.contacts.hub.basefunction.database.WegDao;
import so.contacts.hub.basefunction.msgcenter.MessageColumns;
import so.contacts.hub.basefunction.msgcenter.MessageDao;
import so.contacts.hub.basefunction.operate.remind.RemindAlarm;
import so.contacts.hub.basefunction.operate.remind.RemindHelper;
import so.contacts.hub.basefunction.operate.remind.RemindManager;
import so.contacts.hub.services.flight.db.FlightCityDao;

	/**
	 * Opens the application database, creates and upgrades its tables and hands out the DAOs.
	 */
	public class DatabaseHelper extends SQLiteOpenHelper {
	    
	    private static final String TAG = "DatabaseHelper";
	    private Context context;
	    
	    private static final String DB_NAME = "contacts_hub.db";
	    /**
	     * Passed to SQLiteOpenHelper. When a device's stored version is lower, the framework calls
	     * onUpgrade with the stored value. Raising this number therefore needs a matching
	     * `oldVersion < N` block at the end of onUpgrade. Because a fresh install runs onCreate
	     * only, any new table also needs its statement in onCreate.
	     */
	    private static final int DB_VERSION = 179;
	    
	    /**
	     * Shared instance, set once by getInstance and never reset anywhere in this class.
	     */
	    private static DatabaseHelper instance;
	    /**
	     * DAO fields start null. Each one is filled on its first request by the matching
	     * synchronized getter and then reused for the life of this helper.
	     */
	    private ProviderDao providerDao;
	    private CoreDao coreDao;
	    private SearchDao searchDao;
	    private TrainTicketDao trainTicketDao = null;
	    private ViolationCityDao templateDao= null;
	    private CouponDb recommendDao;
	    
	    private MessageDao messageDao;
	    private ChatDao chatDao;
	    
	    private CmsDataDB goodsDao;
	    private GameRechargeDB voucherDao;
	    private FlightCityDao flightDao;
	    
	    private CategoryDao  categoryDao ;
	    
	    private ExpressDb pageDao;
	    
	    private ServiceDao serviceDao;
	    private WegDao wegDao;
	    private CityDao cityDao;
	 
	    /**
	     * Private so that instances come only from getInstance. The null cursor factory gives
	     * default cursors. The database file is not opened here; SQLiteOpenHelper opens it, and
	     * runs onCreate or onUpgrade, on the first request for a readable or writable database.
	     */
	    private DatabaseHelper(Context context) {
	    	super(context, DB_NAME, null, DB_VERSION);	        
	    	this.context = context;
	    	Class<Hack> hackClass = Hack.class;
	    }
	    
	    /**
	     * Lazy singleton, synchronized on the class so that concurrent first calls build only one
	     * helper. The helper stores the Context from the first call for as long as it lives.
	     * Contexts passed on later calls are ignored.
	     */
	    public static synchronized DatabaseHelper getInstance(Context context) {
	        if (instance == null) {
	        	instance = new DatabaseHelper(context);
	        }
	        return instance;
	    }
	    
	    /**
	     * Empties the rows of the yellow-page, train-ticket, city-list and weg tables, plus the
	     * three search tables through clearSearchTables. Table definitions are kept. Each table is
	     * cleared on its own through clearTableData, which catches its own errors, so a table that
	     * does not exist yet does not stop the others from being cleared.
	     */
	    private void clearYellowTables(SQLiteDatabase db){
	    	clearTableData(db, "yellow_page_category");
	    	clearTableData(db, "yellow_page_item");
	    	clearTableData(db, "yellow_page_express");
	    	clearSearchTables(db);
	    	clearTableData(db, "yellow_train_ticket");
	    	clearTableData(db, "yellow_citylist");
	    	clearTableData(db, "yellow_weg");
	    }
	    
	    /**
	     * IF EXISTS makes a missing table a no-op. Any other failure is logged and swallowed, so
	     * the caller's upgrade steps carry on.
	     */
	    private void dropTable(SQLiteDatabase db, String tableName){
	    	try {
				db.execSQL("DROP TABLE IF EXISTS " + tableName + " ;");
			} catch(Exception e) {
				AppLogger.warn("DatabaseHelper", "catch Exception throw by dropTable.", e);
			}
	    }
	    
	    /**
	     * Clears the three gr_ tables. It is called before the ishot column is added to gr_goods
	     * in the version-163 block.
	     */
	    private void clearGrTables(SQLiteDatabase db){
	    	clearTableData(db, "gr_catalog");
	    	clearTableData(db, "gr_goods");
	    	clearTableData(db, "gr_template");
	    }
	    
	    /**
	     * A delete with null where-clause and null arguments removes every row but keeps the
	     * table. An error, such as a missing table, is logged and swallowed, so upgrade steps can
	     * call this without their own try.
	     */
	    private void clearTableData(SQLiteDatabase db, String tableName) {
	    	try{
	    		db.delete(tableName, null, null);
	    	} catch(Exception e) {
				AppLogger.warn("DatabaseHelper", "catch Exception throw by clearTableData.", e);
			}
	    }
	    
	    private void clearSearchTables(SQLiteDatabase db){
	    	clearTableData(db, "search_config");
	    	clearTableData(db, "search_service_pool");
	    	clearTableData(db, "search_provider");
	    }
	    
	    /**
	     * Every DAO getter below follows this pattern: check the field, build the DAO around
	     * SqlDatabase.obtain(this) only on first use, and return the cached object. Synchronizing
	     * on the helper stops two threads from each building a DAO for the same field.
	     */
	    public synchronized MessageDao getMessageDao() {
	        if (messageDao == null) {
	            messageDao = new MessageDao(SqlDatabase.obtain(DatabaseHelper.this));
	        }
	        return messageDao;
	    }
	    
	    public synchronized ChatDao getChatDao() {
	        if (chatDao == null) {
	            chatDao = new ChatDao(SqlDatabase.obtain(DatabaseHelper.this));
	        }
	        return chatDao;
	    }
	    
	    public synchronized CoreDao getCoreDao() {
	        if (coreDao == null) {
	        	coreDao = new CoreDao(SqlDatabase.obtain(DatabaseHelper.this));
	        }
	        return coreDao;
	    }

	    public synchronized CouponDb getRecommendDao() {
	        if (recommendDao == null) {
	            recommendDao = new CouponDb(SqlDatabase.obtain(DatabaseHelper.this));
	        }
	        return recommendDao;
	    }
	    
	    public synchronized SearchDao getSearchDao() {
	        if (searchDao == null) {
	        	searchDao = new SearchDao(SqlDatabase.obtain(DatabaseHelper.this));
	        }
	        return searchDao;
	    }
	    
	    public synchronized TrainTicketDao getTrainTicketDao() {
	        if (trainTicketDao == null) {
	        	trainTicketDao = new TrainTicketDao(SqlDatabase.obtain(DatabaseHelper.this));
	        }
	        return trainTicketDao;
	    }
	    
	    public synchronized ViolationCityDao getTemplateDao() {
	        if (templateDao == null) {
	        	templateDao = new ViolationCityDao(SqlDatabase.obtain(DatabaseHelper.this));
	        }
	        return templateDao;
	    }

	    public synchronized ProviderDao getProviderDao() {
	        if (providerDao == null) {
	        	providerDao = new ProviderDao(SqlDatabase.obtain(DatabaseHelper.this));
	        }
	        return providerDao;
	    }
	    public synchronized CmsDataDB getGoodsDao() {
	        if (goodsDao == null) {
	            goodsDao = new CmsDataDB(SqlDatabase.obtain(DatabaseHelper.this));
	        }
	        return goodsDao;
	    }
	    public synchronized GameRechargeDB getVoucherDao() {
	        if (voucherDao == null) {
	            voucherDao = new GameRechargeDB(SqlDatabase.obtain(DatabaseHelper.this));
	        }
	        return voucherDao;
	    }
	    
	    public synchronized FlightCityDao getFlightDao() {
	        if (flightDao == null) {
	            flightDao = new FlightCityDao(SqlDatabase.obtain(DatabaseHelper.this));
	        }
	        return flightDao;
	    }
	    
	    public synchronized CategoryDao  getCategoryDao(){
	        if ( categoryDao == null) {
	            categoryDao  = new CategoryDao (SqlDatabase.obtain(DatabaseHelper.this));
	        }
	        return categoryDao ;    	
	    }
	    public synchronized ExpressDb  getPageDao() {
	        if (pageDao == null) {
	            pageDao  = new ExpressDb (SqlDatabase.obtain(DatabaseHelper.this));
	        }
	        return pageDao;
	    }

	    public synchronized WegDao getWegDao() {
	        if (wegDao == null) {
	            wegDao = new WegDao(SqlDatabase.obtain(DatabaseHelper.this));
	        }
	        return wegDao;
	    }

	    public synchronized CityDao getCityDao() {
	        if (cityDao == null) {
	            cityDao = new CityDao(SqlDatabase.obtain(DatabaseHelper.this));
	        }
	        return cityDao;
	    }

	    public synchronized ServiceDao getServiceDao() {
	    	if (serviceDao == null) {
	    		serviceDao = new ServiceDao(SqlDatabase.obtain(DatabaseHelper.this));
	    	}
	        return serviceDao;
	    }
	    
	    @Override
	    public void onCreate(SQLiteDatabase db) {
	        AppLogger.info(TAG, "onCreate start");
	        // This nests inside the transaction SQLiteOpenHelper already holds around onCreate.
	        // There is no catch, so an exception skips setTransactionSuccessful. The finally block
	        // then rolls back every table created so far, and the exception reaches the code that
	        // opened the database.
	        db.beginTransaction();
	        try {
	            db.execSQL(CoreDao.createItemTableSql());
	            
	            db.execSQL(ExpressDb.createExpressTableSql());
	            db.execSQL(ExpressDb.createQueryHistoryTableSql());
	            
	            db.execSQL(CoreDao.createSqlV113());
	            db.execSQL(CoreDao.createSqlV116());
	            db.execSQL(ItemDao.createFirstSqlV128());
	            db.execSQL(ItemDao.createSecondSqlV128());
	            db.execSQL(ItemDao.createThirdSqlV128());
	            db.execSQL(CoreDao.createSqlV129());
	            db.execSQL(CoreDao.createSqlV133());
	            db.execSQL(ItemDao.createSqlV135());
	            db.execSQL(ExtraTableSql.createSqlV138());
	            db.execSQL(CoreDao.createSqlV139());
	            db.execSQL(ServiceDao.createTableSql());
	            
	            db.execSQL(CoreDao.createSqlV150());
	            db.execSQL(SearchDao.createTableSql());
	            db.execSQL(TrainTicketDao.createTableSql());
	            db.execSQL(MessageDao.createTableSql());
	            db.execSQL(ChatDao.createTableSql());
	            db.execSQL(CoreDao.createSqlV153());
	            db.execSQL(ProviderDao.createTableSql());
	            db.execSQL(ExtraTableSql.createSqlV157());
	            db.execSQL(CmsDataDB.buildAdDataTableSql());
	            db.execSQL(CmsDataDB.buildCommonServicesTableSql());
	            db.execSQL(CmsDataDB.buildCategoryServicesTableSql());
	            db.execSQL(CmsDataDB.buildContentConfigTableSql());
	            db.execSQL(CmsDataDB.buildServiceTableSql());
	            db.execSQL(CoreDao.createSqlV158());
	            
	            db.execSQL(GameRechargeDB.getCreateCatalogTableSql());
	            db.execSQL(GameRechargeDB.getCreateGoodsTableSql());
	            db.execSQL(GameRechargeDB.getCreateTemplateTableSql());
	            
	            db.execSQL(ViolationCityDao.getCreateTableSql());
	            db.execSQL(FlightCityDao.createTableSql());
	            
	            db.execSQL(CmsDataDB.buildOperateDataTableSql());
	            db.execSQL(CategoryDao.createTableSql());
	            
	            db.execSQL(CmsDataDB.buildCouponDataTableSql());
	            db.execSQL(CmsDataDB.buildRecommendSubjectTableSql());
	            db.execSQL(CmsDataDB.buildScreenAdTableSql());
	            db.execSQL(CmsDataDB.buildCpCategoryServicesTableSql());
	            db.execSQL(CmsDataDB.buildHomeCpbrandTableSql());
	            
	            db.execSQL(CmsDataDB.buildCommonProblemTableSql());
	            
	            db.execSQL(CouponDb.createTableSql());
	            
	            // Marking success before endTransaction is what makes the creations stick.
	            // Statements added after this line would run outside the committed set.
	            db.setTransactionSuccessful();
	        } finally {
	            db.endTransaction();
	        }
	        AppLogger.info(TAG, "onCreate end");
	    }
	    
	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	        // Blocks are cumulative and run top to bottom. Each `oldVersion < N` block applies the
	        // changes for version N. For example, oldVersion 175 runs the blocks for 176, 177, 178
	        // and 179, in that order. newVersion is used only in this log line.
	        AppLogger.info(TAG, "onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
	        if (oldVersion < 113) {
	            try {
	            	db.execSQL(CoreDao.createSqlV113());
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }

	        // The empty catch hides any failure of this ALTER, such as the column already
	        // existing, and the upgrade moves on.
	        if (oldVersion < 115) {
	        	try {
	        		String addColumn = "ALTER TABLE yellow_item_collect ADD COLUMN data_type INTEGER" ;
	                db.execSQL(addColumn);	
	        	}  catch (Exception e) {
            	}
	        }
	        
	        if(oldVersion < 116){
	        	try {
	        		db.execSQL(CoreDao.createSqlV116());
	        	} catch (Exception e) {
					e.printStackTrace();
				}
	        }
	        
	        if (oldVersion < 117) {
	        	// No try is needed here because clearTableData catches its own errors.
	        	clearTableData(db, "yellow_item_collect") ;
	        }
	        
	    	if (oldVersion < 126) {
	    		try {
	    			clearYellowTables(db);
	            } catch (Exception e) {
				}
	    	}
	    	
	    	// removeColumn actually holds a table name: the delete removes every row of
	    	// yellow_page_category before the two columns are added. Both ALTERs share one try, so
	    	// if the icon_logo ALTER fails, last_sort is never added.
	    	if (oldVersion < 127) {
	    		try {
	        		String removeColumn = "yellow_page_category" ;
	                db.delete(removeColumn, null, null);
	                
	                String addColumn = "ALTER TABLE yellow_page_category ADD COLUMN icon_logo TEXT;" ;
	                db.execSQL(addColumn);
	                
	                addColumn = "ALTER TABLE yellow_page_category ADD COLUMN last_sort INTEGER;" ;
	                db.execSQL(addColumn);
	            } catch (Exception e) {
            	}
	        }
	    	
	    	if (oldVersion < 128) {
	    		try {
	    			db.execSQL(ItemDao.createFirstSqlV128());
	    		    db.execSQL(ItemDao.createSecondSqlV128());
	    		    db.execSQL(ItemDao.createThirdSqlV128());    
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    	}
	    	
	    	// The two CoreDao statements share one try, so a failure in createSqlV129 skips
	    	// createExtraSqlV129.
	    	if (oldVersion < 129) {
	    		try {
					db.execSQL(CoreDao.createSqlV129());
					db.execSQL(CoreDao.createExtraSqlV129());
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    	}
	    	
	    	if (oldVersion < 133) {
	    		// Rows are cleared outside the try, since clearTableData catches its own errors.
	    		// The two remind_code ALTERs share a try, so a failure on the category table skips
	    		// the item table. createSqlV133 has its own try and runs either way.
	    		clearYellowTables(db);
	    		try {
	    			db.execSQL("ALTER TABLE yellow_page_category ADD COLUMN remind_code Integer;");
	                db.execSQL("ALTER TABLE yellow_page_item ADD COLUMN remind_code INTEGER;");
	    		} catch (Exception e) {
	    			e.printStackTrace();
				}
	    		
	    		try {
					db.execSQL(CoreDao.createSqlV133());
	    		} catch (Exception e) {
	    			e.printStackTrace();
				}
	    	}
	    	
	    	if (oldVersion < 134) {
	    		clearYellowTables(db);
	    		try {
	                db.execSQL("ALTER TABLE yellow_page_category ADD COLUMN editype TEXT;");
	    		} catch (Exception e) {
	    			e.printStackTrace();
				}
	    	}
	    	
	    	if (oldVersion < 135) {
	    		try {
	    			 db.execSQL(ItemDao.createSqlV135());
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    	}
	    	
	    	if (oldVersion < 136) {
	    		clearYellowTables(db);
	    		try {
	                db.execSQL("ALTER TABLE yellow_page_category ADD COLUMN change_type INTEGER;");
	    		} catch (Exception e) {
	    			e.printStackTrace();
				}
	    	}
	    	
	    	// Removes all yellow_ad rows before adding the column. It runs even if the ALTER later
	    	// fails.
	    	if (oldVersion < 137) {
	    		clearTableData(db, "yellow_ad");
	    		try {
	    			String addColumn = "ALTER TABLE yellow_ad ADD COLUMN ad_start_time LONG;" ;
	                db.execSQL(addColumn);
	    		} catch (Exception e) {
	    		}
	    		
	    	}
	    	
	    	if (oldVersion < 138) {
	    		try {
	    			db.execSQL(ExtraTableSql.createSqlV138());
	    		} catch (Exception e) {
	    		}
	    	}
	    	
	    	if (oldVersion < 139) {
	    		try {
	    			db.execSQL(CoreDao.createSqlV139());
	    		} catch (Exception e) {
	    		}
	    	}
	    	
	    	if(oldVersion < 141){
	    		clearYellowTables(db);
	    	}
	    	
	    	if(oldVersion<143){
	    		clearYellowTables(db);
	    		// These remind calls sit outside any try. An exception from one of them leaves
	    		// onUpgrade, and under SQLiteOpenHelper the upgrade is then not committed.
	    		RemindManager.getInstance().cleanAndSave();
	    		RemindAlarm.getInstance().clear();
            	RemindHelper.setEnabled(true);
        		RemindHelper.setCount(0);
	    	}
	    	
	    	if (oldVersion < 147) {
	    		clearTableData(db, "yellow_ad");
	    		try {
	    			String addColumn = "ALTER TABLE yellow_ad ADD COLUMN ad_params TEXT;" ;
	                db.execSQL(addColumn);
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    		
	    	}
	    	
	    	// This condition holds for any oldVersion below 150; for example, both 148 and 149
	    	// satisfy it. Each sub-step below has its own try, so one failing step does not stop
	    	// the others.
	    	if (oldVersion < 148 || oldVersion < 149 || oldVersion < 150) {
	    		try {
	    			clearYellowTables(db);
	    			// The category and item tables are dropped and rebuilt from the CoreDao
	    			// builders. Columns that earlier blocks added to them, such as icon_logo or
	    			// remind_code, are discarded along with their rows.
	    			dropTable(db, "yellow_page_category");
					db.execSQL(CoreDao.createCategoryTableSql());
					dropTable(db, "yellow_page_item");
					db.execSQL(CoreDao.createItemTableSql());
				} catch (SQLException e) {
					AppLogger.error(TAG, e.getMessage());
					e.printStackTrace();
				}
	    		
	    		try {
					db.execSQL(ServiceDao.createTableSql());
				} catch (SQLException e) {
					AppLogger.error(TAG, e.getMessage());
					e.printStackTrace();
				}
	    		
	    		try {
					db.execSQL(SearchDao.createTableSql());
				} catch (SQLException e) {
					AppLogger.error(TAG, e.getMessage());
					e.printStackTrace();
				}
	    		
	    		try {
	    			// The two drops always happen first. If the tag_data ALTER then fails, the
	    			// drops are already done, and the failure is only logged.
	    			dropTable(db, "search_version");
	    			dropTable(db, "yellow_habit_data_version");
	    			String addColumn = "ALTER TABLE yellow_data_version ADD COLUMN tag_data TEXT;" ;
	                db.execSQL(addColumn);

				} catch (SQLException e) {
					AppLogger.error(TAG, e.getMessage());
					e.printStackTrace();
				}
	    		
	    		try {
	    			db.execSQL(CoreDao.createSqlV150());
	    		} catch (SQLException e) {
					AppLogger.error(TAG, e.getMessage());
					e.printStackTrace();
				}
	    		
	    		try {
	                String addColumn = "ALTER TABLE yellow_habit_data ADD COLUMN service_id LONG;" ;
	                db.execSQL(addColumn);
	    		} catch (SQLException e) {
					AppLogger.error(TAG, e.getMessage());
					e.printStackTrace();
				}
	    		
	    		try {
	    			String addColumn = "ALTER TABLE yellow_page_express ADD COLUMN express_logo TEXT;" ;
	                db.execSQL(addColumn);
	                addColumn = "ALTER TABLE yellow_page_express ADD COLUMN express_phone TEXT;" ;
	                db.execSQL(addColumn);
				} catch (SQLException e) {
					AppLogger.error(TAG, e.getMessage());
					e.printStackTrace();
				}
	    		
	    		try {
	    			// Drops three tables, then renames yellow_page_tongcheng_city so that its rows
	    			// carry over under the train-ticket name. If the rename throws, for example
	    			// because the source table is absent, the TrainTicketDao statement is skipped,
	    			// and the empty catch hides this.
	    			dropTable(db, "yellow_page_city");
	    			dropTable(db, "china_district");
	    			dropTable(db, "city_db");
	    			
	    			db.execSQL("ALTER TABLE yellow_page_tongcheng_city RENAME TO yellow_train_ticket ;");
	    			db.execSQL(TrainTicketDao.createTableSql());
	    		} catch (Exception e) {
				}
	    	}
	    	
	    	// Yellow and search rows are cleared, and the message and chat tables are created. A
	    	// failing create skips the later steps of this block, including clearSearchTables.
	    	if(oldVersion < 152){
	    		try {
	    			clearYellowTables(db);
	    			db.execSQL(MessageDao.createTableSql());
	    			db.execSQL(ChatDao.createTableSql());
	    			clearSearchTables(db);
				} catch (Exception e) {
					e.printStackTrace();
				}
	    	}
	    	
	    	if (oldVersion < 153) {
	    		try {
	    			db.execSQL(CoreDao.createSqlV153());
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    	}
	    	
	    	if (oldVersion < 154) {
	    		clearYellowTables(db);
	    		try {
	    			String addColumn = "ALTER TABLE yellow_page_category ADD COLUMN old_parent_id INTEGER;" ;
	                db.execSQL(addColumn);
	                addColumn = "ALTER TABLE yellow_page_category ADD COLUMN hot_sort INTEGER;" ;
	                db.execSQL(addColumn);
	                addColumn = "ALTER TABLE yellow_page_category ADD COLUMN hot_icon TEXT;" ;
	                db.execSQL(addColumn);
	    		} catch (Exception e) {
	    			e.printStackTrace();
				}
	    	}
	    	
	    	if (oldVersion < 155) {
	    		clearYellowTables(db);
	    		try {
	    			// The table and column names come from DbColumns constants; the same pattern
	    			// is used in the blocks for 159, 161, 173 and 175.
	    			String addColumn = "ALTER TABLE "+DbColumns.TABLE_NAME+" ADD COLUMN "+DbColumns.TEXT_COLUMN_V155+" TEXT;" ;
	                db.execSQL(addColumn);	    		
	                } catch (Exception e) {
	    			e.printStackTrace();
				}
	    	}

	    	
	    	if (oldVersion < 156) {
	    		clearYellowTables(db);
	    		try {
	    			db.execSQL(ProviderDao.createTableSql());
	    		} catch (Exception e) {
	    			e.printStackTrace();
				}
	    	}
	    	  	
	    	if (oldVersion < 157) {
	    		clearYellowTables(db);
	    		try {
	    			db.execSQL(ExtraTableSql.createSqlV157());
	    		} catch (Exception e) {
	    			e.printStackTrace();
				}
	    	}
	    	
	    	if (oldVersion < 158) {
	    		clearYellowTables(db);
	    		try {
	    			db.execSQL(CmsDataDB.buildAdDataTableSql());
	    			db.execSQL(CmsDataDB.buildCommonServicesTableSql());
	    			db.execSQL(CmsDataDB.buildCategoryServicesTableSql());
	    			db.execSQL(CmsDataDB.buildServiceTableSql());
	    			db.execSQL(CoreDao.createSqlV158());
	                // Dropped after the CMS tables are built. For an upgrade from below 150, the
	                // yellow_page_category rebuilt earlier in this run is removed again here.
	                dropTable(db, "yellow_page_category");
	                db.execSQL(CmsDataDB.buildContentConfigTableSql());
				} catch (Exception e) {
					e.printStackTrace();
				}
	    	}
	    	
	    	if (oldVersion < 159) {
	    		try {
	    			 String addColumn = "ALTER TABLE "+DbColumns.TABLE_NAME+" ADD COLUMN "+DbColumns.TEXT_COLUMN_V159_FIRST+" TEXT;" ;
	 	             db.execSQL(addColumn);
	 	             
	 	             addColumn = "ALTER TABLE "+DbColumns.TABLE_NAME+" ADD COLUMN "+DbColumns.TEXT_COLUMN_V159_SECOND+" TEXT;";
	 	             db.execSQL(addColumn);
	 	             
	                 addColumn = "ALTER TABLE "+DbColumns.TABLE_NAME+" ADD COLUMN "+DbColumns.TEXT_COLUMN_V159_THIRD+" TEXT;";
	                 db.execSQL(addColumn);
	                 
	                 addColumn = "ALTER TABLE "+DbColumns.TABLE_NAME+" ADD COLUMN "+DbColumns.LONG_COLUMN_V159+" LONG;";
	                 db.execSQL(addColumn);
				} catch (Exception e) {
	    			e.printStackTrace();
				}
	    	}
	    	if (oldVersion < 160) {
	    		try {
	    			// Unlike the version-143 block, this remind reset is guarded, so a failure
	    			// here is only printed.
	    			RemindManager.getInstance().cleanAndSave();;
				} catch (Exception e) {
	    			e.printStackTrace();
				}
	    	}
	    	if (oldVersion < 161) {
	    		// Rows are cleared outside the try, so they are removed even when the ALTERs below
	    		// fail.
	    		clearTableData(db, DbColumns.TABLE_NAME);
	    		try {
	    			String addColumn = "ALTER TABLE discount_voucher ADD COLUMN voucher_code TEXT;" ;
	                db.execSQL(addColumn);	    		
	                
		            // These three GameRechargeDB tables are created only if the voucher_code ALTER
		            // before them succeeds, since they share one try. The LONG column after them
		            // depends on all four succeeding.
		            db.execSQL(GameRechargeDB.getCreateCatalogTableSql());
		            db.execSQL(GameRechargeDB.getCreateGoodsTableSql());
		            db.execSQL(GameRechargeDB.getCreateTemplateTableSql());
		            
		            String addColumn1 ="ALTER TABLE "+DbColumns.TABLE_NAME+ " ADD COLUMN "+DbColumns.LONG_COLUMN_V161+" LONG;";
	                db.execSQL(addColumn1);	   
	    		} catch (Exception e) {
	    			e.printStackTrace();
				}
	    	}
	    	
	    	if (oldVersion < 162) {
	    		clearTableData(db, DbColumns.TABLE_NAME);
	    	}
	    	
	    	AppLogger.info(TAG, "onUpgrade end");
	    	if (oldVersion < 163) {
	    		try {
	    			db.execSQL(ViolationCityDao.getCreateTableSql());
	    			db.execSQL(FlightCityDao.createTableSql());
	    			// The gr_ tables are emptied before ishot is added to gr_goods. If either
	    			// create statement above fails, both the clearing and the ALTER are skipped.
	    			clearGrTables(db);
	                String addColumn = "ALTER TABLE gr_goods ADD COLUMN ishot TEXT;" ;
	                db.execSQL(addColumn);	    		
	    		} catch (Exception e) {
	    			e.printStackTrace();
				}
	    	}
	    	
	    	if (oldVersion < 164) {
	    		try {
	    			// The two table creations must succeed before the two discount_voucher column
	    			// additions run, since all four share one try.
	    			db.execSQL(CmsDataDB.buildOperateDataTableSql());
	    			db.execSQL(CategoryDao.createTableSql());
	                String addColumn = "ALTER TABLE discount_voucher ADD COLUMN min_consume DOUBLE;" ;
	                db.execSQL(addColumn);
	                addColumn = "ALTER TABLE discount_voucher ADD COLUMN consume_remark TEXT;" ;
	                db.execSQL(addColumn);
	    		} catch(Exception e) {
	    			e.printStackTrace();
	    		}
	    	}
	    	
	    	if (oldVersion < 166) {
	    		try {
	    			db.execSQL(CmsDataDB.buildCouponDataTableSql());
	    		} catch(Exception e) {
	    			e.printStackTrace();
	    		}
	    	}
	    	
	    	if (oldVersion < 167) {
	    		try {
	                String addColumn = "ALTER TABLE discount_voucher ADD COLUMN gids TEXT;" ;
	                db.execSQL(addColumn);
	    		} catch(Exception e) {
	    			e.printStackTrace();
	    		}
	    	}
	    	
	    	
	    	if (oldVersion < 169) {
	    		try {
	    			db.execSQL(CmsDataDB.buildRecommendSubjectTableSql());
	    		} catch(Exception e) {
	    			e.printStackTrace();
	    		}
	    	}
	    	
	    	// The timestamps logged before and after this step show how long rebuilding the
	    	// express tables took. Dropping yellow_page_express discards its rows and any
	    	// express_logo and express_phone columns added in the version-150 block.
	    	if (oldVersion < 171) {
	    		try {
		    		AppLogger.info(TAG, "onUpgrade 171 start" + System.currentTimeMillis());
			    	dropTable(db, "yellow_page_express");
			    	db.execSQL(ExpressDb.createExpressTableSql());
			    	db.execSQL(ExpressDb.createQueryHistoryTableSql());
			    	AppLogger.info(TAG, "onUpgrade 171 endt:" + System.currentTimeMillis());
	    		} catch(Exception e) {
	    			AppLogger.error(TAG, e.getMessage());
	    			e.printStackTrace();
	    		}
	    	}
	    	
	    	if (oldVersion < 172) {
	    		try {
	    			db.execSQL("ALTER TABLE recommend_subject ADD COLUMN mark_info TEXT;");
	    			db.execSQL(CmsDataDB.buildScreenAdTableSql());
	    		} catch(Exception e) {
	    			AppLogger.warn(TAG, "catch Exception throw by onUpgrade, alter table Exception", e);
	    		}
	    	}
	    	
	    	if (oldVersion < 173) {
	    		// message center columns
	    		try {
	    			// The three message columns share one try, so a failure on contentType also
	    			// skips viewStatus and endTime.
	    			db.execSQL("ALTER TABLE " + MessageColumns.tableName + " ADD COLUMN " + MessageColumns.contentType + " TEXT;");
	    			db.execSQL("ALTER TABLE " + MessageColumns.tableName + " ADD COLUMN " + MessageColumns.viewStatus + " INTEGER;");
	    			db.execSQL("ALTER TABLE " + MessageColumns.tableName + " ADD COLUMN " + MessageColumns.endTime + " LONG;");
		    	} catch(Exception e) {
		    		AppLogger.warn(TAG, "catch Exception throw by onUpgrade, alter table Exception", e);
		    	}
	    		// Placed between two separate tries, so these rows are cleared even if the message
	    		// ALTERs fail.
	    		clearTableData(db, DbColumns.TABLE_NAME);
	    		
	    		try {
	    			db.execSQL("ALTER TABLE " + DbColumns.TABLE_NAME + " ADD COLUMN " + DbColumns.LONG_COLUMN_V173 + " LONG;");
		    	} catch(Exception e) {
		    		AppLogger.warn(TAG, "catch Exception throw by onUpgrade, alter table Exception", e);
		    	}
	    	}
	    	
	    	if (oldVersion < 174) {
	    		try {
	    			db.execSQL(CmsDataDB.buildHomeCpbrandTableSql());
	    			
	    			db.execSQL(CmsDataDB.buildCpCategoryServicesTableSql());
	    			dropTable(db, "user_common_services");
	    			dropTable(db, "navigation_category_table");
	    			
	    			// Everything in this block shares one try. A failure anywhere, including this
	    			// ALTER, skips every statement after it.
	    			db.execSQL("ALTER TABLE discount_voucher ADD COLUMN cpid TEXT;");
	    			
	    			// recreate the service table
	    			String removeTable = "DROP TABLE service ;";
	    			// Unlike dropTable, this plain DROP throws when the table is absent. That ends
	    			// the block here, so the rebuilds and the row clearing below do not run.
	    			db.execSQL(removeTable);
	    			db.execSQL(CmsDataDB.buildServiceTableSql());
	    			removeTable = "DROP TABLE recommend_subject ;";
	    			db.execSQL(removeTable);
	    			db.execSQL(CmsDataDB.buildRecommendSubjectTableSql());
	    			
	    			// These tables keep their schema and only lose their rows. This runs only if
	    			// every statement above in the block succeeded.
	    			clearTableData(db, "ad_data");
	    			clearTableData(db, "common_services");
	    			clearTableData(db, "operate_data");
	    			clearTableData(db, "category_services");
	    			clearTableData(db, "content_config");
	    			clearTableData(db, "screenad_data");
		    	} catch(Exception e) {
		    		AppLogger.warn(TAG, "catch Exception throw by onUpgrade, alter table Exception", e);
		    	}
	    	}
	    	if (oldVersion < 175) {
	    		try {
	    			String addColumn = "ALTER TABLE "+DbColumns.TABLE_NAME+" ADD COLUMN "+DbColumns.TEXT_COLUMN_V175_FIRST+" TEXT;" ;
	                db.execSQL(addColumn);	    		
	                addColumn = "ALTER TABLE "+DbColumns.TABLE_NAME+" ADD COLUMN "+DbColumns.TEXT_COLUMN_V175_SECOND+" TEXT;" ;
	                db.execSQL(addColumn);
	    		} catch (Exception e) {
	    			AppLogger.warn(TAG, "catch Exception throw by onUpgrade, alter table Exception, version: 175", e);
				}
	    	}
	    	
	    	if (oldVersion < 176) {
	    		try {
	    			db.execSQL("ALTER TABLE discount_voucher ADD COLUMN is_reject_pro INTEGER;");
		    	} catch(Exception e) {
		    		AppLogger.warn(TAG, "catch Exception throw by onUpgrade, alter table Exception, version: 176", e);
		    	}
	    	}
	    	
	    	if (oldVersion < 177) {
	    		try {
	    			db.execSQL(CmsDataDB.buildCommonProblemTableSql());
		    	} catch(Exception e) {
		    		AppLogger.warn(TAG, "catch Exception throw by onUpgrade, create table Exception, version: 177", e);
		    	}
	    	}
	    	
	    	if(oldVersion < 178){
	    		// discount_voucher is dropped outside the try and then CouponDb's table SQL runs.
	    		// Columns that earlier blocks added to discount_voucher are lost on this path. For
	    		// example, an upgrade from 170 adds cpid at 174 and is_reject_pro at 176, then
	    		// drops the table here.
	    		dropTable(db, "discount_voucher");
	    		try {
	    			db.execSQL(CouponDb.createTableSql());
		    	} catch(Exception e) {
		    		AppLogger.warn(TAG, "catch Exception throw by onUpgrade, create table Exception, version: 178", e);
		    	}
	    	}
	    	
	    	if(oldVersion < 179){
	    		// Only rows are removed; both tables keep their definitions. clearTableData
	    		// swallows errors, so this block cannot fail the upgrade.
	    		clearTableData(db, "common_services");
	    		clearTableData(db, "category_services");
	    	}
	    }
	}
