/*
 * Turns train-type push messages into system notifications and opens the train order list page
 * when a message is clicked. A single shared instance is created on the first getInstance call and
 * keeps the first context it was given. The constructor sets the icons, title and product type the
 * base handler uses. Both showNotification and openOrderList build an intent for
 * YellowPageDetailActivity carrying the list URL with refid and open_token query parameters plus a
 * YellowParams object, and both overwrite the yellowParams field.
 */
package so.contacts.hub.services.train.notify;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;

import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.h5.ui.YellowPageDetailActivity;
import so.contacts.hub.basefunction.msgcenter.BaseMessageHandler;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.ordercenter.bean.OrderNumber;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.utils.UrlUtils;
import so.contacts.hub.services.baseservices.bean.YellowParams;
import so.contacts.hub.services.train.bean.TrainTricketOrderHistoryBean;

public class TrainMessageProvider extends BaseMessageHandler {

    private static final String TAG = TrainMessageProvider.class.getSimpleName();
    private Context context;
    /**
     * Created lazily, then shared by every caller.
     */
    private static TrainMessageProvider instance = null;
    protected YellowParams yellowParams = null;

    private TrainMessageProvider(Context context) {
        super(context);
        this.context = context;

        iconResId = R.drawable.ic_stat_train;
        largeIconResId = R.drawable.train_icon;
        titleResId = R.string.app_train_name;
        productType = Product.train.getProductType();
    }

    /**
     * Synchronized so that two concurrent first calls cannot build two instances; a context passed
     * after the first call is ignored.
     */
    public synchronized static TrainMessageProvider getInstance(Context context) {
        if (null == instance) {
            instance = new TrainMessageProvider(context);
        }
        return instance;
    }

    @Override
    public boolean canHandle(PTMessageBean bean) {
        // A message qualifies only with the train product type and a non-empty subject and digest,
        // which become the notification's title and text.
        if (null != bean
                && bean.getProductType() == Product.train.getProductType()
                && !TextUtils.isEmpty(bean.getSubject())
                && !TextUtils.isEmpty(bean.getDigest())) {
            return true;
        }
        return false;
    }

    @Override
    public void onMessageClicked(PTMessageBean bean, Activity act) {
        // A click shares openOrderList, so without a user id or an order number the click does
        // nothing.
        openOrderList(bean, act);
    }

    /**
     * Posts a notification that opens the train order list. Nothing is shown when canNotify
     * refuses, when expand_param is empty, or when it fails to parse.
     */
    @Override
    public void showNotification(PTMessageBean bean) {
        if (canNotify(bean)) {
            try {
                String expand = bean.getExpand_param();
                AppLogger.debug(TAG, "expand_param:" + expand);
                if (!TextUtils.isEmpty(expand)) {

                    // The parsed order is only logged and the intent takes nothing from it; a
                    // malformed payload matters only because it throws JsonSyntaxException, which
                    // skips the notification.
                    TrainTricketOrderHistoryBean order = TaskRunner.GSON.fromJson(expand, TrainTricketOrderHistoryBean.class);
                    AppLogger.debug(TAG, "bean:" + order);
                    if (order != null) {
                        AppLogger.debug(TAG, "TrainTricketOrderHistoryBean =" + order.toString());
                    }

                    Intent intent = new Intent(context, YellowPageDetailActivity.class);
                    AppLogger.debug(TAG, "intent:" + intent);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // Unlike openOrderList, an empty user id does not stop the notification; it is
                    // sent as open_token as it is.
                    String userId = AccountManager2.getInstance().getUserId();

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("refid", "YOUR_REFID");
                    params.put("open_token", userId);
                    String orderUrl = UrlUtils.appendQueryParams("https://m.ly.com/pub/train/orderlist", params);

                    // order_no is added only when getOrderNumber finds one, and entry is fixed at
                    // 2 on this path.
                    OrderNumber orderno = getOrderNumber(bean);
                    if (null != orderno) {
                        intent.putExtra("order_no", orderno.getPt_order_no());
                    }
                    intent.putExtra("entry", 2);
                    intent.putExtra("url", orderUrl);
                    intent.putExtra("title", context.getResources().getString(R.string.train_order_title));
                    yellowParams = new YellowParams();
                    yellowParams.setUrl(orderUrl);
                    yellowParams.setTitle(context.getResources().getString(R.string.train_order_title));
                    intent.putExtra("TargetIntentParams", yellowParams);

                    // The timestamp is the moment of posting, not the time the message was
                    // created.
                    Notification notification = new NotificationCompat.Builder(context)
                            .setContentTitle(bean.getSubject())
                            .setContentText(bean.getDigest())
                            .setWhen(System.currentTimeMillis())
                            .setSmallIcon(smallIconResId)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconResId))
                            .setTicker(bean.getDigest())
                            .build();
                    postNotification(notification, intent);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开订单列表
     *
     * @param bean
     * @param context
     */
    public void openOrderList(PTMessageBean bean, Activity context) {
        // Nothing starts unless the user id is non-empty and getOrderNumber returns a value. The
        // intent is built against the stored context but started from the given activity.
        Intent intent = new Intent(this.context, YellowPageDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        String userId = AccountManager2.getInstance().getUserId();

        if (!TextUtils.isEmpty(userId)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("refid", "YOUR_REFID");
            params.put("open_token", userId);
            String orderUrl = UrlUtils.appendQueryParams("https://m.ly.com/pub/train/orderlist", params);

            OrderNumber orderno = getOrderNumber(bean);
            if (null != orderno) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("url", orderUrl);
                intent.putExtra("title", this.context.getResources().getString(R.string.train_order_title));
                intent.putExtra("order_no", orderno.getPt_order_no());
                yellowParams = new YellowParams();
                yellowParams.setUrl(orderUrl);
                yellowParams.setTitle(this.context.getResources().getString(R.string.train_order_title));
                intent.putExtra("TargetIntentParams", yellowParams);
                context.startActivity(intent);
            }
        }
    }

}
