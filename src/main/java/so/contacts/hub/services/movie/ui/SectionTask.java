/*
 * Loads the OpiListResp list for one section key and caches it. Results pass through
 * handleSection. A no-data code shows the empty state and footer. A success code stores the list
 * in activity.playListCache under id and this task's key, and shows it. Loading is shown on start
 * and dismissed on finish.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Context;

import com.lorlero.depend.log.AppLogger;

import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.movie.core.MovieParserRequest;
import so.contacts.hub.services.movie.resp.OpiListResp;

class SectionTask extends MovieParserRequest {
	final OpenPlayListActivity activity;
	final String key;
	final long id;
	
	SectionTask(OpenPlayListActivity activity, String url, Map params,
			Class clazz, Context context, CommEmptyView emptyView, String section, long id){
		super(url, params, clazz, context, emptyView);
		this.activity = activity;
		this.key = section;
		this.id = id;
	}
	
	@SuppressWarnings("unchecked")
	private void cacheSection(String key, OpiListResp resp){
		HashMap map = (HashMap) activity.playListCache.get(id);
		if (map != null){
			map.put(key, resp.getOpiList());
		} else {
			map = new HashMap();
			map.put(key, resp.getOpiList());
			activity.playListCache.put(id, map);
		}//end if
	}



	public boolean handleSection(OpiListResp result){
		
		if (isNoDataCode(result)){
			activity.showEmptyState();
			activity.showFooter();
		} else if (!super.onTaskSuccess(result)){
			if (isSuccessCode(result)){
				cacheSection(this.key, result);
				activity.showSchedule(result.getOpiList());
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
		activity.dismissLoading();
	}
	
	@Override
	public boolean onTaskSuccess(Object result) {
		return handleSection((OpiListResp)result);
	}
	
	@Override
	public boolean onTaskSuccess(ParseResult object) {
		return handleSection((OpiListResp)object);
	}
	
	
}//end class SectionTask
