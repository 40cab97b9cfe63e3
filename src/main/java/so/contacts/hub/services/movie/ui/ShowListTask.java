/*
 * Loads the movies for the play-list gallery. On a success code, handleMovieBeans clears
 * galleryAdapter's movies and then either passes the new list to activity.setMovies or shows the
 * no-data view. showProgress decides whether onTaskFinish dismisses the loading indicator that
 * onTaskStart shows.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Context;

import com.lorlero.depend.log.AppLogger;

import java.util.List;
import java.util.Map;

import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.movie.core.MovieParserRequest;
import so.contacts.hub.services.movie.resp.MovieBean;
import so.contacts.hub.services.movie.resp.MovieListResp;

class ShowListTask extends MovieParserRequest{
	final OpenPlayListActivity activity;
	private boolean showProgress = true;
	
	ShowListTask(OpenPlayListActivity activity, String url, Map params,
			Class clazz, Context context, CommEmptyView emptyView ){
		super(url, params, clazz, context, emptyView);
		this.activity = activity;
	}
	

	public boolean handleMovieBeans(MovieListResp resp){
		// Skipped entirely when the base class's onTaskSuccess returns true; the timing log still
		// runs.
		if (!super.onTaskSuccess(resp)){
			if (isSuccessCode(resp)){
				// The gallery list is cleared even when the new list turns out to be empty.
				activity.galleryAdapter.getMovies().clear();
				List<MovieBean> movies = resp.getMovieList();
				
				if(movies != null && !movies.isEmpty()){
					// Once movies arrive, onTaskFinish skips dismissLoading, so the indicator
					// stays up after this task ends.
					showProgress = false;
					activity.setMovies(movies);
					
				} else {
					activity.emptyView.showNodata();
				}//end if
			}//end if
		}//end if
		AppLogger.info("OpenPlayListActivity","SpeedLog loaddata end="+ System.currentTimeMillis());
		
		return true;
	}
	
	@Override
	public void onTaskStart() {
		activity.showLoading();
	}
	
	@Override
	public void onTaskFinish() {
		if (showProgress){
			activity.dismissLoading();
		}
	}
	
	@Override
	public boolean onTaskSuccess(Object result) {	
		return handleMovieBeans((MovieListResp)result);
	}

	@Override
	public boolean onTaskSuccess(ParseResult object) {
		return handleMovieBeans((MovieListResp)object);
	}
	
	

}//end class ShowListTask
