/*
 * Builds the user-center menu tab: its rows for messages, orders, coupons, cart, VIP, invite, card
 * and customer service, each with a reminder dot or count. onCreateView only inflates a shell
 * holding a ViewStub, and initViews inflates that stub once; contentLayout being non-null is the
 * flag that views exist, so most refresh methods return early until then. onResume runs the
 * refresh chain: login view, invite data, order and coupon dot versions, VIP row and unread
 * badges. Results of network and background work come back through callback objects built with
 * this fragment, and many of them turn into numbered messages on uiHandler or on menuHandler's
 * background thread. Login and logout events from the account manager reload or clear that state,
 * and onCreate registers the listeners and thread that onDestroy releases.
 */
package so.contacts.hub.basefunction.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.udesk.UdeskSDKManager;
import cn.udesk.model.MsgNotice;
import cn.udesk.xmpp.UdeskMessageManager;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.stat.StatisticsAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseFragment;
import so.contacts.hub.R;
import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.basefunction.account.AccountListener;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.user.session.UserListenerRegistry;
import so.contacts.hub.basefunction.account.user.session.UserSessionTracker;
import so.contacts.hub.basefunction.cart.manager.CartManager;
import so.contacts.hub.basefunction.cart.ui.ShoppingCartActivity;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.homepage.firstpage.bean.UserDotsBean;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.msgcenter.MessageListener;
import so.contacts.hub.basefunction.msgcenter.MessageUtils;
import so.contacts.hub.basefunction.msgcenter.PTUdeskMessageCenter;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.msgcenter.ui.YellowPageRemindActivity;
import so.contacts.hub.basefunction.net.bean.RelateUserResponse;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.bean.ShareRecommendVo;
import so.contacts.hub.basefunction.net.bean.UserBalanceBean;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.request.RequestCallback;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.couponcenter.ui.YellowPageMyCouponActivity;
import so.contacts.hub.basefunction.operate.remind.RemindManager;
import so.contacts.hub.basefunction.operate.remind.RemindHelper;
import so.contacts.hub.basefunction.operate.remind.bean.RemindBean;
import so.contacts.hub.basefunction.operate.remind.widget.SimpleRemindView;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.OrderRefreshListener;
import so.contacts.hub.basefunction.ordercenter.ui.YellowPageMyOrderActivity;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.storage.provider.ProviderContract;
import so.contacts.hub.basefunction.utils.CustomerServiceUtils;
import so.contacts.hub.basefunction.utils.ListUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.badge.BadgeRegistry;
import so.contacts.hub.basefunction.utils.badge.RemindObserver;
import so.contacts.hub.basefunction.utils.stats.StatsHelper;
import so.contacts.hub.services.VIP.VIPHomeActivity;
import so.contacts.hub.services.VIP.bean.VipCardInfo;
import so.contacts.hub.services.baseservices.router.ActionRouter;
import so.contacts.hub.services.baseservices.ui.AboutUsActivity;
import so.contacts.hub.services.baseservices.ui.CustomerServAndFeedBackActivity;
import so.contacts.hub.services.putaocard.DrataviaCardHomeActivity;

/**
 * 用户中心 fragment 页面
 */
public class YellowPageMenuFragment extends BaseFragment implements View.OnClickListener,
                                            AccountListener, MessageListener, RequestCallback,OrderRefreshListener,
                                            RemindObserver {

	/**
	 * Avatar view; set to the default icon when logged out and cleared with resource 0 in
	 * onDestroy.
	 */
	ImageView iconImage;
	
	/**
	 * Message code for the cart count; msg.obj carries the count as a Long.
	 */
	private static final int MSG_SHOW_USER_CART_GOODS_NUM = 17; // 显示购物车商品数目

	final String tag = YellowPageMenuFragment.class.getSimpleName();
	
	View dividerView ;
	
	private TextView badgeLabel;
	
	/**
	 * Invite data currently shown; loaded by loadInviteCache, read by updateInviteView, the invite
	 * click and setUserVisibleHint.
	 */
	ShareRecommendVo recommendVo ;
	
	/**
	 * Supplies the subtitle in updateInviteView; while null, the subtitle is blank.
	 */
	VipCardInfo vipCard ;

	/**
	 * Thread whose looper backs menuHandler; started in onCreate and quit in onDestroy.
	 */
	private HandlerThread menuThread;
	
	/**
	 * Handler on menuThread; onResume sends it messages 22 and 24.
	 */
	MenuHandler menuHandler;
	
	/**
	 * Created with the fragment, so lifecycle and account callbacks can post to it before any view
	 * exists; onDestroy drops everything still pending.
	 */
	Handler uiHandler = new MenuUiHandler(this);

	private View rootView;
	/**
	 * Placeholder for the menu content; inflated only in initViews.
	 */
	private ViewStub stubView;
	/**
	 * Set once initViews has inflated the stub; onResume, onLogin and onLogout test it before
	 * touching views.
	 */
	private LinearLayout contentLayout;
	private TextView nameText;
	private TextView msgCountText;
	private SimpleRemindView orderRemind;
	private SimpleRemindView couponRemind;
	TextView extraText;
	TextView cardText;
	private TextView subtitleText;
	private TextView titleText;
	private View recommendRow;
	private View vipRow;
	private View inviteRow;
	View udeskRow;
	private View cardRow;
	private TextView countText;
	// 存放登陆的提示View
	private View loginHintView = null;
	
	/**
	 * Observer on ProviderContract.CONTENT_URI; set and cleared by the two methods below.
	 */
	private SettingsObserver settingsObserver;
	/**
	 * Released in onDestroy if set.
	 */
	DataLoader helper;

	private void registerSettingsObserver() {
        // true for notifyForDescendants, so changes under any sub-path of the URI also reach the
        // observer.
        settingsObserver = new SettingsObserver(this, null);
        resolveContext().getContentResolver().registerContentObserver(ProviderContract.CONTENT_URI, true, settingsObserver);
    }
    
    private void unregisterSettingsObserver() {
        // The null check and reset make a second call a no-op.
        if (settingsObserver != null) {
            resolveContext().getContentResolver().unregisterContentObserver(settingsObserver);
            settingsObserver = null;
        }
    }

	private void loadRelateUsers() {
	    // subtitleText is set in initViews, so the request is skipped until the views exist; the
	    // reply goes to LoadRelateUsersCallback.
	    if (subtitleText == null) return;
        
        RequestParams params = new RequestParams();
        HttpClientFactory.getDefault().postParamsAsync(TaskRunner.RELATE_USER_URL, params, new LoadRelateUsersCallback(this));
    }	

	final void refreshOrders() {
		// Only a logged-in user has orders to refresh; this fragment is passed as the
		// OrderRefreshListener, whose refreshStatus posts message 18.
		if(!AccountManager2.getInstance().isLogin(false)){
			return ;
		}
		// 刷新订单状态
		OrderManager.getInstance().refreshOrderStatus(this);
	}

	private void openVipHome() {
	    // Screens are opened through ActionRouter, keyed by the activity class name.
	    ClickAction ca = ClickAction.newInstance();
	    ca.setKey(VIPHomeActivity.class.getName());
	    ActionRouter.startAction(getActivity(), ca);
	}
	
	final void openShoppingCart() {
		ClickAction mAction = new ClickAction();
		ClickParam param = new ClickParam();
        mAction.setKey(ShoppingCartActivity.class.getName());
        // Marks the cart as opened from this menu.
        param.putExtra("extra_entry_str", ActionRouter.MENU_ENTRY);
        mAction.setParams(param);
        ActionRouter.startAction(getActivity(), mAction);
	}
	
	final void openCoupons() {
	    ClickAction mAction = ClickAction.newInstance();
        mAction.setKey(YellowPageMyCouponActivity.class.getName());
        ActionRouter.startAction(getActivity(), mAction);
        
        // Marks coupon reminder 900008 as clicked, the same id updateRemindBadges shows on the
        // coupon row, and drops the badge padding to 10dp.
        RemindManager.onRemindClick(900008);
        setBadgePadding(false);
    }

	private void openMyAccount() {
	    // Records the statistics event before the user center opens.
	    StatisticsAgent.onEvent(resolveContext(), "cnt_mine_percen");
        AccountManager2.getInstance().showUserCenter(resolveContext());
    }

	final void openDrataviaCard() {
	    ClickAction mAction = ClickAction.newInstance();
        mAction.setKey(DrataviaCardHomeActivity.class.getName());
        ActionRouter.startAction(getActivity(), mAction);

        //点击之后去掉提示
        if (!PreferenceStore.getInstance().getBoolean("c_setting", "PT_CARD_TAB", false)) {
            // The first visit stores true and hides the row and the activity dot; later clicks
            // skip this. Here an absent key reads as false, while updatePtCardTab reads an absent
            // key as true.
            PreferenceStore.getInstance().putBoolean("c_setting",
                    "PT_CARD_TAB", true);
            cardRow.setVisibility(View.GONE);
            ((YellowPageMainActivity) getActivity()).hideDot("PT_CARD_TAB");
        }
	}

	final void refreshLoginState() {
		// Login means isLogin(false) here; updateCartBadge uses isLogin(true).
		if(AccountManager2.getInstance().isLogin(false)){
			updateLoginView(true);
		}else{
			updateLoginView(false);
		}
	}

	final void updateCartBadge() {
		AppLogger.debug(tag, "showCartGoodsNum.");
		// A detached fragment has no context for the network check below.
		if (getActivity() == null) {
			return;
		}
		
		if (!AccountManager2.getInstance().isLogin(true)) {// 只有绑定手机才去统计数量
			AppLogger.debug(tag, "showCartGoodsNum is not login by phone.");
			// Posts a count of 0 so the cart badge clears rather than keeping an old number.
			Message msg = Message.obtain();
			msg.what = MSG_SHOW_USER_CART_GOODS_NUM;
			msg.obj = 0L;
			uiHandler.sendMessage(msg);
			return;
		}
		// -1 means no local count; it stays -1 when the query throws, and then nothing is posted.
		long num = -1L;
		try {
            num = CartManager.getInstance().queryGoodsCount(false, -1L);
        } catch (DrataviaException e) {
            AppLogger.error(tag, "catch DrataviaException throw by showCartGoodsNum loadNative.", e);
		}
		if (num != -1L) {
			// Counts are posted to uiHandler as MSG_SHOW_USER_CART_GOODS_NUM rather than set on a
			// view here.
			Message msg = Message.obtain();
			msg.what = MSG_SHOW_USER_CART_GOODS_NUM;
			msg.obj = num;
			uiHandler.sendMessage(msg);
		}
		
		// After the local count, a background task asks for a fresh one when the network is up.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
		    TaskRunner.execute(new CartCountCallback(this));
		}
	}

	final void refreshCardTab() {
		// The row is set from the stored flag first so it shows at once; the remote reply goes to
		// CardTabCallback.
		updatePtCardTab();

		RequestParams params = new RequestParams();
		HttpClientFactory.getDefault().postParamsAsync(TaskRunner.CARD_TAB_URL, params, new CardTabCallback(this));
	}

	private void updatePtCardTab() {
		// The default is true, so with no stored value the row stays hidden until the flag is set
		// to false.
		if (PreferenceStore.getInstance().getBoolean("c_setting",
		        "PT_CARD_TAB", true)) {
			cardRow.setVisibility(View.GONE);
		} else {
			cardRow.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Counts messages with view_status 0 across content types "2", "1" and "3", after
	 * MessageUtils.filterMessages. For example, 2 unread of type 2, none of type 1 and 1 of type 3
	 * give 3. A null list adds nothing.
	 */
	private int countUnreadMessages() {
		int num = 0;
		List<PTMessageBean> messageList = TaskRunner.getInstance().getMessageDao().queryMessagesByContentType("2");
		if (messageList != null) {
			MessageUtils.filterMessages(messageList);

			for (PTMessageBean message : messageList) {
				if (message.getView_status() == 0) {
					num += 1;
				}
			}
		}
		messageList = TaskRunner.getInstance().getMessageDao().queryMessagesByContentType("1");
		if (messageList != null) {
			MessageUtils.filterMessages(messageList);

			for (PTMessageBean message : messageList) {
				if (message.getView_status() == 0) {
					num += 1;
				}
			}
		}
		messageList = TaskRunner.getInstance().getMessageDao().queryMessagesByContentType("3");
		if (messageList != null) {
			MessageUtils.filterMessages(messageList);

			for (PTMessageBean message : messageList) {
				if (message.getView_status() == 0) {
					num += 1;
				}
			}
		}
		return num;
	}

	private void showOrderCount(int num) {
		// countText is found in initViews, so calls before that do nothing.
		if (countText == null) {
			return;
		}

		if (num > 0) {
			countText.setVisibility(View.VISIBLE);
			countText.setText(resolveContext().getString(R.string.order_numbers, num));
		} else {
			// Zero or less clears the text but leaves the view's visibility as it was.
			countText.setText("");
		}
	}

	/**
	 * Takes the server's dot entries and compares each version with the one stored under
	 * "user_related_key", a JSON list of UserDotsBean with one bean per account token. A newer
	 * server version raises the matching reminder and stores the new version. An empty or null
	 * list returns without changes.
	 */
	private void updateUserDots(List<UserBalanceBean> logs) {
		if (ListUtils.isEmpty(logs)) {
			return;
		}

		PreferenceStore settings = PreferenceStore.getInstance();
		for (UserBalanceBean log : logs) {
			switch (log.getKey()) {
				case "ORDER_LIST" : {
					boolean hasUser = false;
					// Read again for each entry, so an ORDER_LIST and a COUPON_LIST in one reply
					// see each other's writes to the same list.
					String relatedData = PreferenceStore.getInstance().getString(true,
					        "c_setting", "user_related_key", "");
					if (TextUtils.isEmpty(relatedData)) {
						// No stored data yet: raise reminder 900001 and start the list with a bean
						// for the current token.
						RemindHelper.notifyRemind(1, 900001, true);
						List<UserDotsBean> list = new ArrayList<UserDotsBean>();
						UserDotsBean user = new UserDotsBean(AccountManager2.getInstance().getToken());
						user.orderVersion = log.getVersion();
						list.add(user);
						settings.putString(true, "c_setting",
						        "user_related_key", TaskRunner.GSON.toJson(list));
						continue;
					}
					try {
						// UserDotsListType supplies the generic list type that Gson needs to parse
						// into UserDotsBean items.
						List<UserDotsBean> list = TaskRunner.GSON.fromJson(relatedData,
						        new UserDotsListType(this).getType());
						if (ListUtils.isEmpty(list)) {
							// A stored list that parses empty is replaced by a new list holding
							// only the current user.
							RemindHelper.notifyRemind(1, 900001, true);
							List<UserDotsBean> tList = new ArrayList<UserDotsBean>();
							UserDotsBean user = new UserDotsBean(
							        AccountManager2.getInstance().getToken());
							user.orderVersion = log.getVersion();
							tList.add(user);
							settings.putString(true,
							        "c_setting",
							        "user_related_key", TaskRunner.GSON.toJson(tList));
							continue;
					    }
						// Only the bean whose pt_token equals the current token counts, and the
						// loop stops at the first match, so later beans with the same token are
						// never read.
						for (UserDotsBean user : list) {
							if (!AccountManager2.getInstance().getToken().equals(user.pt_token)) {
								continue;
							}
							hasUser = true;
							// Example: stored orderVersion 3 and server version 5 raise the
							// reminder and store 5; a server version of 3 changes nothing.
							if (user.orderVersion < log.getVersion()) {
								RemindHelper.notifyRemind(1, 900001, false);
								user.orderVersion = log.getVersion();
								settings.putString(true,
                                        "c_setting",
                                        "user_related_key", TaskRunner.GSON.toJson(list));
							}
							break;
						}
						// A token not yet in the list is appended, keeping the beans of other
						// accounts.
						if (!hasUser) {
							RemindHelper.notifyRemind(1, 900001, true);
							UserDotsBean user = new UserDotsBean(
							        AccountManager2.getInstance().getToken());
							user.orderVersion = log.getVersion();
							list.add(user);
							settings.putString(true,
							        "c_setting",
							        "user_related_key", TaskRunner.GSON.toJson(list));
						}
					}catch(Exception e){
					    // A parse failure is only logged; the stored string is left as it was.
					    AppLogger.debug(tag, "get UserDotsBeans fail");
					}
				} break;

				// Same steps as ORDER_LIST but on couponVersion and reminder 900008, over the same
				// stored list.
				case "COUPON_LIST": {
					boolean hasUser = false;
                    String relatedData = PreferenceStore.getInstance().getString(true,
                            "c_setting", "user_related_key", "");
					if (TextUtils.isEmpty(relatedData)) {
						RemindHelper.notifyRemind(1, 900008, true);
						List<UserDotsBean> list = new ArrayList<UserDotsBean>();
						UserDotsBean user = new UserDotsBean(AccountManager2.getInstance().getToken());
						user.couponVersion = log.getVersion();
						list.add(user);
						settings.putString(true,
                                    "c_setting",
                                    "user_related_key", TaskRunner.GSON.toJson(list));
						continue;
					}
					try {
						List<UserDotsBean> list = TaskRunner.GSON.fromJson(relatedData,
		                        new CouponListType(this).getType());
						if (ListUtils.isEmpty(list)) {
							RemindHelper.notifyRemind(1, 900008, true);
							List<UserDotsBean> tList = new ArrayList<UserDotsBean>();
							UserDotsBean user = new UserDotsBean(
							        AccountManager2.getInstance().getToken());
							user.couponVersion = log.getVersion();
							tList.add(user);
							settings.putString(true,
							        "c_setting",
							        "user_related_key", TaskRunner.GSON.toJson(tList));
							continue;
					    }
						for (UserDotsBean u : list) {
							if (!AccountManager2.getInstance().getToken().equals(u.pt_token)) {
								continue;
							}
							hasUser = true;
							if (u.couponVersion < log.getVersion()) {
								RemindHelper.notifyRemind(1, 900008, false);
								u.couponVersion = log.getVersion();
								settings.putString(true,
                                        "c_setting",
                                        "user_related_key", TaskRunner.GSON.toJson(list));
							}
							break;
						}
						if (!hasUser) {
							RemindHelper.notifyRemind(1, 900008, false);
							UserDotsBean user = new UserDotsBean(
							        AccountManager2.getInstance().getToken());
							user.couponVersion = log.getVersion();
							list.add(user);
							settings.putString(true,
							        "c_setting",
							        "user_related_key", TaskRunner.GSON.toJson(list));
						}
					}catch(Exception e){
					    AppLogger.debug(tag, "get UserDotsBeans fail");
					}
				} break;

				case "VIP_CARD": {
					// One global version with default 0, not a per-token one like the cases above.
					long verison = settings.getLong("c_setting",
					        "key_vip_dot_data_version", 0L);
					// Example: server version 2 against stored 0 shows the row and dot, stores 2
					// and resets the VIP_CARD flag so refreshVipRow keeps the row. When detached,
					// the version is not stored, so the same entry triggers again later.
					if (log.getVersion() > verison && getActivity() != null) {
                        vipRow.setVisibility(View.VISIBLE);
                        ((YellowPageMainActivity) getActivity()).showDot("VIP_CARD");
                        settings.put("c_setting",
                                "key_vip_dot_data_version", Long.valueOf(log.getVersion()));
                        settings.putBoolean("c_setting", "VIP_CARD", false);
					}
				} break;

				default:
				    break;
			}
		}
	}

	/**
	 * Badge padding is 25dp when a coupon reminder is present and 10dp otherwise.
	 */
	private void setBadgePadding(boolean hasNum) {
		if (countText != null) {
			if (hasNum) {
				countText.setCompoundDrawablePadding(ListUtils.dip2px(resolveContext(), 25));
			} else {
				countText.setCompoundDrawablePadding(ListUtils.dip2px(resolveContext(), 10));
			}
		}
	}

	final void updateLoginView(boolean isLogin) {
		// Both views come from initViews; until then the call is ignored.
		if (nameText == null || iconImage == null) return;

		if (isLogin) {
			String name = "";
			// Relate user 1 supplies the display name; without it a default new-user name is
			// shown.
			RelateUserResponse ruResponse = AccountManager.getInstance().getRelateUser(1);
			if (ruResponse == null) {
				name = getActivity().getString(R.string.what_meau_txt_user_new_name);
			} else {
				name = ListUtils.formatName(ruResponse.accName);
			}
			nameText.setText(name);

			// The hint view is made visible in both branches, and the logged-in branch also starts
			// LoginHintCallback.
			loginHintView.setVisibility(View.VISIBLE);
			TaskRunner.execute(new LoginHintCallback(this));
		} else {
			// Only the logged-out branch sets the avatar here.
			iconImage.setImageResource(R.drawable.me_user_icon_can_modify);
			nameText.setText(R.string.meau_txt_user_default_login);
			loginHintView.setVisibility(View.VISIBLE);
		}
	}

	private void startMenuThread() {
		// onCreate calls this before onResume can send to menuHandler.
		menuThread = new HandlerThread("menufragmentthred");
		menuThread.start();
		menuHandler = new MenuHandler(this, menuThread.getLooper());
	}

	final void refreshVipRow() {
	    // Also requires an attached activity, because the dot is shown on YellowPageMainActivity.
	    if (vipRow == null || inviteRow == null || getActivity() == null) return;

		// A false or absent VIP_CARD flag means the dot has not been dismissed; the VIP click
		// stores true.
		if (!PreferenceStore.getInstance().getBoolean("c_setting", "VIP_CARD", false)) {
            vipRow.setVisibility(View.VISIBLE);
            ((YellowPageMainActivity) getActivity()).showDot("VIP_CARD");
		} else {
            vipRow.setVisibility(View.GONE);
        }
		
		// Asks the server for the VIP_CARD dot version, which VipCardCallback handles.
		HttpClientFactory.getDefault().getAsync(TaskRunner.USER_DOTS_URL, "key_params=VIP_CARD", new VipCardCallback(this));
	}

	final void loadOrderAndCoupons() {
		if (!AccountManager2.getInstance().isLogin(false)) {
			return;
		}
		// Builds "pt_token=" plus the token, then "&key_params=COUPON_LIST,ORDER_LIST", requesting
		// both dot versions in one call.
		StringBuilder strBuilder = new StringBuilder("pt_token=");
		strBuilder.append(AccountManager2.getInstance().getToken());
		strBuilder.append("&key_params=");
		strBuilder.append("COUPON_LIST");
		strBuilder.append(",ORDER_LIST");
		HttpClientFactory.getDefault().getAsync(TaskRunner.USER_DOTS_URL, strBuilder.toString(), new CouponOrderCallback(this));
	}

	final void updateUdeskBadge() {
		// With customer service off, the row is always hidden.
		if(!CustomerServiceUtils.isCustomerServiceOpen()) {
		    udeskRow.setVisibility(View.GONE);
		} else {
			String str = UdeskSDKManager.getInstance().getCurrentConnectUnReadMsgCount();
			// Any non-empty count string shows the row, including a string that reads "0".
			if (!TextUtils.isEmpty(str)) {
			    udeskRow.setVisibility(View.VISIBLE);
			} else {
			    udeskRow.setVisibility(View.GONE);
			}
		}
	}

	final void refreshUserData() {
        // When not logged in, the logged-out view shows at once while the account manager is asked
        // for the login state through LoginStateCallback.
        if (!AccountManager2.getInstance().isLogin(false)) {
            updateLoginView(false);
            AccountManager2.getInstance().requestLoginState(new LoginStateCallback(this));
        } else {
            refreshLoginState();
        }

        // Runs in both cases; each load checks its own views.
        loadRelateUsers();
        loadInviteRecommend();
    }
	
	private void loadInviteRecommend() {
	    if (titleText == null) return;
	    
	    // The cached data is shown first, then the network reply goes to InviteRecommendCallback.
	    loadInviteCache();
        RequestParams params = new RequestParams();
        HttpClientFactory.getDefault().postParamsAsync(TaskRunner.INVITE_URL, params, new InviteRecommendCallback(this));
    }
	
	private void loadInviteCache() {
	    // A missing value reads as the empty string, which Gson parses to null, so the default
	    // below applies.
	    String response = PreferenceStore.getInstance().getString(false, "c_setting", "key_invite_new_data", "");
        ShareRecommendVo vo = null;
        if (response != null) {
            vo = TaskRunner.GSON.fromJson(response, ShareRecommendVo.class);
        }
        // With nothing cached, a default invite page URL is used.
        if (vo == null) {
            vo = new ShareRecommendVo();
            vo.url = "http://m.service.example/LifeH5/view/invite.html";
        }
        // On the first load the cached title is dropped, so only data loaded later fills the
        // title.
        if(recommendVo==null){
        	vo.title = "";
        }
        recommendVo = vo;
        updateInviteView();
	}

	final void updateInviteView() {
	    // Needs the views from initViews.
	    if (recommendRow == null || titleText == null || subtitleText == null) return;
	    
	    if (recommendVo != null && !(TextUtils.isEmpty(recommendVo.title))) {
	        titleText.setText(recommendVo.title);
        } else {
            // A single space keeps the title text non-empty.
            titleText.setText(" ");
        }
	    if (!(TextUtils.isEmpty(recommendVo.badge))){
		    badgeLabel.setText(recommendVo.badge);
		    badgeLabel.setVisibility(View.VISIBLE);
		} else {
		    badgeLabel.setVisibility(View.GONE);
		}
	   
	    // The subtitle comes from the VIP card, not from the invite data.
	    if (vipCard != null && !TextUtils.isEmpty(vipCard.getTitle())) {
	    	subtitleText.setText(vipCard.getTitle());
	    } else {
	    	subtitleText.setText(" ");
	    }

	    // vip 和 recommend 都为空时，把高度设置为普通页面高度
	    if ((vipCard == null || TextUtils.isEmpty(vipCard.getTitle())) && (recommendVo == null || TextUtils.isEmpty(recommendVo.title))) {
	    	// 44dp when both titles are empty, 55dp when either has text.
	    	recommendRow.setMinimumHeight(ListUtils.dip2px(resolveContext(), 44));
	    	subtitleText.setVisibility(View.GONE);
	    	titleText.setVisibility(View.GONE);
	    } else {
	    	recommendRow.setMinimumHeight(ListUtils.dip2px(resolveContext(), 55));
	    	subtitleText.setVisibility(View.VISIBLE);
	    	titleText.setVisibility(View.VISIBLE);
	    }
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The shell is inflated with no parent; only the stub is looked up now, and the rest waits
        // for initViews.
        rootView = inflater.inflate(R.layout.fragment_yellow_page_menu_tab, null);
        stubView = (ViewStub) rootView.findViewById(R.id.yellow_page_menu_stub_id);
        return rootView;
    }
	
    public void initViews() {
        // Runs once: a second call finds contentLayout set and returns, as does a call when
        // stubView is missing.
        if (stubView != null && contentLayout == null) {
            contentLayout = (LinearLayout) stubView.inflate();
        } else {
            return;
        }

        iconImage = (ImageView) rootView.findViewById(R.id.menu_icon_id);

        loginHintView = rootView.findViewById(R.id.user_config_hint);

        nameText = (TextView) rootView.findViewById(R.id.menu_name_id);
        rootView.findViewById(R.id.menu_notification_id).setOnClickListener(this);
        rootView.findViewById(R.id.menu_order_id).setOnClickListener(this);
        rootView.findViewById(R.id.menu_coupon_id).setOnClickListener(this);
        rootView.findViewById(R.id.menu_shopping_car_id).setOnClickListener(this);
        rootView.findViewById(R.id.menu_vip_id).setOnClickListener(this);
        rootView.findViewById(R.id.menu_about_put_id).setOnClickListener(this);

        rootView.findViewById(R.id.menu_user_id).setOnClickListener(this);
        rootView.findViewById(R.id.menu_service_id).setOnClickListener(this);
        rootView.findViewById(R.id.menu_invite_id).setOnClickListener(this);
        rootView.findViewById(R.id.menu_card_id).setOnClickListener(this);

        msgCountText = (TextView) rootView.findViewById(R.id.menu_msg_count_id);
        
        orderRemind = (SimpleRemindView) rootView.findViewById(R.id.menu_order_remind_id);
        couponRemind = (SimpleRemindView) rootView.findViewById(R.id.menu_coupon_remind_id);
        
        cardText = (TextView) rootView.findViewById(R.id.menu_dratavia_text_card_name);
        
        subtitleText = (TextView) rootView.findViewById(R.id.menu_recommcard_subtitle);
        
        titleText = (TextView) rootView.findViewById(R.id.menu_recommend_id_title);
        
        recommendRow = rootView.findViewById(R.id.menu_recommendrow_id);

        extraText = (TextView) rootView.findViewById(R.id.menu_recommcard_text_extra);
        
        cardRow = rootView.findViewById(R.id.menu_dratavia_text_card_id);
        
        udeskRow = rootView.findViewById(R.id.menu_udesk_incon);
        
        vipRow= rootView.findViewById(R.id.menu_vip_dot_id);
        
        inviteRow = rootView.findViewById(R.id.menu_invite_dot_id);
        
        countText = (TextView) rootView.findViewById(R.id.menu_text_order_num);
		
		dividerView = rootView.findViewById(R.id.menu_recommend_divider_id);
		
		badgeLabel = (TextView ) rootView.findViewById(R.id.menu_recommend_id_badge);
		
		// The customer-service observer is registered only when the service is open; onDestroy
		// unregisters it in either case.
		if(CustomerServiceUtils.isCustomerServiceOpen()) {
			PTUdeskMessageCenter.getInstance().registerObersver(this);
			updateUdeskBadge();
		}
		// Registered for reminder updates in every case; onDestroy clears the registry.
		BadgeRegistry.getInstance().register(this);
    }
    
    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
    }
    
    public void onInitDone() {
    }

    /**
     * Clears stored reminders and refreshes them on the UI thread, then runs the sign-off config
     * task and clears the cart info, seckill and cart data of the old account.
     */
    @Override
    public void onLogout() {
        RemindManager.getInstance().cleanAndSave();
        uiHandler.post(new RemindRefreshCallback(this));
        
        TaskRunner.execute(new ConfigSignOffCallback(this));

        PreferenceStore.getInstance().clear("car_info");
        
        //登出时，清除秒杀产品列表的sp
        PreferenceStore.getInstance().clear("shared_prefs_seckill");
        
        // 清除购物车数据
        CartManager.getInstance().clear();
        
		UdeskMessageManager.getInstance().cancelXmppConnect();

        // The messages touch views, so they are sent only after initViews.
        if (contentLayout != null) {
			PTUdeskMessageCenter.getInstance().enterIMActivity();
            uiHandler.sendEmptyMessage(16);
            uiHandler.sendEmptyMessage(19);
            uiHandler.sendEmptyMessage(20);
        }
        MobclickAgent.onProfileSignOff();
    }

	/**
	 * Rows that need a screen only set intent, which is started at the end; rows that need login
	 * open their screen directly or ask for login with a callback that continues after it.
	 */
	@Override
	public void onClick(View v) {
		AppLogger.debug(getClass().getSimpleName(), "SpeedLog click =" + System.currentTimeMillis());
		Intent intent = null;
		switch (v.getId()) {
			case R.id.menu_user_id: {
				if (AccountManager2.getInstance().isLogin(false)) {
                    openMyAccount();
                } else {
                    // No callback here, so nothing opens after this login.
                    AccountManager2.getInstance().login(getActivity(), null);
                }
			} break;

			case R.id.menu_notification_id: {
			    StatisticsAgent.onEvent(resolveContext(), "cnt_mine_msgcenter");
				intent = new Intent(resolveContext(), YellowPageRemindActivity.class);
				// Opening a screen also marks its reminder id as clicked.
				RemindManager.onRemindClick(900007);
			} break;

			case R.id.menu_order_id: {
				StatisticsAgent.onEvent(resolveContext(), "cnt_mine_myorder");
			    intent = new Intent(resolveContext(), YellowPageMyOrderActivity.class);
				RemindManager.onRemindClick(900001);
			} break;

			case R.id.menu_coupon_id: {
			    if (AccountManager2.getInstance().isLogin(false)) {
                    openCoupons();
                } else {
                    AccountManager2.getInstance().login(getActivity(), new LoginCouponCallback(this));
                }
			} break;

			case R.id.menu_shopping_car_id: {
			    if (AccountManager2.getInstance().isLogin(false)) {
                    openShoppingCart();
                } else {
                    AccountManager2.getInstance().login(getActivity(), new LoginCartCallback(this));
                }
			} break;

			case R.id.menu_card_id: {
			    if (AccountManager2.getInstance().isLogin(false)) {
                    openDrataviaCard();
                } else {
                    AccountManager2.getInstance().login(getActivity(), new LoginOrderCallback(this));
                }
			} break;

			case R.id.menu_about_put_id: {
			    StatisticsAgent.onEvent(resolveContext(), "cnt_mine_aboutus");
				intent = new Intent(resolveContext(), AboutUsActivity.class);
			} break;

			case R.id.menu_vip_id : {
				// A visible dot is dismissed by storing VIP_CARD as true before the VIP screen
				// opens.
				if(vipRow.getVisibility() == View.VISIBLE){
					PreferenceStore.getInstance().putBoolean("c_setting", "VIP_CARD", true);
					PreferenceStore.getInstance().putBoolean("c_setting",
			                          "VIP_CARD", true);
		            vipRow.setVisibility(View.GONE);
		            ((YellowPageMainActivity) getActivity()).hideDot("VIP_CARD");
				}
	            openVipHome();
			}break;

			case R.id.menu_invite_id: {
			    StatisticsAgent.onEvent(getActivity(), "cnt_invite_click");
			    // The dot is dismissed before the login check, so it goes away even if the user
			    // does not log in.
			    if (inviteRow.getVisibility() == View.VISIBLE) {
                    PreferenceStore.getInstance().putBoolean("c_setting", "INVITE_NEW", true);
                    inviteRow.setVisibility(View.GONE);
                    ((YellowPageMainActivity) getActivity()).hideDot("INVITE_NEW");
                }
			    // The invite page needs isLogin(true); otherwise login runs with request code 3
			    // and InviteLoginCallback, and this click ends.
			    if (!AccountManager2.getInstance().isLogin(true)) {
			        AccountManager2.getInstance().loginWithRequestCode(getActivity(), 3, new InviteLoginCallback(this));
			        return;
			    }
			    // With no invite data, the click opens nothing.
			    if (recommendVo != null) {
					ActionRouter.openWebPage(getActivity(), getString(R.string.invite_title), recommendVo.url);
			    }
			}break;

			case R.id.menu_service_id: {
				intent = new Intent(resolveContext(), CustomerServAndFeedBackActivity.class);
			} break;

			default: break;
		}

		// Only branches that set intent reach here with a screen to start.
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The account listener is added before any view exists, which is why onLogin and onLogout
		// test contentLayout.
		AccountManager2.getInstance().addListener(this);
		startMenuThread();
		registerSettingsObserver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes what onCreate and initViews set up.
		if (contentLayout != null) {
			contentLayout.removeAllViews();
		}

		if (uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
		}

		if (helper != null) {
			helper.release();
		}

		AccountManager2.getInstance().removeListener(this);
		PTUdeskMessageCenter.getInstance().unregisterObersver(this);

		// 释放头像图片
		if (iconImage != null) iconImage.setImageResource(0);

        // Clears the whole registry, not only this fragment's entry.
        BadgeRegistry.getInstance().clear();

		if (menuThread != null) {
			// Ends the looper behind menuHandler.
			menuThread.quit();
		}
		
		unregisterSettingsObserver();
	}

	@Override
	public void onFail(int errorCode) {}

	@Override
	public void onResume() {
	    super.onResume();
	    // Before the stub is inflated, message 1 is posted with a 500ms delay instead of
	    // refreshing.
	    if (contentLayout == null) {
	        uiHandler.sendEmptyMessageDelayed(1, 500L);
        } else {
    		refreshUserData();
    		
    		loadOrderAndCoupons();

			refreshVipRow();
    		
    		updateRemindBadges();
    		
    		// The work behind messages 22 and 24 runs on menuThread.
    		menuHandler.sendEmptyMessage(22);

    		menuHandler.sendEmptyMessage(24);
        }
	}

	@Override
	public void onSuccess(String data) {
		// A reply that arrives after the activity is gone or closing is ignored.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		uiHandler.sendEmptyMessage(16);
	}

	@Override
	public void onLogin() {
		// Runs the config task, registers for user events and pushes the user info to customer
		// service, whether or not views exist.
		TaskRunner.execute(new AppConfigCallback(this));

		UserListenerRegistry.register(resolveContext(), this);
		UserSessionTracker.refresh();

		CustomerServiceUtils.setUdeskUserInfo(resolveContext());

		// View refreshes and sign-in statistics run only after initViews.
		if (contentLayout != null) {
			loadOrderAndCoupons();
			uiHandler.sendEmptyMessage(6);
			uiHandler.sendEmptyMessage(18);
			uiHandler.sendEmptyMessage(21);
			MobclickAgent.onProfileSignIn(AccountManager2.getInstance().getUserId());
			StatsHelper.onSignIn();
		}
	}

	@Override
    public void onDelayedMessage(Object obj, long delayMillis, int what) {
        // obj is not used; a negative delay drops the message.
        if (uiHandler != null && delayMillis >= 0L) {
            uiHandler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

	@Override
	public void onLoginError(String msg) {}

	/**
	 * Clears stored reminders, reruns the account config task and registers again for user events.
	 */
	@Override
	public void onAccountUpdated() {
        RemindManager.getInstance().cleanAndSave();

        TaskRunner.execute(new ConfigAccountCallback(this));

		UserListenerRegistry.register(resolveContext(), this);
	}

	@Override
	public void onStateChanged(boolean isLogin) {}

	/**
	 * Each notice posts message 18, as refreshStatus does.
	 */
	@Override
	public void getUdeskMessage(MsgNotice msg) {
		if (uiHandler != null) {
			uiHandler.sendEmptyMessage(18);
		}
	}

	@Override
	public void refreshStatus() {
		if (uiHandler != null) {
			uiHandler.sendEmptyMessage(18);
		}
	}

    /**
     * Sets the message count, the order and coupon reminders and the coupon badge padding, then
     * decides the TAB_MINE dot. Needs an attached activity and the views from initViews.
     */
    public void updateRemindBadges() {
        YellowPageMainActivity activity = (YellowPageMainActivity) getActivity();
        if (activity == null || msgCountText == null
            || orderRemind == null || couponRemind == null) return;

        // Runs the three message queries on the calling thread.
        int num = countUnreadMessages();
        if (num > 0) {
            msgCountText.setText(num + "");
            msgCountText.setVisibility(View.VISIBLE);
        } else {
            msgCountText.setText("");
            msgCountText.setVisibility(View.GONE);
        }
        orderRemind.setRemind(RemindHelper.getRemind(900001));
        
        RemindBean remind = RemindHelper.getRemind(900008);
        if (remind == null) {
            setBadgePadding(false);
        } else {
            setBadgePadding(true);
        }
        couponRemind.setRemind(remind);
        
        boolean isTabShowValue = PreferenceStore.getInstance().getBoolean("c_setting", "TAB_MINE", false);

        // The dot shows for any unread message, any order or coupon reminder, or a false or absent
        // TAB_MINE flag. Example: 0 unread, no reminders and TAB_MINE true clear it.
        if (num > 0
                || orderRemind.getRemind() != null
                || couponRemind.getRemind() != null
                || !isTabShowValue) {
            activity.showDot("TAB_MINE");
        } else {
            activity.clearMineDot();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab is shown with a non-empty invite badge, message 513 is posted with no
        // delay.
        if (isVisibleToUser && recommendVo != null && !(TextUtils.isEmpty(recommendVo.badge))){
        	uiHandler.sendEmptyMessageDelayed(513, 0L);
        }
    }

    /**
     * These four methods check for null so they can be called before initViews.
     */
    public void hideVipRow() {
        if (vipRow != null) {
            vipRow.setVisibility(View.GONE);
        }
    }
    
    public void hideInviteRow() {
        if (inviteRow != null) {
            inviteRow.setVisibility(View.GONE);
        }
    }
    
    public void hideCardRow() {
        if (cardRow != null) {
            cardRow.setVisibility(View.GONE);
        }
    }
    
    public void showCardRow() {
        if (cardRow != null) {
            cardRow.setVisibility(View.VISIBLE);
        }
    }
}
