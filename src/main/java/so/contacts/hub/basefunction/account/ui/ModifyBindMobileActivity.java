/*
 * Base screen for binding a phone number with an SMS code. onCreate sets the layout and then calls
 * beforeViewInit, bindViews, bindListeners and initTexts in that order, so subclasses overriding
 * the hooks see bound views and must call super to keep the parent's listeners and labels. The
 * send-code and submit buttons post the request built by the getSendCode and getSubmit hooks
 * asynchronously through HttpClientFactory, with results going to VerifyCodeCallback and
 * VerifyPhoneCallback. Both actions first check the network and that the phone has 11 and the code
 * 4 characters once spaces are removed.
 */
package so.contacts.hub.basefunction.account.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.utils.NetworkUtils;

public class ModifyBindMobileActivity extends BaseActivity implements View.OnClickListener
{
    static final String logTag = ModifyBindMobileActivity.class.getSimpleName();
    
    /**
     * Protected so that subclasses such as BindNewPhoneActivty can read the fields when building
     * requests and relabel them.
     */
    protected TextView phoneTip;
    protected TextView codeTip;
    protected EditText phoneEdit;
    protected EditText codeEdit;
    protected Button submitButton;
    protected Button sendCodeButton;
    protected ImageView clearPhoneIcon;
    protected ImageView clearCodeIcon;
    
    protected String mobile;
    /**
     * Set to 60 by initTexts and by resetSendCodeButton.
     */
    protected int countdown;
    
    /**
     * Receives message 1 each time a code is sent; its messages are removed in onDestroy.
     */
    Handler countdownHandler = new CountdownHandler(this);

    public ModifyBindMobileActivity()
    {
        Class<Hack> hackClass = Hack.class;
    }
    
    private void bindViews()
    {
        phoneEdit = (EditText)findViewById(R.id.account_modify_bind_mobile_input);
        codeEdit = (EditText)findViewById(R.id.account_modify_bind_mobile_code);
        submitButton = (Button)findViewById(R.id.account_sms_login_password_login);
        sendCodeButton = (Button)findViewById(R.id.account_login_by_sms_get_sms);
        clearPhoneIcon = (ImageView)findViewById(R.id.account_modify_bind_mobile_phone_clear_text);
        clearCodeIcon = (ImageView)findViewById(R.id.account_modify_bind_mobile_clear_text);
        phoneTip = (TextView)findViewById(R.id.account_modify_bind_mobile_label);
        codeTip = (TextView)findViewById(R.id.account_modify_bind_mobile_tip);
    }

    private void sendCode()
    {
        if (NetworkUtils.isNetworkAvailable(this))
        {
            if (isPhoneValid())
            {
                // Only the send button is disabled here, and no loading dialog is shown, unlike
                // submit().
                disableButton(sendCodeButton);
                
                HttpClientFactory.getDefault().postParamsAsync(getSendCodeUrl(), getSendCodeParams(), new VerifyCodeCallback(this));
                
                countdownHandler.sendEmptyMessage(1);
            }
            else
            {
                Toast.makeText(this, R.string.account_input_phone_hint, Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Toast.makeText(this, R.string.account_no_network, Toast.LENGTH_SHORT).show();
        }
    }
    
    final void resetSendCodeButton()
    {
        enableButton(sendCodeButton);
        sendCodeButton.setText(getString(R.string.account_send_sms));
        // Restores the enabled look and label, and puts countdown back to 60 so the next send
        // starts from there again.
        countdown = 60;
    }
    
    private void submit()
    {
        if(canSubmit())
        {
            if (NetworkUtils.isNetworkAvailable(this))
            {
                // The dialog and the disabled button come before the async post, so repeated taps
                // cannot submit twice while a request is in flight.
                showLoadingDialog();
                disableButton(submitButton);
                
                HttpClientFactory.getDefault().postParamsAsync(getSubmitUrl(), getSubmitParams(), new VerifyPhoneCallback(this));
            }
            else
            {
                Toast.makeText(this, R.string.account_no_network, Toast.LENGTH_SHORT).show();
            }
        }else
        {
            Toast.makeText(this, R.string.bind_phone_and_code_error_hint, Toast.LENGTH_SHORT).show();
        }
    }
    
    private boolean canSubmit()
    {   
        return isPhoneValid() && isCodeValid();
    }
    
    private boolean isCodeValid()
    {
        String codeText = codeEdit.getText().toString().trim();
        String formattedCode = codeText.replace(" ", "");
        
        return (!TextUtils.isEmpty(codeText) && (formattedCode.length() == 4));
    }
    
    private boolean isPhoneValid()
    {
        String phoneText = phoneEdit.getText().toString().trim();
        String formattedPhone = phoneText.replace(" ", "");
        
        // "138 0013 8000" passes as 11 characters after stripping spaces; "1380013800" (10) fails.
        return (!TextUtils.isEmpty(phoneText) && (formattedPhone.length() == 11));
    }
    
    void enableButton(Button button)
    {
        button.setEnabled(true);
        // mutate() keeps the alpha change from reaching other views that share the background
        // drawable; 255 is fully opaque and 125 roughly half.
        button.getBackground().mutate().setAlpha(255);
    }
    
    private void disableButton(Button button)
    {
        button.setEnabled(false);
        button.getBackground().mutate().setAlpha(125);
    }
    
    /**
     * An empty hook that runs before bindViews, so the view fields are still unassigned when it
     * runs.
     */
    protected void beforeViewInit()
    {
        
    }

    protected void bindListeners()
    {
        submitButton.setOnClickListener(this);

        sendCodeButton.setOnClickListener(this);
        
        clearCodeIcon.setOnClickListener(this);
        
        clearPhoneIcon.setOnClickListener(this);
        
        // Only the code field gets a watcher here. phoneEdit is tagged with its clear icon but
        // left without a watcher, which BindNewPhoneActivty adds.
        codeEdit.setTag(clearCodeIcon);
        phoneEdit.setTag(clearPhoneIcon);
        codeEdit.addTextChangedListener(new PasswordTextWatcher(codeEdit, false));
    }
    
    protected void initTexts()
    {
        // countdown is set here rather than in a field initializer, so a subclass overriding
        // initTexts must call super to get it.
        countdown = 60;
        setTitle(R.string.account_modify_bind_mobile_title);
        submitButton.setText(R.string.confirm);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.account_login_by_sms_get_sms:
                sendCode();
                break;
                
            case R.id.account_sms_login_password_login:
                submit();
                break;
            case R.id.account_modify_bind_mobile_phone_clear_text:
                phoneEdit.setText("");
                v.setVisibility(View.INVISIBLE);
                break;
            case R.id.account_modify_bind_mobile_clear_text:
                codeEdit.setText("");
                v.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_modify_bind_mobile);
        
        beforeViewInit();
        bindViews();
        bindListeners();
        initTexts();
    }

    @Override
    protected void onDestroy()
    {
        // Pending countdown messages are dropped so that none are handled after destruction.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    
    protected String getSendCodeUrl()
    {
        return TaskRunner.BIND_MOBILE_SEND_CODE_URL;
    }
    
    protected NoParamsRequest getSendCodeParams()
    {
        // The base requests carry no parameters; BindNewPhoneActivty overrides these to add its
        // own.
        NoParamsRequest params = new NoParamsRequest();
        
        return params;
    }
    
    protected String getSubmitUrl()
    {
        return TaskRunner.BIND_MOBILE_SUBMIT_URL;
    }
    
    protected NoParamsRequest getSubmitParams()
    {
        NoParamsRequest params = new NoParamsRequest();
        
        return params;
    }
    
    /**
     * Empty by default; BindNewPhoneActivty returns the new number and finishes here.
     */
    protected void onSubmitSuccess()
    {
    }
}
