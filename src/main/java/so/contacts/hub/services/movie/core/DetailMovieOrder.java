/*
 * Serializable detail view of one movie ticket order. It combines order identifiers, amounts,
 * cinema and room data, seat, play time, movie id, photo URL and exchange information, all as
 * plain accessor-backed fields. Unlike CommticketPayOrder, its time values are strings, and it
 * adds an int exchange type classified by the constants at the top. showStatus turns pt_status
 * into localized text with the same PTOrderStatus lookup as CommticketPayOrder, through the
 * application context.
 */
package so.contacts.hub.services.movie.core;

import java.io.Serializable;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderStatus;

public class DetailMovieOrder implements Serializable {

	/**
	 * Codes compared against exchange_type; the values are 1, 2, 3 and 8, so the numbering has a
	 * gap and 4 to 7 have no constant in this class.
	 */
	public static final int EXCHANGE_TYPE_ONE = 1;
	public static final int EXCHANGE_TYPE_TWO = 2;
	public static final int EXCHANGE_TYPE_THREE = 3;
	public static final int EXCHANGE_TYPE_MAIZUO = 8;

	private static final long serialVersionUID = 1L;

	private int quantity;

	private String mobile;

	private String cp_name;

	private int amount;

	private String order_no;

	/**
	 * valid_time, add_time and play_time are plain Strings, so any parsing or formatting of them
	 * is left to the code that reads them.
	 */
	private String valid_time;

	private String cinema_id;

	private String movie_photo_url;

	private String exchange_addr;

	private String cinema_name;

	private String cp_note;

	private String offer_order_code;

	private String add_time;

	/**
	 * Starts at -1, a value none of the EXCHANGE_TYPE constants uses, so an order whose exchange
	 * type was never set can be told apart from types 1, 2, 3 and 8.
	 */
	private int exchange_type = -1;

	private String cinemaAddress;

	private String seat;

	private int pt_status;

	private String room_name;

	private String ticket_info;

	private String play_time;

	private String trade_no;

	private String cp_number;

	private String order_title;

	private String offer_confirm_code;

	private String confirm_code;

	/**
	 * movie_id, cp_id and mp_id are longs that stay 0 until set, and nothing here checks them
	 * against each other.
	 */
	private long movie_id;

	private long cp_id;

	private long mp_id;

	private String movie_name;

	private String coupon_ids;

	public String getAdd_time() {
		return add_time;
	}

	public int getAmount() {
		return amount;
	}

	public String getCinemaAddress() {
		return cinemaAddress;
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

	public String getExchange_addr() {
		return exchange_addr;
	}

	public int getExchange_type() {
		return exchange_type;
	}

	public String getMobile() {
		return mobile;
	}

	public long getMovie_id() {
		return movie_id;
	}

	public String getMovie_name() {
		return movie_name;
	}

	public String getMovie_photo_url() {
		return movie_photo_url;
	}

	public long getMp_id() {
		return mp_id;
	}

	public String getOffer_confirm_code() {
		return offer_confirm_code;
	}

	public String getOffer_order_code() {
		return offer_order_code;
	}

	public String getOrder_no() {
		return order_no;
	}

	public String getOrder_title() {
		return order_title;
	}

	public String getPlay_time() {
		return play_time;
	}

	public int getPt_status() {
		return pt_status;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getRoom_name() {
		return room_name;
	}

	public String getSeat() {
		return seat;
	}

	public String getTicket_info() {
		return ticket_info;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public String getValid_time() {
		return valid_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setCinemaAddress(String cinemaAddress) {
		this.cinemaAddress = cinemaAddress;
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

	public void setExchange_addr(String exchange_addr) {
		this.exchange_addr = exchange_addr;
	}

	/**
	 * Any int is accepted; nothing checks it against the EXCHANGE_TYPE constants.
	 */
	public void setExchange_type(int exchange_type) {
		this.exchange_type = exchange_type;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMovie_id(long movie_id) {
		this.movie_id = movie_id;
	}

	public void setMovie_name(String movie_name) {
		this.movie_name = movie_name;
	}

	public void setMovie_photo_url(String movie_photo_url) {
		this.movie_photo_url = movie_photo_url;
	}

	public void setMp_id(long mp_id) {
		this.mp_id = mp_id;
	}

	public void setOffer_confirm_code(String offer_confirm_code) {
		this.offer_confirm_code = offer_confirm_code;
	}

	public void setOffer_order_code(String offer_order_code) {
		this.offer_order_code = offer_order_code;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public void setOrder_title(String order_title) {
		this.order_title = order_title;
	}

	public void setPlay_time(String play_time) {
		this.play_time = play_time;
	}

	public void setPt_status(int pt_status) {
		this.pt_status = pt_status;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setRoom_name(String room_name) {
		this.room_name = room_name;
	}

	public void setSeat(String seat) {
		this.seat = seat;
	}

	public void setTicket_info(String ticket_info) {
		this.ticket_info = ticket_info;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public void setValid_time(String valid_time) {
		this.valid_time = valid_time;
	}

	/**
	 * Gives the localized status label, or "" when pt_status has no PTOrderStatus entry or that
	 * entry's resource id is -1. The logic is copied from CommticketPayOrder.showStatus, and the
	 * two copies are separate, so a change to one does not reach the other.
	 */
	public String showStatus() {

		int s = -1;
		// The lookup runs twice; for an unknown status code the first call returns null and the
		// method exits with "" before the context is used.
		if (PTOrderStatus.getStatusBeen(pt_status) != null) {
			s = PTOrderStatus.getStatusBeen(pt_status).getStatusStr();
		} else {
			return "";
		}

		// For a known code, the resource id from getStatusStr is resolved through
		// ContactsApp.getAppContext(), so this must run where the app context has been set up.
		return s != -1 ? ContactsApp.getAppContext().getString(s) : "";
	}

}
