/*
 * Loads the list of general-admission ticket offers for the play-list screen and merges them into
 * the activity's price adapter. Both onTaskSuccess overloads cast the result and hand it to
 * handleMovieList. That method tags each ticket with a voucher amount from activity.vouchers
 * before appending it, and records in activity.hasPlayData whether any tickets arrived.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Context;

import com.lorlero.depend.log.AppLogger;

import java.util.List;
import java.util.Map;

import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.movie.core.MovieParserRequest;
import so.contacts.hub.services.movie.resp.CommTicket;
import so.contacts.hub.services.movie.resp.CommticketListResp;
import so.contacts.hub.services.movie.util.CinemaUtils;

class CommticketListTask extends MovieParserRequest{
	final OpenPlayListActivity activity;;
	CommticketListTask(OpenPlayListActivity activity, String url, Map params,
			Class clazz, Context context, CommEmptyView emptyView ){
		super(url, params, clazz, context, emptyView);
		this.activity = activity;
	}
	
	/**
	 * Leaves the tickets unchanged when vouchers is null. Null entries in the list are skipped,
	 * and every other ticket gets the amount CinemaUtils computes from its price and the voucher
	 * list.
	 */
	private void attachVouchers(List<CommTicket> tickets, List<Voucher> vouchers){
		if (vouchers != null){
			int size = tickets.size();
			for( int i = 0;  i < size; i++){
				CommTicket comm = tickets.get(i);
				if(comm != null)
				comm.setMaxVoucherMoneyInCents(CinemaUtils.getVoucherAmount(comm.getPrice(), vouchers));
			}//end for 
		}//end if
	}
		
	/**
	 * Returns true on every path; a non-success code or a null or empty list only clears
	 * hasPlayData and logs the end time.
	 */
	public boolean handleMovieList(CommticketListResp resp){
		
		if (isSuccessCode(resp)){
			List<CommTicket> tickets = resp.getCommTicketList();
			if (tickets != null && !tickets.isEmpty()){
				attachVouchers(tickets, activity.vouchers);
				// Tickets are appended, not replaced, so items already in the adapter stay.
				activity.priceAdapter.getItems().addAll(tickets);
				activity.hasPlayData = true;
				return true;
			} else {
				activity.hasPlayData = false;
			}
		} else {
			activity.hasPlayData = false;
		}
		AppLogger.info("OpenPlayListActivity","SpeedLog loaddata end="+ System.currentTimeMillis());
		
		return true;
	}
	
	@Override
	public int getPriority() {
		return 3;
	}
	
	@Override
	public boolean onTaskSuccess(Object result) {	
		return handleMovieList((CommticketListResp)result);
	}

	@Override
	public boolean onTaskSuccess(ParseResult object) {
		return handleMovieList((CommticketListResp)object);
	}
	
	
}//end class CommticketListTask
