package so.contacts.hub.basefunction.paycenter;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.paycenter.model.PayConfig;
import so.contacts.hub.basefunction.paycenter.model.PayInfo;
import so.contacts.hub.basefunction.paycenter.model.PayItem;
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
    private PayConfig config;

    public PayOrder() {
    }

    /** A config that is no PayOrder, for the result page: its pay detail's title and rows (values from params); it opens its order. */
    PayOrder(PayConfig config, Map<String, String> params) {
        this.config = config;
        PayInfo info = config == null ? null : config.getPayInfo();
        if (info != null) {
            Context context = ContactsApp.getAppContext();
            statusSuccessText = context.getString(info.getTitleRes());
            for (PayItem item : info.getItems()) {
                addOrderInfo(context.getString(item.label), params.get(item.valueInfo.paramKey));
            }
        }
    }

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
        if (config != null) {
            config.openOrderDetail(context, orderNo, productType);
            return;
        }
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
