/*
 * Binds a new phone number by reusing the bind-mobile screen of ModifyBindMobileActivity, whose
 * onCreate binds the views and then calls bindListeners and initTexts, both overridden here after
 * calling super. Only the endpoints, request fields and labels change; validation, the send-code
 * countdown and the async posting stay in the parent. On a successful submit the caller gets
 * RESULT_OK with the stripped number in the new_phone extra.
 */
package so.contacts.hub.basefunction.account.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;

public class BindNewPhoneActivty extends ModifyBindMobileActivity
{
    private static final String logTag = BindNewPhoneActivty.class.getSimpleName();

    public BindNewPhoneActivty()
    {
        Class<Hack> hackClass = Hack.class;
    }
    
    @Override
    protected void bindListeners()
    {
        super.bindListeners();
        
        // The parent attaches a watcher only to the code field; here the phone field gets one too,
        // with true where the code field passes false.
        phoneEdit.addTextChangedListener(new PasswordTextWatcher(phoneEdit, true));
    }

    @Override
    protected void initTexts()
    {
        super.initTexts();
        
        submitButton.setText(R.string.bind_phone);
        phoneTip.setTextColor(getResources().getColorStateList(R.color.mi_bind_phone_tip_color));
        codeTip.setTextColor(getResources().getColorStateList(R.color.mi_bind_code_tip_color));
    }

    @Override
    public void onBackPressed()
    {
        // Back also yields RESULT_OK but with no data, so only the result set in onSubmitSuccess
        // carries new_phone.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected String getSendCodeUrl()
    {
        return TaskRunner.NEW_PHONE_SEND_CODE_URL;
    }

    @Override
    protected NoParamsRequest getSendCodeParams()
    {
        NoParamsRequest params = new NoParamsRequest();
        // Spaces are removed, so "138 0013 8000" is sent as "13800138000"; onSubmitSuccess strips
        // the same way, so the number it returns matches the one the code went to.
        params.setParam("new_phone", phoneEdit.getText().toString().replace(" ", ""));
        
        return params;
    }

    @Override
    protected String getSubmitUrl()
    {
        return TaskRunner.NEW_PHONE_SUBMIT_URL;
    }

    @Override
    protected NoParamsRequest getSubmitParams()
    {
        NoParamsRequest params = new NoParamsRequest();
        // Only the code goes into the submit request; the phone is not sent again.
        params.setParam("new_phone_code", codeEdit.getText().toString().trim());
        
        return params;
    }

    @Override
    protected void onSubmitSuccess()
    {
        Intent intent = new Intent();
        intent.putExtra("new_phone", phoneEdit.getText().toString().replace(" ", ""));
        setResult(RESULT_OK, intent);
        
        finish();
    }
}
