/*
 * Handles a choice in the photo dialog after closing it. Row 0 opens the gallery through the
 * activity, and any other row opens the camera via CommonUtils with the activity's imageUri and
 * the value 1.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.basefunction.utils.CommonUtils;

class PhotoPickItemListener implements AdapterView.OnItemClickListener {
    
    final PersonalInfoActivity activity;
        
    PhotoPickItemListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            activity.photoDialog.dismiss();
            if (position == 0) {
                activity.openGallery();
            } else {
                CommonUtils.openCamera(activity, activity.imageUri, 1);
            }
        }
        
    }
