/*
 * Loads the play dates for one cinema, sorts them, caches them in activity.timeCache by cinemaId
 * and turns them into date buttons. A no-data code or an empty list leaves no buttons and shows
 * the empty state with its footer. The empty flag decides whether onTaskFinish dismisses the
 * loading indicator that onTaskStart shows.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.movie.core.MovieParserRequest;
import so.contacts.hub.services.movie.resp.PlaydateListResp;
import so.contacts.hub.services.movie.resp.Playdate;

class ShowtimeTask extends MovieParserRequest {
	final OpenPlayListActivity activity;
	final long cinemaId;
	/**
	 * Starts true, so a result that the base class's onTaskSuccess consumes still ends with the
	 * indicator dismissed.
	 */
	private boolean empty = true;
	
	ShowtimeTask(OpenPlayListActivity activity, String url, Map params,
			Class clazz, Context context, CommEmptyView emptyView, long cinemaId){
		super(url, params, clazz, context, emptyView);
		this.activity = activity;
		this.cinemaId = cinemaId;
	}
	
	private void cacheShowtimes(List<Playdate> dates){
		if (dates != null){
			activity.timeCache.put(this.cinemaId, dates);
		}//end if
	}
	
	public boolean handleShowtimes(PlaydateListResp resp){
		if (isNoDataCode(resp)){
			empty = true;
			
			activity.showEmptyState();
			activity.showFooter();
			
		} else if (!super.onTaskSuccess(resp)){
			if (isSuccessCode(resp)){
				empty = false;
				
				List<Playdate> dates = resp.getPlaydateList();
				if (dates != null && !dates.isEmpty()){
					// Sorting uses Playdate's natural order, and the sorted list is the one that
					// gets cached and shown.
					Collections.sort(dates);		
					cacheShowtimes(dates);
					
					activity.showDateButtons(dates);
					
				} else {
					activity.dateButtonsLayout.removeAllViews();
					// Set back to true because it was set false above before the list was checked;
					// with no dates the indicator is dismissed at finish.
					empty = true;
					
					activity.showEmptyState();
					activity.showFooter();
					
				}
				
			}//end if
		}//end if
		
		return true;
	}

	

	@Override
	public void onTaskStart() {
		activity.showLoading();
		
	}
	@Override
	public void onTaskFinish() {
		if (empty){
			activity.dismissLoading();
		}
	}

	
	@Override
	public boolean onTaskSuccess(Object result) {
		return handleShowtimes((PlaydateListResp)result);
	}
	
	@Override
	public boolean onTaskSuccess(ParseResult object) {
		return handleShowtimes((PlaydateListResp)object);
	}
}//end class ShowtimeTask
