/*
 * Verifies the number passed in as the old_phone extra with a verification code before opening
 * BindNewPhoneActivty. The number is shown locked in phoneEdit. The entered code is submitted as
 * old_phone_code, using the parent's send and submit URLs. After a successful submit the new-phone
 * screen opens. When it returns RESULT_OK, its data is passed back and this screen finishes.
 */
package so.contacts.hub.basefunction.account.ui;

import so.contacts.hub.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import so.contacts.hub.basefunction.net.bean.NoParamsRequest;

public class VerifyOldPhoneActivity extends ModifyBindMobileActivity{
	private static final String TAG = VerifyOldPhoneActivity.class.getSimpleName();
	
	@Override
	protected void beforeViewInit() {
		super.beforeViewInit();
		
		Intent it = getIntent();
		// A missing intent or extra leaves mobile unset, so initTexts keeps the phone field
		// editable.
		if(it != null)
			mobile = it.getStringExtra("old_phone");
	}

	@Override
	protected void initTexts() {
		super.initTexts();
		
		if(!TextUtils.isEmpty(mobile)) {
			phoneEdit.setText(mobile);
			phoneEdit.setEnabled(false);
			codeEdit.requestFocus();
		}
		
		submitButton.setText(R.string.account_verify_phone_submit_button);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == RESULT_OK && requestCode == 1)
		{
			setResult(RESULT_OK,data);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected String getSendCodeUrl() {
		return super.getSendCodeUrl();
	}

	@Override
	protected NoParamsRequest getSendCodeParams() {
		return super.getSendCodeParams();
	}

	@Override
	protected String getSubmitUrl() {
		return super.getSubmitUrl();
	}

	@Override
	protected NoParamsRequest getSubmitParams() {
		NoParamsRequest nr = new NoParamsRequest();
		nr.setParam("old_phone_code", codeEdit.getText().toString().trim());
		return nr;
	}

	@Override
	protected void onSubmitSuccess() {
		// request code 1 marks the bind-new-phone screen
		startActivityForResult(new Intent(VerifyOldPhoneActivity.this,BindNewPhoneActivty.class), 1);
	}
}
