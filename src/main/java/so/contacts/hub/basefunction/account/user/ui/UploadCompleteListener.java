/*
 * Receives the upload completion. When info.b() is true it records the avatar address on the
 * activity and posts code 0, otherwise it posts code 1; after either outcome it recycles the
 * runnable's bitmap.
 */
package so.contacts.hub.basefunction.account.user.ui;

import org.json.JSONObject;

/**
 * Handles the result of the avatar upload.
 */
class UploadCompleteListener implements com.a.a.b.l {
    
    final UploadAvatarRunnable owner;
    
    UploadCompleteListener(UploadAvatarRunnable owner) {
        this.owner = owner;
    }
        
        @Override
        public void complete(String key, com.a.a.a.g info, JSONObject response) {
            if (info.b()) {
                // The address is stored before code 0 is posted because UpdateHandler reads
                // avatarUrl when it handles that code.
                owner.activity.avatarUrl = "http://img.example/" + key;
                if (owner.activity.uiHandler != null) {
                    owner.activity.uiHandler.sendEmptyMessage(0);
                }
            } else if (owner.activity.uiHandler != null) {
                owner.activity.uiHandler.sendEmptyMessage(1);
            }
            
            // Recycling runs after both outcomes and is skipped when the bitmap is null or already
            // recycled.
            if (owner.bitmap != null && !owner.bitmap.isRecycled()) {
                owner.bitmap.recycle();
            }
        }
        
    }
