/*
 * Uploads user feedback on the IntentService worker thread. Each intent carries a serialized bean
 * under "feedback" and an image path under "path".
 */
package so.contacts.hub.basefunction.service;

import android.app.IntentService;
import android.content.Intent;

import so.contacts.hub.basefunction.utils.FeedbackUploader;
import so.contacts.hub.services.baseservices.bean.UserFeedbackBean;

public class MyFeedbackIntentService extends IntentService {

	public MyFeedbackIntentService() {
		super("MyFeedbackIntentService");
	}

	/**
	 * The name argument is ignored, so the worker thread is always named MyFeedbackIntentService.
	 */
	public MyFeedbackIntentService(String name) {
		super("MyFeedbackIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		UserFeedbackBean feedbackBean = (UserFeedbackBean) intent.getSerializableExtra("feedback");
		String path = intent.getStringExtra("path");
		// Intents without a bean are skipped; the image path is set on the shared uploader before
		// the feedback is submitted.
		if (null != feedbackBean) {
			FeedbackUploader.getInstance().setImagePath(path);
			FeedbackUploader.getInstance().submitFeedback(feedbackBean);
		}
	}
}
