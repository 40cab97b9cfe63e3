/*
 * A fragment that shows the user's VIP card: a balance header, a list of recharge goods and a
 * footer with "more info" and help actions. reload and onRefresh post to the VIP balance API
 * through BalanceCallback, requestGoodsList posts to the recharge goods API, and the callbacks
 * fill card and goodsList before calling updateViews or onDataLoaded. The red dot on the pay entry
 * is tracked per account token as a JSON list of UserDotsBean under one preference key, which
 * syncTouchBalance, checkRedDot and openBalanceDetails each read and rewrite. Actions that need an
 * account go through AccountManager2.login first, with callbacks that carry the pending action or
 * goods.
 */
package so.contacts.hub.basefunction.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lorlero.depend.statistics.StatisticsAgent;
import com.lorlero.depend.log.AppLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.net.VipApi;
import so.contacts.hub.BaseActivity;
import so.contacts.hub.BaseFragment;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.homepage.firstpage.bean.UserDotsBean;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.bean.UserBalanceBean;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.utils.ListUtils;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView.OnRefreshListener;
import so.contacts.hub.services.VIP.VipConsumerDetailsAtivity;
import so.contacts.hub.services.VIP.VipPaymentActivity;
import so.contacts.hub.services.VIP.VipService;
import so.contacts.hub.services.VIP.bean.VipCard;
import so.contacts.hub.services.VIP.bean.VipGoods;
import so.contacts.hub.services.baseservices.router.ActionRouter;
import so.contacts.hub.services.movie.util.DurationFormatter;

public class MyVipFragment extends BaseFragment implements View.OnClickListener, CustomListView.OnRefreshListener
{

	static final String TAG = MyVipFragment.class.getSimpleName();

	CustomListView listView;

	private VipGoodsAdapter adapter;

	VipCard card;

	List<VipGoods> goodsList = new ArrayList<VipGoods>();

	private View footerView;

	private View emptyView;

	private View balanceLayout;

	private TextView moneyText;

	private TextView descText;

	private TextView titleText;

	private TextView payText;

	private View redDot;

	private TextView moreButton;

	private VipService vipHelper;

	private TextView emptyText;

	/**
	 * Cleared in onCreateView when the host activity implements VipViewCallback; initViews reads
	 * it afterwards and hides the header instead of wiring its click listener.
	 */
	private boolean headerClickable = true;

	/**
	 * Starts true and is set false by reload, so onResume can only refetch after the first reload
	 * has run.
	 */
	private boolean loadedOnce = true;

	/**
	 * Set true by onDataLoaded and cleared when a payment result returns OK; onResume refetches
	 * only while it is true.
	 */
	boolean dirty = false;

	/**
	 * onDestroy removes messages with what 0 from this handler.
	 */
	Handler handler = new VipHandler(this);

	/**
	 * Snapshot of the card balance taken when a started activity returns RESULT_OK.
	 */
	long pendingMoney = 0;

	int nextAction = 0;

	/**
	 * Selects the VIP service action; handleAction also uses it to pick isLogin(true) and login
	 * type 2.
	 */
	final static int ACTION_TYPE_START_SERVICE = 3;

	/**
	 * Selects the card info dialog; onActivityResult stores this same value 4 in nextAction.
	 */
	final static int ACTION_TYPE_SHOW_INFO = 4;

	public MyVipFragment()
	{
		// references the Nuwa hotfix Hack class
		Class<Hack> hack = Hack.class;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.vip_main_page, null);
		// The host gets the inflated view before initViews runs, and the flag must be cleared
		// before initViews reads it.
		if (getActivity() instanceof VipViewCallback)
		{
			((VipViewCallback) getActivity()).onVipViewCreated(view);
			headerClickable = false;
		}
		initViews(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Loads at once only when BaseFragment does not already report the data as loaded.
		if (!isLoaded())
		{
			reload();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code with RESULT_OK counts; the balance is refetched with updateGoods false,
		// so the goods list is left as it is.
		if (resultCode == Activity.RESULT_OK)
		{
			dirty = false;
			pendingMoney = card.money;
			nextAction = 4;
			requestBalance(false);
		}
	}

	@Override
	public void lazyLoadData()
	{
		super.lazyLoadData();
		reload();
	}

	@Override
	public void onRefresh()
	{
		requestBalance(true);
	}

	/**
	 * Example: the help button passes 3, so b is true, the login check is isLogin(true) and the
	 * login type is 2; the info button passes 4, giving isLogin(false) and type 0. After a login,
	 * ActionLoginCallback keeps nextAction so the action can run then.
	 */
	private void handleAction(int nextAction)
	{
		boolean b = (nextAction == ACTION_TYPE_START_SERVICE);
		int type = b ? 2 : 0;
		if (!AccountManager2.getInstance().isLogin(b))
		{
			AccountManager2.getInstance().login(getActivity(), type, new ActionLoginCallback(this, nextAction));
		} else
		{
			switch (nextAction)
			{
			case ACTION_TYPE_START_SERVICE:
				startVipService();
				break;
			case ACTION_TYPE_SHOW_INFO:
				showInfoDialog();
				break;
			default:
				break;
			}
		}
	}

	private void initViews(View cercleView)
	{
		listView = (CustomListView) cercleView.findViewById(R.id.lv_vip);
		listView.setCanRefresh(true);
		listView.setOnRefreshListener(this);

		footerView = View.inflate(resolveContext(), R.layout.vip_main_page_list_footer, null);
		moreButton = (TextView) footerView.findViewById(R.id.tv_more);
		moreButton.setOnClickListener(this);
		footerView.findViewById(R.id.tv_help).setOnClickListener(this);
		listView.addFooterView(footerView);

		View balanceHeader = View.inflate(resolveContext(), R.layout.vip_main_page_list_header, null);

		balanceLayout = balanceHeader.findViewById(R.id.root);
		moneyText = (TextView) balanceHeader.findViewById(R.id.tv_balance);
		descText = (TextView) balanceHeader.findViewById(R.id.tv_desc);
		titleText = (TextView) balanceHeader.findViewById(R.id.tv_title);

		View vipHeader = cercleView.findViewById(R.id.vip_header_layout);
		if (headerClickable)
		{
			vipHeader.setOnClickListener(new VipHeaderClickListener(this));
		} else
		{
			vipHeader.setVisibility(View.GONE);
		}

		((TextView) cercleView.findViewById(R.id.my_vip_title)).setText(R.string.vip_main_page_my_vip);

		payText = (TextView) cercleView.findViewById(R.id.my_vip_pay);
		redDot = cercleView.findViewById(R.id.iv_red_dot);

		cercleView.findViewById(R.id.vip_pay_layout).setOnClickListener(new PayClickListener(this));

		listView.addHeaderView(balanceHeader);

		adapter = new VipGoodsAdapter(this, null);
		listView.setAdapter(adapter);

		// The empty view sits inside the balance header, so it scrolls with the list instead of
		// replacing it.
		emptyView = balanceHeader.findViewById(R.id.empty_text_layout);
		emptyView.setOnClickListener(new EmptyViewClickListener(this));
		emptyText = (TextView) cercleView.findViewById(R.id.request_text);
	}

	/**
	 * Three layouts: logged in with a card shows the card and pay state; logged in without a card
	 * shows only the empty message; logged out shows the header with a zero balance and no pay
	 * entry or red dot. Nothing is touched once the activity is gone or finishing.
	 */
	private void updateViews(String msg)
	{
		if (getActivity() != null && !getActivity().isFinishing())
		{
			if (AccountManager2.getInstance().isLogin(false))
			{
				if (card != null)
				{
					emptyView.setMinimumHeight(0);
					footerView.setVisibility(View.VISIBLE);
					balanceLayout.setVisibility(View.VISIBLE);

					titleText.setText(card.title);
					descText.setText(card.descs_simple);

					if (TextUtils.isEmpty(card.descs))
					{
						moreButton.setVisibility(View.GONE);
					} else
					{
						moreButton.setVisibility(View.VISIBLE);
					}

					moneyText.setText(DurationFormatter.format(card.money));
					updatePayState();

				} else
				{
					emptyView.setVisibility(View.VISIBLE);
					// Example: a 1920 px display and a 150 px bottom bar give a 1770 px minimum
					// height, so the message fills the visible area.
					int minHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight() - getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
					emptyView.setMinimumHeight(minHeight);
					// A caller's message takes priority; null or empty falls back to the generic
					// request error text.
					if (!TextUtils.isEmpty(msg))
					{
						emptyText.setText(msg);
					} else
					{
						emptyText.setText(R.string.vip_request_error);
					}

					balanceLayout.setVisibility(View.GONE);
					footerView.setVisibility(View.GONE);
				}
			} else
			{
				emptyView.setMinimumHeight(0);
				footerView.setVisibility(View.VISIBLE);
				balanceLayout.setVisibility(View.VISIBLE);
				moreButton.setVisibility(View.VISIBLE);
				descText.setText(getString(R.string.vip_main_page_not_search));
				payText.setVisibility(View.GONE);
				redDot.setVisibility(View.GONE);
				moneyText.setText("0");
			}
		}
	}

	/**
	 * Compares the first balance entry's version with the version stored for the current token.
	 * Example: stored 2, server 3 shows the dot and saves 3. It returns at the first token match
	 * whether or not the dot changed, and leaves everything as it is when no entry matches or the
	 * list is empty. Parse failures are logged and ignored.
	 */
	private void checkRedDot(List<UserBalanceBean> datas)
	{
		if (!ListUtils.isEmpty(datas))
		{
			PreferenceStore pm = PreferenceStore.getInstance();

			String json = pm.getString(true, "c_setting", "user_related_key", "");

			Type type = new RedDotTypeToken(this).getType();

			try
			{
				List<UserDotsBean> cacheUsers = TaskRunner.GSON.fromJson(json, type);

				final UserBalanceBean userBalanceBean = datas.get(0);

				if (!ListUtils.isEmpty(cacheUsers))
				{
					for (UserDotsBean bean : cacheUsers)
					{
						if (AccountManager2.getInstance().getToken().equals(bean.pt_token))
						{
							if ((userBalanceBean.getBalanceVersion()) > bean.balanceVersion)
							{
								redDot.setVisibility(View.VISIBLE);
								bean.balanceVersion = userBalanceBean.getBalanceVersion();
								pm.putString(true, "c_setting", "user_related_key", TaskRunner.GSON.toJson(cacheUsers));
							}
							return;
						}
					}
				}
			} catch (Exception e)
			{
				AppLogger.debug(TAG, "get UserDotsBeans fail");
				return;
			}
		}
	}

	/**
	 * Without an account, BuyGoodsLoginCallback keeps the goods across the login. Otherwise the
	 * payment screen gets the goods as JSON and card.descs, so card must already be loaded.
	 */
	private void buyGoods(final VipGoods goods)
	{
		boolean b = AccountManager2.getInstance().isLogin(true);
		if (!b)
		{
			AccountManager2.getInstance().login(getActivity(), 2, new BuyGoodsLoginCallback(this, goods));
		} else
		{
			StatisticsAgent.onEvent(resolveContext(), "cnt_vip_buy_click_", goods.goods_name);
			ClickAction action = ClickAction.newInstance();
			action.setKey(VipPaymentActivity.class.getName());
			action.getParams().putJson("vipGoodsModel", TaskRunner.GSON.toJson(goods));
			action.getParams().putExtra("introductions", card.descs);
			ActionRouter.startAction(getActivity(), action, 0, null);
		}
	}

	/**
	 * Reads card.id, so it needs a loaded card. It hides the dot and marks the current token's
	 * stored entry as clicked, but only when such an entry exists; no new entry is created here.
	 */
	final void openBalanceDetails()
	{
		StatisticsAgent.onEvent(getActivity(), "cnt_vip_balance_click");

		ClickAction action = ClickAction.newInstance();
		action.setKey(VipConsumerDetailsAtivity.class.getName());
		action.getParams().putExtra("card_id", card.id);
		ActionRouter.startAction(getActivity(), action);

		redDot.setVisibility(View.GONE);

		String pt_token = AccountManager2.getInstance().getToken();
		if (!TextUtils.isEmpty(pt_token))
		{
			String json = "";
			try
			{
				json = PreferenceStore.getInstance().getString(true, "c_setting", "user_related_key", "");
				if (!TextUtils.isEmpty(json))
				{
					Type type = new BalanceClickTypeToken(this).getType();
					List<UserDotsBean> userDotsBeans = TaskRunner.GSON.fromJson(json, type);

					if (!ListUtils.isEmpty(userDotsBeans))
					{
						for (UserDotsBean userDotsBean : userDotsBeans)
						{

							if (pt_token.equals(userDotsBean.pt_token))
							{
								userDotsBean.touchbalanceClicked = true;
								PreferenceStore.getInstance().putString(true, "c_setting", "user_related_key",
										TaskRunner.GSON.toJson(userDotsBeans));
								return;
							}
						}
					}
				}
			} catch (Exception e)
			{
				AppLogger.debug(TAG, "get UserDotsBeans fail");
			}
		}
	}

	final void onDataLoaded()
	{
		if (getActivity() != null && !getActivity().isFinishing())
		{
			if (!dirty)
			{
				// Whatever its previous value, dirty is true after this, which arms the refetch in
				// onResume.
				dirty = !dirty;
			}
			adapter.notifyDataSetChanged();
			// An empty goods list reuses the header's empty view with its own message.
			if (goodsList.isEmpty())
			{
				emptyView.setVisibility(View.VISIBLE);
				emptyText.setText(R.string.vip_cardinfo_detail_empty);
			} else
			{
				emptyView.setVisibility(View.GONE);
			}
		}
	}

	private void reload()
	{
		showLoading();
		requestBalance(true);
		// Cleared after the first reload so later resumes can refresh while dirty is set.
		loadedOnce = false;
	}

	/**
	 * updateGoods goes to BalanceCallback: refresh and reload pass true, while a payment result
	 * passes false.
	 */
	final void requestBalance(final boolean updateGoods)
	{
		RequestParams param = new RequestParams();
		HttpClientFactory.getDefault().post(VipApi.vipsUrl, param, new BalanceCallback(this, updateGoods));
	}

	final void requestGoodsList()
	{
		RequestParams param = new RequestParams();
		HttpClientFactory.getDefault().post(VipApi.rechargeGoodsUrl, param, new GoodsListCallback(this));
	}

	private void showInfoDialog()
	{
		// Does nothing until a card is loaded; the dialog body is card.descs.
		if (card != null)
		{
			final Dialog dialog = new Dialog(resolveContext(), R.style.TransparentBgDialog);
			View view = View.inflate(resolveContext(), R.layout.vip_card_info_dialog, null);
			ImageView close = (ImageView) view.findViewById(R.id.iv_close);
			close.setOnClickListener(new DialogCloseListener(this, dialog));
			TextView text = (TextView) view.findViewById(R.id.tv_info);
			text.setText(card.descs);
			dialog.setContentView(view);
			if (!dialog.isShowing())
			{
				VdsAgent.showDialog(dialog);
			}
		}
	}

	private void startVipService()
	{
		if (vipHelper == null)
		{
			// Built once and kept until onDestroy releases it; the cast requires the host to be a
			// BaseActivity.
			vipHelper = new VipService((BaseActivity) getActivity());
			vipHelper.setListener(new VipServiceListener(this));
		}
		vipHelper.start();
	}

	/**
	 * Cases: no stored JSON, an empty list or no entry for the token each add an entry marked
	 * clicked and hide the dot. An existing entry shows the dot only while its clicked flag is
	 * false. So a token seen for the first time never shows the dot from here.
	 */
	private void syncTouchBalance()
	{
		PreferenceStore pm = PreferenceStore.getInstance();

		String json = pm.getString(true, "c_setting", "user_related_key", "");

		String pt_token = AccountManager2.getInstance().getToken();
		if (TextUtils.isEmpty(json))
		{
			redDot.setVisibility(View.GONE);
			List<UserDotsBean> beans = new ArrayList<UserDotsBean>();
			UserDotsBean bean = new UserDotsBean(pt_token);
			bean.touchbalanceClicked = true;
			beans.add(bean);

			pm.putString(true, "c_setting", "user_related_key", TaskRunner.GSON.toJson(beans));
		} else
		{
			Type type = new TouchBalanceTypeToken(this).getType();
			try
			{
				// Despite its name, this records only whether an entry for the current token was
				// found.
				boolean uploadSuccess = false;
				List<UserDotsBean> datas = TaskRunner.GSON.fromJson(json, type);
				if (!ListUtils.isEmpty(datas))
				{
					for (UserDotsBean bean : datas)
					{
						if (pt_token.equals(bean.pt_token))
						{
							if (bean.touchbalanceClicked)
							{
								redDot.setVisibility(View.GONE);
							} else
							{
								redDot.setVisibility(View.VISIBLE);
							}
							uploadSuccess = true;
							break;
						}
					}

					if (!uploadSuccess)
					{
						redDot.setVisibility(View.GONE);

						UserDotsBean bean = new UserDotsBean(pt_token);
						bean.touchbalanceClicked = true;
						datas.add(bean);
						pm.putString(true, "c_setting", "user_related_key", TaskRunner.GSON.toJson(datas));
					}
				} else
				{
					redDot.setVisibility(View.GONE);

					List<UserDotsBean> beans = new ArrayList<UserDotsBean>();
					UserDotsBean bean = new UserDotsBean(pt_token);
					bean.touchbalanceClicked = true;
					beans.add(bean);

					pm.putString(true, "c_setting", "user_related_key", TaskRunner.GSON.toJson(beans));

				}
			} catch (Exception e)
			{
				AppLogger.debug(TAG, "get UserDotsBeans fail");
			}
		}
		// Runs after every branch, including a parse failure, with the token and key sent as a
		// hand-built form string.
		String param = "pt_token=" + pt_token + "&key_params=TouchBalance";
		HttpClientFactory.getDefault().post(TaskRunner.USER_KEY_PARAMS_URL, param, new TouchBalanceCallback(this));
	}

	private void updatePayState()
	{
		if (AccountManager2.getInstance().isLogin(false))
		{
			payText.setText(R.string.vip_main_page_to_pay);
			payText.setVisibility(View.VISIBLE);

			// Runs only for a logged-in user, so the red dot is rebuilt from stored state each
			// time the card is shown.
			syncTouchBalance();
		} else
		{
			payText.setVisibility(View.GONE);
			redDot.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Needs both a finished data load and a completed reload, so the first resume before any
		// data arrives does not fetch twice.
		if (dirty && !loadedOnce)
		{
			requestBalance(true);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (vipHelper != null)
		{
			vipHelper.release();
		}
		// Removes messages with what 0 so they are not handled after the fragment is destroyed.
		handler.removeMessages(0);
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		// Reports the click to the instrumentation agent before it is dispatched.
		VdsAgent.onClick(this, v);
		switch (v.getId())
		{
		// The info and help buttons both go through handleAction, so each one asks for a login
		// first when needed.
		case R.id.tv_more:
			handleAction(ACTION_TYPE_SHOW_INFO);
			break;
		case R.id.tv_help:
			handleAction(ACTION_TYPE_START_SERVICE);
			break;

		default:
			break;
		}
	}

}
