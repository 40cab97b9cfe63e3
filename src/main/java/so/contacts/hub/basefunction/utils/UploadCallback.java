package so.contacts.hub.basefunction.utils;

import org.json.JSONObject;

class UploadCallback implements com.a.a.b.l {
	final FeedbackUploader owner;
	UploadCallback(FeedbackUploader owner) {
		this.owner = owner;
	}
	@Override
	public void complete(String key, com.a.a.a.g info, JSONObject response) {
		// Sending through owner.handler keeps the toast on the main looper, whatever thread calls
		// back.
		if (info.b()) {
			owner.handler.sendEmptyMessage(629);
		} else {
			owner.handler.sendEmptyMessage(630);
		}
	}
}
