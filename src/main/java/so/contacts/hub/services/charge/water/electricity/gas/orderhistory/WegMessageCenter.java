/*
 * Singleton message-centre handler for the water, electricity and gas product: it opens the order
 * detail screen when a message is tapped and converts generic PTOrderBean orders into
 * WEGHistoryBean entries. toHistoryBean reads the order's price, time and status, then fills the
 * remaining fields from the order's "expand" JSON, looking up company and type by product id
 * through the shared WEG DAO.
 */
package so.contacts.hub.services.charge.water.electricity.gas.orderhistory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.msgcenter.BaseMessageHandler;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.ordercenter.bean.OrderNumber;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.utils.ServiceManager;
import so.contacts.hub.services.charge.water.electricity.gas.ShuiDianMeiDetailActivity;
import so.contacts.hub.services.charge.water.electricity.gas.bean.WEGHistoryBean;
import so.contacts.hub.services.charge.water.electricity.gas.bean.WaterElectricityGasBean;

public class WegMessageCenter extends BaseMessageHandler {
    private static WegMessageCenter instance = null;

    private WegMessageCenter(Context context) {
        super(context);

        productType = Product.shuidianmei.getProductType();
        iconResId = 2130837878;
        smallIconResId = R.drawable.dratavia_icon_btn_id_shuidianmei;
        titleResId = R.string.dratavia_water_eg_tag_title;
    }

    /**
     * Synchronized lazy creation; the Context from the first call is the one kept, and later
     * arguments are ignored.
     */
    public synchronized static WegMessageCenter getInstance(Context context) {
        if (instance == null) {
            instance = new WegMessageCenter(context);
        }
        return instance;
    }

    @Override
    public void onMessageClicked(PTMessageBean msg, Activity activity) {
        // A null message or an order number that cannot be extracted opens nothing; otherwise the
        // detail screen gets the pt order number under the "order_no" extra.
        if (msg == null) {
            return;
        }

        OrderNumber bean = getOrderNumber(msg);
        if (bean != null) {
            Intent intent = new Intent(activity, ShuiDianMeiDetailActivity.class);
            intent.putExtra("order_no", bean.getPt_order_no());
            activity.startActivity(intent);
        }
    }

    public void handleMessage(PTMessageBean bean) {
    }

    /**
     * Status, price, order number and time are copied first; the price is in cents, so 2550
     * becomes 25.5f and both sale and mark price are "25.5". If the expand text does not parse,
     * jOrderData stays null and the method returns null instead of the partly filled bean.
     */
    public static WEGHistoryBean toHistoryBean(PTOrderBean orderBean) {
        WEGHistoryBean historyBean = null;
        historyBean = new WEGHistoryBean();
        historyBean.status_code = orderBean.getStatus_code();
        historyBean.status_des = orderBean.getStatus();
        Float price = Float.valueOf(orderBean.getPrice()) / 100f;
        historyBean.sale_price = String.valueOf(price);
        historyBean.mark_price = String.valueOf(price);
        historyBean.order_no = orderBean.getOrder_no();
        historyBean.c_time = DateUtils.formatDateTime(new Date(orderBean.getM_time()));
        historyBean.pay_type = String.valueOf(orderBean.getPayment_type());
        String ext = orderBean.getExpand();
        JSONObject jOrderData = null;
        try {
            jOrderData = new JSONObject(ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jOrderData != null) {
            if (jOrderData.has("id")) {
                historyBean.id = jOrderData.optString("id");
            }
            if (jOrderData.has("order_no")) {
                // An "order_no" in the expand JSON replaces the one copied from the order.
                historyBean.order_no = jOrderData.optString("order_no");
            }
            if (jOrderData.has("pro_id")) {
                historyBean.pro_id = jOrderData.optString("pro_id");
                if (!TextUtils.isEmpty(historyBean.pro_id)) {
                    List<WaterElectricityGasBean> billBeanList = ServiceManager.getInstance().getService().getWegDao()
                            .queryByProductId(historyBean.pro_id);
                    if (billBeanList != null) {
                        // Company and weg_type come from the first DAO row for that product id.
                        historyBean.company = billBeanList.get(0).getCompany();
                        historyBean.weg_type = billBeanList.get(0).getWeg_type();
                    }
                }
            }
            if (jOrderData.has("account")) {
                historyBean.account = jOrderData.optString("account");
            }
            if (jOrderData.has("yearmonth")) {
                historyBean.yearmonth = jOrderData.optString("yearmonth");
            }
            return historyBean;
        }
        return null;
    }

}
