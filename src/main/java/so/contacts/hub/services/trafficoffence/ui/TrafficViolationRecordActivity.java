/*
 * Shows one vehicle's violation summary and detail list, fed by one of three sources picked by the
 * "from" extra. Source 1 passes a ready bean, source 2 passes a Vehicle that is loaded locally and
 * also queried online through ViolationQueryClient, and source 3 parses the bean from the base
 * class's order once onServiceViewReady runs. Query results come back through the
 * ViolationCallback methods, and the success and both error callbacks dismiss the loading dialog.
 * A captcha image reaches handler4 as message 2. The "is_show_vcode_dialog" preference decides
 * whether the captcha dialog may open; it is cleared when the dialog opens and set again after a
 * success without a typed code.
 */
package so.contacts.hub.services.trafficoffence.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.h5.ui.YellowPageDetailActivity;
import so.contacts.hub.basefunction.operate.cms.ads.ErrorCodes;
import so.contacts.hub.basefunction.ordercenter.ui.OrderBaseDetailAcitvity;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.trafficoffence.bean.Vehicle;
import so.contacts.hub.services.trafficoffence.bean.ViolationDetailBean;
import so.contacts.hub.services.trafficoffence.bean.ViolationInfoBean;
import so.contacts.hub.services.trafficoffence.query.ViolationCallback;
import so.contacts.hub.services.trafficoffence.query.ViolationQueryClient;
import so.contacts.hub.services.trafficoffence.query.ViolationStore;

public class TrafficViolationRecordActivity extends OrderBaseDetailAcitvity implements View.OnClickListener,ViolationCallback{
	
	private TextView plateText,statusText,cityText,countText,finesText,pointsText;
	private ListView detailList;
	private View emptyView;
	private ViolationDetailAdapter detailAdapter;
	ViolationInfoBean violationInfo;
	private ViolationQueryClient vcodePresenter;
	private String verifyCode;
	private Vehicle vehicle;
	private SharedPreferences prefs;
	ImageView captchaImage;
	private EditText codeInput;
	private AlertDialog dialog;
	/**
	 * Becomes true once the user sends a typed captcha code, and from then on a successful query
	 * no longer turns the dialog flag back on.
	 */
	private boolean submitted = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_violations_record);
		initViews();
		initShareData();
		handleIntent();
		AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
	}
	
	protected void openVehicleSetting() {
		Intent intent = new Intent(this, VehicleInfoSettingActivity.class);
		// The settings screen gets entry_type 2 and the current bean, and this screen is finished
		// so it is not left underneath.
		intent.putExtra("entry_type", 2);
		intent.putExtra("violation_bean", violationInfo);
		startActivity(intent);
		finish();
	}

	private void initShareData() {
		prefs = getSharedPreferences("shared_prefs_yellow_page", MODE_PRIVATE);
	}

	@Override
	protected void onServiceViewReady() {
		// The order of a notification (from 3) is loaded by the base class only now.
		if (getIntent().getIntExtra("from", -1) == 3) {
			handleIntent();
		}
	}

	private void handleIntent() {
		Intent intent = getIntent();
		if(intent != null) {
			int from = intent.getIntExtra("from", -1);
			switch (from) {
			case 1:
				violationInfo = (ViolationInfoBean)intent.getSerializableExtra("violation_info_bean");
				// For this source carProvince comes from its own extra, whereas source 2 takes it
				// from the vehicle.
				carProvince = intent.getStringExtra("car_province");
				showViolationInfo(violationInfo);
				break;

			case 2:
				vcodePresenter = new ViolationQueryClient();
				vcodePresenter.setListener(this);
				vehicle = (Vehicle) intent.getSerializableExtra("vehicle");
				
				// Both a background local load through TaskRunner and the online request are
				// started here, and nothing here fixes which one finishes first.
				queryViolations(vehicle);
				requestViolations(vehicle);
				break;
			case 3:
				if(order != null) {
					statusText.setVisibility(View.VISIBLE);
					// A view_status of 0 gets the status3 text in color f2. Any other value gets
					// the status4 text and keeps the current color.
					if(order.getView_status() == 0) {
						statusText.setText(R.string.violation_myvio_recent_status3);
						statusText.setTextColor(getResources().getColor(R.color.cls_color_f2));
					} else {
						statusText.setText(R.string.violation_myvio_recent_status4);
					}
					// A parse failure is swallowed, leaving the screen as it was. A null expand
					// makes fromJson return null, which showViolationInfo ignores.
					try {
						Gson gson = new Gson();
						violationInfo = gson.fromJson(order.getExpand(), ViolationInfoBean.class);
						showViolationInfo(violationInfo);
					} catch (Exception e) {
					}
				}
				break;
			}
		
		}
	}
	
	private void requestViolations(Vehicle vehicle) {
		// When offline, only a toast shows: no loading dialog opens and the client is not called.
		if(!NetworkUtils.isNetworkAvailable(this)){
			ToastUtil.showToast(this,R.string.no_net_tip,false);
		}else{
			showLoadingDialog();
			vcodePresenter.queryViolation(this, vehicle, verifyCode);
		}
	}

	private void queryViolations(Vehicle vehicle) {
		AppLogger.info(getClass().getSimpleName(), "SpeedLog initData=" + System.currentTimeMillis());
		// A null vehicle skips the local load, but case 2 still makes the online request with it.
		if (vehicle != null) {
			String licenseNum = vehicle.getCar_no();
			carProvince = vehicle.getCar_province();
			TaskRunner.execute(new ViolationDataLoader(this, licenseNum, vehicle));
		}
		
	}

	private void initViews() {
		if(TextUtils.isEmpty(titleText)){
			titleText = getString(R.string.violation_record_title);
		}
		setTitle(titleText);
		setRightButtonText(R.string.btn_feedback);
		setRightButtonVisible(true);
		View serviceButton = findViewById(R.id.next_setp_layout);
		serviceButton.setOnClickListener(this);
		plateText = (TextView) findViewById(R.id.txtPlateNum);
		statusText = (TextView) findViewById(R.id.txtPlateStatus);
		countText = (TextView) findViewById(R.id.txtViolationCount);
		finesText = (TextView) findViewById(R.id.txtViolationFine);
		pointsText = (TextView) findViewById(R.id.txtViolationPoint);
		detailList = (ListView) findViewById(R.id.listViewViolations);
		emptyView = findViewById(R.id.viewEmpty);
		findViewById(R.id.layoutViolationSummary);
		cityText = (TextView) findViewById(R.id.city);
	}

	void showViolationInfo(ViolationInfoBean violationInfo) {
		// Show content along with results
		if (violationInfo != null) {
			// A null bean changes nothing on screen.
			cityText.setText(getString(R.string.violation_info_city, violationInfo.getCarcity()));
			plateText.setText(violationInfo.getCarProvince() + violationInfo.getLicenseNum());
			countText.setText(getString(R.string.violation_info_count, violationInfo.getViolationNum()));
			finesText.setText(getString(R.string.violation_info_total_fine, violationInfo.getTotalFines()));
			pointsText.setText(getString(R.string.violation_info_total_point, violationInfo.getTotalPoints()));

			List<ViolationDetailBean> newDetailList = violationInfo.getViolatioDetailList();
			// Non-empty details show the list and hide emptyView. The adapter is made once, and
			// later calls pass the new data to replaceData.
			if (newDetailList != null && newDetailList.size() > 0) {
				List<ViolationDetailBean> detailList = new ArrayList<ViolationDetailBean>();
				detailList.addAll(violationInfo.getViolatioDetailList());
				
				emptyView.setVisibility(View.GONE);
				this.detailList.setVisibility(View.VISIBLE);
				if (detailAdapter == null) {
					detailAdapter = new ViolationDetailAdapter(this, newDetailList, this);
					this.detailList.setAdapter(detailAdapter);
				} else {
					detailAdapter.replaceData(newDetailList);
				}
			} else {
				// 换一个空的页面
				this.detailList.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_setp_layout:
			Intent intent = new Intent(this, YellowPageDetailActivity.class);
			intent.putExtra("title", getResources().getString(R.string.violations_feedback_title));
			intent.putExtra("url", "http://carservice.example");
			startActivity(intent);
			break;
		case R.id.vcode_dialog_iv_show:
			// Tapping the captcha image asks the client for a fresh one.
			vcodePresenter.loadCaptcha();
			break;
		case R.id.vcode_dialog_btn_cancel:
			dismissVcodeDialog();
			break;
		case R.id.vcode_dialog_btn_ok:
			showLoadingDialog();
			// Sending a typed code marks this screen as submitted and clears the dialog flag
			// before the query is repeated with that code. The dialog stays open until
			// onQuerySuccess dismisses it.
			submitted = true;
			saveVcodeFlag(false);
			String vcode = "" + codeInput.getText().toString();
			vcodePresenter.queryViolation(this, vehicle, vcode);
			break;
		}
	}
	
	private void dismissVcodeDialog() {
		if(dialog!=null && dialog.isShowing()) {
			dialog.dismiss();
			// The flag is cleared only when an open dialog is dismissed. With no dialog showing,
			// nothing is written.
			saveVcodeFlag(false);
		}
	}
	
	boolean showVcodeDialog = true;

	@Override
	public void onCaptchaLoaded(Bitmap bmp) {
		Message msg = Message.obtain();
		Bundle b = new Bundle();
		// The bitmap travels in the message's data bundle under "img", tagged what 2, so it
		// reaches handler4 through its message queue.
		b.putParcelable("img", bmp);
		msg.setData(b);
		// captcha image message
		msg.what = 2;
		handler4.sendMessage(msg);
	}
	
	Handler handler4 = new TrafficViolationRecordHandler(this);

	void showVcodeDialog(Bitmap bmp) {
			// While the flag is off this returns at once. Clearing it before building makes any
			// further captcha return here until a success without a typed code sets it again.
			if (!isVcodeDialogEnabled()) {
				return;
			}
			saveVcodeFlag(false);
			showVcodeDialog = false;
			AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
			View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_captcha, null);
			builder.setView(contentView);
			builder.setCancelable(true);
			codeInput = (EditText) contentView.findViewById(R.id.vcode_dialog_et_input);
			captchaImage = (ImageView) contentView.findViewById(R.id.vcode_dialog_iv_show);
			captchaImage.setImageBitmap(bmp);
			captchaImage.setOnClickListener(this);
			View btn_cancel = contentView.findViewById(R.id.vcode_dialog_btn_cancel);
			btn_cancel.setOnClickListener(this);
			View btn_ok = contentView.findViewById(R.id.vcode_dialog_btn_ok);
			btn_ok.setOnClickListener(this);
			dialog = builder.show();
			dialog.setInverseBackgroundForced(true);
			dialog.getWindow().setGravity(Gravity.CENTER);
	}

	@Override
	public void onQueryError(Vehicle vehicle, String errorCode, String message) {
		dismissLoadingDialog();
		// Every error first stores a blank bean for the vehicle's plate, province and city, before
		// the message is examined.
		ViolationInfoBean violation = new ViolationInfoBean(vehicle.getCar_no(), vehicle.getCar_province(), vehicle.getCity_name());
		ViolationStore.saveViolation(violation);
		// The "error" text or code "1002" stays silent, and "net error" gets the network toast.
		// Otherwise code "1003" gets the busy toast and any other code the system toast. The
		// message checks come first, so "net error" with code "1003" still shows the network
		// toast.
		if("error".equals(message)||errorCode.equals("1002")){
			// keep the data already shown
		} else if("net error".equals(message)){
			Toast.makeText(TrafficViolationRecordActivity.this, getString(R.string.vio_net_err_info), Toast.LENGTH_SHORT).show();
		} else {
			if(errorCode.equals("1003")){
				Toast.makeText(TrafficViolationRecordActivity.this, getString(R.string.vio_busy_err_info), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(TrafficViolationRecordActivity.this, getString(R.string.vio_sys_err_info), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onQuerySuccess(ViolationInfoBean violation, Vehicle vehicle) {
		// The result is synced in the background through TaskRunner while the screen is updated at
		// once.
		TaskRunner.execute(new ViolationSyncTask(this, violation));
		violationInfo = violation;
		showViolationInfo(violation);
		dismissLoadingDialog();
		// dismissVcodeDialog may clear the flag, so the write below must come after it. For
		// example, a first query that needs no captcha leaves the dialog allowed next time.
		dismissVcodeDialog();
		if(!submitted){
			saveVcodeFlag(true);
		}
	}

	@Override
	public void onVcodeError() {
		dismissLoadingDialog();
		// Only the loading dialog closes; an open captcha dialog stays so another code can be
		// typed.
		ToastUtil.showToast(this,R.string.input_vio_vcode_error, false);
	}

	private boolean isVcodeDialogEnabled() {
		// Defaults to true, so the dialog may open until the flag is first written.
		return prefs.getBoolean("is_show_vcode_dialog", true);
	}

	private void saveVcodeFlag(boolean show) {
		// commit writes synchronously, so the flag is stored before this call returns.
		prefs.edit().putBoolean("is_show_vcode_dialog", show).commit();
	}

	String carProvince;

	@Override
	public Integer getCmsPageId() {
		return ErrorCodes.ERROR_CODE_9999;
	}
	
}
