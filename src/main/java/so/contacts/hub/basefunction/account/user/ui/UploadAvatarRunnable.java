/*
 * Takes the bitmap given at construction and checks that it can be used. It turns the bitmap into
 * JPEG bytes, gets an upload token through FeedbackUploader, and starts the upload with an
 * UploadCompleteListener bound to this runnable. The activity learns the outcome only as
 * UpdateHandler codes: 1 here for each early failure, and 0 or 1 from the listener once the upload
 * completes.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.utils.FeedbackUploader;

/**
 * Compresses the avatar bitmap and uploads it to the image server.
 */
class UploadAvatarRunnable implements Runnable {
    
    final PersonalInfoActivity activity;
    final Bitmap bitmap;
    
    UploadAvatarRunnable(PersonalInfoActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }
        
        @Override
        public void run() {
            // A null or already recycled bitmap cannot be compressed, so both cases report code 1
            // and stop; each send is skipped when uiHandler is null.
            if (bitmap == null) {
                if (activity.uiHandler != null) {
                    activity.uiHandler.sendEmptyMessage(1);
                }
                return;
            } else if (bitmap.isRecycled()) {
                if (activity.uiHandler != null) {
                    activity.uiHandler.sendEmptyMessage(1);
                }
                return;
            }
            // Convert bitmap to byte array.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 100 keeps full JPEG quality, and all the bytes are buffered in memory before
            // the upload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            byte[] imageBytes = out.toByteArray();
            // Upload avatar image to file server.
            HashMap<String, String> memo = new HashMap<String, String>();
            com.a.a.b.l listener = new UploadCompleteListener(this);
            String token = FeedbackUploader.getUploadToken(TaskRunner.uploadTokenKey);
            // Without a token no request is made, and code 1 is reported.
            if (TextUtils.isEmpty(token)) {
                if (activity.uiHandler != null) {
                    activity.uiHandler.sendEmptyMessage(1);
                }
            } else {
                // The storage key is derived from the image URI's string form.
                // UploadCompleteListener later builds avatarUrl from the key it gets back.
                String key = FeedbackUploader.generateExpectKey(activity.imageUri.toString());
                FeedbackUploader.uploadImage(imageBytes, key, token, listener, memo);
            }
        }
        
    }
