/*
 * Fetches goods details for the order on the deposit order detail screen and uses them to start a
 * new order from the old order's data. Goods that are missing or not in status 1 only show a
 * toast. Multi-SKU goods whose SKU can't be matched by selectMatchingSku open the goods detail
 * page instead. Otherwise an order click action is filled with the quantity, goods id, selected
 * SKU id and the order's address as JSON, then launched for a result with request code 3. A
 * loading dialog is shown at task start and dismissed at finish.
 */
package so.contacts.hub.services.open.ui;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.parser.ParseResult;
import android.content.Context;

import cn.jiajixin.nuwa.Hack;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.GoodsInfoDto;
import so.contacts.hub.services.open.core.OpenPlatformRequest;
import so.contacts.hub.services.open.resp.GoodsDetailResp;

class OrderDetailRequest extends OpenPlatformRequest<GoodsDetailResp> {

	final DepositOrderDetailActivity activity;

	OrderDetailRequest(DepositOrderDetailActivity context, String url, Map<String, String> params,
			Class<GoodsDetailResp> clazz, Context context2, CommEmptyView emptyView) {
		super(url, params, clazz, context2, emptyView);
		activity = context;
		// reference Hack so that Nuwa can patch this class
		Class<Hack> hackClass = Hack.class;

	}

	@Override
	public boolean onTaskSuccess(ParseResult result) {
		GoodsDetailResp resp = (GoodsDetailResp) result;
		// A true result from super.onTaskSuccess means the response was already handled, so
		// nothing more is done here.
		if (!super.onTaskSuccess(resp)) {
			if (isOkResult(resp)) {
				GoodsInfoDto goodsInfo = resp.getData();
				// Only status 1 goes on; null data or any other status shows the toast and stops.
				if (goodsInfo == null || goodsInfo.getStatus() != 1) {
					ToastUtil.showShortToast(activity, R.string.dratavia_deposit_goods_xiajia);

				} else {
					ClickParam params;

					if (goodsInfo.isMultiSku() && !activity.selectMatchingSku(goodsInfo)) {
						ClickAction action = new ClickAction();
						action.setKey(GoodsDetailActivity.class.getName());
						params = new ClickParam();
						params.putExtra("goodsId", activity.serviceOrder.getGoodsId());
						params.putExtra("extra_entry_str", ServiceNavigator.TYPE_ORDER_DETAIL);
						action.setParams(params);
						ServiceNavigator.doClickActionWithFlags(activity, action);
					} else {
						// use the order click action of the selected sku or of the goods, else open the create order page
						ClickAction orderClick = null;
						// A selected SKU takes precedence. If the SKU has no click action, the
						// goods-level action is not checked, and the create-order page is used as
						// the default.
						if (goodsInfo.getSelectedSku() != null) {
							if (goodsInfo.getSelectedSku().getOrder_clickaction() != null) {
								orderClick = goodsInfo.getSelectedSku().getOrder_clickaction();
							}
						} else if (goodsInfo.getOrder_clickaction() != null) {
							orderClick = goodsInfo.getOrder_clickaction();
						}
						if (null == orderClick) {
							orderClick = new ClickAction();
							orderClick.setKey(GoodsCreateOrderActivity.class.getName());
						}
						// A reused action may have no params, so a new ClickParam is attached
						// first; the extras below are written into the action's own params object.
						params = orderClick.getParams();
						if (null == params) {
							params = new ClickParam();
							orderClick.setParams(params);
						}
						params.putExtra("goods_num", activity.serviceOrder.getQuantity());
						params.putExtra("goodsId", activity.serviceOrder.getGoodsId());
						if (goodsInfo.getSelectedSku() != null) {
							params.putExtra("selected_sku_id", goodsInfo
									.getSelectedSku().getId());
						}
						// The address keys come from the old order. If put throws a JSONException,
						// the remaining keys are skipped and the keys already added are still
						// sent.
						JSONObject addressObj = new JSONObject();
						try {
							addressObj.put("allAddress", activity.serviceOrder.getServiceAddress());
							addressObj.put("city", activity.serviceOrder.getCity());
							addressObj.put("latitude", activity.serviceOrder.getLatitude());
							addressObj.put("longitude", activity.serviceOrder.getLongtitude());
							addressObj.put("booker", activity.serviceOrder.getConsumer());
							addressObj.put("mobile", activity.serviceOrder.getConsumerMobile());
							addressObj.put("showAddress", activity.serviceOrder.getSimpleAddress());
						} catch (JSONException e) {
						}
						params.putExtra("user_address", addressObj.toString());
						// Request code 3 lets the activity recognise the result of this order
						// launch.
						ServiceNavigator.doClickActionForResult(activity, orderClick, 3,
								new int[0]);
					}
					
				}
			}
		}
		
		// Always true, reporting the result as handled whichever branch ran.
		return true;
	}

	@Override
	public void onTaskStart() {
		activity.showLoadingDialog(true);
	}

	@Override
	public void onTaskFinish() {
		activity.dismissLoadingDialog();
	}
}
