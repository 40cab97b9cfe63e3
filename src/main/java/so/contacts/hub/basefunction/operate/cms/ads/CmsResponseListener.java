/*
 * Adapts the HTTP layer's RequestListener to a CmsCallback: errors pass the status code through
 * unchanged, and a successful body is parsed by CmsResponseParser.parseResponse for the stored
 * url, so the callback may receive null when the reply holds no usable data.
 */
package so.contacts.hub.basefunction.operate.cms.ads;

import so.contacts.hub.basefunction.net.listener.CmsCallback;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.operate.cms.bean.CMSResponseBaseData;

/* package */final class CmsResponseListener  implements RequestListener {
	final String url;
	final CmsCallback listener;
	
    CmsResponseListener(String url, CmsCallback cmsCallback) {
    	this.url = url;
        this.listener = cmsCallback;
    }

    @Override
    public void onError(int statusCode) {
        listener.onError(statusCode);
    }

    @Override
    public void onSuccess(String responseStr) {
        CMSResponseBaseData cmsRespData = CmsResponseParser.parseResponse(url, responseStr);
        listener.onSuccess(cmsRespData);
    }
}
