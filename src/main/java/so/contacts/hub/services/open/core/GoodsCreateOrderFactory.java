/*
 * Picks the create-order presenter from the "type_goods_create_type" extra: 0 gives the package
 * presenter, 1 the cart page and 2 the quick-order presenter.
 */
package so.contacts.hub.services.open.core;

import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;

import com.lorlero.depend.log.AppLogger;

public class GoodsCreateOrderFactory {
    /**
     * 
     * 根据下单方式选择不同的类
     */

    public static CreateOrderPresenter createOrder(ClickParam clickParam) {

        // A null ClickParam or an unknown type is logged and yields null, so callers must cope
        // with having no presenter.
        if (clickParam == null) {
            AppLogger.error("GoodsCreateOrderFactory", "getCreateOrder exception, clickParam is null");
            return null;
        }
        CreateOrderPresenter orderPage = null;
        // The default of 0 means an extra that was never set falls through to the package
        // presenter.
        int createOrderType = clickParam.getIntExtra("type_goods_create_type",0);

        switch (createOrderType) {
        case 0:
            orderPage  = new PackageCreateOrderPresenter(clickParam);
            break;
        case 1:
            orderPage = new CartCreateOrderPage(clickParam);
            break;
        case 2:
            orderPage = new QuickOrderPresenter(clickParam);
            break;
        default:
            AppLogger.error("GoodsCreateOrderFactory", "getCreateOrder exception, not found type: "+createOrderType);
            return null;
        }
        return orderPage;
    }

}
