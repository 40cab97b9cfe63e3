/*
 * Shows the details of one movie ticket order. The inherited base order's expand JSON is parsed
 * into a DetailMovieOrder, which then fills the ticket, price, status and ticket-exchange views.
 * onServiceViewReady drives the work: it calls loadOrder, wires the pay, cancel and taxi buttons,
 * and fills the views. If parsing fails, the screen shows an error toast and closes. The parsed
 * movieOrder, the imageLoader and the pending cancel request are shared by the click handlers and
 * released in onDestroy. Clicks share a text summary, start payment on the create-order screen,
 * send a cancel request or open the taxi screen.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.OrderDetailApi;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderStatus;
import so.contacts.hub.basefunction.ordercenter.ui.OrderBaseDetailAcitvity;
import so.contacts.hub.basefunction.share.sharing.ShareHelper;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.parser.BaseResponse;
import so.contacts.hub.basefunction.utils.parser.ClassParser;
import so.contacts.hub.basefunction.utils.parser.net.ParserTask;
import so.contacts.hub.basefunction.utils.parser.net.ParserTaskUtils;
import so.contacts.hub.services.movie.core.DetailMovieOrder;
import so.contacts.hub.services.movie.util.CinemaUtils;
import so.contacts.hub.services.taxi.ui.TaxiHomeActivity;

public class MovieOrderDetailsActivity extends OrderBaseDetailAcitvity implements View.OnClickListener {

	/**
	 * Built from the base order's expand JSON in loadOrder and null until then; every view-filling
	 * and click path reads it, so those paths only run after a successful load.
	 */
	private DetailMovieOrder movieOrder;

	/**
	 * Created only after a successful parse, so it stays null when loading fails and onDestroy
	 * must null-check it before clearing the cache.
	 */
	private DataLoader imageLoader;

	/**
	 * Holds the latest cancel request; requestOrderDetail starts a new one only when this is null
	 * or no longer running, and onDestroy hands it to cancelTask.
	 */
	private ParserTask<BaseResponse> orderRequest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie_order_detail);
        AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imageLoader != null) {
			imageLoader.clearCache();
		}
		// Stops any pending cancel request when the screen is torn down.
		ParserTaskUtils.cancelTask(orderRequest);
	}

	/**
	 * Returns true only when the inherited order exists and its expand JSON parses into a
	 * DetailMovieOrder; both failure cases show a data-error toast, finish the activity and return
	 * false, so the caller must draw nothing on false.
	 */
	private boolean loadOrder() {
	    if (order == null) {
	        ToastUtil.showShortToast(this, R.string.pt_data_error);
	        finish();
	        return false;
	    } else {
	        // Any parsing exception is only logged and leaves movieOrder null, so the null check
	        // below handles bad JSON the same as a missing result.
	        try {
                final ClassParser<DetailMovieOrder> parser = new ClassParser<DetailMovieOrder>(DetailMovieOrder.class);
                movieOrder = parser.parse(order.getExpand());
            } catch (Exception e) {
                e.printStackTrace();
            }
	        
	        // JSON解析不成功则提示数据异常，退出此界面
	        if (movieOrder == null) {
                ToastUtil.showShortToast(this, R.string.pt_data_error);
                finish();
                return false;
	        } else {
	            // Values held on the base order (provider id, name, note, number, status code and
	            // coupon ids) are written over the parsed object, so later status checks read the
	            // base order's status_code rather than anything in the JSON.
	            movieOrder.setCp_id(order.getCp_id());
	            movieOrder.setCp_name(order.getCp_name());
	            movieOrder.setCp_note(order.getCp_note());
	            movieOrder.setCp_number(order.getCp_number());
	            movieOrder.setPt_status(order.getStatus_code());
	            movieOrder.setCoupon_ids(order.getCoupon_ids());

	            // The image loader is built only here, after the parse succeeds.
	            imageLoader = new ImageLoaderBuilder(this).build();
	            return true;
	        }
	    }
	}
	
	@Override
	protected void onServiceViewReady() {
	    // All view work is skipped when loading fails, because the activity is already finishing.
	    if(loadOrder()) {
	        
	        ImageView imgFlag = (ImageView) findViewById(R.id.imgValue);
	        TextView movieTimeText = (TextView) findViewById(R.id.tv_show_time);
	        TextView seatNumberText = (TextView) findViewById(R.id.tv_show_seat_number);
	        TextView statusText = (TextView) findViewById(R.id.tv_statustext);
	        findViewById(R.id.divider_1).setVisibility(View.GONE);
	        
	        View waitTicketLayout = findViewById(R.id.wait_ticket_layout);
	        TextView movieNameText = (TextView) findViewById(R.id.tv_show_name);
	        
	        TextView orderidText = (TextView) findViewById(R.id.tv_show_orderid);
	        TextView ordertimeText = (TextView) findViewById(R.id.tv_show_ordertime);
	        TextView moblieText = (TextView) findViewById(R.id.tv_show_moblie);
	        TextView priceText = (TextView) findViewById(R.id.tv_show_price);
	        
	        View favorableLayout = findViewById(R.id.favorable_layout);
	        TextView favorableText = (TextView) findViewById(R.id.tv_show_favorable);
	        
	        View cinemaLayout = findViewById(R.id.cinema_layout);
	        ImageView cinemaImg = (ImageView) cinemaLayout.findViewById(R.id.cinema_img);
	        TextView cinemaNameText = (TextView) cinemaLayout.findViewById(R.id.tv_show_cinema);
	        
	        setTitle(R.string.title_movie_order_details);
	        
	        TextView addressText = (TextView) findViewById(R.id.tv_show_address);
	        findViewById(R.id.tv_show_exchage_type);
	        
	        View currentStatusLayout = findViewById(R.id.current_status_layout);

	        TextView barcodeStatusText = (TextView) findViewById(R.id.tv_show_exchage_status);

	        // The pay, cancel and taxi buttons share one item layout with an imgValue icon and a
	        // name text, and all three route clicks to onClick.
	        View payButton = findViewById(R.id.btn_pay);
	        ImageView payIconImg = (ImageView) payButton.findViewById(R.id.imgValue);
	        TextView payName = (TextView) payButton.findViewById(R.id.name);
	        payIconImg.setImageResource(R.drawable.pt_order_details_customer_service_icon);
	        payName.setText(getString(R.string.movie_order_pay));
	        payButton.setOnClickListener(this);
	        
	        View cancelButton = findViewById(R.id.btn_cancel);
	        ImageView cancelIconImg = (ImageView) cancelButton.findViewById(R.id.imgValue);
	        TextView cancelName = (TextView) cancelButton.findViewById(R.id.name);
	        cancelIconImg.setImageResource(R.drawable.movie_btn_cancel);
	        cancelName.setText(getString(R.string.str_cancel_order_opera));
	        cancelButton.setOnClickListener(this);
	        
	        View taxiButton = findViewById(R.id.btn_taxi);
	        ImageView taxiIconImg = (ImageView) taxiButton.findViewById(R.id.imgValue);
	        TextView taxiName = (TextView) taxiButton.findViewById(R.id.name);
	        taxiIconImg.setImageResource(R.drawable.taxi_call_cab);
	        taxiName.setText(getString(R.string.str_taxi_button_title));
	        taxiButton.setOnClickListener(this);
	        
	        bindOrderInfo();
	        
	        // The waiting-for-ticket block is made visible only for orders still awaiting payment;
	        // otherwise the layout's default visibility stays.
	        if(movieOrder.getPt_status() == PTOrderStatus.WAIT_BUYER_PAY.getStatusInt()) {
	            waitTicketLayout.setVisibility(View.VISIBLE);
	        }
	        
	        int status = movieOrder.getPt_status();
	        // Only successful and in-process trades make the current-status block visible.
	        if (status == PTOrderStatus.TRADE_SUCCESS.getStatusInt()) {
	            // 交易成功
	            currentStatusLayout.setVisibility(View.VISIBLE);
	        } else if (status == PTOrderStatus.TRADE_PROCESS.getStatusInt()) {
	            // 交易处理中
	            currentStatusLayout.setVisibility(View.VISIBLE);
	        }
	        
	        orderidText.setText(movieOrder.getTrade_no());
	        
	        // add_time is parsed as yyyy-MM-dd HH:mm:ss and shown without seconds.
	        ordertimeText.setText(DateUtils.formatDateWithPattern(DateUtils.parseDateWithPattern(movieOrder.getAdd_time(), 
	                "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm"));
	        
	        String showPhone = movieOrder.getMobile();
	        moblieText.setText(showPhone);
	        
	        // The same status string fills both the exchange status line and the main status line.
	        String showStatus = movieOrder.showStatus();
	        barcodeStatusText.setText(showStatus);
	        statusText.setText(showStatus);
	        
	        // Prices are held in hundredths and divided by 100 for display; by default the shown
	        // figure is the parsed order amount.
	        long price = movieOrder.getAmount();
	        long favorablePrice = order.getFavo_price();
	        // For successful, refunding or refunded orders with a positive discount, the discount
	        // row is shown and the displayed price switches to the base order's price; for
	        // example, a favo_price of 500 becomes the string 5.0 before NumberUtil rounds it to
	        // two decimal places.
	        if (status == PTOrderStatus.TRADE_SUCCESS.getStatusInt()
	                || status == PTOrderStatus.REFUND_PROCESS.getStatusInt()
	                || status == PTOrderStatus.REFUND_SUCCESS.getStatusInt()) {
	            if (favorablePrice > 0) {
	                favorableLayout.setVisibility(View.VISIBLE);
	                String promotion = String.valueOf(favorablePrice / 100f);
	                promotion = NumberUtil.roundToScale(promotion, 2);
	                favorableText.setText(String.format(getString(R.string.promotion), promotion));
	                price = order.getPrice();
	            }
	        }
	        
	        // For example, a price of 3550 gives 35.5, which is rounded to two decimal places and
	        // inserted into the movie_price_unit string.
	        String showPriceStr = NumberUtil.roundToScale(String.valueOf(price / 100f), 2);
	        priceText.setText(getString(R.string.movie_price_unit, showPriceStr));

	        imgFlag.setImageResource(R.drawable.movie_order_detail_logo);
	        cinemaNameText.setText(getResources().getString(R.string.str_movie_cinema) + "-" + movieOrder.getCinema_name());

	        movieNameText.setText(movieOrder.getMovie_name());

	        // Play time is shown with a shorter month, day and time pattern that drops the year;
	        // the share text uses the same pattern.
	        movieTimeText.setText(DateUtils.formatDateWithPattern(DateUtils.parseDateWithPattern(movieOrder.getPlay_time(), 
	                "yyyy-MM-dd HH:mm:ss"), "MM\u6708dd\u65e5 HH:mm"));

	        // initShareData fills the exchange section and wires the share button, so sharing is
	        // clickable only when that section is shown.
	        initShareData();
	        // Seats are joined with commas. With several seats, only the first is shown beside the
	        // ticket count, so A1,A2 shows A1 plus the count, while the full list goes into the
	        // address view. An empty list splits into one empty piece, so tempSeat becomes empty.
	        String seatStr = CinemaUtils.joinCommaSeparated(movieOrder.getSeat());
	        String tempSeat;
            int index = seatStr.split(",").length;
            if (index > 1) {
                tempSeat = seatStr.split(",")[0];
            } else {
                tempSeat = seatStr;
            }
	        seatNumberText.setText(tempSeat + getString(R.string.movie_order_ticket_count, movieOrder.getQuantity()));
	        addressText.setText(seatStr);
	        
	        // The movie photo URL is loaded into the cinema image view.
	        imageLoader.load(movieOrder.getMovie_photo_url(), cinemaImg);
	    }
	}
	

    /**
     * Hides the whole exchange section when there is no exchange address and the exchange type is
     * below 1; otherwise it fills the section according to the exchange type and attaches the
     * share click.
     */
    private void initShareData() {
        View exchangeInfor = findViewById(R.id.movie_exchange_container);
        if (TextUtils.isEmpty(movieOrder.getExchange_addr()) && movieOrder.getExchange_type() < 1) {
            exchangeInfor.setVisibility(View.GONE);
        } else {
            TextView tvExchageAddr = (TextView) findViewById(R.id.tv_show_exchage_addr);
            TextView tvExchagetitle = (TextView) findViewById(R.id.tv_cinema_exchange_title);
            TextView tvOrderid = (TextView) findViewById(R.id.tv_show_confirm_code);
            TextView tvOfferOrderid = (TextView) findViewById(R.id.tv_show_offer_orderid);
            View shareBtn = findViewById(R.id.share_order);
            shareBtn.setOnClickListener(this);
            
            tvExchageAddr.setText(movieOrder.getExchange_addr());
            // Type one shows a single confirm code and hides the first divider; types two and
            // three both show the offer order code and the offer confirm code in two rows.
            if (movieOrder.getExchange_type() == DetailMovieOrder.EXCHANGE_TYPE_ONE) {
                // 取票兑换
                tvExchagetitle.setText(getString(R.string.movie_order_exchang_ticket));
                tvOrderid.setText(movieOrder.getConfirm_code());
                tvOrderid.setVisibility(View.VISIBLE);
                findViewById(R.id.cinema_exchange_divider_0).setVisibility(View.GONE);
            } else if (movieOrder.getExchange_type() == DetailMovieOrder.EXCHANGE_TYPE_TWO) {
                // 码取票兑换
                tvExchagetitle.setText(getString(R.string.movie_order_exchang_ticket_two));
                tvOrderid.setText(movieOrder.getOffer_order_code());
                tvOfferOrderid.setText(movieOrder.getOffer_confirm_code());
                tvOrderid.setVisibility(View.VISIBLE);
                tvOfferOrderid.setVisibility(View.VISIBLE);
            } else if (movieOrder.getExchange_type() == DetailMovieOrder.EXCHANGE_TYPE_THREE) {
                // 码取票兑换
                tvExchagetitle.setText(getString(R.string.movie_order_exchang_ticket_two));
                tvOrderid.setText(movieOrder.getOffer_order_code());
                tvOfferOrderid.setText(movieOrder.getOffer_confirm_code());
                tvOrderid.setVisibility(View.VISIBLE);
                tvOfferOrderid.setVisibility(View.VISIBLE);
            } else {
                // Any other type hides the extra title and two dividers, leaving the address.
                findViewById(R.id.tv_cinema_exchange_title_1).setVisibility(View.GONE);
                findViewById(R.id.cinema_exchange_divider_0).setVisibility(View.GONE);
                findViewById(R.id.divider_3).setVisibility(View.GONE);
            }
        }

    }

	/**
	 * 开始创建订单（跳转订单确认页面）
	 */
	public void startCreateOrder(DetailMovieOrder movieOrder) {
		// The whole order is passed under movie_order_detail with request code 0, and the
		// analytics event is logged after the screen is started.
		Intent intent = new Intent(this, CinemaCreateOrderActivity.class);
		intent.putExtra("movie_order_detail", movieOrder);
		startActivityForResult(intent, 0);
		
		Analytics.onEvent(this, "cnt_movie_order");
	}

	@Override
	public void onClick(View v) {
	    // Each handled id gets its listener in onServiceViewReady or initShareData, both reached
	    // only after loadOrder succeeds, so movieOrder is set when any branch runs.
	    switch(v.getId()) {
        case R.id.share_order:
            Analytics.onEvent(this, "cnt_movie_order_detail_share");
            
            String timeShowStr = DateUtils.formatDateWithPattern(DateUtils.parseDateWithPattern(this.movieOrder.getPlay_time(), 
                    "yyyy-MM-dd HH:mm:ss"), "MM\u6708dd\u65e5 HH:mm");
            
            String roomName = this.movieOrder.getRoom_name(); 
            // A missing room, or the literal text null in any case, becomes an empty string so it
            // does not appear in the share text.
            if (roomName == null || roomName.equalsIgnoreCase("null")) {
                roomName = "";
            }
            
            // The share text lists the movie, the cinema, the start time with room, the
            // space-separated seats and a separator line. It then adds the codes that match the
            // exchange type and always ends with the exchange address. An exchange type outside
            // one to three adds no code lines.
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.order_success_contents, this.movieOrder.getMovie_name()))
                    .append(getString(R.string.text_cinema_name_str, this.movieOrder.getCinema_name()))
                    .append(getString(R.string.movie_order_start_time, timeShowStr + " " + roomName))
                    .append(getString(R.string.movie_order_seat_str, CinemaUtils.joinSpaceSeparated(this.movieOrder.getSeat())))
                    .append("-----------------------")
                    .append("\n");
                    if (this.movieOrder.getExchange_type() == DetailMovieOrder.EXCHANGE_TYPE_ONE) {
                        sb.append(getString(R.string.order_success_contents_3, this.movieOrder.getConfirm_code()));
                    } else if(this.movieOrder.getExchange_type() == DetailMovieOrder.EXCHANGE_TYPE_TWO) {
                        sb.append(getString(R.string.order_success_contents_4, this.movieOrder.getOffer_order_code()))
                        .append(getString(R.string.order_success_contents_5, this.movieOrder.getOffer_confirm_code()));
                    } else if(this.movieOrder.getExchange_type() == DetailMovieOrder.EXCHANGE_TYPE_THREE) {
                        sb.append(getString(R.string.order_success_contents_4, this.movieOrder.getOffer_order_code()))
                        .append(getString(R.string.order_success_contents_5, this.movieOrder.getOffer_confirm_code()));
                    }
            sb.append(getString(R.string.order_success_contents_2, this.movieOrder.getExchange_addr()));
            
            String shareInfo = sb.toString();
            // The built text goes to ShareHelper under the order_success_title_1 title, tagged
            // with this class's simple name.
            ShareHelper.startShareActivity(this, "", getString(R.string.order_success_title_1), shareInfo, "", "1,3", 
                    1, MovieOrderDetailsActivity.class.getSimpleName());
            
            break;
	    case R.id.btn_cancel:
	        // The cancel button sends its request through requestOrderDetail.
	        requestOrderDetail();
            break;
	    case R.id.btn_pay:
	        payIfWaiting();
	        break;
	    case R.id.btn_taxi:
	        Intent taxiIntent = new Intent(this, TaxiHomeActivity.class);
            startActivity(taxiIntent);
	        break;
	    default:
	        break;
	    }
	}
	
	/**
	 * Opens the create-order screen only for orders still awaiting payment; for any other status a
	 * pay click does nothing.
	 */
	private void payIfWaiting() {
	    if (movieOrder.getPt_status() == PTOrderStatus.WAIT_BUYER_PAY.getStatusInt()) {
	        startCreateOrder(movieOrder);
        }
	}
	
	private void requestOrderDetail() {
        // Repeated taps while a request is still running are ignored, so only one request is in
        // flight at a time.
        if (orderRequest == null || !orderRequest.isRunning()) {
            String reqUrl = OrderDetailApi.cancelUrl;
            Map<String, String> reqParams = new HashMap<String, String>();
            // orderNo, which is not declared in this class, is the only request parameter; the
            // response is parsed as a BaseResponse.
            reqParams.put("order_no", orderNo);
            orderRequest = new OrderDetailsTask(this, reqUrl, reqParams, 1, 
                            BaseResponse.class, this, null);
            orderRequest.asyncParse();
        }
        
    }
	
}
