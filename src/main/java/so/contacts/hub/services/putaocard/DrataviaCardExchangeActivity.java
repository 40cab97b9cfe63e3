/*
 * Collects a card serial number and password, RSA-encrypts them together and posts them as a
 * single sign parameter to the exchange endpoint. onCreate wires separate watcher and listener
 * classes to the fields; each gets this activity and reports back through showError,
 * setSubmitEnabled and doExchange. ExchangeCallback receives the server's answer. Focus changes
 * recolor each field's underline and show its clear button only while the field is focused and not
 * empty.
 */
package so.contacts.hub.services.putaocard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.analytics.Analytics;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.VIP.crypto.RsaUtil;

/**
 * Form that exchanges a serial number and password for a card. It registers on ActivityStack so
 * DrataviaCardDetailActivity.finishRelatedActivities can find and close it by class name.
 */
public class DrataviaCardExchangeActivity extends BaseActivity implements View.OnFocusChangeListener {

    /**
     * These fields are package-private, so the helper listener classes in this package can reach
     * them through the activity they are given.
     */
    EditText serialNumberView;

    EditText passwordView;

    ImageView clearSerialButton;

    ImageView clearPasswordButton;

    private View serialLine;

    private View passwordLine;

    private TextView errorView;

    private TextView exchangeButton;

    /**
     * Read from the launch extras. This file never reads it again.
     */
    boolean fromSelect;

    public DrataviaCardExchangeActivity() {
        // Keeps a reference to the patch library's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        setContentView(R.layout.activity_dratavia_card_exchange);
        readIntentExtras();
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void readIntentExtras() {
        // Unlike the detail screen, clickParam is used here without a null check.
        fromSelect = clickParam.getBooleanExtra("key_is_from_putaocard_select", false);
    }

    private void setSerialKeyFilter(EditText view) {
        // Key input for the serial field goes through SerialKeyListener instead of the EditText's
        // default listener.
        view.setKeyListener(new SerialKeyListener(this));
    }

    private void bindListeners() {
        serialNumberView.addTextChangedListener(new SerialTextWatcher(this));
        passwordView.addTextChangedListener(new PasswordTextWatcher(this));
        clearSerialButton.setOnClickListener(new ClearSerialListener(this));
        clearPasswordButton.setOnClickListener(new ClearPasswordListener(this));
        exchangeButton.setOnClickListener(new ExchangeClickListener(this));
    }

    /**
     * The failure event is logged on every call, even when an empty message only hides the error;
     * INVISIBLE keeps the error line's space in the layout.
     */
    void showError(String msg) {
        Analytics.onEvent(this, "cnt_dratavia_card_exchage_fail");
        if (TextUtils.isEmpty(msg)) {
            errorView.setVisibility(View.INVISIBLE);
        } else {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(msg);
        }
    }

    void setSubmitEnabled(boolean enabled) {
        exchangeButton.setEnabled(enabled);
    }

    private void initViews() {
        setTitle(getString(R.string.dratavia_card_activate));
        serialNumberView = (EditText) findViewById(R.id.text_card_no);
        passwordView = (EditText) findViewById(R.id.edit_code);
        passwordView.setOnFocusChangeListener(this);
        serialNumberView.setOnFocusChangeListener(this);

        setSerialKeyFilter(serialNumberView);

        clearSerialButton = (ImageView) findViewById(R.id.image_clear_no);
        clearPasswordButton = (ImageView) findViewById(R.id.image_clear_code);
        serialLine = findViewById(R.id.image_line1);
        passwordLine = findViewById(R.id.image_line2);
        errorView = (TextView) findViewById(R.id.text_error);
        exchangeButton = (TextView) findViewById(R.id.button_exchange);
        // Submit starts disabled; only setSubmitEnabled can turn it on.
        setSubmitEnabled(false);
    }

    final void doExchange() {
        // Without network the user gets a toast and no request is built.
        if(!NetworkUtils.isNetworkAvailable(this)){
            ToastUtil.showShortToast(this,R.string.dialog_failed_nonetwork_title);
            return;
        }
        RequestParams params = new RequestParams();
        JSONObject json = new JSONObject();
        try {
            // Both values go into one JSON object under serial_number and pass_word, and the whole
            // object is encrypted into the sign parameter.
            json.put("serial_number", serialNumberView.getText().toString());
            json.put("pass_word", passwordView.getText().toString());
            String sign = RsaUtil.encrypt(json.toString());
            params.setParam("sign", sign);
        } catch (Exception e) {
            AppLogger.error("DrataviaCardExchangeActivity", "doExchange", e);
            showError(getString(R.string.invalid_code));
            return;
        }
        showLoadingDialog();
        HttpClientFactory.getDefault().postParamsAsync(TaskRunner.EXCHANGE, params, new ExchangeCallback(this));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.text_card_no:
                if (hasFocus) {
                    serialLine.setBackgroundColor(getResources().getColor(R.color.line_focused));
                    if (TextUtils.isEmpty(serialNumberView.getText())) {
                        clearSerialButton.setVisibility(View.GONE);
                    } else {
                        clearSerialButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    serialLine.setBackgroundColor(getResources().getColor(R.color.divider_line));
                    clearSerialButton.setVisibility(View.GONE);
                }
                break;
            case R.id.edit_code:
                if (hasFocus) {
                    passwordLine.setBackgroundColor(getResources().getColor(R.color.line_focused));
                    if (TextUtils.isEmpty(passwordView.getText())) {
                        clearPasswordButton.setVisibility(View.GONE);
                    } else {
                        clearPasswordButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    passwordLine.setBackgroundColor(getResources().getColor(R.color.divider_line));
                    clearPasswordButton.setVisibility(View.GONE);
                }
                break;
        }
    }

}
