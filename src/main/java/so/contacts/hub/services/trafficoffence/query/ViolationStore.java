/*
 * Static helpers that look up and save violation results locally and rebuild them from saved
 * orders. The lookup and the save both go through the app-wide TrafficOffenceHelper instance.
 * loadOrderViolations fetches the traffic-offence orders from OrderManager and parses each order's
 * expand string into a ViolationInfoBean with Gson.
 */
package so.contacts.hub.services.trafficoffence.query;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.services.trafficoffence.bean.ViolationInfoBean;
import so.contacts.hub.services.trafficoffence.notify.TrafficOffenceHelper;

/**
 * 车辆违章信息本地存储API
 *
 */
public class ViolationStore {
	
    /**
     * 根据车牌号查询违章信息
     * @param carNo		车牌号的省份简称汉字
     * @param carCode	车牌号
	 * @param carCity	车牌号所在城市名称拼音
     * @return			违章信息
     */
    public static ViolationInfoBean queryLocalViolation(String carNo, String carCode, String carCity) {
        return TrafficOffenceHelper.getInstance(ContactsApp.getAppContext()).findViolationInfo(carNo, carCode, carCity);
    }
    
    /**
     * 保存违章信息
     * @param violationInfo	违章信息
     * @return				始终为true
     */
    public static boolean saveViolation(ViolationInfoBean violationInfo) {

		TrafficOffenceHelper.getInstance(ContactsApp.getAppContext()).saveViolationInfo(violationInfo);

        // Returns true whatever saveViolationInfo does, so the result carries no information about
        // success.
        return true;
    }

	/**
	 * 加载订单保存的违章记录
	 */
	public static List<ViolationInfoBean> loadOrderViolations() {
		List<ViolationInfoBean> orderViolations = new ArrayList<ViolationInfoBean>();

		ArrayList<PTOrderBean> orderBeans = OrderManager.getInstance()
				.getOrders(Product.traffic_offence.getProductType());

		// Null orders and expand strings that fail to parse are skipped, so the list holds only
		// beans that parsed, and it is empty rather than null when there are no orders. Each bean
		// keeps whatever html and detailList its stored JSON held, and getViolatioDetailList
		// parses the html lazily when no list was stored.
		if (orderBeans != null) {
			for (PTOrderBean orderBean : orderBeans) {
				ViolationInfoBean violationInfoBean = null;
				if (orderBean != null) {
					try {
						violationInfoBean = new Gson().fromJson(orderBean.getExpand(),
								ViolationInfoBean.class);
					} catch (Exception e) {

					}
				}
				if (violationInfoBean != null) {
					orderViolations.add(violationInfoBean);
				}
			}
		}

		return orderViolations;
	}
}
