/*
 * Turns a tapped ticket offer into a CommticketPayOrder and opens CommticketCreateOrderActivity
 * with it.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.utils.ResourceUtil;
import so.contacts.hub.services.movie.core.CommticketPayOrder;
import so.contacts.hub.services.movie.resp.CommTicket;

class PlayListItemClickListener implements AdapterView.OnItemClickListener {
	final OpenPlayListActivity activity;
	PlayListItemClickListener(OpenPlayListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		AppLogger.info("OpenPlayListActivity","SpeedLog onItemClick="+ System.currentTimeMillis());
		CommTicket commTicket = (CommTicket)parent.getAdapter().getItem(pos);
		CommticketPayOrder order = new CommticketPayOrder();
		// After copyFields, the remark is set from the ticket's description and the cinema name
		// from the activity.
		ResourceUtil.copyFields(commTicket, order);
		order.setRemark(commTicket.getDesc());
		order.setCinema_name(activity.cinemaName);
		Intent intent = new Intent(activity, CommticketCreateOrderActivity.class);
		// The order travels as an intent extra under "comm_ticket_order", so its type must be
		// Serializable or Parcelable; the ticket's cpparam goes separately under "cpparam".
		intent.putExtra("comm_ticket_order", order);
		intent.putExtra("cpparam", commTicket.getCpparam());
		activity.startActivity(intent);
		Analytics.onEvent(activity, "cnt_movie_commticket");
	}

}//end class PlayListItemClickListener
