/*
 * Builds and drives a themed dialog that takes a serial number and a password and posts them for
 * exchange. The dialog's view tree is built on the first show() and reused afterwards, and every
 * show() empties both fields. Watchers on the fields control the clear icons, the confirm button
 * and the error line. submitExchange checks both fields, RSA-encrypts a JSON string of them into a
 * single "sign" parameter, shows the activity's loading dialog and posts asynchronously to
 * VipApi.exchangeUrl with a VipSubmitCallback bound to this dialog.
 */
package so.contacts.hub.services.VIP;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import org.json.JSONObject;

import so.contacts.hub.BaseUIActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.VipApi;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.services.VIP.crypto.RsaUtil;

public class ExchangeDialog {

    BaseUIActivity activity;
    ThemeDialog dialog;

    private TextView cancelButton;
    private TextView confirmButton;

    private TextView errorText;

    /**
     * Package-visible so the listener and watcher classes in this package can read and clear the
     * fields.
     */
    EditText serialInput;
    EditText passwordInput;

    /**
     * Stored by setListener and left package-visible; this class does not call it itself.
     */
    OnConfirmListener listener;

    public ExchangeDialog(BaseUIActivity activity) {
        this.activity = activity;
    }

    /**
     * Always makes the error line visible, unlike showErrorText, which hides it for an empty
     * message.
     */
    protected void showErrorRes(int resId) {
        errorText.setText(resId);
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Only the serial field gets this key listener; the password field keeps its default input.
     */
    private void blockInput(EditText input) {
        input.setKeyListener(new AlphanumericKeyListener(this));
    }

    public void show() {
        // The widgets are looked up only while the dialog is being built, so every field below
        // stays null until the first show().
        if (null == dialog) {
        	dialog = ThemeDialogFactory.create(activity, R.style.Theme_Ptui_Dialog_Vip_Exchange);

            ViewGroup contentView = dialog.getContentView();
            View.inflate(activity, R.layout.vip_exchange_dialog, contentView);
            // Not cancelable, so the back key and outside touches do not close it; cancelButton is
            // the on-screen way out.
            dialog.setCancelable(false);

            serialInput = (EditText) contentView.findViewById(R.id.serial);
            blockInput(serialInput);

            passwordInput = (EditText) contentView.findViewById(R.id.password);
            confirmButton = (TextView) contentView.findViewById(R.id.exchange);
            // Confirm starts disabled; the two watchers enable it only once both fields have text.
            setConfirmEnabled(false);

            cancelButton = (TextView) contentView.findViewById(R.id.cancel);


            errorText = (TextView) contentView.findViewById(R.id.error_text);

            final ImageView clearSerialIcon = (ImageView) contentView.findViewById(R.id.clear_serial);
            clearSerialIcon.setOnClickListener(new ClearSerialClickListener(this));

            final ImageView clearPasswordIcon = (ImageView) contentView.findViewById(R.id.clear_password);
            clearPasswordIcon.setOnClickListener(new ClearPasswordClickListener(this));

            serialInput.addTextChangedListener(new SerialTextWatcher(this, clearSerialIcon));

            passwordInput.addTextChangedListener(new PasswordTextWatcher(this, clearPasswordIcon));

            confirmButton.setOnClickListener(new KeyboardHideClickListener(this));

            cancelButton.setOnClickListener(new PanelCloseClickListener(this));

        }

        // Resetting both fields here also runs the watchers attached above, so each show()
        // disables confirm and hides the error line again.
        serialInput.setText("");
        passwordInput.setText("");

        if (!dialog.isShowing()) {
        	dialog.show();
        }
    }

    public void setListener(OnConfirmListener onConfirmListener) {
        this.listener = onConfirmListener;
    }

    /**
     * A disabled button is drawn at 30% alpha and an enabled one at full alpha.
     */
    protected void setConfirmEnabled(boolean enable) {
        if (enable) {
            confirmButton.setEnabled(enable);
            confirmButton.setAlpha(1.0f);
        } else {
            confirmButton.setEnabled(enable);
            confirmButton.setAlpha(0.3f);
        }
    }

    /**
     * The serial is checked before the password, so if both are empty only the serial-empty
     * message appears.
     */
    final void submitExchange() {
        String serial = serialInput.getText().toString();
        if (TextUtils.isEmpty(serial)) {
            showErrorRes(R.string.vip_exchange_serial_empty);
            return;
        }

        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showErrorRes(R.string.vip_exchange_password_empty);
            return;
        }

        // The request's only parameter is "sign": the whole {"serial_number", "pass_word"} JSON
        // string, encrypted by RsaUtil.
        NoParamsRequest request = new NoParamsRequest();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serial_number", serial);
            jsonObject.put("pass_word", password);

            request.setParam("sign", RsaUtil.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            AppLogger.error("VipExchangeView", "doExchange", e);
        }

        // The loading dialog is shown before the async post, so its result handler is where it
        // must be dismissed.
        activity.showLoadingDialog();

        HttpClientFactory.getDefault().postParamsAsync(VipApi.exchangeUrl, request, new VipSubmitCallback(this));
    }

    /**
     * A null or empty message hides the line (GONE); the watchers pass "" after every edit.
     */
    protected void showErrorText(String msg) {
        if (TextUtils.isEmpty(msg)) {
            errorText.setVisibility(View.GONE);
        } else {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(msg);
        }
    }

    /**
     * Does nothing if show() was never called or the dialog is already hidden.
     */
    public void dismiss() {
        if (null != dialog && dialog.isShowing()) {
        	dialog.dismiss();
        }
    }

}
