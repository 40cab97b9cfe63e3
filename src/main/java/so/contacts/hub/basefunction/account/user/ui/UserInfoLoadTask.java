/*
 * Loads the user's stored name, phone and qq values into CommonInfoActivity in two steps. First,
 * doInBackground reads them from UserInfoManager into the activity's fields on a worker thread.
 * Then onPostExecute, on the UI thread, copies them into the three edit boxes. Only after filling
 * the boxes does it attach the activity as their text watcher and create a
 * HistoryPopupWindowHelper for each box with its habit type.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.UserInfoManager;

class UserInfoLoadTask extends AsyncTask<String, Void, String> {
    final CommonInfoActivity activity;

    UserInfoLoadTask(CommonInfoActivity cia) {
        activity = cia;
    }

    protected String loadInBackground(String... params) {

        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        activity.nameValue = userInfoManager.getCurrentName();
        // phoneValue comes from getCurrentAddress and addressValue from getCurrentQq; each fills
        // the edit box of the same name below. The returned result is always null.
        activity.phoneValue = userInfoManager.getCurrentAddress();
        activity.addressValue = userInfoManager.getCurrentQq();

        return null;
    }

    protected void applyInfo(String result) {
        activity.nameEdit.setText(activity.nameValue);
        if (!TextUtils.isEmpty(activity.nameValue)) {
            // Moves the cursor to the end of a non-empty name.
            activity.nameEdit.setSelection(activity.nameEdit.getText().length());
        }
        activity.phoneEdit.setText(activity.phoneValue);
        activity.addressEdit.setText(activity.addressValue);

        // The watchers are added after setText, so filling in the stored values does not fire the
        // activity's change handling.
        activity.nameEdit.addTextChangedListener(activity);
        activity.phoneEdit.addTextChangedListener(activity);
        activity.addressEdit.addTextChangedListener(activity);

        AppLogger.info(this.getClass().getSimpleName(), "SpeedLog initData end="
                + System.currentTimeMillis());

        View nameFrame = activity.findViewById(R.id.man_info_phone_name_layout);
        View phoneFrame = activity.findViewById(R.id.man_info_phone_number_layout);
        View qqFrame = activity.findViewById(R.id.man_info_header_qq_layout);

        // habit types: 1 name, 2 mobile, 6 qq
        activity.nameClickListener = new HistoryPopupWindowHelper(activity, activity.nameEdit,
                nameFrame, 1);
        activity.phoneClickListener = new HistoryPopupWindowHelper(activity, activity.phoneEdit,
                phoneFrame, 2);
        activity.addressClickListener = new HistoryPopupWindowHelper(activity, activity.addressEdit,
                qqFrame, 6);
    }

    @Override
    protected String doInBackground(String... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(String result) {
        applyInfo(result);
    }

}
