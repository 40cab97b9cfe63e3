/*
 * Shows the detail page of one water, electricity or gas payment order. The base activity supplies
 * `order`, and onOrderLoaded converts it into a WEGHistoryBean. onServiceViewReady then closes the
 * page if there is no order, or fills the layout from that bean. The bean supplies the price,
 * order number, time, company and account, while the relative date and the refund hint read the
 * raw order.
 */
package so.contacts.hub.services.charge.water.electricity.gas;

import so.contacts.hub.R;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.payment.PayChannels;

import so.contacts.hub.basefunction.ordercenter.bean.PTOrderStatus;
import so.contacts.hub.basefunction.ordercenter.ui.OrderBaseDetailAcitvity;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.services.charge.water.electricity.gas.orderhistory.WegMessageCenter;
import so.contacts.hub.services.charge.water.electricity.gas.bean.WEGHistoryBean;

public class ShuiDianMeiDetailActivity extends OrderBaseDetailAcitvity {

	/**
	 * Set only in onOrderLoaded and stays null when the order is null, in which case initShareData
	 * binds nothing.
	 */
	private WEGHistoryBean historyBean;
	
    /**
     * Guards bindViews, which dereferences historyBean for every field it fills.
     */
    private void initShareData(){
    	if(historyBean != null){
    		bindViews() ;
    	}
    }
    
    //bind views
    private void bindViews(){
    	TextView moneyTV = (TextView) findViewById(R.id.order_item_detail_price_stat_yvalue_weg);
		TextView tradeMoneyTV = (TextView) findViewById(R.id.order_item_detail_price_stat_xvalue_weg);
		TextView orderNbrTV = (TextView) findViewById(R.id.order_item_detail_price_stat_ordernum_weg);
		TextView orderTimeTV = (TextView) findViewById(R.id.order_item_detail_price_stat_time_weg);
		TextView businessTV = (TextView) findViewById(R.id.company_weg);
		TextView accountTV = (TextView) findViewById(R.id.account_weg);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.order_prod_layout_height_static_id_shuidianmei) ;
		
		ImageView comIconImage = (ImageView) findViewById(R.id.order_item_icon_shuidianmei) ;
		
		TextView orderTitleID = (TextView) findViewById(R.id.order_item_title_id_shuidianmei) ;
		TextView orderDesInfor = (TextView) findViewById(R.id.order_des_text_view) ;
		TextView paymentWayInfor = (TextView) findViewById(R.id.order_des_payment_way_text_view) ;
		
		// This title view is looked up inside the product layout rather than the whole window.
		TextView prod_title_id_text_view_olc = (TextView) layout.findViewById(R.id.order_prod_title_id_dialog_click);
		
		TextView orderStatusTV = (TextView) findViewById(R.id.order_stat_textview);
		TextView orderDateTV = (TextView) findViewById(R.id.order_date_textview);
		
		
		// set data
		moneyTV.setText(historyBean.status_des);
		// The sale price is prefixed with the yuan sign, so a sale_price of 50 shows as "¥50".
		tradeMoneyTV.setText("¥"+historyBean.sale_price);
		orderNbrTV.setText(historyBean.order_no);
		orderTimeTV.setText(historyBean.c_time);
		
		businessTV.setText(historyBean.company);
		accountTV.setText(historyBean.account);
		
		comIconImage.setImageResource(R.drawable.search_result_sdm_history) ;
		
		// weg_type picks the title background and description text, using the same values 1, 2 and
		// 3 that YellowPageWaterEGActivity gives its water, ee and gas tabs. Any other value
		// leaves both views as the layout defines them.
		switch (historyBean.weg_type) {
		case 1:
			orderTitleID.setBackgroundResource(R.drawable.history_water) ;
			orderDesInfor.setText(getString(R.string.high_life_order_layout_title_id_value, historyBean.sale_price)) ;
			break ;
		case 2:
			orderTitleID.setBackgroundResource(R.drawable.history_ee) ;
			orderDesInfor.setText(getString(R.string.high_life_order_layout_water_electric_title_id_value, historyBean.sale_price)) ;
			break;
		case 3:
			orderTitleID.setBackgroundResource(R.drawable.history_gas) ;
			orderDesInfor.setText(getString(R.string.high_life_order_layout_gas_title_id_value, historyBean.sale_price)) ;
			break ;
		default:
			break;
		}
		
		prod_title_id_text_view_olc.setText(R.string.high_life_order_item_title);
		paymentWayInfor.setText(getString(R.string.high_life_order_item_des, historyBean.account)) ;
		
		// The status text is set only when the code maps to a known PTOrderStatus; otherwise the
		// view keeps its layout text.
		if(PTOrderStatus.getStatusBeen(historyBean.status_code) != null){
			orderStatusTV.setText(historyBean.status_des) ;
		}
		
		orderDateTV.setText(DateUtils.formatRelativeDateTime(order.getM_time(), ShuiDianMeiDetailActivity.this));
		// For an order in refund, the payment channel's refund hint is appended to the status text
		// set just above.
		if(PTOrderStatus.REFUND_PROCESS.equals(PTOrderStatus.getStatusBeen(order.getStatus_code()))){
			//如果是退款中，显示退款方式
			orderStatusTV.setText(orderStatusTV.getText().toString()+PayChannels.getChannel(order.getPayment_type()).getRefundHint());
		}
    }

    
    
	@Override
	protected void onServiceViewReady() {
		// With no order there is nothing to show, so the page closes.
		if(order == null){
			finish() ;
		}else{
			initShareData() ;
		}
	}

	@Override
	protected void onOrderLoaded() {
		if(order != null){
			historyBean = WegMessageCenter.toHistoryBean(order) ;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The layout must be set here, because bindViews later finds all of its views by id in
        // this content.
        setContentView(R.layout.order_item_detail_layout_shuidianmei) ;
        setTitle(R.string.high_life_title);
        AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
    }
}
