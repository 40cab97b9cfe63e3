/*
 * Gathers the app's network endpoints, shared Gson, background thread pool and database accessors
 * behind static members and one eager singleton. Every address is built when the class loads from
 * the base URLs in EnvironmentConfig, so changing a base changes all its endpoints, and many names
 * are aliases holding the same string. The DAO getters keep no state: each goes through
 * DatabaseHelper with the application context, and several differently named getters return the
 * same object.
 */
package so.contacts.hub.basefunction.net;

import com.google.gson.Gson;
import com.lorlero.depend.config.EnvironmentConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.database.CmsDataDB;
import so.contacts.hub.basefunction.database.CoreDao;
import so.contacts.hub.basefunction.database.CouponDb;
import so.contacts.hub.basefunction.database.GameRechargeDB;
import so.contacts.hub.basefunction.msgcenter.MessageDao;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherManager;
import so.contacts.hub.basefunction.storage.database.DatabaseHelper;
import so.contacts.hub.basefunction.storage.db.FunConfigManager;

/**
 * The server addresses (built on EnvironmentConfig), the shared Gson, the background pool and the
 * DAOs of the app database.
 */
public class TaskRunner {

    /**
     * One Gson for the app; MessageDao maps messages through it, and PayRequestBean serializes
     * order data with it.
     */
    public static final Gson GSON = new Gson();
    /**
     * Same object as GSON under another name.
     */
    public static final Gson gson = GSON;

    // Base addresses of the app's services.
    public static final String SERVER_URL = EnvironmentConfig.API_BASE_URL;
    /**
     * Each of these aliases holds exactly SERVER_URL; only serviceUrl adds a path, and couponUrl
     * uses the activity base instead.
     */
    public static final String serverUrl = SERVER_URL;
    public static final String BASE_URL = SERVER_URL;
    public static final String baseUrl = SERVER_URL;
    public static final String mainUrl = SERVER_URL;
    public static final String payBaseUrl = SERVER_URL;
    public static final String cpBaseUrl = SERVER_URL;
    public static final String phoneUrl = SERVER_URL;
    public static final String wecUrl = SERVER_URL;
    public static final String searchUrl = SERVER_URL;
    public static final String contentUrl = SERVER_URL;
    public static final String serviceUrl = SERVER_URL + "/sbiz";
    public static final String couponUrl = EnvironmentConfig.ACTIVITY_BASE_URL;

    // Single endpoints.
    public static final String CONFIG_URL = SERVER_URL + "/config/query";
    public static final String DOT_INFO_URL = SERVER_URL + "/dot/info";
    public static final String SERVICE_PAGE_URL = SERVER_URL + "/newview/service_page";
    public static final String FEEDBACK_URL = SERVER_URL + "/feedback/submit";
    public static final String UPLOAD_TOKEN_URL = SERVER_URL + "/upload/token";
    public static final String REPORT_USER_HABIT_URL = SERVER_URL + "/habit/report";
    public static final String REPORT_HABIT_URL = REPORT_USER_HABIT_URL;
    public static final String GET_USER_HABIT_URL = SERVER_URL + "/habit/query";
    public static final String USER_DOTS_URL = SERVER_URL + "/user/dots";
    public static final String USER_KEY_PARAMS_URL = SERVER_URL + "/user/key_params";
    public static final String SERVICE_SCHEDULE_RECORD_URL = SERVER_URL + "/daylife/schedule/list";
    public static final String refundConfigUrl = SERVER_URL + "/pay/order/refund_config";
    public static final String seckillDetailUrl = SERVER_URL + "/seckill/detail";
    public static final String salesDetailUrl = SERVER_URL + "/sales/detail";
    public static final String ORDER_PAID_QUERY_URL = SERVER_URL + "/pay/order/paid";
    public static final String RELATE_USER_URL = SERVER_URL + "/user/relate_users";
    public static final String CARD_TAB_URL = SERVER_URL + "/ptcard/tab";
    public static final String DRATAVIA_CARD_LIST_URL = SERVER_URL + "/ptcard/list";
    public static final String CARD_DETAIL = SERVER_URL + "/ptcard/detail";
    public static final String ACTIVATE = SERVER_URL + "/ptcard/activate";
    public static final String EXCHANGE = SERVER_URL + "/ptcard/exchange";
    public static final String PT_CARD_SERVICE_LOG_URL = SERVER_URL + "/ptcard/service_log";
    /**
     * The sign-in, invite and coupon endpoints below sit on the activity base, not SERVER_URL.
     */
    public static final String SIGN_IN_URL = EnvironmentConfig.ACTIVITY_BASE_URL + "/signin";
    public static final String INVITE_URL = EnvironmentConfig.ACTIVITY_BASE_URL + "/invite/recommend";
    public static final String JOIN_COUPON_URL = EnvironmentConfig.ACTIVITY_BASE_URL + "/coupon/join";
    public static final String inviteShareUrl = EnvironmentConfig.ACTIVITY_BASE_URL + "/invite/share";
    /**
     * Token, user and phone-binding endpoints sit on the logon base.
     */
    public static final String CHECK_TOKEN_URL = EnvironmentConfig.LOGON_BASE_URL + "/check_token";
    public static final String USER_INFO_URL = EnvironmentConfig.LOGON_BASE_URL + "/user_info";
    public static final String VOICE_CAPTCHA_URL = EnvironmentConfig.LOGON_BASE_URL + "/voice_captcha";
    public static final String BIND_PHONE_SEND_CODE_URL = EnvironmentConfig.LOGON_BASE_URL + "/bind_phone/send_code";
    public static final String BIND_PHONE_URL = EnvironmentConfig.LOGON_BASE_URL + "/bind_phone/submit";
    /**
     * The BIND_MOBILE names repeat the BIND_PHONE addresses.
     */
    public static final String BIND_MOBILE_SEND_CODE_URL = BIND_PHONE_SEND_CODE_URL;
    public static final String BIND_MOBILE_SUBMIT_URL = BIND_PHONE_URL;
    public static final String NEW_PHONE_SEND_CODE_URL = EnvironmentConfig.LOGON_BASE_URL + "/new_phone/send_code";
    public static final String NEW_PHONE_SUBMIT_URL = EnvironmentConfig.LOGON_BASE_URL + "/new_phone/submit";
    public static final String uploadTokenKey = UPLOAD_TOKEN_URL; // the avatar upload GETs its image-host token here

    // Group-buy settings; OperateConfigManager fills them from the server config.
    public static int groupBuyType = 0;
    public static int groupSource = 0;
    public static String groupHandpickUrl = "";
    public static String groupOrderUrl = "";

    /**
     * Four worker threads built by MDroidThreadFactory; tasks beyond four wait in the pool's
     * unbounded queue and start in submission order as workers free up.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, new MDroidThreadFactory());
    /**
     * Created when the class loads; it holds no fields, so every getter below works through static
     * state.
     */
    private static final TaskRunner INSTANCE = new TaskRunner();

    private TaskRunner() {
    }

    public static TaskRunner getInstance() {
        return INSTANCE;
    }

    /**
     * execute, run and runInBackground all hand the task to the same pool and return without
     * waiting for it.
     */
    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void run(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void runInBackground(Runnable task) {
        EXECUTOR.execute(task);
    }

    /** Asks the server for the app's config (CONFIG_URL); the answer goes to the listener. */
    public static void loadConfig(RequestListener listener) {
        // Returns without waiting; the reply reaches the listener later.
        HttpClientFactory.getDefault().getAsync(CONFIG_URL, "", listener);
    }

    public static DatabaseHelper getDatabaseHelper() {
        // Always asks DatabaseHelper with the application context, so no Activity is held.
        return DatabaseHelper.getInstance(ContactsApp.getAppContext());
    }

    public CoreDao getDatabase() {
        return getDatabaseHelper().getCoreDao();
    }

    public MessageDao getMessageDao() {
        return getDatabaseHelper().getMessageDao();
    }

    /** The CMS cache tables (services, ads, categories, brands). */
    public CmsDataDB getCmsCache() {
        // The CMS tables come from DatabaseHelper's getGoodsDao; the five getters below return
        // this same object.
        return getDatabaseHelper().getGoodsDao();
    }

    public CmsDataDB getCmsDataDB() {
        return getCmsCache();
    }

    public CmsDataDB getCmsManager() {
        return getCmsCache();
    }

    public CmsDataDB getCmsDataManager() {
        return getCmsCache();
    }

    public CmsDataDB getFunViewManager() {
        return getCmsCache();
    }

    public CmsDataDB getOperationDataDao() {
        return getCmsCache();
    }

    public CmsDataDB getFunViewSource() {
        return getCmsCache();
    }

    /** The home function grid and the categories it takes functions from. */
    public FunConfigManager getFunConfigManager() {
        // A new FunConfigManager on each call, wrapping the shared CMS cache.
        return new FunConfigManager(getCmsCache());
    }

    /** The coupon table. */
    public CouponDb getVoucherDb() {
        // The coupon table comes from getRecommendDao; getVoucherDao returns the same object.
        return getDatabaseHelper().getRecommendDao();
    }

    public CouponDb getVoucherDao() {
        return getVoucherDb();
    }

    /** The game recharge catalog, goods and template tables. */
    public GameRechargeDB getGameCache() {
        // The game tables come from DatabaseHelper's getVoucherDao, not from getVoucherDb;
        // getGameDb and getGameManager return the same object.
        return getDatabaseHelper().getVoucherDao();
    }

    public GameRechargeDB getGameDb() {
        return getGameCache();
    }

    public GameRechargeDB getGameManager() {
        return getGameCache();
    }

    public VoucherManager getVoucherManager() {
        // Both manager getters return the VoucherManager singleton.
        return VoucherManager.getInstance();
    }

    public VoucherManager getCouponManager() {
        return VoucherManager.getInstance();
    }
}
