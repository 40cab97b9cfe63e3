package so.contacts.hub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import so.contacts.hub.basefunction.operate.cms.ads.AdOperateManager;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.permission.PermissionGrantedCallback;
import so.contacts.hub.basefunction.permission.PermissionUtils;
import so.contacts.hub.services.baseservices.bean.YellowParams;

/**
 * Base of the app's screens opened through ServiceNavigator: reads the launch extras
 * (jump_params, TargetIntentParams, ClickIntentParams, title) and routes permission results to
 * onPermissionGranted / onPermissionDenied.
 */
public class BaseActivity extends BaseUIActivity implements PermissionGrantedCallback {

	public ClickParam clickParam = null;

	protected YellowParams searchParams = null;

	protected String jsonParams = null;

	public String clickIntentParams = null;

	protected String titleText = null;

	private AdOperateManager adManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (!hasTitleBar()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		if (isDialogStyle()) {
			setFinishOnTouchOutside(true);
		}
		parseIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		parseIntent(intent);
		if (needReset()) {
			setIntent(intent);
			recreate();
		}
	}

	/** Puts the view in the head bar's right slot in place of its button. */
	public void setNextStepLayout(View view) {
		ViewGroup layout = (ViewGroup) findViewById(R.id.next_setp_layout);
		if (layout != null) {
			layout.removeAllViews();
			layout.addView(view);
			layout.setVisibility(View.VISIBLE);
		}
	}

	public void setTitleActionVisible(boolean visible) {
		setRightButtonVisible(visible);
	}

	public void setTitleActionEnabled(boolean enabled) {
		View layout = findViewById(R.id.next_setp_layout);
		if (layout != null) {
			layout.setEnabled(enabled);
			getNextStepTView().setEnabled(enabled);
		}
	}

	@Override
	protected void onRightButtonClick() {
		onTitleActionClick();
	}

	/** The head bar's action button was clicked; a refresh by default. */
	protected void onTitleActionClick() {
		super.onRightButtonClick();
	}

	/** Screens shown as a dialog over the last one close when touched outside. */
	protected boolean isDialogStyle() {
		return false;
	}

	protected boolean hasTitleBar() {
		return true;
	}

	/** Screens built from their launch extras alone return true: a new launch builds them again. */
	protected boolean needReset() {
		return false;
	}

	/** Screens that animate in and out themselves return false. */
	protected boolean useDefaultTransition() {
		return true;
	}

	/** The entry screen of its flow shows no back button. */
	public boolean isPrimaryMode() {
		return false;
	}

	@Override
	protected boolean isHomePage() {
		return isPrimaryMode() || super.isHomePage();
	}

	@Override
	protected void onBackClicked() {
		onFinishRequested();
	}

	/** The head bar's back button asks to finish here. */
	protected void onFinishRequested() {
		super.onBackClicked();
	}

	@Override
	public void finish() {
		super.finish();
		if (!useDefaultTransition()) {
			overridePendingTransition(0, 0);
		}
	}

	/** Pages that show ads return their CMS page id; the ads go into the page after it is built. */
	public Integer getCmsPageId() {
		return null;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (getCmsPageId() != null) {
			adManager = new AdOperateManager();
			adManager.handleAdView(this, null);
		}
	}

	@Override
	protected void onDestroy() {
		if (adManager != null) {
			adManager.onDestroy();
			adManager = null;
		}
		super.onDestroy();
	}

	private void parseIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		String params = intent.getStringExtra("jump_params");
		clickParam = TextUtils.isEmpty(params) ? new ClickParam() : new ClickParam(params);
		Object target = intent.getSerializableExtra("TargetIntentParams");
		searchParams = target instanceof YellowParams ? (YellowParams) target : null;
		jsonParams = intent.getStringExtra("ClickIntentParams");
		clickIntentParams = jsonParams;
		titleText = intent.getStringExtra("title");
		if (TextUtils.isEmpty(titleText) && searchParams != null) {
			titleText = searchParams.getTitle();
		}
		if (TextUtils.isEmpty(titleText)) {
			titleText = clickParam.getShow_title();
		}
	}

	protected boolean isSwipeBackEnabled() {
		return true;
	}

	/** Called by pages with tabs before they switch; a loading dialog of the old tab closes. */
	protected void onTabSwitch() {
		dismissLoadingDialog();
	}

	@Override
	public void onGranted(Context context, int requestCode) {
		onPermissionGranted(context, requestCode);
	}

	public void onPermissionGranted(Context context, int requestCode) {
	}

	public void onPermissionDenied(Context context, int requestCode) {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (PermissionUtils.allGranted(permissions, grantResults)) {
			onPermissionGranted(this, requestCode);
		} else {
			onPermissionDenied(this, requestCode);
		}
	}
}
