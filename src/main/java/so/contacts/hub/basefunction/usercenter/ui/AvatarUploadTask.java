/*
 * Uploads a cropped avatar bitmap. run compresses the bitmap to JPEG bytes, gets an upload token
 * and starts the upload under a key derived from the activity's headImageUri. The upload library
 * calls complete with the result. Both that path and an early failure end in finish, which applies
 * the outcome on the activity's UI thread.
 */
package so.contacts.hub.basefunction.usercenter.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

import java.util.HashMap;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.utils.FeedbackUploader;

/**
 * Uploads the cropped avatar to the image server; on success the avatar url becomes the uploaded
 * key under the image host, sent with the profile when the screen pauses.
 */
class AvatarUploadTask implements Runnable, UpCompletionHandler {
	final PersonalInfoActivity activity;
	final Bitmap bitmap;

	AvatarUploadTask(PersonalInfoActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		byte[] data = FeedbackUploader.compressToJpegBytes(bitmap);
		String token = FeedbackUploader.getUploadToken(TaskRunner.uploadTokenKey);
		// Without image bytes or a token nothing is uploaded, and the user gets the failure toast
		// straight away.
		if (data == null || TextUtils.isEmpty(token)) {
			finish(null);
			return;
		}
		String key = FeedbackUploader.generateExpectKey(String.valueOf(activity.headImageUri));
		FeedbackUploader.uploadImage(data, key, token, this, new HashMap<String, String>());
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		// The url is set only when a response info exists and reports success. Every other case
		// counts as a failure.
		finish(info != null && info.isOK() ? "http://img.example/" + key : null);
	}

	private void finish(final String url) {
		// finish writes activity fields and touches views, so it posts this work to the UI thread
		// whichever thread run or complete used.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The progress dialog is dismissed on both success and failure.
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				if (url == null) {
					Toast.makeText(activity, R.string.upload_avatar_failed, Toast.LENGTH_SHORT).show();
				} else {
					// avatarUrl and the shown image change only on success, so after a failure the
					// old avatar stays in place.
					activity.avatarUrl = url;
					activity.avatarView.setImageBitmap(bitmap);
				}
			}
		});
	}
}
