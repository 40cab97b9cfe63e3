/*
 * Handles group-buy messages and provides the static parsing shared with GroupBuyOrderHandler.
 * parseDetails turns an order's expand JSON into detail records, and getOrderStatus folds those
 * details into a single status. Clicking a message opens GroupBuyOrderDetailActivity for the
 * message's platform order number.
 */
package so.contacts.hub.services.groupbuy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import so.contacts.hub.basefunction.msgcenter.BaseMessageHandler;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.ordercenter.bean.OrderNumber;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.services.groupbuy.bean.GroupBuyOrderDetail;
import so.contacts.hub.services.groupbuy.ui.GroupBuyOrderDetailActivity;

public class GroupBuyMessageHandler extends BaseMessageHandler {

    private Context context;

    /** 根据各明细的状态汇总出订单状态 */
    public static int getOrderStatus(ArrayList<GroupBuyOrderDetail> detailList) {
        // The first detail with status 2 or 3 decides the result at once; otherwise each detail
        // overwrites it, so the last one counts. For example, [4, 5, 1] gives 1, [4, 3, 5] gives
        // 3, and an empty list gives 0.
        int currentStatus = 0;

        for (GroupBuyOrderDetail detail : detailList) {
            if (detail.status == 2 ||
                detail.status == 3) {
                currentStatus = detail.status;
                break;
            } else if (detail.status == 5) {
                currentStatus = detail.status;
            } else if (detail.status != 4
                       && currentStatus == 3) {
                continue;
            } else {
                currentStatus = detail.status;
            }
        }

        return currentStatus;
    }

    public static ArrayList<GroupBuyOrderDetail> parseDetails(PTOrderBean bean) {

        ArrayList<GroupBuyOrderDetail> details = null;
        try {
            // Reads the "list" array from the bean's expand JSON and maps it with Gson through
            // GroupBuyDetailListToken.
            JSONObject obj = new JSONObject(bean.getExpand());

            JSONArray array = obj.getJSONArray("list");

            Gson gson = new Gson();

            Type type = new GroupBuyDetailListToken().getType();
            details = gson.fromJson(array.toString(), type);

        } catch (Exception e) {
        }

        // Null when expand is missing or not valid JSON, has no "list" array, or Gson fails, since
        // every exception is swallowed.
        return details;

    }

    protected GroupBuyMessageHandler() {
        super(null);
    }

    @Override
    public void showNotification(PTMessageBean bean) {
    }

    @Override
    public void onMessageClicked(PTMessageBean bean, Activity activity) {
        // getOrderNumber comes from BaseMessageHandler; a null result means the click does
        // nothing.
        OrderNumber number = getOrderNumber(bean);
        if (number != null) {
            Intent intent = new Intent(activity, GroupBuyOrderDetailActivity.class);
            // The detail screen receives the platform order number under "order_no".
            intent.putExtra("order_no", number.getPt_order_no());
            activity.startActivity(intent);

        }
    }
}
