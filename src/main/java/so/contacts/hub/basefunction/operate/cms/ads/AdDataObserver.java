/*
 * Listens for content changes on the ad data URI and, only for the URI of the manager's current
 * scene, posts REFRESH_UI to the background handler so the cache is read again and redrawn.
 */
package so.contacts.hub.basefunction.operate.cms.ads;

import android.content.ContentUris;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.database.AdDataUri;

class AdDataObserver extends ContentObserver {
    
	final AdOperateManager manager;
	
    public AdDataObserver(AdOperateManager manager, Handler handler) {
		super(handler);
		this.manager = manager;
	}
    
    /**
     * The match is on the full URI string, CONTENT_URI with adId appended, so changes to other
     * scenes or to descendant URIs (registration includes descendants) are ignored; a null adId or
     * uri also ends the call.
     */
    @Override
    public void onChange(boolean selfChange, Uri uri) {
    	// 只处理当前广告位对应的uri
    	if(manager.adId == null || uri == null 
    			|| !ContentUris.withAppendedId(AdDataUri.CONTENT_URI, manager.adId.intValue()).toString().equals(uri.toString())) {
    		return;
    	}
        AppLogger.debug(AdOperateManager.TAG, "onchange : " + uri  + "adId:" +String.valueOf(manager.adId));
        if (manager.adHandler != null) {
            manager.adHandler.sendEmptyMessage(AdDataHandler.REFRESH_UI);
        }
    }
}
