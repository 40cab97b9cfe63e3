/*
 * Screen for entering or editing a vehicle's plate, engine and frame numbers, plate province and
 * city before querying its traffic violations. onCreate reads the intent, binds the views and
 * starts background tasks; the form is then filled from the stored vehicle that matches the
 * violation record, or from the last stored vehicle, or from the located province and city.
 * Submitting checks the form, then either updates the selected stored vehicle in place (entryType
 * 2) or runs a violation query through ViolationQueryClient. The query callbacks merge the vehicle
 * into vehicleList and report it with UserHabitReporter, passing this activity, which also
 * implements RequestListener; onSuccess then saves in the background and either opens the record
 * screen or returns the vehicle as the result. The activity's fields are shared with its helper
 * tasks and listeners, which take this activity as a constructor argument.
 */
package so.contacts.hub.services.trafficoffence.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.BitmapUtils;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.List;
import java.util.Locale;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.account.user.habit2.UserHabitReporter;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.city.ui.YellowPageCitySelectActivity;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.services.trafficoffence.bean.RegionBean;
import so.contacts.hub.services.trafficoffence.bean.Vehicle;
import so.contacts.hub.services.trafficoffence.bean.ViolationInfoBean;
import so.contacts.hub.services.trafficoffence.query.PlateInputTransformation;
import so.contacts.hub.services.trafficoffence.query.ViolationCallback;
import so.contacts.hub.services.trafficoffence.query.ViolationQueryClient;

public class VehicleInfoSettingActivity extends BaseActivity implements OnClickListener,
		RequestListener, ViolationCallback {

	static final String TAG = VehicleInfoSettingActivity.class.getSimpleName();

	private int entryType; // entry type:0,violationQuery,1,VehicleInfo

	TextView provinceView;
	private TextView cityView;
	private EditText plateNoEdit;
	private EditText engineNoEdit;
	private EditText vinNoEdit;
	private EditText lastFourEdit;
	private Button submitButton;
	ImageView scanIcon;
	private PopupWindow popupWindow;

	/**
	 * Stored vehicles; submitVehicle loops over it without a null check, so it must be set before
	 * the user can submit.
	 */
	List<Vehicle> vehicleList = null;

	// 车牌省份小图标
	private ImageView provinceDropIcon = null;

	// 车牌归属市图标
	private ImageView cityDropIcon = null;
	/**
	 * Index into vehicleList of the vehicle being edited; -1 until loadMatchingVehicle runs its
	 * loop, and saveVehicle writes into it only when it is 0 or more.
	 */
	private int selectedIndex = -1;

	private BaseAdapter provinceAdapter;
	private String provinceName;
	private String cityName;
	private String cityPinyin;
	/**
	 * Plate province text shown in provinceView; it is also sent to the record screen as
	 * "car_province".
	 */
	String carProvince;
	/**
	 * provinceNames and provinceKeywords are read as parallel arrays: a keyword matched at index i
	 * selects the province name at the same index i.
	 */
	String[] provinceNames;
	private String[] provinceKeywords;

	Vehicle vehicleInfo = null;
	private ViolationQueryClient vehicleScanner;
	ThemeDialog optionDialog = null;
	/**
	 * Comes from the intent, is replaced by onQuerySuccess and is cleared by onQueryError;
	 * onSuccess opens the record screen only if it is non-null.
	 */
	private ViolationInfoBean violationBean = null;

	Handler handler = new VehicleInfoHandler(this);

	public VehicleInfoSettingActivity() {
		// reference to the Nuwa patch class
		Class<Hack> hackClass = Hack.class;
	}

	// 以下是弹层的方法
	final boolean dismissPopup() {
		// Returns whether a popup was actually closed, so onKeyDown can consume the back key only
		// in that case.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return true;
		} else {
			return false;
		}
	}

	private void showPopup(View view) {
		// The popup is built lazily once and reused; it fills the screen and is not focusable,
		// which is why onKeyDown closes it on back.
		if (popupWindow == null) {
			View contentView = View.inflate(this, R.layout.traffic_keyboard, null);
			contentView.setOnClickListener(new VehicleSubmitClickListener(this));
			DisplayMetrics m = BitmapUtils.getDisplayMetrics(this);
			int mScreenWidth = m.widthPixels;
			int mScreenHeight = m.heightPixels;
			popupWindow = new PopupWindow(contentView, mScreenWidth, mScreenHeight);
			popupWindow.setAnimationStyle(R.style.open_traffic_popup_anim_up_out);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(false);
		}
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, (int) view.getY());
		}
	}

	// 更新车辆列表
	private void updateVehicleList(Vehicle vehicle) {
		// Merging is skipped while the list is still null, but the report runs either way and
		// passes this activity as the listener.
		if (vehicleList != null) {
			UserInfoManager.getInstance().mergeVehicle(vehicle, vehicleList);
		}
		UserHabitReporter.reportListData(4, vehicleList, this);
	}

	private void submitViolation(ViolationInfoBean info) {
		// 异步保存查询结果
		TaskRunner.execute(new ViolationSaveTask(this, info));
		UserHabitReporter.reportViolationInfo();
	}

	// In edit mode fills the form from the stored vehicle matching the violation record
	final void loadMatchingVehicle() {
		if (entryType == 2) {
			// Edit mode switches the button label even when no match is found or data is missing.
			submitButton.setText(R.string.onmit_query);
			if (null == vehicleList) {
				return;
			}
			if (null == violationBean) {
				return;
			}

			for (int i = 0; i < vehicleList.size(); i++) {
				selectedIndex = i;
				Vehicle findVehicle = vehicleList.get(i);

				// A stored vehicle matches only when its plate number, plate province and city all
				// equal the violation record's.
				if (findVehicle.getCar_no().equals(violationBean.getLicenseNum())
						&& findVehicle.getCar_province().equals(violationBean.getCarProvince())
						&& findVehicle.getCity_name().equals(violationBean.getCarcity())) {
					provinceName = findVehicle.getProvince_name();
					carProvince = findVehicle.getCar_province();
					cityName = findVehicle.getCity_name();
					cityPinyin = findVehicle.getCity_pinyin();
					// When province and city names are equal, the city is shown once; otherwise
					// they are joined, so province "P" with city "C" shows "PC".
					if (provinceName.equals(cityName)) {
						cityView.setText(cityName);
					} else {
						cityView.setText(provinceName + cityName);
					}
					plateNoEdit.setText(findVehicle.getCar_no());
					// Moves the cursor to the end of the filled-in plate text.
					plateNoEdit.setSelection(findVehicle.getCar_no().length());
					provinceView.setText(findVehicle.getCar_province());
					vinNoEdit.setText(findVehicle.getVin_no());
					engineNoEdit.setText(findVehicle.getEngine_no());
					return;
				}
			}
		} else {
			loadDefaultVehicle();
		}
	}

	private void loadDefaultVehicle() {
		if (vehicleList != null && vehicleList.size() > 0) {
			// With no match needed, the most recently stored (last) vehicle fills the form.
			Vehicle vehicle = vehicleList.get(vehicleList.size() - 1);
			provinceName = vehicle.getProvince_name();
			carProvince = vehicle.getCar_province();
			cityName = vehicle.getCity_name();
			cityPinyin = vehicle.getCity_pinyin();
			if (provinceName.equals(cityName)) {
				cityView.setText(cityName);
			} else {
				cityView.setText(provinceName + cityName);
			}

			plateNoEdit.setText(vehicle.getCar_no());
			plateNoEdit.setSelection(vehicle.getCar_no().length());
			provinceView.setText(vehicle.getCar_province());
			vinNoEdit.setText(vehicle.getVin_no());
			engineNoEdit.setText(vehicle.getEngine_no());
		} else {
			String province = AddressManager.getInstance().getProvinceName();
			String city = AddressManager.getInstance().getCityName();
			if (!TextUtils.isEmpty(province)) {
				// With no stored vehicles, the first keyword contained in the located province
				// name picks the plate province; the index check protects against a shorter
				// provinceNames array.
				for (int i = 0; i < provinceKeywords.length; i++) {
					if (province.contains(provinceKeywords[i]) && (i < provinceNames.length)) {
						carProvince = provinceNames[i];
						provinceView.setText(carProvince);
						break;
					}
				}
			}
			// The city is looked up in the background; an empty city name starts no lookup.
			queryCity(city);
		}
	}

	// 把对应的数据显示到界面
	void applyCityInfo(RegionBean region) {
		// A null region leaves the form unchanged.
		if (region != null) {
			provinceName = region.getProvince();
			cityName = region.getCityName();
			cityPinyin = region.getPinyin();
			carProvince = region.getCarProvince();
			if (provinceName.equals(cityName)) {
				cityView.setText(cityName);
			} else {
				cityView.setText(provinceName + cityName);
			}
			provinceView.setText(carProvince);
			provinceView.setVisibility(View.VISIBLE);
		}
	}

	private void findViews() {
		setTitle(R.string.traffic_car_info_title);

		provinceView = (TextView) findViewById(R.id.traffic_car_info_add_province_textview);
		cityView = (TextView) findViewById(R.id.traffic_car_info_add_city_textview);
		plateNoEdit = (EditText) findViewById(R.id.traffic_car_info_add_plate_edittext);
		engineNoEdit = (EditText) findViewById(R.id.traffic_car_info_add_engineNum_edittext);
		vinNoEdit = (EditText) findViewById(R.id.traffic_car_info_add_frameNum_edittext);
		submitButton = (Button) findViewById(R.id.traffic_car_info_add_bottom_button);

		scanIcon = (ImageView) findViewById(R.id.traffic_verifycode_iv);
		lastFourEdit = (EditText) findViewById(R.id.traffic_verifycode_et);

		provinceDropIcon = (ImageView) findViewById(R.id.traffic_car_info_add_province_image);
		cityDropIcon = (ImageView) findViewById(R.id.traffic_car_info_add_city_image);

		// All three code fields share the same input transformation.
		plateNoEdit.setTransformationMethod(new PlateInputTransformation());
		engineNoEdit.setTransformationMethod(new PlateInputTransformation());
		vinNoEdit.setTransformationMethod(new PlateInputTransformation());
	}

	private void queryCity(String cityName) {
		if (!TextUtils.isEmpty(cityName)) {
			TaskRunner.execute(new VehicleQueryTask(this, cityName));
		}
	}

	private void loadVehicles() {
		TaskRunner.execute(new VehicleInfoInitTask(this));
	}

	private void initData() {
		// Logs a timestamp so startup timing can be measured against the one at the end of
		// onCreate.
		AppLogger.info(this.getClass().getSimpleName(), "SpeedLog initData=" + System.currentTimeMillis());
		vehicleScanner = new ViolationQueryClient();
		// This activity receives the query client's captcha, error and success callbacks.
		vehicleScanner.setListener(this);
		provinceNames = getResources().getStringArray(R.array.traffic_provinces);
		provinceKeywords = getResources().getStringArray(R.array.district_keywords);
		optionDialog = ThemeDialogFactory.create(this, R.style.lives_function_main_dialog);
		// The province dialog cannot be dismissed by cancel; closing it depends on item selection.
		optionDialog.setCancelable(false);
		provinceAdapter = new ProvinceAdapter(this, this, provinceNames);
		cityView.setOnClickListener(this);
		provinceView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		scanIcon.setOnClickListener(this);
		cityDropIcon.setOnClickListener(this);
		provinceDropIcon.setOnClickListener(this);
		// Vehicle loading starts last, after all views and listeners are set.
		loadVehicles();
	}

	// 读取从别的ACTIVITYintent内容
	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			// Missing extras give entryType 0 and a null violationBean.
			entryType = intent.getIntExtra("entry_type", 0);
			violationBean = (ViolationInfoBean) intent.getSerializableExtra("violation_bean");
		}
	}

	private void submitVehicle() {
		String carProvince = provinceView.getText().toString().trim();
		// Codes are trimmed and upper-cased with Locale.ENGLISH so the result does not depend on
		// the device locale.
		String carNum = plateNoEdit.getText().toString().trim().toUpperCase(Locale.ENGLISH);
		String engineNum = engineNoEdit.getText().toString().trim().toUpperCase(Locale.ENGLISH);
		String frameNum = vinNoEdit.getText().toString().trim().toUpperCase(Locale.ENGLISH);
		String verifyCode = lastFourEdit.getText().toString().trim().toUpperCase(Locale.ENGLISH);
		String buffer = verifyCode + "";
		// Checks run in order and only the first failure is shown: city chosen, plate of exactly 6
		// characters, frame number of exactly 6 characters, then a 4-character verify code only
		// while the verify-code row is visible; the engine number is not checked.
		if (TextUtils.isEmpty(cityPinyin)) {
			Toast.makeText(this, getResources().getString(R.string.traffic_car_info_add_city_hint),
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(carNum) || carNum.length() != 6) {
		    Toast.makeText(this, getResources().getString(R.string.traffic_car_info_add_plate_tip1),
		            Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(frameNum) || frameNum.length() != 6) {
			Toast.makeText(this, getResources().getString(R.string.traffic_vin_tip), Toast.LENGTH_SHORT)
					.show();
		} else if (findViewById(R.id.traffic_car_infomation_add_verifycode_textview).getVisibility() == View.VISIBLE
				&& buffer.length() != 4) {
			Toast.makeText(this, getResources().getString(R.string.traffic_verifycode_tip),
					Toast.LENGTH_SHORT).show();
		} else {
			// The vehicle object is built only when a network is available; otherwise only a toast
			// is shown.
			if (NetworkUtils.isNetworkAvailable(this)) {
				vehicleInfo = new Vehicle();
				vehicleInfo.setCar_province(carProvince);
				vehicleInfo.setCar_no(carNum);
				vehicleInfo.setEngine_no(engineNum);
				vehicleInfo.setVin_no(frameNum);
				vehicleInfo.setProvince_name(provinceName);
				vehicleInfo.setCity_name(cityName);
				vehicleInfo.setCity_pinyin(cityPinyin);
				// A vehicle equal to any stored one, by Vehicle.equals, stops the submit with a
				// repeat toast before anything is saved or queried.
				for (Vehicle vehicle : vehicleList) {
					if (vehicleInfo.equals(vehicle)) {
						Toast.makeText(this, getString(R.string.traffic_car_repeat), Toast.LENGTH_SHORT)
								.show();
						return;
					}
				}
				saveVehicle();
			} else {
				Toast.makeText(this, getString(R.string.network_connect_error_message),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void saveVehicle() {
		// In edit mode the stored vehicle is overwritten field by field and the whole list is
		// reported, with no violation query; other modes query using the typed verify code.
		if (entryType == 2) {
			if (selectedIndex >= 0) {
				Vehicle findVehicle = vehicleList.get(selectedIndex);
				findVehicle.setCar_province(vehicleInfo.getCar_province());
				findVehicle.setCar_no(vehicleInfo.getCar_no());
				findVehicle.setEngine_no(vehicleInfo.getEngine_no());
				findVehicle.setVin_no(vehicleInfo.getVin_no());
				findVehicle.setProvince_name(vehicleInfo.getProvince_name());
				findVehicle.setCity_name(vehicleInfo.getCity_name());
				findVehicle.setCity_pinyin(vehicleInfo.getCity_pinyin());
			}
			UserHabitReporter.reportListData(4, vehicleList, this);
			AppLogger.debug(TAG, " jsy mVehicleList =" + vehicleList);
			showLoadingDialog();
		} else {
			String vcode = lastFourEdit.getEditableText().toString();
			vehicleScanner.queryViolation(this, vehicleInfo, vcode);
			showLoadingDialog();
		}
	}

	private void showProvinceDialog() {
		if (optionDialog != null) {
			// The adapter and item listener are set again on every show.
			if (optionDialog != null) {
				optionDialog.setAdapter(provinceAdapter);
				optionDialog.setOnItemClickListener(new VehicleSpinnerItemClickListener(this));
			}
			optionDialog.show();
		}
	}

	private void openCitySelect() {
		Intent intent = new Intent(this, YellowPageCitySelectActivity.class);
		// The city picker's answer comes back to onActivityResult under request code 100.
		intent.putExtra("from", 7);
		intent.putExtra("show_mode_type", 1);
		intent.putExtra("title", getResources().getString(R.string.traffic_car_info_add_query_city));
		startActivityForResult(intent, 100);
	}

	// ViolationCallback
	@Override
	public void onCaptchaLoaded(Bitmap bm) {
		// The captcha bitmap travels to the handler as message 5 under key "img" instead of being
		// set on a view here.
		Message msg = Message.obtain();
		Bundle data = new Bundle();
		data.putParcelable("img", bm);
		msg.setData(data);
		msg.what = 5;
		handler.sendMessage(msg);
	}

	@Override
	public void onQueryError(Vehicle vehicle, String code, String msg) {
		violationBean = null;
		// The message "error" or code "1002" ends the flow with only a toast and hides the loading
		// dialog; any other failure still merges and reports the vehicle.
		if ("error".equals(msg) || code.equals("1002")) {
			Toast.makeText(this, getString(R.string.traffic_iteye_maintain), Toast.LENGTH_SHORT)
					.show();
			dismissLoadingDialog();
		} else {
			// Failure toasts are shown only for entryType 0; other entry types go on to the report
			// silently.
			if (entryType == 0) {
				if ("net error".equals(msg)) {
					Toast.makeText(this, getString(R.string.traffic_remote_error), Toast.LENGTH_SHORT)
							.show();
				} else if (code.equals("1003")) {
					Toast.makeText(this, getString(R.string.traffic_remote_onquery), Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(this, getString(R.string.violation_query_fail), Toast.LENGTH_SHORT)
							.show();
				}
			}
			updateVehicleList(vehicle);
		}
	}

	@Override
	public void onQuerySuccess(ViolationInfoBean bean, Vehicle vehicle) {
		violationBean = bean;
		updateVehicleList(vehicle);
	}

	// RequestListener
	@Override
	public void onError(int errorCode) {
		dismissLoadingDialog();
		// The mapped error text is preferred; when it is empty, the fallback depends on the entry
		// type, and entryType 0 shows nothing.
		String errMsg = ErrorMessages.getErrorMessage(errorCode, true);
		if (TextUtils.isEmpty(errMsg)) {
			if (entryType == 1) {
				Toast.makeText(this, getString(R.string.remote_error), Toast.LENGTH_SHORT).show();
			} else if (entryType == 2) {
				Toast.makeText(this, getString(R.string.query_submit_fail), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSuccess(String response) {
		dismissLoadingDialog();
		// The background save starts before the checks below, so it also runs when vehicleInfo is
		// null.
		TaskRunner.execute(new VehicleSaveTask(this));
		if (vehicleInfo != null) {
			// For entryType 0 the record screen opens only when a violation result exists; other
			// entry types return the vehicle to the caller with RESULT_OK, and both paths close
			// this screen.
			if (entryType == 0) {
				if (violationBean != null) {
					Intent scanIntent = new Intent(this, TrafficViolationRecordActivity.class);
					scanIntent.putExtra("from", 1);
					scanIntent.putExtra("violation_info_bean", violationBean);
					submitViolation(violationBean);
					scanIntent.putExtra("car_province", carProvince);
					startActivity(scanIntent);
				}
			} else {
				Intent data = new Intent();
				data.putExtra("vehicle", vehicleInfo);
				setResult(RESULT_OK, data);
			}
			finish();
		} else {
			if (entryType == 1) {
				Toast.makeText(this, getString(R.string.remote_error), Toast.LENGTH_SHORT).show();
			} else if (entryType == 2) {
				Toast.makeText(this, getString(R.string.query_submit_fail), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onVcodeError() {
		Toast.makeText(this, R.string.violation_query_vcode_error, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or missing data leaves the form as it was.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			case 100:
				// The returned city name is looked up in the background like the located city.
				queryCity(data.getStringExtra("cityName"));
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.traffic_car_info_add_province_textview:
			showProvinceDialog();
			break;
		case R.id.traffic_car_info_add_province_image:
		// Both drop icons open the same popup, anchored on the province icon.
		case R.id.traffic_car_info_add_city_image:
			showPopup(provinceDropIcon);
			break;
		case R.id.traffic_car_info_add_city_textview:
			openCitySelect();
			break;
		case R.id.traffic_car_info_add_bottom_button:
			submitVehicle();
			break;
		case R.id.traffic_verifycode_iv:
			vehicleScanner.loadCaptcha();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_car_info_add);
		// The intent is read first because later steps depend on entryType, and the views must be
		// found before initData attaches listeners to them.
		readIntent();
		findViews();
		initData();
		AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the popup so it does not outlive the activity.
		dismissPopup();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only when it closed a showing popup; any other key, or back with no
		// popup, goes to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK && dismissPopup() || super.onKeyDown(keyCode, event);
	}
}
