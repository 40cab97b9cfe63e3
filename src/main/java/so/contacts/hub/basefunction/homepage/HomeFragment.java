/*
 * The tab shows state read from two places: the account manager for login and name, and
 * PreferenceStore booleans for the VIP and invite red dots, where true means cleared. onCreateView
 * wires the views and reads the dot flags, then onResume and refresh send message 1 to the handler
 * and ask the server for both dot versions. recordDotTabSync turns a newer version into a visible
 * dot, and clicking a row sets its flag back to true. Rows other than about, service, feedback and
 * invite need a login first; the login callback then reloads the tab.
 */
package so.contacts.hub.basefunction.homepage;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.List;

import so.contacts.hub.BaseFragment;
import so.contacts.hub.R;
import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LogoutListener;
import so.contacts.hub.basefunction.account.user.habit2.UserRequests;
import so.contacts.hub.basefunction.cart.ui.ShoppingCartActivity;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.msgcenter.ui.YellowPageRemindActivity;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.VipApi;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.bean.ShareRecommendVo;
import so.contacts.hub.basefunction.net.bean.SyncDataInfo;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.couponcenter.ui.YellowPageMyCouponActivity;
import so.contacts.hub.basefunction.operate.remind.RemindHelper;
import so.contacts.hub.basefunction.operate.remind.RemindManager;
import so.contacts.hub.basefunction.operate.remind.widget.SimpleRemindView;
import so.contacts.hub.basefunction.ordercenter.ui.YellowPageMyOrderActivity;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.usercenter.bean.UserInfo;
import so.contacts.hub.basefunction.utils.listener.DataListener;
import so.contacts.hub.basefunction.utils.listener.DelegateDispatcher;
import so.contacts.hub.services.VIP.VIPHomeActivity;
import so.contacts.hub.services.VIP.bean.VipCard;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.baseservices.ui.AboutUsActivity;
import so.contacts.hub.services.baseservices.ui.CustomerServAndFeedBackActivity;
import so.contacts.hub.services.baseservices.ui.YellowPageUserFeedbackActivity;

/**
 * The "Mine" tab: login state and avatar, cart count, coupons, messages, the VIP card and invite
 * rows with their red dots, and the entries to orders, about, customer service and feedback.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, LogoutListener, DataListener {

	final String TAG = "HomeFragment";

	/**
	 * Bound to this fragment; refresh and onDataChanged send it message 1 and resumeHome sends
	 * message 4, and HomeMessageHandler decides what each one does.
	 */
	Handler handler = new HomeMessageHandler(this);

	DataLoader imageLoader;

	ImageView avatarView;

	TextView balanceView;

	View dotView;

	ShareRecommendVo shareRecommend;

	VipCard vipCard;

	private TextView nameView;

	private TextView vipText;

	private TextView inviteText;

	private View inviteDot;

	private SimpleRemindView couponRemind;

	/**
	 * Every id here must exist in home_fragment, or findViewById returns null and the loop in
	 * onCreateView throws.
	 */
	private static final int[] ENTRIES = { R.id.mine_login, R.id.mine_orders, R.id.mine_cart, R.id.mine_coupons,
			R.id.mine_messages, R.id.mine_vip, R.id.mine_invite, R.id.mine_about, R.id.mine_service, R.id.mine_feedback };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.home_fragment, container, false);
		avatarView = (ImageView) rootView.findViewById(R.id.mine_avatar);
		nameView = (TextView) rootView.findViewById(R.id.mine_name);
		balanceView = (TextView) rootView.findViewById(R.id.mine_cart_count);
		dotView = rootView.findViewById(R.id.mine_vip_dot);
		vipText = (TextView) rootView.findViewById(R.id.mine_vip_text);
		inviteText = (TextView) rootView.findViewById(R.id.mine_invite_text);
		inviteDot = rootView.findViewById(R.id.mine_invite_dot);
		couponRemind = (SimpleRemindView) rootView.findViewById(R.id.mine_coupon_remind);
		for (int id : ENTRIES) {
			rootView.findViewById(id).setOnClickListener(this);
		}
		// All views are assigned by now, so refreshInviteRemind, which has no null check, can run.
		refreshUserProfile();
		refreshVipRemind();
		refreshInviteRemind();
		// Removed again in onDestroy, so a destroyed fragment gets no logout calls.
		AccountManager2.getInstance().addLogoutListener(this);
		DelegateDispatcher.getInstance().setListener(this);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshUserProfile();
		refresh();
	}

	/** Reloads everything the tab shows. */
	public void refresh() {
		handler.sendEmptyMessage(1);
		// One request asks for both dot keys; its answer is typed through DotRefreshTypeToken.
		HttpClientFactory.getDefault().getAsync(TaskRunner.USER_DOTS_URL, "key_params=VIP_CARD,INVITE_NEW",
				new DotRefreshCallback(this));
	}

	void refreshUserInfo() {
		if (AccountManager2.getInstance().isLoggedIn()) {
			TaskRunner.execute(new CacheImageLoadTask(this));
		} else {
			// A logged-out user gets the default avatar at once, with no background task.
			avatarView.setImageResource(R.drawable.ic_mine_head_default);
		}
	}

	void refreshUserProfile() {
		boolean loggedIn = AccountManager2.getInstance().isLoggedIn();
		// The account name is only read when logged in; otherwise null is passed and the hint text
		// is shown instead.
		updateLoginState(loggedIn, loggedIn ? AccountManager2.getInstance().getAccountName() : null);
	}

	void updateLoginState(boolean loggedIn, String name) {
		nameView.setText(loggedIn ? name : getString(R.string.mine_login_hint));
		if (!loggedIn) {
			// Only logout clears the cart count; on login the text stays until a load replaces it.
			balanceView.setText("");
		}
	}

	void refreshBalance() {
		if (AccountManager2.getInstance().isLoggedIn()) {
			HttpClientFactory.getDefault().postParamsAsync(VipApi.rechargeRecommendUrl, new RequestParams(),
					new VipRecommendCallback(this));
		}
	}

	/** The cached offer (else the invite page) stands until the server's arrives. */
	void loadShareRecommend() {
		if (shareRecommend == null) {
			// The cache is parsed only while nothing is held, so later calls keep the current
			// offer and only refetch; an empty preference falls back to the built-in invite url.
			shareRecommend = TaskRunner.GSON.fromJson(PreferenceStore.getInstance().getString(false, "c_setting",
					"key_invite_new_data", "{\"url\":\"http://m.service.example/LifeH5/view/invite.html\"}"), ShareRecommendVo.class);
		}
		HttpClientFactory.getDefault().postParamsAsync(TaskRunner.INVITE_URL, new RequestParams(),
				new ShareRecommendCallback(this));
	}

	void loadCartCount() {
		if (AccountManager2.getInstance().isLoggedIn()) {
			TaskRunner.execute(new CartCountTask(this));
		}
	}

	void loadCouponCount() {
		if (AccountManager2.getInstance().isLoggedIn()) {
			TaskRunner.execute(new CouponLoadTask(this));
		}
	}

	void refreshCoupons() {
		// Uses the same remind id that onClick passes to RemindManager.onRemindClick for the
		// coupon row.
		couponRemind.setRemind(RemindHelper.getRemind(900008));
	}

	void refreshRecommendViews() {
		// Either object can still be null before its request returns; that row's text is then left
		// as it was.
		if (shareRecommend != null) {
			inviteText.setText(shareRecommend.title);
		}
		if (vipCard != null) {
			vipText.setText(vipCard.getCardDesc());
		}
	}

	/**
	 * The VIP dot shows while the VIP card tab's dot is not cleared. Before the view exists (the
	 * home screen's tab list can come first) there is nothing to show; onCreateView reads it then.
	 */
	public void refreshVipRemind() {
		// A key that was never written reads as true (cleared), so the dot stays hidden until
		// recordDotTabSync writes false; the file name must match the one chosen in
		// recordDotTabSync.
		boolean cleared = PreferenceStore.getInstance().getBoolean("dot_info_version", "VIP_CARD", true);
		if (dotView != null) {
			dotView.setVisibility(cleared ? View.GONE : View.VISIBLE);
		}
	}

	public void refreshInviteRemind() {
		boolean cleared = PreferenceStore.getInstance().getBoolean("c_setting", "INVITE_NEW", true);
		// Reads the c_setting file, the one recordDotTabSync uses for every key except VIP_CARD.
		inviteDot.setVisibility(cleared ? View.GONE : View.VISIBLE);
	}

	/** A dot version newer than the stored one shows that dot again. */
	void recordDotTabSync(List<SyncDataInfo> dots) {
		// A missing list leaves the stored versions and dots unchanged.
		if (dots == null) {
			return;
		}
		PreferenceStore store = PreferenceStore.getInstance();
		for (SyncDataInfo info : dots) {
			String file = "VIP_CARD".equals(info.getKey()) ? "dot_info_version" : "c_setting";
			// Example: stored key_mine_VIP_CARD 3, server sends 5, so 5 is stored and VIP_CARD
			// becomes false and the dot shows; a second 5 is not greater, so a dot the user
			// cleared stays cleared. A version of 0 never beats the default.
			if (info.getDataVersion() > store.getLong(file, "key_mine_" + info.getKey(), 0L)) {
				store.putLong(file, "key_mine_" + info.getKey(), info.getDataVersion());
				store.putBoolean(file, info.getKey(), false);
			}
		}
		refreshVipRemind();
		refreshInviteRemind();
	}

	void showVipDialog() {
		// Nothing is shown until a card has been loaded.
		if (vipCard == null) {
			return;
		}
		final ThemeDialog dialog = ThemeDialogFactory.create(getActivity(), R.style.ThemeDialog);
		dialog.setTitle(R.string.tab_vip);
		dialog.setMessage(vipCard.getCardDesc());
		dialog.setPositiveButton(R.string.dialog_btn_ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** After a login from an entry, the whole tab reloads. */
	void reloadHome() {
		// A full reload, including the dot request, unlike resumeHome, which only sends message 4.
		refreshUserProfile();
		refresh();
	}

	void resumeHome() {
		refreshUserProfile();
		handler.sendEmptyMessage(4);
	}

	@Override
	public void onDestroy() {
		AccountManager2.getInstance().removeLogoutListener(this);
		super.onDestroy();
	}

	@Override
	public void onLogout() {
		refreshUserProfile();
	}

	/** A login starts with none of the profile stored on the phone before it, then stores the user's own from the server. */
	@Override
	public void onAccountRefresh() {
		TaskRunner.execute(new UserInitTask(this));
		// A failed request stores nothing; a successful one is parsed here and saved by a
		// background task.
		UserRequests.requestUserInfo(getSafeContext(), new RequestListener() {
			public void onSuccess(String response) {
				TaskRunner.execute(new UserInfoSaveTask(HomeFragment.this, TaskRunner.GSON.fromJson(response, UserInfo.class)));
			}
			public void onError(int errorCode) {
			}
		});
	}

	@Override
	public void onSessionInvalid() {
	}

	/** Cart, reminder and sign-in changes reload the tab; a reminder change also clears the tab's dot. */
	@Override
	public void onDataChanged(Object data, long time, final int nType) {
		// The same message that refresh sends first, but with no dot request.
		handler.sendEmptyMessage(1);
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The instanceof test is also false when the fragment is detached and getActivity
				// returns null.
				if (nType == 4 && getActivity() instanceof YellowPageMainActivity) {
					((YellowPageMainActivity) getActivity()).hideTabMineRemind();
				}
			}
		});
	}

	/**
	 * Navigation goes through ServiceNavigator with the class name as the action key, not through
	 * a direct Intent.
	 */
	private void open(Class<?> screen) {
		ClickAction action = ClickAction.newInstance();
		action.setKey(screen.getName());
		ServiceNavigator.doClickActionWithFlags(getActivity(), action);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Branch order matters: the invite, about, service and feedback branches come before the
		// login test, so they run logged out, and every later row needs a login first.
		if (id == R.id.mine_invite) {
			AccountManager2.getInstance().loginOrRelogin(getActivity(), new ShareOnLoginCallback(this));
			// The invite dot is cleared on click, before the login finishes.
			PreferenceStore.getInstance().putBoolean("c_setting", "INVITE_NEW", true);
			refreshInviteRemind();
		} else if (id == R.id.mine_about) {
			open(AboutUsActivity.class);
		} else if (id == R.id.mine_service) {
			open(CustomerServAndFeedBackActivity.class);
		} else if (id == R.id.mine_feedback) {
			open(YellowPageUserFeedbackActivity.class);
		} else if (!AccountManager2.getInstance().isLoggedIn()) {
			// The login row only refreshes after login; every other row reloads the whole tab
			// through its callback.
			AccountManager2.getInstance().login(getActivity(), id == R.id.mine_login ? new LoginRefreshCallback(this)
					: new ReloadOnLoginCallback(this));
		} else if (id == R.id.mine_login) {
			AccountManager2.getInstance().showUserCenter(getActivity());
		} else if (id == R.id.mine_orders) {
			open(YellowPageMyOrderActivity.class);
		} else if (id == R.id.mine_cart) {
			open(ShoppingCartActivity.class);
		} else if (id == R.id.mine_coupons) {
			// The coupon remind is marked clicked before the screen opens.
			RemindManager.onRemindClick(900008);
			open(YellowPageMyCouponActivity.class);
		} else if (id == R.id.mine_messages) {
			open(YellowPageRemindActivity.class);
		} else if (id == R.id.mine_vip) {
			// Clears the VIP dot flag in the same file that refreshVipRemind reads.
			PreferenceStore.getInstance().putBoolean("dot_info_version", "VIP_CARD", true);
			refreshVipRemind();
			open(VIPHomeActivity.class);
		}
	}
}
