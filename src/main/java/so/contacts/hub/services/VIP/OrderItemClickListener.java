/*
 * Opens a detail page for a clicked change record, taken from the row's keyed tag that
 * OrderAdapter sets. Only consume and refund records open anything. Package orders open an H5 page
 * built from order_h5_addr and order_no. Other orders launch DepositOrderDetailActivity through a
 * ClickAction carrying order_no. Both paths use request code 7.
 */
package so.contacts.hub.services.VIP;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.services.VIP.bean.VipChangeRecord;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;
import so.contacts.hub.services.open.ui.DepositOrderDetailActivity;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final VipConsumerDetailsAtivity activity;

    OrderItemClickListener(VipConsumerDetailsAtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The record comes from the view, not from position, so no position arithmetic is needed.
        VipChangeRecord record = (VipChangeRecord) view.getTag(R.string.dratavia_tag_key);

        // A view without the keyed tag gives null and the click is ignored.
        if (null != record && ("consume".equals(record.change_type) || "refund".equals(record.change_type))) {
            if (record.isPackageOrder()) {
                String url = GoodsPriceUtils.buildDepositUrl(record.order_h5_addr, record.order_no);
                ServiceNavigator.startDetailPageForResult(activity, activity.getString(R.string.vip_order_detail),
                        url, 7);
            } else {
                ClickAction action = new ClickAction();
                // The ClickAction is keyed by the activity's fully qualified class name.
                action.setKey(DepositOrderDetailActivity.class.getName());
                ClickParam p = new ClickParam();
                p.putExtra("order_no", record.order_no);
                action.setParams(p);
                ServiceNavigator.doClickActionForResult(
                        activity, action, 7
                );
            }
        }
    }

}
