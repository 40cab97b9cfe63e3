/*
 * Notifies the user when a saved vehicle's violation count rises, and opens the violation record
 * when that message is clicked. A smart-scene run calls execute, which posts a CheckRunnable to
 * the main looper once DateUtils.isAfterTime(8, 0) holds. checkViolations then queries each
 * vehicle at most once per day of month. Each onQuerySuccess compares the new count with the info
 * last stored as an order under buildOrderKey, and on a rise dispatches an order and message
 * through SmartSceneManager.
 */
package so.contacts.hub.services.trafficoffence.notify;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.lorlero.depend.log.AppLogger;

import java.util.Calendar;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.account.user.habit2.UserHabitReporter;
import so.contacts.hub.basefunction.msgcenter.BaseMessageHandler;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.bean.OrderNumber;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.smartscene.SmartSceneManager;
import so.contacts.hub.basefunction.smartscene.SmartSceneTask;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.services.trafficoffence.bean.Vehicle;
import so.contacts.hub.services.trafficoffence.bean.ViolationDetailBean;
import so.contacts.hub.services.trafficoffence.bean.ViolationInfoBean;
import so.contacts.hub.services.trafficoffence.query.ViolationCallback;
import so.contacts.hub.services.trafficoffence.query.ViolationQueryClient;
import so.contacts.hub.services.trafficoffence.ui.TrafficViolationRecordActivity;

/**
 * 1.违章总数增加的时候，发送消息
 * 2.点击消息查看违章记录
 *
 */
public class TrafficOffenceHelper extends BaseMessageHandler implements SmartSceneTask, ViolationCallback {
	private static TrafficOffenceHelper instance = null;

	private static String TAG = TrafficOffenceHelper.class.getSimpleName();
	private Context context;

    private TrafficOffenceHelper(Context context) {
        super(context);
        this.context = context;
        iconResId = R.drawable.dratavia_icon_order_wz;
        titleResId = R.string.dratavia_illegal;
        productType = Product.traffic_offence.getProductType();
    }

    /**
     * Synchronized so concurrent first calls build one instance; the context from the first call
     * is kept for the singleton's life and later arguments are ignored.
     */
    public static synchronized TrafficOffenceHelper getInstance(Context context) {
		if (instance == null) {
			instance = new TrafficOffenceHelper(context);
		}

		return instance;
	}

	/**
	 * Builds an order holding the whole bean as JSON under the vehicle key, and a notifying
	 * message whose expand parameter points back to that key, then hands both to the manager
	 * together.
	 */
	private void dispatchViolation(ViolationInfoBean bean, SmartSceneManager manager) {
		String order_no = buildOrderKey(bean.getCarProvince(), bean.getLicenseNum(), bean.getCarcity());
		Gson gson = new Gson();

		OrderNumber orderNum = new OrderNumber();
		orderNum.setPt_order_no(order_no);
		// Only the platform order number carries the key; clicks and notifications read it back
		// through getPt_order_no.
		orderNum.setOrder_no("");

		PTOrderBean orderBean = new PTOrderBean();
		orderBean.setOrder_no(order_no);
		orderBean.setProduct_type(productType);
		orderBean.setExpand(gson.toJson(bean));
		orderBean.setM_time(System.currentTimeMillis());

		// With no violation details nothing is dispatched, even though the count rose, since the
		// digest needs the first detail's time.
		if (null != bean.getViolatioDetailList() && bean.getViolatioDetailList().size() > 0) {
			PTMessageBean messageBean = new PTMessageBean();
			ViolationDetailBean detailBean = bean.getViolatioDetailList().get(0);
			messageBean.setTime(System.currentTimeMillis());
			messageBean.setProductType(productType);
			messageBean.setIs_notify(1);// 1:需要通知 0: 不需要通知
			messageBean.setSubject(context.getString(R.string.dratavia_traffic_offence_new));
			messageBean.setDigest(detailBean.getTime() + context.getString(R.string.dratavia_traffic_offence_one));

			messageBean.setExpand_param(gson.toJson(orderNum));
			manager.dispatchOrderAndMessage(orderBean, messageBean);
		}
	}

	/**
	 * Only the day of month is stored and compared, and it is written only in onQuerySuccess, so
	 * vehicles whose queries fail are queried again on the next run that day. Results come back
	 * through this object's callbacks.
	 */
	final void checkViolations() {
		final Calendar c = Calendar.getInstance();
		SharedPreferences sp = SmartSceneManager.getInstance().getPreferences();

		int currentDay = c.get(Calendar.DAY_OF_MONTH);
		int lastCheckDate = sp.getInt("traffic_offence_notify_check_date", -1);
		if (lastCheckDate != currentDay) {
			List<Vehicle> list = UserInfoManager.getInstance().getVehicles();
			ViolationQueryClient client = new ViolationQueryClient();
			for (Vehicle v : list) {
				client.queryViolationWithListener(context, v, this);
			}
		}
	}

	/**
	 * Returns null when no order exists for the key or when its stored JSON cannot be parsed,
	 * since the parse exception is swallowed.
	 */
	public ViolationInfoBean findViolationInfo(String province, String licenseNum, String city) {
		final String orderNo = buildOrderKey(province, licenseNum, city);
		final Gson gson = new Gson();

		final PTOrderBean orderBean = OrderManager.getInstance().getOrder(orderNo);
		ViolationInfoBean info = null;
		if (null != orderBean) {
			try {
				info = gson.fromJson(orderBean.getExpand(), ViolationInfoBean.class);
			} catch (Exception e) {
			}
		}
		return info;
	}

	/**
	 * Posting to the main looper makes checkViolations, and so the start of every query, run on
	 * the main thread whatever thread execute is called from.
	 */
	@Override
	public void execute(Context context, SmartSceneManager manager) {
            if (DateUtils.isAfterTime(8, 0)) {
                new Handler(Looper.getMainLooper()).post(new CheckRunnable(this));
            }
	}

    @Override
    public void onCaptchaLoaded(Bitmap bm) {

	}

	@Override
	public void onMessageClicked(PTMessageBean message, Activity context) {
		if (null != message) {
			final OrderNumber orderNum = getOrderNumber(message);
			if (null != orderNum) {
				Intent intent = new Intent(context, TrafficViolationRecordActivity.class);
				// The extras "from" 3 and "order_no" match those set by showNotification, which
				// also adds "entry" 2.
				intent.putExtra("from", 3);
				intent.putExtra("order_no", orderNum.getPt_order_no());
				context.startActivity(intent);
			}
		}
	}

	/**
	 * No action on failure: the check date stays unchanged, so this vehicle is queried again on a
	 * later run the same day.
	 */
	@Override
	public void onQueryError(Vehicle vehicle, String errorCode, String errorMessage) {

	}

	/**
	 * Stores the bean under its vehicle key as dispatchViolation does, but sends no message;
	 * findViolationInfo later reads it back as the baseline count.
	 */
	public void saveViolationInfo(ViolationInfoBean bean) {
		if (null != bean) {
			final String orderNo = buildOrderKey(bean.getCarProvince(), bean.getLicenseNum(), bean.getCarcity());
			final Gson gson = new Gson();

			final PTOrderBean orderBean = new PTOrderBean();
			orderBean.setOrder_no(orderNo);
			orderBean.setProduct_type(productType);
			orderBean.setExpand(gson.toJson(bean));
			orderBean.setM_time(System.currentTimeMillis());

			OrderManager.getInstance().saveOrder(orderBean);
		}
	}

	@Override
	public void onQuerySuccess(ViolationInfoBean bean, Vehicle vehicle) {
		// 返回有总数
		final SmartSceneManager manager = SmartSceneManager.getInstance();
		ViolationInfoBean lastInfo = findViolationInfo(bean.getCarProvince(), bean.getLicenseNum(), bean.getCarcity());
		
		// Dispatches only for a first record with at least one violation or a rise over the stored
		// count: stored 2 and new 3 dispatches; stored 2 and new 2 or 1 does not.
		if ((null == lastInfo && bean.getViolationNum() > 0)
				|| (lastInfo != null && bean.getViolationNum() > lastInfo.getViolationNum())) {
			dispatchViolation(bean, manager);
            UserHabitReporter.reportViolationInfo();
		}

		final Calendar c = Calendar.getInstance();
		final SharedPreferences sp = manager.getPreferences();
		final int currentDay = c.get(Calendar.DAY_OF_MONTH);
		// Any success marks today as checked, whether or not a message went out; commit writes
		// synchronously.
		sp.edit().putInt("traffic_offence_notify_check_date", currentDay).commit();
	}

	@Override
	public void onVcodeError() {

	}

	/**
	 * Joins ':', productType, ':' and the three parts with no separators between them: productType
	 * t, province "P", license "123" and city "C" give ":t:P123C".
	 */
	public String buildOrderKey(String carProvince, String licenseNum, String cardcity) {
		StringBuilder sb = new StringBuilder().append(':').append(productType).append(':').append(carProvince)
				.append(licenseNum).append(cardcity);

		return sb.toString();
	}

    @Override
    public void showNotification(PTMessageBean message) {

        // Shows nothing unless canNotify allows the message and it carries an expand parameter,
        // from which the order key for the intent is read.
        if (canNotify(message)) {
            AppLogger.info(TAG,"handle message="+message.toString());
            if (null != message.getExpand_param()) {
                final Intent intent = new Intent(context, TrafficViolationRecordActivity.class);
                intent.putExtra("from", 3);
                intent.putExtra("order_no",getOrderNumber(message).getPt_order_no());

                intent.putExtra("entry",2);

                Notification notif = new NotificationCompat.Builder(context).setContentTitle(message.getSubject())
                        .setContentText(message.getDigest()).setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.dratavia_jpush_status_icon).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.dratavia_ic_launcher))
                        .setTicker(message.getDigest()).build();

                this.postNotification(notif, intent);
            }
        }
    }
}
