/*
 * Serializable record of one cinema ticket order: order and trade numbers, quantities, int price
 * fields, codes, cinema data and long time values, all set and read through plain accessors. Its
 * only logic is showStatus, which maps the int pt_status through PTOrderStatus to a string
 * resource and resolves it with ContactsApp's application context. That context must therefore be
 * available whenever a status label is asked for.
 */
package so.contacts.hub.services.movie.core;

import java.io.Serializable;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderStatus;

public class CommticketPayOrder implements Serializable{

	/**
	 * Java serialization compares this fixed value when reading an instance back, so stored or
	 * passed orders stay readable across builds as long as it is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	private long cp_id;
	
	private String trade_no;

	private int quantity;

	private String mobile;

	private String cp_name;

	private int amount;

	private String payseq_no;

	private String order_no;

	/**
	 * add_time, valid_time, end_time and start_time are held as long values here, whereas
	 * DetailMovieOrder keeps its add_time and valid_time as strings.
	 */
	private long add_time;

	private long ticket_id;

	private int discount;

	private int price;

	private String offer_confirm_code;

	/**
	 * This is the code that showStatus looks up in PTOrderStatus; a code with no entry there gives
	 * an empty status text.
	 */
	private int pt_status;

	private int offer_quantity;

	private long valid_time;
	
	private String coupon_ids;

	private long end_time;

	private String cp_note;

	private String offer_order_code;

	private String ticket_type;
	
	private String remark;

	private String cinema_name;

	private String cinema_id;

	private String confirm_code;

	private long start_time;

	private String cp_number;

	private String ticket_name;

	public long getAdd_time() {
		return add_time;
	}

	public int getAmount() {
		return amount;
	}

	public String getCinema_id() {
		return cinema_id;
	}

	public String getCinema_name() {
		return cinema_name;
	}

	public String getConfirm_code() {
		return confirm_code;
	}
	
	public String getCoupon_ids() {
		return coupon_ids;
	}

	public long getCp_id() {
		return cp_id;
	}

	public String getCp_name() {
		return cp_name;
	}

	public String getCp_note() {
		return cp_note;
	}

	public String getCp_number() {
		return cp_number;
	}

	public int getDiscount() {
		return discount;
	}

	public long getEnd_time() {
		return end_time;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOffer_confirm_code() {
		return offer_confirm_code;
	}

	public String getOffer_order_code() {
		return offer_order_code;
	}

	public int getOffer_quantity() {
		return offer_quantity;
	}

	public String getOrder_no() {
		return order_no;
	}

	public String getPayseq_no() {
		return payseq_no;
	}

	public int getPrice() {
		return price;
	}

	public int getPt_status() {
		return pt_status;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getRemark() {
		return remark;
	}

	public long getStart_time() {
		return start_time;
	}

	public long getTicket_id() {
		return ticket_id;
	}

	public String getTicket_name() {
		return ticket_name;
	}

	public String getTicket_type() {
		return ticket_type;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public long getValid_time() {
		return valid_time;
	}

	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setCinema_id(String cinema_id) {
		this.cinema_id = cinema_id;
	}

	public void setCinema_name(String cinema_name) {
		this.cinema_name = cinema_name;
	}

	public void setConfirm_code(String confirm_code) {
		this.confirm_code = confirm_code;
	}
	
	public void setCoupon_ids(String coupon_ids) {
		this.coupon_ids = coupon_ids;
	}

	public void setCp_id(long cp_id) {
		this.cp_id = cp_id;
	}

	public void setCp_name(String cp_name) {
		this.cp_name = cp_name;
	}

	public void setCp_note(String cp_note) {
		this.cp_note = cp_note;
	}

	public void setCp_number(String cp_number) {
		this.cp_number = cp_number;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setOffer_confirm_code(String offer_confirm_code) {
		this.offer_confirm_code = offer_confirm_code;
	}

	public void setOffer_order_code(String offer_order_code) {
		this.offer_order_code = offer_order_code;
	}

	public void setOffer_quantity(int offer_quantity) {
		this.offer_quantity = offer_quantity;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public void setPayseq_no(String payseq_no) {
		this.payseq_no = payseq_no;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setPt_status(int pt_status) {
		this.pt_status = pt_status;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public void setTicket_id(long ticket_id) {
		this.ticket_id = ticket_id;
	}

	public void setTicket_name(String ticket_name) {
		this.ticket_name = ticket_name;
	}

	public void setTicket_type(String ticket_type) {
		this.ticket_type = ticket_type;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public void setValid_time(long valid_time) {
		this.valid_time = valid_time;
	}
	

	/**
	 * Returns the localized label for pt_status, or an empty string when PTOrderStatus has no
	 * entry for the code or the entry's resource id is -1.
	 */
	public String showStatus() {
		
		// -1 serves only as the "no resource" marker tested in the return below.
		int s = -1;
		// getStatusBeen is called twice, once for the null test and once to read the resource id;
		// an unregistered code returns "" early without touching the context.
		if (PTOrderStatus.getStatusBeen(pt_status) != null) {
			s =  PTOrderStatus.getStatusBeen(pt_status).getStatusStr();
		}else {
			return "";
		}
		
		// Example: an entry whose getStatusStr gives a real string resource id yields that text
		// from the app context, while an entry giving -1 yields "".
		return s != -1 ? ContactsApp.getAppContext().getString(s) : "";
	}

}
