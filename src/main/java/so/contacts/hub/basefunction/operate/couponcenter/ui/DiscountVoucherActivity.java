/*
 * Shows the signed-in user's unexpired vouchers in a list and lets the user open one voucher's
 * detail or the expired-voucher history. onCreate builds the views, then loadData checks the
 * network and then the account. With no usable account it asks AccountManager for user info with
 * this activity as callback, and onAccountReady then starts VoucherLoadTask on the thread pool;
 * otherwise VoucherLoadTask starts at once. loadVouchers, which is package-visible, merges
 * unexpired vouchers from the voucher DB and the Luck scope of the voucher manager, then calls
 * refreshList, which switches between the list and the empty/retry layout. Returning from the
 * detail screen reloads the list.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher.VoucherScope;
import so.contacts.hub.basefunction.ui.BaseRemindActivity;
import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.basefunction.utils.NetworkUtils;

/**
 * 优惠券列表
 * 
 */
public class DiscountVoucherActivity extends BaseRemindActivity implements View.OnClickListener
                                                                         , AdapterView.OnItemClickListener, AccountCallback {
	private TextView titleText;
	private TextView actionText;
	private ImageView iconView;
	private ListView listView;
	private LinearLayout emptyLayout;
	private TextView emptyText;

	private VoucherAdapter adapter;
	/**
	 * One list instance is cleared and refilled in place. onItemClick indexes into it by row
	 * position, so the adapter must show one row per voucher in this same order.
	 */
	private List<Voucher> vouchers = new ArrayList<Voucher>();
	private UserInfo currentUser = null;

	private void initViews() {
		titleText = (TextView) findViewById(R.id.common_title);
		actionText = (TextView) findViewById(R.id.common_action_2);
		iconView = (ImageView) findViewById(R.id.common_action_2_imageview);
		listView = (ListView) findViewById(R.id.listView);
		emptyText = (TextView) findViewById(R.id.commom_retry);
		emptyLayout = (LinearLayout) findViewById(R.id.common_no_wifi);
		// The empty layout doubles as a retry button: tapping it runs loadData again.
		emptyLayout.setOnClickListener(this);
		findViewById(R.id.common_action_1).setOnClickListener(this);
		findViewById(R.id.common_action_1_imageview).setOnClickListener(this);
		actionText.setOnClickListener(this);
		// The adapter starts out over the still-empty list; refreshList later swaps in a fresh
		// wrapped copy.
		adapter = new VoucherAdapter(this, VoucherListItem.wrap(vouchers));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		actionText.setVisibility(View.VISIBLE);
		actionText.setText(R.string.discount_voucher_title_history);
		titleText.setText(R.string.discount_voucher_title_my);
	}

	private void loadData() {
		AppLogger.debug(getClass().getSimpleName(), "SpeedLog initData="+System.currentTimeMillis());
		// When offline, the retry text is shown, the list is hidden, and nothing is loaded.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			emptyText.setText(R.string.discount_voucher_failure_and_retry);
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		}
		currentUser = AccountManager.getInstance().getCurrentUser();
		// A missing user or a user without an id defers loading. Work resumes in onAccountReady
		// once AccountManager reports back to this callback.
		if( currentUser == null || currentUser.getUserId() == null) {
			AccountManager.getInstance().requestUserInfo(this);
			return;
		}
		// execute() uses AsyncTask's default executor, whereas onAccountReady uses
		// THREAD_POOL_EXECUTOR.
		VoucherLoadTask task = new VoucherLoadTask(this);
		task.execute();
	}

	private void refreshList() {
		// A null or empty list shows the no-data text in the empty layout instead of the list.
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
			emptyText.setText(R.string.discount_voucher_no_data);
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	final void loadVouchers() {
		List<Voucher> Huafei = TaskRunner.getInstance().getVoucherDb()
				.getVoucherList(true);
		List<Voucher> List_Luck = TaskRunner
				.getInstance()
				.getVoucherManager()
				.getVouchers(VoucherScope.Luck, 0);
		// Only a null DB list skips the merge, and then vouchers keeps its old contents. Example:
		// if the DB gives three vouchers with one expired, and Luck gives two valid ones, vouchers
		// ends with four entries, the DB ones first.
		if (Huafei != null && Huafei.size() >= 0) {
			vouchers.clear();
			for (Voucher v : Huafei) {
				if(!v.isExpired()){
				vouchers.add(v);
				}
			}
			for(Voucher v : List_Luck) {
				if(!v.isExpired()) {
					vouchers.add(v);
				}
			}
		}
		refreshList();
	}
	
	@Override
	public void showError(int errorMessage) {
		// The errorMessage argument is ignored; the same fixed string resource id is always
		// toasted.
		Toast.makeText(this, 2131099929, Toast.LENGTH_SHORT).show();
	}
	
	protected boolean isLoginRequired() {
		return true;
	}
	@Override
	public void onEmpty() {
	}
	
	@Override
	public Integer getRemindType() {
		return 900008;
	}
	
	@Override
	public void onAccountReady() {
		// Reached after requestUserInfo in loadData succeeds, and loads on the thread pool instead
		// of the default executor.
		VoucherLoadTask task = new VoucherLoadTask(this);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads from the DB and voucher manager whatever requestCode or resultCode is, so a
		// voucher used or changed on the detail screen is reflected on return.
		loadVouchers();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		AppLogger.debug(getClass().getSimpleName(), "SpeedLog onClick="+System.currentTimeMillis());
		// Both the action text (common_action_2) and the first action's image open the history
		// screen. Only the first action itself finishes the activity.
		switch (v.getId()) {
		case R.id.common_no_wifi:
			loadData();
			break;
		case R.id.common_action_1:
			finish();
			break;
		case R.id.common_action_2:
		case R.id.common_action_1_imageview:
			Intent intent = new Intent(this, DiscountVoucherHistoryActivity.class);
			startActivity(intent);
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
		
		// initViews must run first, because loadData writes to emptyText, emptyLayout and
		// listView.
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
		// The position maps straight to vouchers, relying on the one-row-per-voucher order noted
		// on the field.
		Voucher voucher = vouchers.get(position);
		Intent intent = new Intent(DiscountVoucherActivity.this, DiscountVoucherDetailActivity.class);
		intent.putExtra("voucher", voucher);
		// Started for a result so that onActivityResult reloads the list when the detail screen
		// closes.
		this.startActivityForResult(intent, 0);
	}
}
