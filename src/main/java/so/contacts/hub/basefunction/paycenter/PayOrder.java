package so.contacts.hub.basefunction.paycenter;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.paycenter.model.PayConfig;
import so.contacts.hub.basefunction.paycenter.model.PayInfo;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/**
 * The pay result page's texts for an order (rows "label: value", success and wait texts) and the
 * order detail screen it opens.
 */
public class PayOrder implements PayConfig {
    public String orderDetailActivityClassName;
    public int orderType;
    public long goodsId;
    public boolean mIsPTCardOrder;
    public String statusSuccessText;
    public String statusSuccessMsgText;
    public String statusWaitText;
    public String statusWaitMsgText;
    private final Map<String, String> infos = new LinkedHashMap<String, String>();

    public void addOrderInfo(String label, String value) {
        infos.put(label, value);
    }

    /** The rows as a JSON object, in the order they were added. */
    public String getInfoList() {
        return new JSONObject(infos).toString();
    }

    /** Its rows are plain text (getInfoList), not a resource-based pay detail. */
    @Override
    public PayInfo getPayInfo() {
        return null;
    }

    @Override
    public void openOrderDetail(Context context, String orderNo, int productType) {
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(orderDetailActivityClassName)) {
            return;
        }
        ClickAction action = ClickAction.newInstance();
        action.setKey(orderDetailActivityClassName);
        action.getParams().putExtra("goods_order_no", orderNo);
        action.getParams().putExtra("produc_type", productType);
        ServiceNavigator.doClickActionWithFlags(context, action);
    }
}
