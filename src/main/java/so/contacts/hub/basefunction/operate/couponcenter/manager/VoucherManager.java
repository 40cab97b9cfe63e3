/*
 * Process-wide singleton that fetches the user's coupons from the coupon API and keeps them in
 * TaskRunner's voucher database. The fetch* methods block the caller and return parsed lists or a
 * single voucher. fetchVouchersAsync, loadVouchers and grabVoucher post asynchronously and report
 * through a RequestListener, the registered VoucherDataListener or the calling activity. Both
 * coupon-list calls send the newest stored modification time as mTime. cacheVouchers stores
 * results and can raise a reminder for newly allotted vouchers, and two static helpers format
 * voucher texts and size a list view.
 */
package so.contacts.hub.basefunction.operate.couponcenter.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorlero.depend.log.BitmapUtils;
import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.R;
import so.contacts.hub.BaseUIActivity;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.net.CouponApi;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.DiscountVoucherData;
import so.contacts.hub.basefunction.net.bean.DiscountVoucherResponse;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.operate.couponcenter.adapter.VoucherActionListener;
import so.contacts.hub.basefunction.operate.couponcenter.bean.GetVoucherBean;
import so.contacts.hub.basefunction.operate.couponcenter.bean.GetVoucherResponse;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.bean.VoucherCenterData;
import so.contacts.hub.basefunction.operate.couponcenter.bean.VoucherCenterResponse;
import so.contacts.hub.basefunction.operate.remind.RemindHelper;
import so.contacts.hub.basefunction.utils.DateUtils;

public class VoucherManager {
	private static final String TAG = VoucherManager.class.getSimpleName();
	/**
	 * This field is volatile so that the double-checked locking in getInstance hands other threads
	 * a fully built instance.
	 */
	private static volatile VoucherManager instance = null;

	public long lastSyncTime = 0;

	/**
	 * The async callbacks read this when the response arrives, not when the request is sent, so a
	 * listener set or removed in between takes effect.
	 */
	private VoucherDataListener listener;

	/**
	 * Returns null when context is null; otherwise list must not be null. Entry 0 is the
	 * coupon_list_title string, followed by one entry per non-null voucher: its name, a newline,
	 * the relative end-day label, the expire text and an optional consume remark.
	 */
	public static ArrayList<CharSequence> buildVoucherTexts(List<Voucher> list, Context context) {
		ArrayList<CharSequence> texts = null;
		if (context != null) {
			texts = new ArrayList<CharSequence>();
			texts.add(context.getResources().getString(R.string.coupon_list_title));
			for (Voucher item : list) {
				if (item != null) {
					SpannableStringBuilder builder = new SpannableStringBuilder();
					builder.append(item.getName() + "\n" + DateUtils.getRelativeDayLabel(context, item.getEndTime())
							+ context.getResources().getString(R.string.coupon_expire));
					if (!TextUtils.isEmpty(item.getConsumeRemark()))
						builder.append(item.getConsumeRemark());
					// The spans start after the name, so the newline and all later text are drawn
					// at 12 dip in the coupon_center_sub colour while the name keeps the view's
					// style. With a null name the spans cover the whole entry.
					int nameLength = item.getName() == null ? 0 : item.getName().length();
					builder.setSpan(new AbsoluteSizeSpan(12, true), nameLength, builder.length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.coupon_center_sub)),
							nameLength, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					texts.add(builder);
				}
			}
		}
		return texts;
	}

	/**
	 * Double-checked locking: the class lock is taken only while the instance is still null.
	 */
	public static VoucherManager getInstance() {
		if (instance == null) {
			synchronized (VoucherManager.class) {
				if (instance == null)
					instance = new VoucherManager();
			}
		}
		return instance;
	}

	/**
	 * Sets the list view's height to fit at most maxCount rows; with no adapter, the height is
	 * left as it is.
	 */
	public static void fitListViewHeight(ListView listView, Context context, int maxCount) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			// Example: 5 rows with maxCount 3 measures 3 rows, each forced to exactly 48 dp. At
			// density 2 the height becomes 3 × 96 = 288 px plus 3 divider heights.
			int count = (listAdapter.getCount() > maxCount) ? maxCount : listAdapter.getCount();
			for (int i = 0; i < count; i++) {
				// Each counted position gets a freshly built row, since no recycled view is
				// passed.
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
						.makeMeasureSpec(
								(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, BitmapUtils
										.getDisplayMetrics(context)), View.MeasureSpec.EXACTLY));
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + (listView.getDividerHeight() * count);
			listView.setLayoutParams(params);
		}
	}

	/**
	 * Package-private for VoucherLoadTask; the timestamp is sent as its decimal string.
	 */
	final NoParamsRequest buildRequestParams(long timestamp) {
		NoParamsRequest params = new NoParamsRequest();
		params.setParam("mTime", String.valueOf(timestamp));
		return params;
	}

	/**
	 * Blocks until the available-list response is read. gids is sent only when it is non-empty,
	 * and scope is always sent. Each failure checked here, from empty content to a parse error or
	 * DrataviaException, gives a new empty list rather than null.
	 */
	public List<Voucher> fetchAllVouchers(String gids, String scope) {
		NoParamsRequest params = new NoParamsRequest();
		if (!TextUtils.isEmpty(gids)) {
			params.setParam("gids", gids);
		}
		params.setParam("scope", scope);
		try {
			final String content = HttpClientFactory.getDefault().postParams(CouponApi.availableListUrl, params);
			if (TextUtils.isEmpty(content)) {
				AppLogger.info(TAG, "getAllVoucherList content is null.");
				return new ArrayList<Voucher>();
			}
			Gson gson = new Gson();
			DiscountVoucherResponse response = gson.fromJson(content, DiscountVoucherResponse.class);
			if (response == null) {
				AppLogger.info(TAG, "getAllVoucherList response is null.");
				return new ArrayList<Voucher>();
			}
			DiscountVoucherData data = response.getData();
			if (data == null) {
				AppLogger.info(TAG, "getAllVoucherList voucherData is null.");
				return new ArrayList<Voucher>();
			}
			return data.getResult();
		} catch (DrataviaException e) {
			AppLogger.warn(TAG, "catch DrataviaException by getAllVoucherList", e);
		} catch (JsonSyntaxException e) {
			AppLogger.warn(TAG, "catch JsonSyntaxException by getAllVoucherList", e);
		}
		return new ArrayList<Voucher>();
	}

	/**
	 * Blocks until the detail response is read. optString returns the data field's JSON text when
	 * it is an object, and Gson maps that text to a Voucher. Empty content, a missing data field
	 * or any caught exception gives null.
	 */
	public Voucher fetchVoucherById(long id) {
		NoParamsRequest params = new NoParamsRequest();
		params.setParam("id", String.valueOf(id));
		try {
			final String content = HttpClientFactory.getDefault().postParams(CouponApi.couponDetailUrl, params);
			if (TextUtils.isEmpty(content)) {
				AppLogger.info(TAG, "getAllVoucherList content is null.");
				return null;
			}
			JSONObject object = new JSONObject(content);
			String data = object.optString("data");
			if (TextUtils.isEmpty(data)) {
				return null;
			}
			Voucher voucher = TaskRunner.GSON.fromJson(data, Voucher.class);
			return voucher;
		} catch (DrataviaException e) {
			AppLogger.warn(TAG, "catch DrataviaException by getAllVoucherList", e);
		} catch (JsonSyntaxException e) {
			AppLogger.warn(TAG, "catch JsonSyntaxException by getAllVoucherList", e);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** The stored vouchers of one scope with the given status (-1: any), largest first. */
	public List<Voucher> getVouchers(Voucher.VoucherScope scope, int voucherType) {
		return TaskRunner.getInstance().getVoucherDb().getVouchersByScope(scope, voucherType);
	}

	/**
	 * Does nothing for a null or empty list. With shouldNotify, the latest allot time is read
	 * before saveVouchers, so the items are compared against what was stored earlier.
	 */
	public void cacheVouchers(List<Voucher> items, boolean shouldNotify) {
		if (items != null && items.size() > 0) {
			if (shouldNotify) {
				long now = TaskRunner.getInstance().getVoucherDb().getLatestAllotTime();
				boolean available = false;
				// Example: with a stored latest allot time of 1000, a voucher with status 0
				// allotted at 1200 triggers the reminder, while one with status 1 allotted at 1500
				// does not.
				for (Voucher v : items) {
					if (v != null && v.getStatus() == 0
							&& v.getAllotTime() > now) {
						available = true;
						break;
					}
				}
				if (available) {
					RemindHelper.notifyRemind(1, 900008, true);
				}
			}
			TaskRunner.getInstance().getVoucherDb().saveVouchers(items);
		}
	}

	/**
	 * Runs VoucherLoadTask on the shared thread pool rather than the default serial executor, so
	 * it does not wait behind other AsyncTasks.
	 */
	public void fetchVouchersAsync(RequestListener requestListener) {
		(new VoucherLoadTask(this, requestListener)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new Long[0]);
	}

	/**
	 * Blocking form of fetchVouchersAsync: it sends the newest stored mTime to the same URL and
	 * returns the result list. Each failure checked here gives null, unlike fetchAllVouchers;
	 * cacheVouchers accepts that null and does nothing.
	 */
	public List<Voucher> fetchVoucherList() {
		long l = TaskRunner.getInstance().getVoucherDb().getLatestMTime();
		NoParamsRequest params = buildRequestParams(l);
		try {
			final String content = HttpClientFactory.getDefault().postParams(CouponApi.couponListAltUrl, params);
			if (TextUtils.isEmpty(content)) {
				AppLogger.info(TAG, "getAllVoucherList content is null.");
				return null;
			}
			Gson gson = new Gson();
			DiscountVoucherResponse response = gson.fromJson(content, DiscountVoucherResponse.class);
			if (response == null) {
				AppLogger.info(TAG, "getAllVoucherList response is null.");
				return null;
			}
			DiscountVoucherData data = response.getData();
			if (data == null) {
				AppLogger.info(TAG, "getAllVoucherList voucherData is null.");
				return null;
			}
			return data.getResult();
		} catch (DrataviaException e) {
			AppLogger.warn(TAG, "catch DrataviaException by getAllVoucherList", e);
		} catch (JsonSyntaxException e) {
			AppLogger.warn(TAG, "catch JsonSyntaxException by getAllVoucherList", e);
		}
		return null;
	}

	public void setListener(VoucherDataListener listener) {
		this.listener = listener;
	}

	public void removeListener() {
		listener = null;
	}

	/**
	 * One page of the voucher centre for the user: page 1 is the newest, a later page holds those
	 * older than time. The page, or null when the request failed, goes to the listener.
	 */
	public void loadVouchers(int pageIndex, long time) {
		NoParamsRequest params = new NoParamsRequest();
		params.setParam("page_no", String.valueOf(pageIndex));
		params.setParam("c_time", String.valueOf(time));
		params.setParam("open_token", AccountManager2.getInstance().getUserId());
		HttpClientFactory.getDefault().postParamsAsync(CouponApi.voucherCenterListUrl, params, new RequestListener() {
			@Override
			public void onSuccess(String response) {
				VoucherCenterResponse res = null;
				try {
					res = TaskRunner.GSON.fromJson(response, VoucherCenterResponse.class);
				} catch (JsonSyntaxException e) {
					AppLogger.warn(TAG, "catch JsonSyntaxException by loadVouchers", e);
				}
				// A parse failure leaves res null, so the listener gets a null list and a total of
				// 0, the same as a network error.
				if (listener != null) {
					VoucherCenterData data = res == null ? null : res.getData();
					listener.onVouchersLoaded(data == null ? null : data.getResult(), data == null ? 0 : data.getTotal());
				}
			}

			@Override
			public void onError(int errorCode) {
				if (listener != null) {
					listener.onVouchersLoaded(null, 0);
				}
			}
		});
	}

	/**
	 * Grabs the voucher of the row at position for the user, who logs in first. The grabbed voucher
	 * is kept with the user's vouchers and goes to the listener; a refusal goes back to the screen
	 * with its status code and message.
	 */
	public <T extends BaseUIActivity & VoucherActionListener> void grabVoucher(final T activity, final int position, long id) {
		// Without a login no request is sent: the loading dialog is closed and login starts, so
		// the caller has to grab again afterwards.
		if (!AccountManager2.getInstance().isLoggedIn()) {
			activity.dismissLoadingDialog();
			AccountManager2.getInstance().login(activity, null);
			return;
		}
		NoParamsRequest params = new NoParamsRequest();
		params.setParam("id", String.valueOf(id));
		params.setParam("open_token", AccountManager2.getInstance().getUserId());
		HttpClientFactory.getDefault().postParamsAsync(CouponApi.grabVoucherUrl, params, new RequestListener() {
			@Override
			public void onSuccess(String response) {
				GetVoucherResponse res = null;
				try {
					res = TaskRunner.GSON.fromJson(response, GetVoucherResponse.class);
				} catch (JsonSyntaxException e) {
					AppLogger.warn(TAG, "catch JsonSyntaxException by grabVoucher", e);
				}
				GetVoucherBean bean = res == null ? null : res.getData();
				if (bean == null) {
					// A response without data shows its ret code and message; an unparsable one
					// shows no code and the message for error -1.
					activity.showResultDialog(res == null ? null : res.getRet_code(),
							res == null ? ErrorMessages.getErrorMessage(-1, true) : res.getMsg(), position);
				} else if (GetVoucherBean.STATUS_SUCC.equals(bean.getStatuscode()) && bean.getVoucher() != null) {
					// The user's coupons are fetched as the list does (the grabbed one among them), so
					// one given earlier and not yet fetched is not passed over.
					AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
						@Override
						public void run() {
							// This runs on the thread pool because fetchVoucherList blocks;
							// shouldNotify is false, so this refresh raises no reminder.
							cacheVouchers(fetchVoucherList(), false);
						}
					});
					// The listener is told at once, without waiting for the refresh to be stored.
					if (listener != null) {
						listener.onVoucherReceived(bean.getVoucher(), position);
					}
				} else {
					// Any other status code, or a success without a voucher, goes back to the
					// screen with the server's code and message.
					activity.showResultDialog(bean.getStatuscode(), bean.getMsg(), position);
				}
			}

			@Override
			public void onError(int errorCode) {
				// A network failure shows no code, only the message for errorCode.
				activity.showResultDialog(null, ErrorMessages.getErrorMessage(errorCode, true), position);
			}
		});
	}
}
