/*
 * Lets the user edit their own name, phone and address, which are loaded from and saved to
 * UserCenterManager and then uploaded. Text watchers on the three fields set a modified flag. The
 * back key and the save button use that flag to either close at once or go through validation or a
 * save-or-discard dialog. checkAndSave validates the input, and saveUserInfo writes only the
 * fields that changed or were cleared. It then starts UserInfoUploader with this activity as the
 * listener, so onSuccess or onFailure closes the loading dialog.
 */
package so.contacts.hub.basefunction.usercenter.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.OnRequestListener;
import so.contacts.hub.basefunction.ui.BaseRemindActivity;
import so.contacts.hub.basefunction.usercenter.UserCenterManager;
import so.contacts.hub.basefunction.usercenter.request.UserInfoUploader;
import so.contacts.hub.basefunction.utils.DensityUtils;
import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.FeedbackUploader;
import so.contacts.hub.basefunction.utils.ToastUtils;
import so.contacts.hub.basefunction.widget.commondialog.CommonDialog;
import so.contacts.hub.basefunction.widget.commondialog.CommonDialogFactory;

/**
 * 个人信息
 * 
 */
public class CommonInfoActivity extends BaseRemindActivity implements
        TextWatcher, View.OnClickListener, OnRequestListener {

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    /**
     * Text of the field being edited, captured just before each change so afterTextChanged can
     * compare against it.
     */
    private String originalText;
    /**
     * Once set it stays true, even if the user types the original text back.
     */
    private boolean modified;

    private void initViews() {

        setTitle(R.string.user_center_self_info_text);

        findViewById(R.id.navi_right_btn).setOnClickListener(this);
        TextView rightBtn = (TextView) findViewById(R.id.navi_right_text);
        rightBtn.setText(R.string.save);
        rightBtn.setVisibility(View.VISIBLE);

        nameEdit = (EditText) findViewById(R.id.name);
        phoneEdit = (EditText) findViewById(R.id.tele);
        addressEdit = (EditText) findViewById(R.id.address);

    }

    private void loadUserInfo() {

        AppLogger.debug(this.getClass().getSimpleName(),
                "SpeedLog initData=" + System.currentTimeMillis());

        UserCenterManager manager = UserCenterManager.getInstance();
        String name = manager.getName();
        String phone = manager.getPhone();
        String address = manager.getAddress();

        // Fields are filled before the watchers are attached below, so loading the stored values
        // does not count as a user edit.
        nameEdit.setText(name);

        if (!TextUtils.isEmpty(name)) {
            // Puts the cursor at the end of the existing name.
            nameEdit.setSelection(name.length());
        }
        phoneEdit.setText(phone);
        addressEdit.setText(address);

        nameEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
        addressEdit.addTextChangedListener(this);

        AppLogger.debug(this.getClass().getSimpleName(),
                "SpeedLog initData end=" + System.currentTimeMillis());
    }

    private void showDiscardDialog() {
        CommonDialogFactory factory = new CommonDialogFactory();
        CommonDialog dialog = factory.createConfirmDialog(this);
        dialog.setTitle(R.string.communication_information_save_dialog_title);
        dialog.getMessageView().setVisibility(View.GONE);
        dialog.setPositiveButtonText(getString(R.string.communication_information_save));
        dialog.setNegativeButtonText(getString(R.string.communication_information_not_save));
        // The positive button is labelled save and the negative button not-save. Each gets its
        // listener together with this activity and the dialog.
        dialog.setPositiveButtonListener(new ExitConfirmListener(this, dialog));
        dialog.setNegativeButtonListener(new ExitCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * 通过检验保存个人信息
     */
    final void checkAndSave() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, R.string.network_error);
            return;
        }

        // A name of exactly one character is rejected; an empty name passes and is later removed.
        if (nameEdit.getText().toString().length() == 1) {
            ToastUtils.show(this, R.string.person_name_error);
            return;
        }

        String phone = phoneEdit.getText().toString();
        // The phone number is checked with FeedbackUploader.isValidPhone only when it is not
        // empty.
        if (!TextUtils.isEmpty(phone)) {
            if (!FeedbackUploader.isValidPhone(phone)) {
                ToastUtils.show(this, R.string.select_country_tele_error);
                return;
            }
        }
        saveUserInfo();

    }

    private void saveUserInfo() {
        String newName = nameEdit.getEditableText().toString();
        // A field whose value is unchanged and not empty is skipped. An empty field goes through
        // removeInfo with its own numeric code (1 name, 2 phone, 6 address).
        if (!TextUtils.isEmpty(newName)
                && !newName.equals(UserCenterManager.getInstance().getName())) {
            UserCenterManager.getInstance().setName(newName, true);
        } else if (TextUtils.isEmpty(newName)) {
            UserCenterManager.getInstance().removeInfo(1);
        }

        String newPhone = phoneEdit.getEditableText().toString();
        if (!TextUtils.isEmpty(newPhone)
                && !newPhone.equals(UserCenterManager.getInstance().getPhone())) {
            UserCenterManager.getInstance().setPhone(newPhone, true);
        } else if (TextUtils.isEmpty(newPhone)) {
            UserCenterManager.getInstance().removeInfo(2);
        }

        String newAddress = addressEdit.getEditableText().toString();
        if (!TextUtils.isEmpty(newAddress)
                && !newAddress.equals(UserCenterManager.getInstance().getAddress())) {
            UserCenterManager.getInstance().setAddress(newAddress, true);
        } else if (TextUtils.isEmpty(newAddress)) {
            UserCenterManager.getInstance().removeInfo(6);
        }

        // The upload runs with this activity as the OnRequestListener, so the activity only closes
        // in onSuccess. A failure keeps the screen open with the edits intact.
        UserInfoUploader.upload(this, this, true);
        this.showLoadingDialog();
    }

    @Override
    public void onFailure(int errorCode) {
        this.dismissLoadingDialog();
        Toast.makeText(this, R.string.upload_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String jsonStr) {
        this.dismissLoadingDialog();
        finish();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Sets modified when DensityUtils.isEqual reports that the text before and after the
        // change differ.
        if (!DensityUtils.isEqual(originalText, s.toString())) {
            modified = true;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        originalText = s.toString();
    }

    @Override
    public void onBackPressed() {
        // When there are unsaved edits, back asks the user whether to save instead of closing.
        if (modified) {
            showDiscardDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.navi_right_btn:
            // Saving with no edits just closes the screen and skips validation and upload.
            if (modified) {
                checkAndSave();
            } else {
                finish();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_info);
        initViews();
        loadUserInfo();

        AppLogger.debug(this.getClass().getSimpleName(),
                "SpeedLog onCreate end=" + System.currentTimeMillis());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
