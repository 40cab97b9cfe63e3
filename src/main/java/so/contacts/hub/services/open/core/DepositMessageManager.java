/*
 * Handles deposit-goods messages from the message center and prompts the user about unpaid
 * post-paid orders. Each incoming message is parsed from its JSON expand parameter into a
 * DepositMessageBean and mapped, by pay status and order status, to a target. The target is either
 * a click action filled by one of the set*Action helpers or, for package orders, a web page.
 * Unpaid orders come from notifications or from loadUnpaidOrders, which runs on each return to the
 * foreground, and all of them go through showUnpaidDialog. The processing flag and the
 * unpaidOrders list keep one dialog pending at a time and queue later orders until
 * removeUnpaidOrder clears the flag.
 */
package so.contacts.hub.services.open.core;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;
import com.lorlero.depend.theme.task.TaskQueue;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.h5.ui.YellowPageDetailActivity;
import so.contacts.hub.basefunction.msgcenter.BaseMessageHandler;
import so.contacts.hub.basefunction.msgcenter.MsgCenter;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.ForegroundListener;
import so.contacts.hub.basefunction.utils.ProcessUtils;
import so.contacts.hub.services.baseservices.bean.YellowParams;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.R;
import so.contacts.hub.services.open.bean.UnpayPostpaidOrder;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;
import so.contacts.hub.services.open.resp.UnpayPostpaidOrderResp;
import so.contacts.hub.services.open.ui.DepositOrderDetailActivity;
import so.contacts.hub.services.open.ui.GoodsCommentAddActivity;
import so.contacts.hub.services.open.ui.GoodsDetailActivity;
import so.contacts.hub.services.open.ui.GoodsPaymentActivity;

public class DepositMessageManager extends BaseMessageHandler implements ForegroundListener {

    /**
     * Each set*Action helper only fills the key and extras of the action it is given; the caller
     * creates the action with its params and launches it.
     */
    private void setPaymentAction(DepositMessageBean dmb,ClickAction action){
        action.setKey(GoodsPaymentActivity.class.getName());
        action.getParams().putExtra("goods_order_no",dmb.getOrderNo());
        action.getParams().putExtra("goodsId",dmb.getGoodsId());
    }

    private void setOrderDetailAction(DepositMessageBean dmb,ClickAction action){
        action.setKey(DepositOrderDetailActivity.class.getName());
        action.getParams().putExtra("order_no",dmb.getOrderNo());

    }

    private void setCommentAction(DepositMessageBean dmb,ClickAction action){
        action.setKey(GoodsCommentAddActivity.class.getName());
        action.getParams().putExtra("goodsId", dmb.getGoodsId());
        action.getParams().putExtra("goods_name",dmb.getGoodsName());
        action.getParams().putExtra("goods_order_no",dmb.getOrderNo());
        action.getParams().putExtra("goods_icon",dmb.getGoodsIcon());
    }

    private void setGoodsDetailAction(DepositMessageBean dmb,ClickAction action){
        action.setKey(GoodsDetailActivity.class.getName());
        action.getParams().putExtra("goodsId", dmb.getGoodsId());
        action.getParams().putExtra("extra_entry_str", ServiceNavigator.TYPE_MESSAGE_CENTER);
    }

    /**
     * Registers with the activity stack as its ForegroundListener, so onForeground can refetch
     * unpaid orders when the app comes back to the foreground.
     */
    public DepositMessageManager(Context context) {
        super(context);
        productType = Product.deposit_goods.getProductType();
        this.context = context;
        ActivityStack.getInstance().setListener(this);
    }

    Context context;

    /**
     * Holds orders waiting while another dialog is pending, with no duplicate order numbers. The
     * first entry is shown next when showUnpaidDialog is called with a null order.
     */
    private List<UnpayPostpaidOrder> unpaidOrders = new ArrayList<UnpayPostpaidOrder>();

    /**
     * Set once an unpaid dialog has been queued for display, and read by isDialogShowing.
     */
    boolean dialogShown;

    /**
     * Searches the message center's handlers and answers from the first DepositMessageManager
     * found. Returns false when the list is empty or no such handler is registered.
     */
    public static boolean isAnyDialogShowing() {
        List<BaseMessageHandler> mHandlers = MsgCenter.getInstance().getHandlers();
        if (!CommonUtils.isListEmpty(mHandlers)) {
            for (BaseMessageHandler h : mHandlers) {
                if (h instanceof DepositMessageManager) {
                    return ((DepositMessageManager) h).isDialogShowing();
                }
            }
        }
        return false;
    }

    /**
     * Clears the processing flag so the next order can be shown, then drops the first entry with
     * this order number. With no match, remove(null) leaves the list unchanged.
     */
    public void removeUnpaidOrder(String orderNo) {
        processing = false;
        UnpayPostpaidOrder remove = null;
        for (UnpayPostpaidOrder unpayPostpaidOrder : unpaidOrders) {
            if (unpayPostpaidOrder.getOrderNo().equals(orderNo)) {
                remove = unpayPostpaidOrder;
                break;
            }
        }
        unpaidOrders.remove(remove);
    }

    @Override
    public void onMessageClicked(PTMessageBean bean, Activity activity) {
        if(bean == null)
            return;
        // A missing or malformed expand parameter leaves mb null, so the click is ignored and the
        // parse error is only printed.
        DepositMessageBean mb = null;
        try {
            Gson gson = new Gson();
            mb = gson.fromJson(bean.getExpand_param(),DepositMessageBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(mb == null)
            return;
        ClickAction action = new ClickAction();
        action.setParams(new ClickParam());
        AppLogger.debug("TESTDEV",mb.toString());
        switch (mb.getOrderStatus()){
            case 6:
            case 9:
            case 12:
            case 13:
            case 16:
            case 17:
            case 22:
            // Package orders open their detail as a web page built from the H5 URL and the order
            // number instead of the native detail screen. NEW_TASK is set because the activity is
            // started from the stored Context rather than from an Activity.
            if(mb.getIsPackageOrder()==1){
                Intent intent = new Intent(context, YellowPageDetailActivity.class);
                YellowParams p = new YellowParams();
                p.setUrl(GoodsPriceUtils.buildDepositUrl(mb.getH5Url(),mb.getOrderNo()));
                p.setTitle(context.getString(R.string.deposit_order_detail));
                intent.putExtra("TargetIntentParams", p);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
            setOrderDetailAction(mb,action);
                break;
            case 15:
                setCommentAction(mb,action);
                break;
            case 18:
                setGoodsDetailAction(mb,action);
                break;
            // Any other order status has no target screen, so the click does nothing.
            default:
                return;
        }
        ServiceNavigator.doClickActionWithFlags(activity, action);
    }

    /**
     * Called with an order to announce it, or with null to show the next queued order. While
     * processing is true, the order is only queued, and only if its number is not already in the
     * queue. Otherwise the flag is set and a dialog is built on the topmost activity. When there
     * is nothing to show, the flag is reset and topActivity, if given, is finished.
     */
    public void showUnpaidDialog(UnpayPostpaidOrder order, final Activity topActivity) {
        boolean showTopDialog = false;
        if (processing) {
            // a dialog is already pending: queue the order unless it is known
            if (order != null) {
                for (UnpayPostpaidOrder unpayPostpaidOrder : unpaidOrders) {
                    if (unpayPostpaidOrder.getOrderNo().equals(order.getOrderNo())) {
                        order = null;
                        break;
                    }
                }
                if (order != null)
                    unpaidOrders.add(order);
            }
        } else {
            processing = true;
            if (order == null) {
                showTopDialog = true;
                if (unpaidOrders.size() > 0) {
                    order = unpaidOrders.get(0);
                }
            }
            if (order == null) {
                if (topActivity != null) {
                    topActivity.finish();
                }
                processing = false;
            } else {
                // With no tracked activity, no dialog can be built. The order is queued instead,
                // if it is not already there, and processing is reset so a later call can show it.
                ArrayList<Activity> activities = ActivityStack.getInstance().getActivities();
                if (activities != null && activities.size() > 0) {
                    Activity activity = activities.get(activities.size() - 1);
                    ThemeDialog dialog = ThemeDialogFactory.create(activity, R.style.Theme_Ptui_Dialog_OkCancel);
                    dialog.setTitle(R.string.unpaid_order_title);
                    // The message depends on the call: one text when topActivity is given, one for
                    // a queued order pulled by a null argument, and one for a newly announced
                    // order.
                    if (topActivity != null) {
                        dialog.setMessage(R.string.unpaid_order_message3);
                    } else {
                        if (showTopDialog) {
                            dialog.setMessage(R.string.unpaid_order_message2);
                        } else {
                            dialog.setMessage(R.string.unpaid_order_message);
                        }
                    }

                    dialog.setPositiveButton(R.string.ok, new DialogDismissClickListener(this, dialog));
                    dialog.setOnCancelListener(new PaymentCancelListener(this, order, topActivity));
                    dialog.setIcon(R.color.dratavia_white, R.drawable.dratavia_icon_button);
                    dialog.setNegativeButton(R.string.unpaid_order_ok, new GoToPaymentClickListener(this, dialog, order, topActivity));
                    // The dialog goes through the shared task queue, enqueued with 4, rather than
                    // being shown directly. Its cancel listener and go-to-payment button both
                    // receive the order and topActivity.
                    TaskQueue.getInstance().enqueue(dialog, 4);
                    dialogShown = true;
                } else {
                    boolean known = false;
                    for (UnpayPostpaidOrder unpayPostpaidOrder : unpaidOrders) {
                        known |= unpayPostpaidOrder.getOrderNo().equals(order.getOrderNo());
                    }
                    if (!known)
                        unpaidOrders.add(order);
                    processing = false;
                }
            }

        }
    }

    public void loadUnpaidOrders() {
        // Fetches the post-paid unpaid order list from the open platform with no extra parameters.
        // UnpaidOrdersCallback filters the reply and passes each new order to showUnpaidDialog.
        final OpenPlatformRequest<UnpayPostpaidOrderResp> mParser = new OpenPlatformRequest<UnpayPostpaidOrderResp>(OpenPlatformApi.laterPayOrderUrl, null, UnpayPostpaidOrderResp.class, null, null);
        mParser.asyncParse(new UnpaidOrdersCallback(this, mParser));
    }

    @Override
    public void showNotification(PTMessageBean bean) {
        if(!canHandle(bean))
            return;
        AppLogger.debug("devlog", bean.getExpand_param());
        DepositMessageBean mb = null;
        try {
            Gson gson = new Gson();
           mb = gson.fromJson(bean.getExpand_param(),DepositMessageBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(mb == null)
            return;
        Intent intent = null;
        ClickAction action = ClickAction.newInstance();
        action.getParams().putExtra("notify",1);
        // Pay status 9 is checked before the order status. If the local order store already holds
        // this order with status code 4, nothing is posted. In the foreground the order becomes an
        // unpaid dialog instead of a notification; in the background the notification opens the
        // payment screen.
        if(mb.getPayStatus() == 9){
            PTOrderBean order = OrderManager.getInstance().getOrder(mb.getOrderNo());
            if(order != null && order.getStatus_code() == 4)
                return;
            if(ProcessUtils.isAppInForeground(context)){
                UnpayPostpaidOrder unpayPostpaidOrder = new UnpayPostpaidOrder();
                unpayPostpaidOrder.setOrderNo(mb.getOrderNo());
                unpayPostpaidOrder.setGoodsId(mb.getGoodsId());
                unpayPostpaidOrder.setSetPriceTime(System.currentTimeMillis());
                showUnpaidDialog(unpayPostpaidOrder,null);
                return;
            }
            setPaymentAction(mb,action);
        }else {
            switch (mb.getOrderStatus()){
                // Order status 9 gets the same local status-code-4 check, then falls through to
                // the shared detail handling of the statuses below.
                case 9:
                    PTOrderBean order = OrderManager.getInstance().getOrder(mb.getOrderNo());
                    if(order != null && order.getStatus_code() == 4)
                        return;
                    // continues with the order detail handling below
                case 6:
                case 12:
                case 13:
                case 16:
                case 17:
                case 22:
                // For package orders, the notification opens the web detail page through this
                // explicit intent, which takes the place of the action-built intent below.
                if(mb.getIsPackageOrder()==1){
                    intent = new Intent(context, YellowPageDetailActivity.class);
                    YellowParams p = new YellowParams();
                    p.setUrl(GoodsPriceUtils.buildDepositUrl(mb.getH5Url(),mb.getOrderNo()));
                    p.setTitle(context.getString(R.string.deposit_order_detail));
                    intent.putExtra("TargetIntentParams", p);
                    break;
                }
                setOrderDetailAction(mb,action);
                break;
                case 15:
                    setCommentAction(mb,action);
                    break;
                case 18:
                    setGoodsDetailAction(mb,action);
                    break;
                default:
                    return;
            }
        }
        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle(bean.getSubject())
                .setContentText(bean.getDigest())
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(smallIconResId)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconResId))
                .setTicker(bean.getDigest()).build();
        // An intent is built from the click action only when no explicit intent was chosen above.
        if(intent == null)
            intent = ServiceNavigator.createClickIntent(context, action, null, new int[0]);
        postNotification(notification,intent);
    }

    public boolean isDialogShowing() {
        return dialogShown;
    }

    public boolean processing;

    @Override
    public void onForeground() {
        loadUnpaidOrders();
    }

    @Override
    public void onBackground() {

    }
}
