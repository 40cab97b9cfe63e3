/*
 * Lists the signed-in user's expired vouchers. onCreate builds the views and calls loadData, which
 * checks the network and then the account. With no usable account it asks AccountManager for user
 * info, and onAccountReady then starts HistoryLoadTask on the thread pool. Otherwise loadData
 * reads the DB list at once, keeps only expired vouchers, and calls refreshList to switch between
 * the list and the empty/retry layout. Tapping a row opens the detail screen without waiting for a
 * result, so this list is not reloaded on return.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.account.bean.UserInfo;
import so.contacts.hub.basefunction.account.callback.AccountCallback;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.couponcenter.adapter.VoucherAdapter;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.bean.VoucherListItem;
import so.contacts.hub.basefunction.ui.BaseRemindActivity;
import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.basefunction.utils.NetworkUtils;

/**
 * 优惠券列表
 * 
 */
public class DiscountVoucherHistoryActivity extends BaseRemindActivity implements View.OnClickListener
                                                                         , AdapterView.OnItemClickListener, AccountCallback {
	private TextView titleText;
	private ListView listView;
	private LinearLayout emptyLayout;
	private TextView emptyText;
	private VoucherAdapter adapter;
	/**
	 * Package-visible and refilled in place; onItemClick indexes into it by row position.
	 */
	List<Voucher> vouchers = new ArrayList<Voucher>();
	private UserInfo currentUser = null;
	
	private void initViews() {
		titleText = (TextView) findViewById(R.id.common_title);
		listView = (ListView) findViewById(R.id.listView);
		emptyLayout = (LinearLayout) findViewById(R.id.common_no_wifi);
		emptyText = (TextView) findViewById(R.id.commom_retry);
		emptyLayout.setOnClickListener(this);
		findViewById(R.id.common_action_1).setOnClickListener(this);
		// The adapter starts over the empty list and is refreshed with a wrapped copy in
		// refreshList.
		adapter = new VoucherAdapter(this, VoucherListItem.wrap(vouchers));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		titleText.setText(R.string.discount_voucher_title_history);
	}

	void loadData() {
		// When offline, the retry text replaces the list and nothing is read.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			emptyText.setText(R.string.discount_voucher_failure_and_retry);
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		}
		currentUser = AccountManager.getInstance().getCurrentUser();
		// Loading is deferred to onAccountReady when there is no user or the user has no id.
		if( currentUser == null || currentUser.getUserId() == null) {
			AccountManager.getInstance().requestUserInfo(this);
			return;
		}
		// Read directly here, without a task.
		List<Voucher> Huafei = TaskRunner.getInstance().getVoucherDb().getVoucherList(false);
		// A null DB list leaves vouchers as it was before refreshList runs.
		if(Huafei != null && Huafei.size() >= 0) {
			vouchers.clear();
			// Everything is copied, then each unexpired voucher is removed. Example: [a expired, b
			// valid, c expired] becomes [a, c].
			vouchers.addAll(Huafei);
			for(Voucher v : Huafei) {
				if(!v.isExpired()) {
					vouchers.remove(v);
				}
			}
		}
		refreshList();
	}

	final void refreshList() {
		if (vouchers != null && vouchers.size() > 0) {
			if(adapter == null) {
				adapter = new VoucherAdapter(this, VoucherListItem.wrap(vouchers));
				listView.setAdapter(adapter);
			} else {
				adapter.setVouchers(VoucherListItem.wrap(vouchers));
			}
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}  else {
			// The history screen uses its own no-data text.
			emptyText.setText(R.string.discount_voucher_no_data_history);
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void showError(int errorMessage) {
		// The argument is ignored and the same fixed string resource is always shown.
		Toast.makeText(this, 2131099929, Toast.LENGTH_SHORT).show();
	}
	protected boolean isLoginRequired() {
		return true;
	}
	@Override
	public void onEmpty() {
	}
	
	@Override
	public void onAccountReady() {
		// Runs after requestUserInfo from loadData reports a ready account.
		HistoryLoadTask task = new HistoryLoadTask(this);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_no_wifi:
			// Tapping the empty layout retries loadData.
			loadData();
			break;
		case R.id.common_action_1:
			finish();
			break;
		default:
			break;
		}
	}

	/** ------------------------- Activity生命周期区域 --------------------------------- */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discount_voucher_list_activity);
		
		initViews();
		loadData();
		AppLogger.debug(getClass().getSimpleName(), "SpeedLog onCreate end="+System.currentTimeMillis());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppLogger.debug(getClass().getSimpleName(), "SpeedLog onClick="+System.currentTimeMillis());
		// The position is used directly as an index into vouchers.
		Voucher voucher = vouchers.get(position);
		Intent intent = new Intent(this, DiscountVoucherDetailActivity.class);
		intent.putExtra("voucher", voucher);
		// Plain startActivity, so there is no onActivityResult reload here.
		this.startActivity(intent);
	}
}
