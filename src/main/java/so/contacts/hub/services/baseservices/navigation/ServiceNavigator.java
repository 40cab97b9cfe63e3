/*
 * Turns click actions and detail-page requests into Intents and starts the matching activity.
 * Click actions flow from the doClickAction, doFunViewClick and doClickActionForResult entry
 * points into launchClickAction. That method fills default params and a Bundle, then calls
 * createClickIntent, which resolves the action key to a class through resolveClassName and
 * Class.forName. Detail pages go through startDetailPageFull or startDetailPageForResult, which
 * wrap url and title in YellowParams under TargetIntentParams. All methods are static; apart from
 * the public type-name strings, the only shared state is the ClickAction passed in, whose params
 * are changed in place.
 */
package so.contacts.hub.services.baseservices.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.h5.ui.YellowPageDetailActivity;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;
import so.contacts.hub.basefunction.ordercenter.ui.YellowPageMyOrderActivity;
import so.contacts.hub.basefunction.search.ui.YellowPageSearchActivity;
import so.contacts.hub.services.baseservices.bean.YellowParams;
import so.contacts.hub.services.baseservices.ui.YellowPageCategoryActivity;
import so.contacts.hub.services.bus.ui.YellowPageBusQActivity;
import so.contacts.hub.services.charge.game.ui.GameRechargeActivity;
import so.contacts.hub.services.charge.telephone.traffic.ui.YellowPageNewQueryChargeActivity;
import so.contacts.hub.services.charge.telephone.traffic.ui.YellowPageQueryChargeActivity;
import so.contacts.hub.services.charge.telephone.traffic.ui.YellowPageReChargeActivity;
import so.contacts.hub.services.charge.water.electricity.gas.YellowPageWaterEGActivity;
import so.contacts.hub.services.coupon.ui.KFCDiscountAcitivty;
import so.contacts.hub.services.express.ui.YellowPageExpressSelectHome;
import so.contacts.hub.services.flight.ui.QunarFlightTicketActivity;
import so.contacts.hub.services.groupbuy.ui.GroupBuyEntryActivity;
import so.contacts.hub.services.groupbuy.ui.GroupBuyGoodsListActivity;
import so.contacts.hub.services.hotel.ui.YellowPageHotelActivity;
import so.contacts.hub.services.hotel.ui.YellowPageHotelDetailActivity;
import so.contacts.hub.services.hotel.ui.YellowPageHotelListActivity;
import so.contacts.hub.services.movie.ui.CinemaSelectSeatActivity;
import so.contacts.hub.services.movie.ui.MovieDetailActivity;
import so.contacts.hub.services.movie.ui.OpenPlayListActivity;
import so.contacts.hub.services.movie.ui.YellowPageMovieListActivity;
import so.contacts.hub.services.open.ui.CpDetailActivity;
import so.contacts.hub.services.open.ui.GoodsDetailActivity;
import so.contacts.hub.services.open.ui.GoodsListActivity;
import so.contacts.hub.services.subway.YellowPageMetroActivity;
import so.contacts.hub.services.taxi.ui.TaxiHomeActivity;
import so.contacts.hub.services.trafficoffence.ui.TrafficViolationCarsInfoActivity;
import so.contacts.hub.services.train.ui.YellowPageBookTrainTicketActivity;

/**
 * 
 * 该类是一个页面跳转的封装。
 */
public class ServiceNavigator {

	public static String TYPE_HOME = "home";
	public static String TYPE_HOME_COMMON_SERVICE = "home_common_service";
	public static String TYPE_HOME_ACTIVITY = "home_activity";
	public static String TYPE_HOME_OPERATION = "home_operation";
	public static String TYPE_HOME_SEARCH = "home_search";
	public static String TYPE_HOME_SCREEN_AD = "home_screen_ad";
	public static String TYPE_HOME_CONTENT_LIST = "home_content_list";
	public static String TYPE_HOME_CP = "home_cp";
	public static String TYPE_NAV_SERVICE = "nav_service";
	public static String TYPE_NAV_CP = "nav_cp";
	public static String TYPE_OPEN_SDK = "open_sdk";
	public static String TYPE_GOODS_LIST = "goods_list";
	public static String TYPE_CP_DETAIL = "cp_detail";
	public static String TYPE_ORDER_DETAIL = "order_detail";
	public static String TYPE_COUPON_DETAIL = "coupon_detail";
	public static String TYPE_SERVICE_TIME = "service_time";
	public static String TYPE_GOODS_DETAIL = "goods_detail";
	public static String TYPE_MESSAGE_CENTER = "message_center";
	public static String TYPE_MENU_FRAGMENT = "menu_fragment";
	public static String TYPE_CREATE_ORDER ="create_order";
	public static String TYPE_PAY_RESULT = "pay_result";
	public static String TYPE_OTHER = "other";
	public static String ENTRY_DEFAULT = "default";

	/**
	 * Returns null when clickAction is null, its key is empty or the resolved class cannot be
	 * loaded, so callers must check for null. A missing params object is replaced by an empty
	 * ClickParam on the action itself, which changes the caller's action. Flags are added to the
	 * intent in the given order and the bundle's extras are copied in. The params are serialized
	 * last as jump_params, so they include every value added before.
	 */
	public static Intent createClickIntent(Context context, ClickAction clickAction, Bundle dataBundle, int... flags) {
	    Intent launchIntent = null;

        if (clickAction != null) {
            if (clickAction.getParams() == null) {
                clickAction.setParams(new ClickParam());
            }

            long serviceId = clickAction.getServiceId();
            // The service id is copied only when it is positive and the params hold no
            // non-negative int under ServiceIdParams, so an id already present is kept; for
            // example, serviceId 12 with no entry stores 12.
            if (serviceId > 0 && clickAction.getParams().getIntExtra("ServiceIdParams", -1) < 0) {
                clickAction.getParams().putExtra("ServiceIdParams", serviceId);
            }

            String key = clickAction.getKey();
            Class classObj = null;
            if (!TextUtils.isEmpty(key)) {
                // Short keys are expanded first so a bare simple activity name can still load;
                // unmatched keys are tried as given.
                key = resolveClassName(key);
                try {
                    classObj = Class.forName(key);
                } catch (ClassNotFoundException e) {
                    // A bad key is logged and yields no intent rather than an exception.
                    AppLogger.warn("ServiceClickAgentUtil", "catch ClassNotFoundException throw by doClickAction.", e);
                }
            }

            if (classObj != null) {
                launchIntent = new Intent(context, classObj);
                if (flags != null && flags.length > 0) {
                    for (int flag : flags) {
                        launchIntent.addFlags(flag);
                    }
                }

                if (dataBundle != null) {
                    launchIntent.putExtras(dataBundle);
                }
                launchIntent.putExtra("jump_params", clickAction.getParams().toJsonStr());
            }
        }


        return launchIntent;
	}

	/**
	 * Returns the input unchanged when it is null, empty or ends with none of the listed simple
	 * names. Because matching uses endsWith, any package prefix, or none, is accepted, and the
	 * first branch that matches wins. For example, "a.b.TaxiHomeActivity" resolves to the full
	 * TaxiHomeActivity class name.
	 */
	public static String resolveClassName(String key) {
	    // maps a key ending in a known activity's simple name to that activity's full class name
        if (!TextUtils.isEmpty(key)) {
            if (key.endsWith(YellowPageDetailActivity.class.getSimpleName())) {
                key = YellowPageDetailActivity.class.getName();

            } else if (key.endsWith(YellowPageReChargeActivity.class.getSimpleName())) {
                key = YellowPageReChargeActivity.class.getName();

            } else if (key.endsWith(YellowPageMovieListActivity.class.getSimpleName())) {
                key = YellowPageMovieListActivity.class.getName();

            } else if (key.endsWith(MovieDetailActivity.class.getSimpleName())) {
                key = MovieDetailActivity.class.getName();

            } else if (key.endsWith(OpenPlayListActivity.class.getSimpleName())) {
                key = OpenPlayListActivity.class.getName();

            } else if (key.endsWith(CinemaSelectSeatActivity.class.getSimpleName())) {
                key = CinemaSelectSeatActivity.class.getName();

            } else if (key.endsWith(YellowPageWaterEGActivity.class.getSimpleName())) {
                key = YellowPageWaterEGActivity.class.getName();

            } else if (key.endsWith(YellowPageExpressSelectHome.class.getSimpleName())) {
                key = YellowPageExpressSelectHome.class.getName();

            } else if (key.endsWith(KFCDiscountAcitivty.class.getSimpleName())) {
                key = KFCDiscountAcitivty.class.getName();

            } else if (key.endsWith(QunarFlightTicketActivity.class.getSimpleName())) {
                key = QunarFlightTicketActivity.class.getName();

            } else if (key.endsWith(YellowPageHotelActivity.class.getSimpleName())) {
                key = YellowPageHotelActivity.class.getName();

            } else if (key.endsWith(GameRechargeActivity.class.getSimpleName())) {
                key = GameRechargeActivity.class.getName();

            } else if (key.endsWith(YellowPageBookTrainTicketActivity.class.getSimpleName())) {
                key = YellowPageBookTrainTicketActivity.class.getName();

            } else if (key.endsWith(TrafficViolationCarsInfoActivity.class.getSimpleName())) {
                key = TrafficViolationCarsInfoActivity.class.getName();

            } else if (key.endsWith(TaxiHomeActivity.class.getSimpleName())) {
                key = TaxiHomeActivity.class.getName();

            } else if (key.endsWith(YellowPageCategoryActivity.class.getSimpleName())) {
                key = YellowPageCategoryActivity.class.getName();

            } else if (key.endsWith(YellowPageBusQActivity.class.getSimpleName())) {
                key = YellowPageBusQActivity.class.getName();

            } else if (key.endsWith(YellowPageMetroActivity.class.getSimpleName())) {
                key = YellowPageMetroActivity.class.getName();

            } else if (key.endsWith(YellowPageNewQueryChargeActivity.class.getSimpleName())) {
                key = YellowPageNewQueryChargeActivity.class.getName();

            } else if (key.endsWith(YellowPageQueryChargeActivity.class.getSimpleName())) {
                key = YellowPageQueryChargeActivity.class.getName();

            } else if (key.endsWith(GroupBuyEntryActivity.class.getSimpleName())) {
                key = GroupBuyEntryActivity.class.getName();

            } else if (key.endsWith(YellowPageSearchActivity.class.getSimpleName())) {
                key = YellowPageSearchActivity.class.getName();

            } else if (key.endsWith(YellowPageHotelDetailActivity.class.getSimpleName())) {
                key = YellowPageHotelDetailActivity.class.getName();

            } else if (key.endsWith(YellowPageHotelListActivity.class.getSimpleName())) {
                key = YellowPageHotelListActivity.class.getName();

            } else if (key.endsWith(GroupBuyGoodsListActivity.class.getSimpleName())) {
                key = GroupBuyGoodsListActivity.class.getName();

            } else if (key.endsWith(GoodsListActivity.class.getSimpleName())) {
                key = GoodsListActivity.class.getName();

            } else if (key.endsWith(GoodsDetailActivity.class.getSimpleName())) {
                key = GoodsDetailActivity.class.getName();

            } else if (key.endsWith(CpDetailActivity.class.getSimpleName())) {
                key = CpDetailActivity.class.getName();

            } else if (key.endsWith(YellowPageMyOrderActivity.class.getSimpleName())) {
                key = YellowPageMyOrderActivity.class.getName();

            }
        }

	    return key;
    }

    /**
     * Does nothing when activity is null. It always opens YellowPageDetailActivity and passes url
     * and title only inside YellowParams, unlike startDetailPageFull, which also sets title and
     * ServiceIdParams extras.
     */
    public static void startDetailPageForResult(Activity activity, String title, String url, int requestCode) {
		if (activity != null) {
			Intent detailIntent = new Intent(activity, YellowPageDetailActivity.class);
			YellowParams params = new YellowParams();
			params.setUrl(url);
			params.setTitle(title);
			detailIntent.putExtra("TargetIntentParams", params);
			activity.startActivityForResult(detailIntent, requestCode);
		}
	}
	
	public static void doClickActionForResult(Activity activity, ClickAction clickAction, int requestCode, int ...flags) {
		// The only caller that passes forResult true, so this is the one path that can start an
		// activity for a result. Defaults are no location init, empty entry string, no second-kill
		// and activity id 0.
		launchClickAction(activity, clickAction, true, requestCode, false, "", false ,0,flags);
	}

	public static void startDetailPage(Context context, String title, String url) {
		// Service id 0 is passed, and startDetailPageFull still writes it as the ServiceIdParams
		// extra.
		startDetailPageWithService(context, title, url, 0);
	}

	public static void startDetailPageWithService(Context context, String title, String url, long serviceId) {
		// A null key means the page is always YellowPageDetailActivity, and no goods id, provider
		// or entry is sent.
		startDetailPageFull(context, title, url, null, serviceId, 0, null, null);
	}

	/**
	 * Nothing starts when context or url is null, while an empty url still opens the page. The key
	 * picks the target activity through resolveClassName, and an empty or unloadable key falls
	 * back to YellowPageDetailActivity, so a page opens whenever url is non-null.
	 */
	public static void startDetailPageFull(Context context, String title, String url, String key, long serviceId,
			long goodId, String keyProvider, String cpEntry) {
		if (context != null) {
			Intent detailIntent = null;
			if (!TextUtils.isEmpty(key)) {
				key = resolveClassName(key);
				try {
					Class<?> classObj = Class.forName(key);
					detailIntent = new Intent(context, classObj);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}

			if (detailIntent == null) {
				detailIntent = new Intent(context, YellowPageDetailActivity.class);
			}

			if (url != null) {
				detailIntent.putExtra("title", title);
				detailIntent.putExtra("ServiceIdParams", serviceId);
				if (!TextUtils.isEmpty(keyProvider)){
					JSONObject jsonObject = new JSONObject();
					try {
						// The provider text comes from a formatted string resource with
						// keyProvider as its argument. If building the JSON fails, CpInfoParams is
						// left out and the page still starts.
						jsonObject.put("provider", context.getString(R.string.key_resource_provider, keyProvider));
						jsonObject.put("entry_url", cpEntry);
						detailIntent.putExtra("CpInfoParams", jsonObject.toString());
					} catch (JSONException e) {
					}

				}
				// 0 means no goods, so the goodsId extra is left out rather than set to 0.
				if (goodId != 0) {
					detailIntent.putExtra("goodsId", goodId);
				}
				YellowParams params = new YellowParams();
				params.setUrl(url);
				params.setTitle(title);
				detailIntent.putExtra("TargetIntentParams", params);
				context.startActivity(detailIntent);
			}
		}
	}

	public static void doClickAction(Context context, ClickAction clickAction, String extra) {
		// Runs without a result, using the given extra as the entry string.
		doClickActionWithEntry(context, clickAction, false, extra);
	}

	public static void doClickActionWithActivity(Context context, ClickAction clickAction, String extra,boolean isSecondKill, long activityId) {
		// Adds the second-kill flag and activity id while location init stays off.
		doClickActionFull(context, clickAction, false, false, extra, isSecondKill, activityId);
	}
	/**
	 * Does nothing when the action or its params are null, so unlike createClickIntent it never
	 * creates params. Each default is written into the params only if that key is absent, so
	 * values already in the action win there. The bundle, however, always gets this call's
	 * arguments, so the receiver may see different values in jump_params and in the bundle extras.
	 * The params are filled before createClickIntent serializes them, so the defaults are part of
	 * jump_params.
	 */
	private static void launchClickAction(Context context, ClickAction clickAction, boolean forResult, int requestCode,
			boolean needInitLocation, String entryStr, boolean isSecondKill, long activityId, int... flags){
		if(clickAction!=null&&clickAction.getParams() != null){
			long serviceID = clickAction.getServiceId();
			// Expend params are read before the defaults are added and go into the bundle as
			// ClickIntentParams.
			String expendParams = clickAction.getParams().getExpend_params();
			ClickParam clickParam = clickAction.getParams();
			if (!clickParam.containtKey("ServiceIdParams")) {
				clickAction.getParams().putExtra("ServiceIdParams", serviceID);
			}
			if (!clickParam.containtKey("need_init_location")) {
				clickAction.getParams().putExtra("need_init_location", needInitLocation);
			}
			if (!clickParam.containtKey("extra_entry_str")) {
				clickAction.getParams().putExtra("extra_entry_str", entryStr);
			}
			if (!clickParam.containtKey("is_second_kill")) {
				clickAction.getParams().putExtra("is_second_kill", isSecondKill);
			}
			if (!clickParam.containtKey("activity_id")) {
				clickAction.getParams().putExtra("activity_id", activityId);
			}

			String click_url = clickAction.getParams().getClick_link();
			String title = clickAction.getParams().getShow_title();
			String cp_info = clickAction.getParams().getCp_info();
			
			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("ClickIntentParams", expendParams);
			bundle.putLong("ServiceIdParams", serviceID);
			bundle.putString("click_url", click_url);
			bundle.putBoolean("need_init_location", needInitLocation);
			bundle.putString("CpInfoParams", cp_info);
			bundle.putString("extra_entry_str", entryStr);
			bundle.putBoolean("is_second_kill",isSecondKill);
			bundle.putLong("activity_id", activityId);
			
			// A null intent, from an empty or unknown key, means no page starts and no error is
			// raised.
			Intent intent = createClickIntent(context, clickAction, bundle, flags);
			if (intent != null) {
				// A result is requested only when one is asked for and context is an Activity;
				// otherwise the same intent is started plainly.
				if (forResult && context instanceof Activity) {
					Activity activity = (Activity)context;
					activity.startActivityForResult(intent, requestCode);
				} else {
					context.startActivity(intent);
				}
			}
		}
	}

	public static void doClickActionWithEntry(Context context, ClickAction clickAction, boolean forResult, String entryStr) {
		// Sets location init false, second-kill false and activity id 0.
		doClickActionFull(context, clickAction, forResult, false, entryStr, false , 0);
	}

	// forResult is ignored; the action is always started without a result
	public static void doClickActionFull(Context context, ClickAction clickAction, boolean forResult, boolean needInitLocation, String entryStr, boolean isSecondKill, long activityId) {
		launchClickAction(context, clickAction, false, 0, needInitLocation, entryStr, isSecondKill, activityId);
	}

	public static void doClickActionWithFlags(Context context, ClickAction clickAction, int ...flags) {
		// Same defaults as doClickActionForResult but without a result, with the flags added to
		// the intent.
		launchClickAction(context, clickAction, false, 0, false, "", false , 0, flags);
	}

	public static void doFunViewClick(Context context, FunView funView, String extra) {
		doFunViewClickFull(context, funView, false, extra);
	}

	public static void doFunViewClickFull(Context context, FunView funView, boolean forResult, String entryStr) {
		// Logs the click time in milliseconds before anything else, even when funView is null.
		AppLogger.info("doClickAction","SpeedLog doClickAction="+System.currentTimeMillis());
		if (funView != null) {
			// forResult is not passed on, and a null click action from the view ends silently in
			// launchClickAction.
			doClickActionWithEntry(context, funView.getClick_action(), false, entryStr);
		}
	}

}
