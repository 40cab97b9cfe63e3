/*
 * Screen listing the signed-in user's vouchers, with pull-to-refresh, a retry dialog and a form
 * for redeeming an exchange code. onCreate builds the views and binds the exchange button before
 * deciding what to load. With no related user it starts login with a ReopenOnLoginCallback and
 * finishes, so a fresh instance opens after a successful login. Otherwise checkLoginAndLoad checks
 * network and login before starting LoadVouchersTask. buildCouponItems turns the local voucher
 * database into display rows, and showCoupons, refreshAdapter and showEmpty switch between the
 * list and the empty view.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.LinkedList;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.CouponApi;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.couponcenter.adapter.VoucherAdapter;
import so.contacts.hub.basefunction.operate.couponcenter.bean.EmptyVoucherItem;
import so.contacts.hub.basefunction.operate.couponcenter.bean.ListItem;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.bean.VoucherListItem;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView.OnLoadMoreListener;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView.OnRefreshListener;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

public class YellowPageMyCouponActivity extends BaseActivity implements
		OnClickListener, LoginCallback, OnItemClickListener,  
		OnLoadMoreListener, OnRefreshListener {

	private VoucherAdapter adapter;
	/**
	 * Package-private so helper classes given this activity can reach the list directly.
	 */
	CustomListView couponList;
	private LinearLayout emptyView;
	private TextView emptyText;
	private Button exchangeButton;
	/**
	 * Read by ExchangeClickListener for validation and by submitExchangeCode for the request.
	 */
	EditText codeInput;
	/**
	 * Created on the first showRetryDialog call and reused afterwards; onDestroy dismisses it.
	 */
	ThemeDialog dialog;

	/**
	 * Only the task started by loadCoupons is stored here, so it alone is cancelled in onDestroy
	 * and blocks a second concurrent start. Tasks started by onRefresh and onSuccess are not
	 * stored.
	 */
	private RefreshVouchersTask loadTask = null;
	/**
	 * Initialised empty and passed to the adapter by showCoupons and refreshAdapter.
	 */
	LinkedList<ListItem> vouchers = new LinkedList<ListItem>();
	
	/**
	 * Receives the empty message 8193 from onFail and onCancel; onDestroy removes anything still
	 * queued.
	 */
	private Handler handler = new MessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_yp_coupon_center);

		initViews();
		bindExchange();
		
		// A user who is not yet related is sent to login, and this instance finishes at once
		// instead of showing an empty list.
		if (!AccountManager2.getInstance().hasRelateUser()) {
			// 需要先登录
			AccountManager2.getInstance().login(this, new ReopenOnLoginCallback(this));
			finish();
		} else {
			// 显示当前保存的代金券。处理登录事件。
			checkLoginAndLoad();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog, cancels the stored task with interruption and clears queued
		// handler messages, all before super.onDestroy.
		if (dialog != null) {
			dialog.dismiss();
		}
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		if(handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
	
	/**
	 * 对象初始化
	 */
	private void initViews() {
		couponList = (CustomListView) findViewById(R.id.coupon_list_view);
		couponList.setCanRefresh(true);
		couponList.setOnRefreshListener(this);
		couponList.setOnLoadListener(this);
		couponList.setCanLoadMore(true);
		couponList.hideListViewFooterDivider();
		
		emptyView = (LinearLayout) findViewById(R.id.coupon_center_empty);
		emptyText = (TextView) findViewById(R.id.tip);
		emptyView.setOnClickListener(this);
		// adapter is still null here; showCoupons creates and sets it the first time there are
		// vouchers to show.
		couponList.setAdapter(adapter);
		couponList.setOnItemClickListener(this);
		
		exchangeButton = (Button) findViewById(R.id.btn_exchange_submit);
		codeInput = (EditText) findViewById(R.id.et_input_exchange_code);

		setTitle(R.string.yp_coupon_center_title);
	}

	private void bindExchange() {
		exchangeButton.setOnClickListener(new ExchangeClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the empty view retries the full network and login check.
		case R.id.coupon_center_empty:
			checkLoginAndLoad();
			break;
		default:
			break;
		}
	}

	
	/**
	 * 错误提示，并关闭加载框
	 */
	void showErrorAndRefresh(String msg) {
		// Falls back to the generic retry text when msg is null or empty.
		ToastUtil.showShortToast(this, TextUtils.isEmpty(msg)?getString(R.string.act_fail_retry):msg);
		dismissLoadingDialog();
	}

	/**
	 * 错误提示对话框，可重试
	 */
	void showRetryDialog(String msg) {
		dismissLoadingDialog();
		
		// Title and retry button are set only once. When msg is empty, the dialog keeps the
		// message from an earlier call.
		if(dialog == null) {
			dialog = ThemeDialogFactory.create(this, R.style.CustomThemeDialog);
			dialog.setTitle(R.string.yp_coupon_center_fetch_fail);
			dialog.setPositiveButton(R.string.button_retry, new ReloadClickListener(this));
		}
		if(!TextUtils.isEmpty(msg)) {
			dialog.setMessage(msg);
		}
		// 添加手工操作关闭钩子
		dialog.setOnDismissListener(new DialogDismissListener(this));
		dialog.show();
	}
	
	
	/**
	 * @param enabled 可以被点击操作。
	 */
	final void setExchangeEnabled(boolean enabled) {
		// A disabled button is drawn at 30% opacity so the state is visible.
		exchangeButton.setEnabled(enabled);
		if(enabled) {
			exchangeButton.setAlpha(1f);
		}
		else {
			exchangeButton.setAlpha(0.3f);
		}
	}
	
	
	/**
	 * 加载并显示代金券列表。
	 */
	final void loadCoupons(boolean noUseLocal) {
		// Does nothing once the activity is finishing. A new RefreshVouchersTask starts only if
		// none is stored or the stored one is not RUNNING, so a pending or finished task gets
		// replaced.
		if (isFinishing()) {
			AppLogger.info("YellowPageMyCouponActivity", "loadAndShowCouponData activity is finish.");
			return;
		}
		if (loadTask == null || loadTask.getStatus() != Status.RUNNING) {
			loadTask = new RefreshVouchersTask(this, noUseLocal);
			loadTask.execute();
		}
	}
	
	/**
	 * 提交兑换代码
	 */
	final void submitExchangeCode() {
		// Shows loading and disables the button before the asynchronous post;
		// ConvertVoucherCallback receives this activity for the response.
		showLoading(false);
		setExchangeEnabled(false);
		
		NoParamsRequest request = new NoParamsRequest();
		// Strips spaces the same way as ExchangeClickListener, so the sent code matches the one
		// that passed its non-empty check.
		String codeStr = codeInput.getText().toString().replace(" ", "");
		request.setParam("openToken", AccountManager2.getInstance().getUserId());
		request.setParam("code", codeStr);
		HttpClientFactory.getDefault().postParamsAsync(CouponApi.couponByCodeUrl, request, new ConvertVoucherCallback(this));
	}

	/**
	 * 读取代金券，需要考虑异常情况。 
	 */
	private void checkLoginAndLoad() {
		// 需要先判断网络情况，再加载数据。
		if (!NetworkUtils.isNetworkAvailable(this)) {
			// With no network, shows the empty view with the fetch-failed text and hides the list.
			emptyText.setText(R.string.yp_coupon_center_fetch_null);
			emptyView.setVisibility(View.VISIBLE);
			couponList.setVisibility(View.GONE);
		} else if (AccountManager2.getInstance().isLoggedIn()) {
			// A logged-in user gets a LoadVouchersTask with a null second argument; otherwise the
			// account is logged out.
			new LoadVouchersTask(this, null).execute();
		} else {
			AccountManager2.getInstance().logout(this);
		}
	}

	
	final void showCoupons() {
		if(vouchers != null && vouchers.size() > 0) {
			// Creates the adapter on the first non-empty data; later calls only swap in the list.
			if(adapter == null) {
				adapter = new VoucherAdapter(YellowPageMyCouponActivity.this, vouchers);
				couponList.setAdapter(adapter);
			}
			else {
				adapter.setVouchers(vouchers);
			}
			
			emptyView.setVisibility(View.GONE);
			couponList.setVisibility(View.VISIBLE);

			// Marks the list as having no more data, since all rows come at once and onLoadMore
			// only ends the footer state.
			couponList.setHasNoMoreDataState();
		} else {
			showEmpty();
		}
	}
	
	final void refreshAdapter() {
		if (adapter != null) {
			adapter.setVouchers(vouchers);
		}
	}

	final void showEmpty() {
		emptyText.setText(R.string.yp_coupon_center_empty_hint);
		emptyView.setVisibility(View.VISIBLE);
		couponList.setVisibility(View.GONE);
	}
	
	/**
	 * 准备代金的显示数据<br/>
	 */
	final List<ListItem> buildCouponItems() {
		// Builds rows from the local database. Non-expired vouchers from getVoucherList(true) come
		// first. After them come a blank separator and vouchers from getVoucherList(false) that
		// expired less than 30 days ago.
		List<Voucher> topDayVouchers;
		List<Voucher> otherVouchers;
		
		// 准备列表数据
		LinkedList<ListItem> listItems = new LinkedList<ListItem>();
		// 优先显示24小时内的
		topDayVouchers = TaskRunner.getInstance().getVoucherDb().getVoucherList(true);
		if (topDayVouchers != null && topDayVouchers.size() > 0) {
			for (Voucher voucher : topDayVouchers) {
				// 如果已经过期，不显示
				if (voucher.isExpired()) {
					continue;
				}
				// 如果24小时内到期
				if (voucher.getEndTime() < System.currentTimeMillis() + 86400000) {
					// addFirst puts soon-ending vouchers on top but reverses their relative order:
					// if A then B both end within a day, B ends up above A.
					listItems.addFirst(new VoucherListItem(voucher, true));
				} else {
					listItems.add(new VoucherListItem(voucher, false));
				}
			}
		}
		
		otherVouchers = TaskRunner.getInstance().getVoucherDb().getVoucherList(false);
		if(otherVouchers != null && otherVouchers.size()>0) {
			// 添加一个空白间隔
			listItems.add(new EmptyVoucherItem());
			boolean expired = false;
			for (Voucher voucher : otherVouchers) {
				// 如果未过期，不需要显示
				if (!voucher.isExpired()) {
					continue;
				}
				// 如果过期未满30天
				if(System.currentTimeMillis() < voucher.getEndTime() + 1000L*60*60*24*30) {
					listItems.add(new VoucherListItem(voucher, false));
					if (!expired) {
						expired = true;
					}
				}
			}

			// With no expired row added, the separator is the last item, so removeLast drops
			// exactly it.
			if(!expired) {
				// 没有过期数据时移除空白间隔
				listItems.removeLast();
			}
		}
		
		return listItems;
	}


	
	@Override
	public void onSuccess() {
		// THREAD_POOL_EXECUTOR lets this refresh run alongside other AsyncTasks instead of queuing
		// on the default serial executor; noUseLocal is true here.
		new RefreshVouchersTask(this, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	@Override
	public void onFail(int errorCode, String errorMeg) {
		// Failure shows a toast and then posts 8193 to the handler; onCancel posts the same
		// message without the toast.
		Toast.makeText(this, R.string.user_info_get_fail, Toast.LENGTH_SHORT).show();
		handler.sendEmptyMessage(8193);
	}
	@Override
	public void onCancel() {
		handler.sendEmptyMessage(8193);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppLogger.info(YellowPageMyCouponActivity.this.getClass().getSimpleName()
				, "SpeedLog onClick="+System.currentTimeMillis());
		// Only rows with a tag under this key open the detail screen, and the tag is cast to
		// VoucherListItem.
		Object tag = view.getTag(R.string.dratavia_tag_key);
		if (tag != null) {
			VoucherListItem item = (VoucherListItem) tag;
			Voucher voucher = item.getVoucher();
			// 跳转到代金券详情
			ClickAction clickAction = ClickAction.newInstance();
			clickAction.setKey(YellowPageCouponDetailActivity.class.getName());
			clickAction.getParams().putSerializableExtra("voucher", voucher);
			// The detail screen receives the whole Voucher as a serializable extra, so it skips
			// the database lookup; it is opened for result with request code 0.
			ServiceNavigator.doClickActionForResult(YellowPageMyCouponActivity.this, clickAction, 0, new int[0]);
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh starts a RefreshVouchersTask with noUseLocal false, which is not kept in
		// loadTask.
		new RefreshVouchersTask(this, false).execute();
	}
	
	
	@Override
	public void onLoadMore() {
		// There is no paging: loading more only ends the footer's loading state.
		couponList.onLoadMoreComplete(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

}
