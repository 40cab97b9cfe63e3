/*
 * Receives either a CMSResponseBaseData result on success or an integer error code on failure.
 */
package so.contacts.hub.basefunction.net.listener;

import so.contacts.hub.basefunction.operate.cms.bean.CMSResponseBaseData;

public interface CmsCallback {

	public void onSuccess(CMSResponseBaseData responseData);

	public void onError(int errorCode);
}
