/*
 * Lists claimable vouchers in a pull-to-refresh, auto-load-more list and shows dialogs for claim
 * results. Data flows through the VoucherManager singleton: this activity registers as its
 * listener in onCreate, asks it to load pages or grab a voucher, and receives the results in
 * onVouchersLoaded, onVoucherReceived or showResultDialog. Those callbacks merge pages into the
 * shared vouchers list, which the adapter holds, so updateListView only has to notify it. Paging
 * state (pageIndex, totalCount, and the earliest and latest creation times) is kept in fields and
 * reset in onResume before a full reload.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.net.bean.RelateUserResponse;
import so.contacts.hub.basefunction.operate.couponcenter.adapter.VoucherActionListener;
import so.contacts.hub.basefunction.operate.couponcenter.adapter.VoucherCenterAdapter;
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherDataListener;
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherManager;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.bean.VoucherCenterBean;
import so.contacts.hub.basefunction.ui.BaseRemindActivity;
import so.contacts.hub.basefunction.utils.DateUtils;
import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.widget.commondialog.CommonDialog;
import so.contacts.hub.basefunction.widget.commondialog.CommonDialogFactory;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView.OnRefreshListener;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView.OnLoadMoreListener;

public class VoucherCenterActivity extends BaseRemindActivity implements
		OnClickListener, VoucherActionListener, VoucherDataListener,
		OnLoadMoreListener, OnRefreshListener {

	private CustomListView listView;
	private VoucherCenterAdapter adapter;
	private LinearLayout emptyLayout;
	private TextView emptyText;

	/**
	 * Newest creation time in the loaded list; refresh sends it to fetch newer items.
	 */
	private long latestTime;

	/**
	 * Oldest creation time in the loaded list; load-more sends it to fetch older items.
	 */
	private long earliestTime;

	/**
	 * Total item count reported by the last load, used to decide whether more pages exist.
	 */
	private int totalCount;

	/**
	 * Replaced by a fresh dialog for each claim result or received voucher.
	 */
	CommonDialog dialog = null;

	private int pageIndex = 1;

	private List<VoucherCenterBean> vouchers = new ArrayList<VoucherCenterBean>();

	/**
	 * True until the first onResume, which triggers the initial load.
	 */
	private boolean needReload = true;

	/**
	 * Set once a related user is seen, so a later login triggers one reload.
	 */
	private boolean userBound;

	/**
	 * Sorts the items' creation times and keeps the ends: times 30, 10 and 20 give earliest 10 and
	 * latest 30.
	 */
	private void updateTimeRange(List<VoucherCenterBean> vouchers) {
		List<Long> times = new ArrayList<Long>();
		for (VoucherCenterBean voucher : vouchers) {
			times.add(voucher.getC_time());
		}
		Collections.sort(times);
		earliestTime = times.get(0);
		latestTime = times.get(times.size() - 1);
	}

	// 显示领取到的优惠券信息
	private void showVoucherDialog(final Voucher v) {
		if (!TextUtils.isEmpty(v.getName())) {
			dialog.setTitle(getString(R.string.voucher_dialog_title)
					+ v.getName());
		}
		addVoucherInfoRows(v, dialog.getContentLayout());
		dialog.setPositiveButtonListener(new OnClickListener() {
			@Override
			public void onClick(View v1) {
				dialog.dismiss();
			}
		});
		// The second button is shown only when gids holds more than one comma-separated id, such
		// as "3,7".
		if (!TextUtils.isEmpty(v.getGids()) && v.getGids().split(",").length > 1) {
			dialog.showSecondButton();
		}
		dialog.setNegativeButtonListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		bindDialogCallback();
	}

	/**
	 * Adds up to three rows to the dialog body: end time if non-zero, the voucher code, and the
	 * remark.
	 */
	private void addVoucherInfoRows(Voucher v, LinearLayout parent) {
		if (v.getEndTime() != 0) {
			View timeView = View.inflate(this,
					R.layout.voucher_info_list_item, null);
			TextView name = (TextView) timeView
					.findViewById(R.id.toolkit_name);
			TextView deal = (TextView) timeView
					.findViewById(R.id.toolkit_deal);
			name.setText(R.string.voucher_info_cutdown);
			deal.setText(DateUtils.formatDateMillis(v.getEndTime(), ""));
			parent.addView(timeView);
		}

		if (!TextUtils.isEmpty(v.getVoucherCode())) {
			// Only the part before the first "||" is shown, so "ABC||XYZ" displays ABC.
			String[] str = v.getVoucherCode().split("\\|\\|");
			if (!TextUtils.isEmpty(str[0])) {
				View codeView = View.inflate(this,
						R.layout.voucher_info_list_item, null);
				TextView codeNullText = (TextView) codeView
						.findViewById(R.id.toolkit_name);
				TextView code = (TextView) codeView
						.findViewById(R.id.toolkit_deal);
				if (str.length >= 1) {
					codeNullText.setText(R.string.voucher_info_code);
					code.setText(str[0]);
					parent.addView(codeView);
				}
			}
		}

		if (!TextUtils.isEmpty(v.getRemark())) {
			View codeView = View.inflate(this,
					R.layout.voucher_info_list_item, null);
			TextView codeNullText = (TextView) codeView
					.findViewById(R.id.toolkit_name);
			TextView code = (TextView) codeView
					.findViewById(R.id.toolkit_deal);
			// Remark rows hide the short value field and show the multi-line rule text instead.
			code.setVisibility(View.GONE);
			TextView codeRemark = (TextView) codeView
					.findViewById(R.id.rule_description);
			codeRemark.setVisibility(View.VISIBLE);
			codeNullText.setText(R.string.voucher_info_remap);
			codeRemark.setText(v.getRemark());
			parent.addView(codeView);
		}
	}

	private void initData() {
		AppLogger.debug(getClass().getSimpleName(), "SpeedLog initData="
				+ System.currentTimeMillis());
		showLoadingDialog();
		hideContent();
		if (!NetworkUtils.isNetworkAvailable(this)) {
			dismissLoadingDialog();
			emptyText.setText(R.string.no_net_connection);
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		}
		// Always requests page 1 with a zero time; the result arrives later in onVouchersLoaded.
		VoucherManager.getInstance().loadVouchers(1, 0l);

	}

	private void hideContent() {
		listView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
	}

	private void initViews() {
		setTitle(R.string.voucher_name);
		// 列表
		listView = (CustomListView) findViewById(R.id.voucher_list);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setDivider(null);
		listView.setAutoLoadMore(true);
		listView.setDividerHeight(getResources().getDimensionPixelSize(
				R.dimen.toolkit_divider_padding_left));
		emptyLayout = (LinearLayout) findViewById(R.id.load_empty);
		emptyText = (TextView) findViewById(R.id.empty_view_text);
		emptyLayout.setOnClickListener(this);

	}

	/**
	 * 视图更新处理
	 * */
	private void updateListView() {
		if (vouchers != null && vouchers.size() > 0) {
			if (adapter == null) {
				adapter = new VoucherCenterAdapter(this, vouchers);
				adapter.setVoucherActionListener(this);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			listView.onRefreshComplete();
			listView.setCanLoadMore(true);
			// Once the loaded count reaches the reported total, load-more is ended so the list
			// stops asking for pages.
			if (vouchers.size() >= totalCount) {
				listView.onLoadMoreComplete();
			}
		} else {
			emptyText.setText(R.string.voucher_noavailable);
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		// Every result path ends here, so the loading dialog opened by initData closes even when
		// the list is empty.
		dismissLoadingDialog();
	}

	private void bindDialogCallback() {
		dialog.setCloseButtonListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.load_empty:
			initData();
			break;
		}
	}

	@Override
	public void requestVoucher(int pageIndex, long latestTime) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showToast(this, R.string.network_disconnected_toast_reconnect,
					false);
			return;
		}
		showLoadingDialog();
		// The loading dialog stays up until showResultDialog or onVoucherReceived dismisses it.
		VoucherManager.getInstance().grabVoucher(this, pageIndex, latestTime);
	}

	@Override
	public void showResultDialog(String code, String message, int position) {
		dismissLoadingDialog();
		dialog = CommonDialogFactory.createResultDialog(this);
		bindDialogCallback();
		TextView result_tv = dialog.getMessageView();
		result_tv.setText(message);
		if (!TextUtils.isEmpty(code)) {
			// Code 1001 shows the no-stock message and sets the item's remaining count to zero;
			// 1002 shows the already-claimed message and marks the item claimed. Any other code
			// keeps the server message.
			if (code.equals("1001")) {
				result_tv.setText(getString(R.string.grab_voucher_zero));
				((VoucherCenterBean) adapter.getItem(position)).setRest_count(0);
			}
			if (code.equals("1002")) {
				result_tv.setText(getString(R.string.grab_voucher_has_grabed));
				((VoucherCenterBean) adapter.getItem(position)).setIs_getted(1);
			}

		}
		adapter.notifyDataSetChanged();
		dialog.show();
	}

	@Override
	public void onVouchersLoaded(List<VoucherCenterBean> list, int totalCount) {
		AppLogger.debug(getClass().getSimpleName(), "SpeedLog initData end="
				+ System.currentTimeMillis());
		this.totalCount = totalCount;
		if (list == null) {
			updateListView();
		} else {
			// A non-empty first page replaces the list; an empty first page leaves it, and later
			// pages append.
			if (pageIndex == 1 && list.size() > 0) {
				vouchers.clear();
				vouchers.addAll(list);
			} else {
				vouchers.addAll(list);
			}
			updateListView();
		}
	}

	@Override
	public void onVoucherReceived(Voucher voucher, int position) {
		dismissLoadingDialog();
		dialog = CommonDialogFactory.createVoucherInfoDialog(this);
		showVoucherDialog(voucher);
		dialog.show();
		((VoucherCenterBean) adapter.getItem(position)).setIs_getted(1);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			// 网络连接
			updateTimeRange(vouchers);
			pageIndex = 1;
			VoucherManager.getInstance().loadVouchers(pageIndex, latestTime);
		} else {
			listView.onRefreshComplete();
			ToastUtil.showToast(this, R.string.network_disconnected_toast, false);
		}
	}

	@Override
	public void onLoadMore() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			if (vouchers.size() < totalCount) {
				updateTimeRange(vouchers);
				// The page counter moves forward before the request, and older items are fetched
				// from the earliest loaded time.
				pageIndex++;
				VoucherManager.getInstance().loadVouchers(pageIndex, earliestTime);
			} else {
				listView.onLoadMoreComplete();
			}
		} else {
			ToastUtil.showToast(this, R.string.network_disconnected_toast, false);
			listView.onLoadMoreComplete();
		}
	}

	@Override
	public void refreshView() {
		updateListView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucher_layout);
		initViews();
		VoucherManager.getInstance().setListener(this);
		AppLogger.debug(getClass().getSimpleName(), "SpeedLog onCreate end="
				+ System.currentTimeMillis());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			// The adapter is released and the manager listener removed so later callbacks do not
			// reach this destroyed activity.
			adapter.release();
			adapter = null;
		}
		listView = null;
		VoucherManager.getInstance().removeListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on first resume, or when a related user first appears after having been absent,
		// clearing the list and paging state before calling initData.
		RelateUserResponse user = AccountManager.getInstance().fetchRelateUser(1);
		if (needReload || (user != null && !userBound)) {
			needReload = false;
			if (user != null) {
				userBound = true;
			}
			vouchers.clear();
			totalCount = 0;
			pageIndex = 1;
			initData();
		}
	}

}
