/*
 * Edits the user's basic info (name, phone, address), loads it on a background task at start and
 * saves it through a task run by TaskRunner. The text watcher sets changed when a field's text
 * really differs after an edit. That flag decides whether the header action validates and saves or
 * just closes, and whether back asks before discarding. Saving shows a loading dialog that
 * onSuccess and onError dismiss; success closes the screen and an error shows a toast.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;

public class CommonInfoActivity extends BaseActivity implements TextWatcher, View.OnClickListener, RequestListener {

    EditText nameEdit;
    EditText phoneEdit;
    EditText addressEdit;
    /**
     * Each history helper may be null, and onClick skips a null one.
     */
    HistoryPopupWindowHelper nameClickListener;
    HistoryPopupWindowHelper phoneClickListener;
    HistoryPopupWindowHelper addressClickListener;

    String nameValue = "";
    String phoneValue = "";
    String addressValue = "";
    /**
     * Set true by afterTextChanged and never reset in this class, so one real edit marks the form
     * dirty even if later undone.
     */
    private boolean changed;
    /**
     * Snapshot of the field taken before each edit, read by afterTextChanged.
     */
    private String previousText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_info);
        initViews();
        loadInfo();
        AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end="+System.currentTimeMillis());
    }

    private void initViews() {
        setTitle(R.string.basic_info);
        setRightButtonVisible(true);
        setRightButtonText(R.string.save);
        nameEdit = (EditText) findViewById(R.id.common_info_name);
        phoneEdit = (EditText) findViewById(R.id.common_info_phone);
        addressEdit = (EditText) findViewById(R.id.common_info_address);
        
        nameEdit.setOnClickListener(this);
        phoneEdit.setOnClickListener(this);
        addressEdit.setOnClickListener(this);
    }

    private void loadInfo() {
        AppLogger.info(getClass().getSimpleName(), "SpeedLog initData="+System.currentTimeMillis());
        // Runs on the shared thread pool rather than the default serial executor.
        new UserInfoLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onHeadReady() {
        if (changed) {
            validateInput();
        } else {
            finish();
        }
    }

    private void confirmDiscard() {
        ThemeDialog dialog = ThemeDialogFactory.create(this, R.style.Theme_Ptui_Dialog_OkCancel);
        dialog.setTitle(R.string.has_edit);
        dialog.setMessage(R.string.exit_and_give_up_ask);
        dialog.setPositiveButton(R.string.exit_, new InfoRefreshListener(
                this, dialog));
        dialog.setNegativeButton(R.string.cancel, new InfoCloseListener(
                this, dialog));
        dialog.show();
    }

    /**
     * Checks run in order, network, then name, then phone; the first failure shows a long toast
     * and nothing is sent.
     */
    final void validateInput() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Only a one-character name is refused: "A" fails, while "" or "Al" pass.
            if (nameEdit.getText().toString().length() == 1) {
                ToastUtil.showLongToast(this, R.string.name_one_alter);
            } else {
                String phoneText = phoneEdit.getText().toString();
                // The phone may be empty; otherwise it must be exactly 11 characters, so "1380000"
                // is refused.
                if (TextUtils.isEmpty(phoneText) || phoneText.length() == 11) {
                    submitInfo();
                } else {
                    ToastUtil.showLongToast(this, R.string.error_phone);
                }
            }
        } else {
            ToastUtil.showLongToast(this, R.string.net_error_alter);
        }
    }

    private void submitInfo() {
        String userName = nameEdit.getEditableText().toString();
        String phone = phoneEdit.getEditableText().toString();
        String address = addressEdit.getEditableText().toString();
        showLoadingDialog();
        // The activity goes along as the RequestListener, and its onSuccess and onError dismiss
        // the dialog shown above.
        TaskRunner.execute(
                new SaveUserInfoRunnable(this,
                        userName, phone, address));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        previousText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Comparing before and after text keeps an edit that leaves the text the same from
        // counting.
        if (!CommonUtils.isEqualOrBothEmpty(previousText, s.toString())) {
            changed = true;
        }
    }

    @Override
    public void onBackPressed() {
        if (changed) {
            confirmDiscard();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_info_name:
                if (nameClickListener != null) {
                    nameClickListener.showHistory();
                }
                break;
            case R.id.common_info_phone:
                if (phoneClickListener != null) {
                    phoneClickListener.showHistory();
                }
                break;
            case R.id.common_info_address:
                if (addressClickListener != null) {
                    addressClickListener.showHistory();
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onError(int errorCode) {
        dismissLoadingDialog();
        final String message = ErrorMessages
                .getErrorMessage(errorCode, true);
        // An empty message falls back to the generic network error string.
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(this, R.string.net_error,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onSuccess(String data) {
        dismissLoadingDialog();
        // A successful save closes the screen without setting a result.
        finish();
    }
}
