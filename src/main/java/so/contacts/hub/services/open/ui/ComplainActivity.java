/*
 * Runs the after-sales complaint screen for one order: the order number, item title and icon come
 * from the launch extras, the user ticks preset reasons or "other" with free text and may attach
 * photos, and a tap on submit checks the input and posts it asynchronously to the complaint
 * endpoint. onCreate must read the extras before building the views, because the customer-service
 * view is given the order number during setup. The "other" checkbox drives an animated panel and
 * the soft keyboard. Photo activity results, the loading dialog and the confirmation dialog all
 * pass through this activity, which is handed to each helper listener it creates.
 */
package so.contacts.hub.services.open.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.PhoneUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.widget.CustomServiceView;
import so.contacts.hub.services.open.core.OpenPlatformApi;
import so.contacts.hub.services.open.widget.PhotoUploadViewGroup;

/**
 * 售后申诉
 */
public class ComplainActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	static final String TAG = ComplainActivity.class.getSimpleName();
	
	private TextView goodsTitle;
	private ImageView goodsIcon;
	private View goodsContainer;
	private String orderNo;
	private String goodsIconUrl;
	private String goodsSubject;
	
	private CheckBox checkReason1;
	private CheckBox checkReason2;
	private CheckBox checkReason3;
	private CheckBox checkReason4;
	private CheckBox checkReason5;
	CheckBox checkOther;
	
	View complainPanel;
	EditText editReason;
	TextWatcher reasonTextWatcher;
	private PhotoUploadViewGroup photoUploader;
	
	private Button submitButton;
	private TextView copyView;
	private List<CheckBox> reasonBoxes = new ArrayList<CheckBox>();
	private DataLoader goodsImageLoader;
	private InputMethodManager inputMethodManager;
	ThemeDialog dialog;
	private CustomServiceView serviceView;
	boolean pending;

	public ComplainActivity() {
		// References the Nuwa hotfix marker class
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The photo uploader gets the first chance at every result; the base class sees it only
		// when the uploader is absent or reports that it did not consume the result.
		if (photoUploader == null || !photoUploader.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complain);
		
		readIntentExtras();
		initViews();
		
		showGoodsInfo();
	}
	
	@Override
    protected void onDestroy() {
    	// serviceView is always created in initViews, so it needs no null check, but the image
    	// loader exists only when both title and icon were supplied.
    	serviceView.onDestory();
    	if (goodsImageLoader != null) {
			goodsImageLoader.clearCache();
		}
    	if (photoUploader != null) {
			photoUploader.release();
		}
    	super.onDestroy();
    }

	private void readIntentExtras() {
		// Any of these may be null; showGoodsInfo treats null and empty alike, while orderNo is
		// passed on unchecked to the service view and the request.
		orderNo = clickParam.getStringExtra("goods_order_no");
		goodsSubject = clickParam.getStringExtra("subject");
		goodsIconUrl = clickParam.getStringExtra("goods_icon");
	}
	
	private void initViews() {
		setTitle(R.string.open_service_complain);
		
		serviceView = new CustomServiceView(this);
		serviceView.setChatInfo(orderNo);
		setNextStepLayout(serviceView);
		
		checkOther = (CheckBox) findViewById(R.id.complain_reason6);
		checkReason1 = (CheckBox) findViewById(R.id.complain_reason1);
		checkReason2 = (CheckBox) findViewById(R.id.complain_reason2);
		checkReason3 = (CheckBox) findViewById(R.id.complain_reason3);
		checkReason4 = (CheckBox) findViewById(R.id.complain_reason4);
		checkReason5 = (CheckBox) findViewById(R.id.complain_reason5);
		
		complainPanel = findViewById(R.id.complain_panel);
		editReason = (EditText) findViewById(R.id.edit_reason);
		submitButton = (Button) findViewById(R.id.submit_button);
		
		copyView = (TextView) findViewById(R.id.copy_tel);
		photoUploader = (PhotoUploadViewGroup) findViewById(R.id.comment_photo_upload);
		
		goodsIcon = (ImageView) findViewById(R.id.goods_icon);
		goodsContainer = findViewById(R.id.goods_container);
		goodsTitle = (TextView) findViewById(R.id.goods_title);
		
		// The list order fixes the order of the reason text, and "other" is added last so its
		// free-text tail always ends the string.
		reasonBoxes.add(checkReason1);
		reasonBoxes.add(checkReason2);
		reasonBoxes.add(checkReason3);
		reasonBoxes.add(checkReason4);
		reasonBoxes.add(checkReason5);
		reasonBoxes.add(checkOther);
		
		submitButton.setOnClickListener(this);
		copyView.setOnClickListener(this);
		
		// Only "other" has a checked listener, because it alone opens the text panel; the other
		// boxes are read only when submit is tapped.
		checkOther.setOnCheckedChangeListener(this);
		
		reasonTextWatcher = new InputWatcher(this);
		editReason.addTextChangedListener(reasonTextWatcher);
	}

	private void showGoodsInfo() {
		// The item block is hidden when either the title or the icon URL is missing.
		if (TextUtils.isEmpty(goodsSubject) || TextUtils.isEmpty(goodsIconUrl)) goodsContainer.setVisibility(View.GONE);
		else {
			goodsTitle.setText(goodsSubject);
			goodsImageLoader = new ImageLoaderBuilder(this).build(
					CommonUtils.dip2px(getApplicationContext(), 40.0F), 0, 0);
			if (!TextUtils.isEmpty(goodsIconUrl)) {
				goodsImageLoader.load(goodsIconUrl, goodsIcon);
			} else {
				goodsIcon.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.complain_reason6) {
			if (isChecked) {
				complainPanel.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams params = complainPanel.getLayoutParams();
				// Expands from 0 to the panel's current layout height, so that height must already
				// hold the full pixel size when the box is checked.
				ValueAnimator va = ValueAnimator.ofInt(0, params.height);
				va.addUpdateListener(new LayoutHeightListener(this, params));
				
				va.addListener(new EnableClickListener(this));

				va.setDuration(200);
				va.start();
				
				// Clicks on the box are turned off as the animation starts, so repeated taps
				// cannot start another animator on the same layout params.
				checkOther.setClickable(false);
				editReason.requestFocus();
			} else {
				if (complainPanel.getVisibility() == View.VISIBLE) {
					ViewGroup.LayoutParams params = complainPanel.getLayoutParams();
					// The expanded height is read before the collapse starts and handed to the
					// listener, because the next expansion reads params.height as its target.
					int height = params.height;
					ValueAnimator va = ValueAnimator.ofInt(params.height, 0);
					va.addUpdateListener(new LayoutHeightListener(this, params));
					va.addListener(new CollapseAnimationListener(this, params, height));
					va.setDuration(200);
					va.start();
					checkOther.setClickable(false);
				}
				// The keyboard is hidden on every uncheck, even when the panel was not visible.
				toggleKeyboard(false);
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.submit_button) {
			// The event is logged on every submit tap, before any validation.
			Analytics.onEvent(this, "cnt_open_complain_success");
			String complainReason = buildReasonText();
			// An empty string means no box is ticked. With only "other" ticked and no text the
			// string is not empty (label plus ": "), so the next check catches that case.
			if (TextUtils.isEmpty(complainReason)) {
				ToastUtil.showShortToast(this, R.string.open_complain_reason_conflict);
			} else if (checkOther.isChecked() && TextUtils.isEmpty(editReason.getText().toString().trim())) {
				ToastUtil.showShortToast(this, R.string.open_complain_reason_invalid);
			} else if (photoUploader.hasPendingUploads()) {
				ToastUtil.showShortToast(this, R.string.open_comment_upload_pending);
			} else {
				submitComplaint(complainReason);
			}
		} else if (view.getId() == R.id.copy_tel) {
			String copyContent = ((TextView) view).getText().toString();
			if (!TextUtils.isEmpty(copyContent)) {
				PhoneUtils.dialPhone(this, copyContent);
			}
		}
	}

	private String buildReasonText() {
		StringBuilder reasons = new StringBuilder();
		for (CheckBox checkBox : reasonBoxes) {
			if (checkBox.isChecked()) {
				// Example: ticking reason 1 and "other" with text " late " gives "Reason1。Other:
				// late"; preset reasons end with "。", and "other" adds a colon, a space and the
				// trimmed, filtered text.
				if (checkBox.getId() == R.id.complain_reason6) {
					reasons.append(checkBox.getText()).append(":");
					String otherReason = CommonUtils.removeInvalidChars(editReason.getText().toString().trim());
					reasons.append(" ").append(otherReason);
				} else {
					reasons.append(checkBox.getText()).append("。");
				}
			}
		}
		return reasons.toString();
	}

	private void submitComplaint(final String reason) {
		// Without a network only a toast is shown and the loading dialog never opens.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showShortToast(this, R.string.conn_network_exception_msg);
		} else {
			showLoadingDialog();
			NoParamsRequest request = new NoParamsRequest();
			request.setParam("orderNo", orderNo);
			request.setParam("reason", reason);
			// The images parameter is sent only when the uploader reports a non-empty URL string.
			if (!TextUtils.isEmpty(photoUploader.getUploadedImgUrls())) {
				request.setParam("images", photoUploader.getUploadedImgUrls());
			}
			HttpClientFactory.getDefault().postParamsAsync(OpenPlatformApi.complainUrl, request, new RefundCommitCallback(this));
			
		}
	}
	
	void finishWithMessage(String message) {
		// An empty or null message falls back to the generic failure text; the loading dialog is
		// dismissed and the screen closes either way.
		ToastUtil.showShortToast(this, TextUtils.isEmpty(message) ? getString(R.string.common_failure) : message);
		dismissLoadingDialog();
		finish();
	}

	private void toggleKeyboard(boolean show) {
		// The input service is looked up on first use and then cached.
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if (show) inputMethodManager.showSoftInput(editReason, InputMethodManager.SHOW_IMPLICIT);
		else if (inputMethodManager.isActive()) inputMethodManager.hideSoftInputFromWindow(editReason.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	final void showConfirmDialog() {
		// The dialog is built once and reused on later calls, but the dismiss listener is set
		// again before every show.
		if (dialog == null) {
			dialog = ThemeDialogFactory.createDialog(this, R.style.Theme_Ptui_Dialog_Ok);
			dialog.setPositiveButton(R.string.open_service_complain_submit_success, new ComplainClickListener(this));
			dialog.setTitle(R.string.open_complain_service_confirm);
			dialog.setMessage(R.string.open_i_know_it);
		}
		dialog.setOnDismissListener(new DismissFinishListener(this));
		dialog.show();
	}
}
