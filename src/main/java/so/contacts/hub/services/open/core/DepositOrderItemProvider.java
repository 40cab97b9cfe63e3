/*
 * Renders and handles deposit-goods orders in the order list. decorateView fills a recycled list
 * row from a PTOrderBean and its ServiceOrderDTO detail, and picks pay, cancel or comment buttons
 * from status codes. handleOrder opens an H5 detail page for package orders and
 * DepositOrderDetailActivity otherwise, while buildItem turns an order into a summary item.
 * OrderDetailClickListener calls back into handleOrderAction, and cancelOrder keeps one cancel
 * request in flight at a time through the asyncRequest field.
 */
package so.contacts.hub.services.open.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.OrderDetailApi;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.ordercenter.BaseOrderCard;
import so.contacts.hub.basefunction.ordercenter.OrderItemViews;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderItemBean;
import so.contacts.hub.basefunction.ordercenter.ui.YellowPageMyOrderActivity;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.utils.parser.BaseResponse;
import so.contacts.hub.basefunction.utils.parser.net.ParserTask;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.ServiceOrderDTO;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;
import so.contacts.hub.services.open.ui.DepositOrderDetailActivity;

public class DepositOrderItemProvider extends BaseOrderCard {
	
	/**
	 * Overwritten on each decorateView call with the row being bound; the private bind methods
	 * take the holder as a parameter instead of reading this field.
	 */
	OrderItemViews holder = null;
	
	public DepositOrderItemProvider(Context context) {
		super(context);
		// Records deposit goods as this card's product type in the inherited productType field.
		productType = Product.deposit_goods.getProductType();
	}
	
	/**
	 * The most recent cancel request; cancelOrder checks it so another cancel is ignored while
	 * this one is still running.
	 */
	private ParserTask<BaseResponse> asyncRequest;

	/**
	 * Formats a time value with the pattern year-month-day hour:minute; used only when the detail
	 * has no preformatted service time.
	 */
	private String formatTime(long l) {
		return DateUtils.formatDateMillis(l, "yyyy-MM-dd HH:mm");
	}

	/**
	 * On the order list screen this asks that activity to show a confirm dialog carrying an
	 * OrderActionCallback; on any other screen it cancels at once without asking.
	 */
	void handleOrderAction(BaseActivity activity, PTOrderBean orderBean) {
		if (activity instanceof YellowPageMyOrderActivity) {
			((YellowPageMyOrderActivity) activity)
					.showActionDialog(new OrderActionCallback(this, activity,
							orderBean));
		} else {
			cancelOrder(activity, orderBean);
		}
	}

	private void bindStatusButtons(BaseActivity activity, PTOrderBean orderBean,
			ServiceOrderDTO detail, OrderItemViews holder) {
		
		// Used for orders that are not pay-later. Status 9 shows the pay button while the
		// secondary button gets cancel text and a listener but stays GONE. Status 15 defers to the
		// comment logic, and 11 or any other status hides the action rows.
		switch (detail.getStatus()) {
		case 9:
			setRowsVisible(holder, true);
			holder.secondaryButton.setVisibility(View.GONE);
			holder.secondaryButton.setText(R.string.dratavia_order_list_cancel);
			holder.secondaryButton.setOnClickListener(new OrderDetailClickListener(this, activity, orderBean));
			holder.primaryButton.setVisibility(View.VISIBLE);
			holder.primaryButton.setText(R.string.dratavia_order_list_pay);
			holder.primaryButton.setOnClickListener(new OrderPayClickListener(this, orderBean, detail,activity));
			break;
		case 11:
			setRowsVisible(holder, false);
			break;
		case 15:
			bindCommentButton(activity, orderBean, detail, holder);
			break;
		
		default:
			setRowsVisible(holder, false);
			break;
		}
	}

	/**
	 * Posts the order number to OrderDetailApi.cancelUrl; returns at once while an earlier request
	 * is still running, so repeated taps send a single request.
	 */
	final void cancelOrder(BaseActivity activity, PTOrderBean orderBean) {
		if (asyncRequest != null && asyncRequest.isRunning()) {
			return;
		}
		// The analytics event uses provider plus goods name and is sent only for ServiceOrderDTO
		// details; the cancel request goes out either way.
		if(orderBean.getOrderDetail() != null && orderBean.getOrderDetail() instanceof ServiceOrderDTO){
			ServiceOrderDTO detail = (ServiceOrderDTO)orderBean.getOrderDetail();
			Analytics.onEventWithValue(activity, "cnt_open_goodsorderdtl_cancel_done", detail.getProvider() + detail.getGoodsName());
		}
		String cancelUrl = OrderDetailApi.cancelUrl;
		Map<String, String> param = new HashMap<String, String>();
		param.put("order_no", orderBean.getOrder_no());
		// The new task is stored before it starts, so the running check above sees it on the next
		// tap.
		asyncRequest = new OrderRefreshTask(this, cancelUrl, param,
				1, BaseResponse.class, activity, null,
				activity);
		asyncRequest.asyncParse();
	}

	private void bindCommentButton(BaseActivity activity, PTOrderBean orderBean,
			ServiceOrderDTO detail, OrderItemViews holder) {
		// A comment button appears only when commentStatus is 0 and view_status is not 1;
		// otherwise the action rows are hidden.
		if (detail.getCommentStatus() == 0 && orderBean.getView_status() != 1) {
			// Optional notice text read from preferences; when it is empty the notice keeps the
			// empty string decorateView set earlier.
			String extra = PreferenceStore.getInstance().getString(false, "c_setting",
					"key_orderlist_comment_text", "");
			if (!TextUtils.isEmpty(extra)) {
				holder.noticeText.setText(extra);
			}
			setRowsVisible(holder, true);
			holder.secondaryButton.setVisibility(View.GONE);
			holder.primaryButton.setVisibility(View.VISIBLE);
			holder.primaryButton.setText(R.string.dratavia_order_list_o2o_comment);
			holder.primaryButton.setOnClickListener(new CommentClickListener(this, activity, detail, orderBean));
		} else {
			setRowsVisible(holder, false);
		}
	}

	private void bindPaymentButtons(BaseActivity activity, PTOrderBean orderBean,
			ServiceOrderDTO detail, OrderItemViews holder) {
		// Used for pay-later orders: everything starts hidden, and each of the checks below may
		// then reveal a button.
		setRowsVisible(holder, false);
		holder.secondaryButton.setVisibility(View.GONE);
		holder.primaryButton.setVisibility(View.GONE);
		// List status code 17 adds a cancel button. If the comment branch below later hides the
		// rows, this cancel row disappears with them.
		if (orderBean.getStatus_code() == 17) {
			setRowsVisible(holder, true);
			holder.secondaryButton.setVisibility(View.VISIBLE);
			holder.secondaryButton.setText(R.string.dratavia_order_list_cancel);
			holder.secondaryButton.setOnClickListener(new OrderActionClickListener(this, activity, orderBean));
		}
		// Payable means payStatus 9 with a status other than 22, 0, 20, 19 and 10. For example,
		// payStatus 9 with status 15 passes every check, so the pay button is shown and the
		// comment branch is not reached.
		if (detail.getPayStatus() == 9
				&& detail.getStatus() != 22
				&& detail.getStatus() != 0
				&& detail.getStatus() != 20
				&& detail.getStatus() != 19
				&& detail.getStatus() != 10) {
			setRowsVisible(holder, true);
			holder.primaryButton.setVisibility(View.VISIBLE);
			holder.primaryButton.setText(R.string.dratavia_order_list_pay);
			holder.primaryButton.setOnClickListener(new PayClickListener(this, orderBean, detail, activity));
		} else if (detail.getStatus() == 15) {
			bindCommentButton(activity, orderBean, detail, holder);
		}
	}

	// 未完成的订单超过一天未更新则视为过期
	private boolean isOverdue(PTOrderBean orderBean) {
		// Compares m_time to the current clock in milliseconds, where 86400000 is 24×60×60×1000.
		// An order with code 2 last modified 25 hours ago is overdue, while code 9 never is.
		switch (orderBean.getStatus_code()) {
		case 0:
		case 1:
		case 2:
		case 4:
		case 6:
		case 7:
			return System.currentTimeMillis() - orderBean.getM_time() > 86400000L;
		default:
			return false;
		}
		
	}
	 
	@Override
	public View decorateView(final BaseActivity activity,
			final PTOrderBean orderBean, View convertView) {
		// A new row is inflated and its views are cached in a holder stored as the view tag; a
		// recycled row gets that holder back from the tag.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.dratavia_order_list_item,
					null);
			holder = new OrderItemViews(this);
			holder.brandIcon = (ImageView) convertView
					.findViewById(R.id.title_icon);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.title);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.status);
			holder.goodsIcon = (ImageView) convertView
					.findViewById(R.id.img);
			holder.providerText = (TextView) convertView
					.findViewById(R.id.content_1);
			holder.serviceTimeText = (TextView) convertView
					.findViewById(R.id.content_2);
			holder.payText = (TextView) convertView
					.findViewById(R.id.content_3);
			holder.extraText = (TextView) convertView
					.findViewById(R.id.content_4);
			holder.secondaryButton = (TextView) convertView
					.findViewById(R.id.left_btn);
			holder.primaryButton = (TextView) convertView
					.findViewById(R.id.right_btn);
			holder.actionLayout = convertView
					.findViewById(R.id.bottom_layout);
			holder.actionDivider = convertView
					.findViewById(R.id.divider);
			holder.noticeText = (TextView) convertView
					.findViewById(R.id.msg_tv);
			holder.tagText = (TextView) convertView.findViewById(R.id.packageorder);
			holder.tagIcon = (ImageView) convertView.findViewById(R.id.packageorder_icon);
			convertView.setTag(holder);
		} else {
			// On a recycled row the notice and package-tag views are looked up again before they
			// are written below.
			holder = (OrderItemViews) convertView.getTag();
			holder.noticeText = (TextView) convertView
					.findViewById(R.id.msg_tv);
			holder.tagText = (TextView) convertView.findViewById(R.id.packageorder);
			holder.tagIcon = (ImageView) convertView.findViewById(R.id.packageorder_icon);
		}
		// Rows without a ServiceOrderDTO detail show only the title, with details cleared and
		// actions hidden.
		if(orderBean.getOrderDetail() == null || !(orderBean.getOrderDetail() instanceof ServiceOrderDTO)){
			holder.titleText.setText(orderBean.getTitle());
			holder.statusText.setText("");
			holder.noticeText.setText("");
			showImageRes(holder.goodsIcon, R.drawable.dratavia_pic_me_orders_quantuoguanmoren);
			holder.providerText.setText("");
			holder.serviceTimeText.setText("");
			holder.payText.setVisibility(View.GONE);
			holder.extraText.setVisibility(View.GONE);
			setRowsVisible(holder, false);
			holder.secondaryButton.setVisibility(View.GONE);
			holder.secondaryButton.setOnClickListener(null);
			holder.primaryButton.setVisibility(View.GONE);
			holder.primaryButton.setOnClickListener(null);
			return convertView;
		}
		ServiceOrderDTO detail = (ServiceOrderDTO) orderBean.getOrderDetail();
		
	    holder.brandIcon.setImageResource(R.drawable.dratavia_icon_me_orders_o2o);

		holder.titleText.setText(orderBean.getTitle());

		// Clears the notice for every bound row so text from a previously bound order does not
		// carry over; bindCommentButton may set it again.
		holder.statusText.setText(detail.getStatusMsg());
		holder.noticeText.setText("");

		// An empty goods icon URL falls back to the bundled placeholder; otherwise the inherited
		// loadImage fetches it.
		if (TextUtils.isEmpty(detail.getGoodsIcon())) {
			showImageRes(holder.goodsIcon, R.drawable.dratavia_pic_me_orders_quantuoguanmoren);
		} else {
			loadImage(holder.goodsIcon, detail.getGoodsIcon());
		}

		holder.providerText.setText(activity.getString(R.string.dratavia_order_list_o2o_provider,
				detail.getProvider()));

		// Prefers the server's display string for the service time and otherwise formats the raw
		// serviceTime value.
		if (!TextUtils.isEmpty(detail.getServiceTimeShow())) {
			holder.serviceTimeText.setText(activity.getString(R.string.dratavia_order_list_o2o_time,
					detail.getServiceTimeShow()));
		} else {
			holder.serviceTimeText.setText(activity.getString(R.string.dratavia_order_list_o2o_time,
					formatTime(detail.getServiceTime())));
		}

		holder.extraText.setVisibility(View.GONE);

		// Pay-later orders show a waiting-for-price label while payStatus is 0, then the amount.
		// Other orders show an offline label when payWay is 1, else the amount.
		if (detail.getIsLaterPayOrder() == 1) {
			holder.payText.setVisibility(View.VISIBLE);
			if (detail.getPayStatus() == 0) {
				holder.payText.setText(activity
						.getString(R.string.dratavia_order_list_wait_price));
			} else {
				// The amount is an integer count of hundredths, so 12345 / 100.0 gives 123.45 for
				// the price format string.
				double price = detail.getAmount() / 100.0;
				holder.payText.setText(activity.getString(
						R.string.dratavia_order_list_price, price));
			}
			bindPaymentButtons(activity, orderBean, detail, holder);
		} else {
			holder.payText.setVisibility(View.VISIBLE);
			if (detail.getPayWay() == 1) {
				holder.payText.setText(activity
						.getString(R.string.dratavia_order_list_offline_price));
			} else {
				double price = detail.getAmount() / 100.0;
				holder.payText.setText(activity.getString(
						R.string.dratavia_order_list_price, price));
			}

			bindStatusButtons(activity, orderBean, detail, holder);
		}
		// Package orders show the tag text and narrow the title to fit beside it. The width is
		// 200dp, or 190dp when status 12 also shows the tag icon, or 170dp when the status message
		// is longer than five characters.
		if(detail.isPackageOrder()){
			holder.tagText.setVisibility(View.VISIBLE);
			// dip2px converts density-independent units to device pixels, so the width scales with
			// screen density.
			holder.titleText.setMaxWidth(CommonUtils.dip2px(context, 200));
			if(detail.getStatus() == 12){
            	holder.tagIcon.setVisibility(View.VISIBLE);
            	holder.titleText.setMaxWidth(CommonUtils.dip2px(context, 190));
            }else{
            	if(detail.getStatusMsg().length()>5){
            		holder.titleText.setMaxWidth(CommonUtils.dip2px(context, 170));
            	}
            	 holder.tagIcon.setVisibility(View.GONE);
            }
		}else{
			// Rows that are not package orders are handed to the inherited setupViews.
			setupViews(holder);
		}

		return convertView;
	}

	@Override
	public void handleOrder(PTOrderBean orderBean, Activity activity) {
		// A null order does nothing.
		if(orderBean != null){
			AppLogger.info(getClass().getSimpleName(), "SpeedLog click=" + System.currentTimeMillis());
			
			String expandString = orderBean.getExpand();
			// Package orders are found through the expand JSON string. When isPackageOrder is 1,
			// the H5 page opens with a URL built from h5Url and the order number, and the method
			// returns.
			if(!TextUtils.isEmpty(expandString)){
				JSONObject expand;
				try {
					expand = new JSONObject(expandString);
					if(expand.has("isPackageOrder")){
						// A non-numeric isPackageOrder makes getInt throw; the catch prints the
						// error and control falls through to the native detail screen, as it does
						// for malformed JSON.
						if(expand.getInt("isPackageOrder") == 1){
							String url = GoodsPriceUtils.buildDepositUrl(expand.optString("h5Url"), orderBean.getOrder_no());
							// Both this page and the native one are started with request code 7.
							ServiceNavigator.startDetailPageForResult(activity, activity.getString(R.string.dratavia_deposit_order_detail), url, 7);
							return;
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			// Native path: DepositOrderDetailActivity is named by class and receives the order
			// number under the key order_no.
			ClickAction action = new ClickAction();
			action.setKey(DepositOrderDetailActivity.class.getName());
			ClickParam params = new ClickParam();
			params.putExtra("order_no", orderBean.getOrder_no());
			action.setParams(params);
			ServiceNavigator.doClickActionForResult(activity, action, 7, new int[0]);
		}
	}
	

	

	@Override
	public PTOrderItemBean buildItem(PTOrderBean orderBean) {
		// Returns null for a null order or for one of another product type, so callers must skip
		// null items.
		if (orderBean == null) return null;
		
		if (!matchesProductType(orderBean)) return null;

		PTOrderItemBean orderItemBean = new PTOrderItemBean();
		orderItemBean.status = orderBean.getStatus();
		// The price is stored in hundredths, so 990 becomes 9.9.
		orderItemBean.price = orderBean.getPrice() / 100.0;
		orderItemBean.time = orderBean.getM_time();
		orderItemBean.title = orderBean.getTitle();
		orderItemBean.imgUrl = orderBean.getImg_url();
		// An overdue order is not marked important; otherwise only status code 9 is. For example,
		// code 9 is outside isOverdue's list, so it stays important however old m_time is.
		if (isOverdue(orderBean)) {
			orderItemBean.isImportant = false;
		} else {
			orderItemBean.isImportant = orderBean.getStatus_code() == 9;
		}
		
		return orderItemBean;
	}

}
