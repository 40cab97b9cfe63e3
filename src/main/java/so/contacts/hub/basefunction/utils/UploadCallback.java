/*
 * Forwards the upload library's completion to the owning FeedbackUploader's handler: 629 when the
 * response is OK, otherwise 630.
 */
package so.contacts.hub.basefunction.utils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class UploadCallback implements UpCompletionHandler {
	final FeedbackUploader owner;
	UploadCallback(FeedbackUploader owner) {
		this.owner = owner;
	}
	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		if (info.isOK()) {
			owner.handler.sendEmptyMessage(629);
		} else {
			owner.handler.sendEmptyMessage(630);
		}
	}
}
