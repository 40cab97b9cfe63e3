/*
 * The upload runs in fixed steps. It resolves the Uri to a file path, asks for the image to be
 * shown in the slot, gets an upload token and compresses the image. It stops with FAILED if either
 * of those last two is missing. Otherwise it records the future url for the slot and uploads, and
 * the completion reports UPLOADED or FAILED. Every result reaches the view through
 * group.sendMessage and UploadHandler on the main thread.
 */
package so.contacts.hub.services.open.widget;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.utils.FeedbackUploader;

/**
 * Uploads the picked image into the slot the picker was opened for: shows it, then sends it to the
 * image store under a new key, whose url on the image host becomes the slot's once the store accepts it.
 */
class UploadImageTask implements Runnable {
	final PhotoUploadViewGroup group;
	final Uri imgUri;

	UploadImageTask(PhotoUploadViewGroup group, Uri imgUri) {
		this.group = group;
		this.imgUri = imgUri;
	}

	@Override
	public void run() {
		// The slot is read once at the start, so a later pick that changes pendingPosition cannot
		// redirect this upload's messages.
		final int keyTag = group.pendingPosition;
		String path = toPath(imgUri);
		// When no path can be resolved, the task ends without sending any message for the slot.
		if (TextUtils.isEmpty(path)) {
			return;
		}
		group.sendMessage(UploadHandler.SHOW_IMAGE, new Object[] { keyTag, path });
		String token = FeedbackUploader.getUploadToken(TaskRunner.UPLOAD_TOKEN_URL);
		// The screen size bounds the decode, so the bitmap is sampled down before JPEG
		// compression.
		int width = group.getResources().getDisplayMetrics().widthPixels;
		int height = group.getResources().getDisplayMetrics().heightPixels;
		byte[] bytes = FeedbackUploader.compressToJpegBytes(FeedbackUploader.decodeSampledBitmap(path, width, height));
		if (TextUtils.isEmpty(token) || bytes == null) {
			group.sendMessage(UploadHandler.FAILED, keyTag);
			return;
		}
		String key = FeedbackUploader.generateExpectKey(new File(path).getName());
		// The url is derived from the new key and stored per slot before the upload starts.
		group.pendingUrls.put(keyTag, "http://img.imagehost.example/" + key);
		FeedbackUploader.uploadImage(bytes, key, token, new UpCompletionHandler() {
			@Override
			public void complete(String k, ResponseInfo info, JSONObject response) {
				// The completion's thread is not assumed; the result goes through the handler like
				// the other steps.
				group.sendMessage(info.isOK() ? UploadHandler.UPLOADED : UploadHandler.FAILED, keyTag);
			}
		}, new HashMap<String, String>());
	}

	private String toPath(Uri uri) {
		// A file Uri already holds the path. Other Uris are queried for the media DATA column, and
		// the first row is used; the cursor is closed in finally on every path.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = group.getContext().getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
