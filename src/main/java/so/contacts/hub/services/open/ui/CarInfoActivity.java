/*
 * Edits a vehicle's brand and series, plate color and plate number, and returns them as a
 * "car_info" result. onCreate builds a grid dialog of plate colors from R.array.car_plate_colors,
 * binds the views, then parses the "car_info" JSON extra into a CarInfoBean to prefill the fields.
 * Tapping the brand row opens CarBrandSelectActivity with request code 1, and onActivityResult
 * stores the returned brand, series and type into carInfo. Submit checks the three fields, posts
 * them asynchronously, updates carInfo, logs an analytics event, then sets the result and finishes
 * without waiting for the post.
 */
package so.contacts.hub.services.open.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.Locale;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.CarTypeApi;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.CarInfoBean;
import so.contacts.hub.services.trafficoffence.query.PlateInputTransformation;

/**
 * 输入车牌和颜色界面
 * 
 */
public class CarInfoActivity extends BaseActivity implements View.OnClickListener{
	private String carBrand;
	private String seriesName;
	private String color;
	private String plate;

	/** 车辆信息 */
	private CarInfoBean carInfo;

	/** 车牌号 */
	private EditText plateInput;

	/** 车牌颜色 */
	ThemeDialog picker;
	TextView colorView;
	/** 车辆品牌 */
	private TextView brandView;
	/** 删除车牌号按钮 */
	ImageView clearButton;
	/** 车辆品牌 */
	private RelativeLayout brandLayout;

	private RelativeLayout pickerLayout;

	/**
	 * From "cp_id" with default 1; the value 100149 changes behaviour: the brand is not prefilled
	 * and brand and series are not uploaded.
	 */
	private long cpId;

	String[] colorNames;
	/**
	 * Position of the shown color in colorNames, or -1 when the text matches no entry.
	 */
	int colorIndex;

	private InputMethodManager inputMethodManager;

	private CarInfoAdapter pickerCallback;

	public CarInfoActivity() {
		// keeps a reference to the Nuwa Hack class
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_info);

		// The picker and views must exist before populateFromIntent, which writes to the views and
		// looks colors up in colorNames.
		initColorPicker();
		initViews();
		populateFromIntent();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private Handler handler = new Handler(Looper.getMainLooper());

	private void initColorPicker() {
		colorNames = getResources().getStringArray(R.array.car_plate_colors);
		picker = ThemeDialogFactory.create(this, R.style.Theme_Ptui_Dialog_GridView_NoTitle_NoBottom);

		picker.setOnItemClickListener(new CarInfoItemClickListener(this));

		pickerCallback = new CarInfoAdapter(this,this);
		picker.setAdapter(pickerCallback);

	}

	private void initViews() {
		setTitle(R.string.car_input_title);

		pickerLayout = (RelativeLayout) findViewById(R.id.picker_layout);
		brandLayout = (RelativeLayout) findViewById(R.id.brand_layout);
		brandView = (TextView) findViewById(R.id.brand);
		colorView = (TextView) findViewById(R.id.color);
		plateInput = (EditText) findViewById(R.id.plate);
		clearButton = (ImageView) findViewById(R.id.clear);

		pickerLayout.setOnClickListener(this);
		brandLayout.setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
		clearButton.setOnClickListener(this);

		plateInput.addTextChangedListener(new PlateTextWatcher(this));
		plateInput.setTransformationMethod(new PlateInputTransformation());

	}

	private void setPlateText(String text) {
		plateInput.setText(text);
		// Places the cursor after the text; text must not be null because its length is read.
		plateInput.setSelection(text.length());

	}

	private void setColorText(String text) {
		colorView.setText(text);
		// color must not be null, since indexOfColor calls equals on it.
		colorIndex = indexOfColor(text);
	}

	private int indexOfColor(String color) {
		for (int i = 0; i < colorNames.length; i++) {
			if (color.equals(colorNames[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * forceShow comes from a fresh brand choice and always shows it; the prefill path skips the
	 * text when cpId is 100149. Both need brand and series to be non-null.
	 */
	private void showCarBrand(boolean forceShow) {
		
		if (forceShow) {
			if (carInfo.getCarBrand() != null
					&& carInfo.getSeriesName() != null) {
				brandView.setText(carInfo.getCarBrand() + " "
						+ carInfo.getSeriesName());
			} 
		} else {
			if (carInfo.getCarBrand() != null
					&& carInfo.getSeriesName() != null ) {
				if(cpId != 100149L){
					brandView.setText(carInfo.getCarBrand() + " "
							+ carInfo.getSeriesName());					
				}
			}
		}
	}


	private void toggleKeyboard(boolean showKeyboard) {
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if (showKeyboard) {
			inputMethodManager.showSoftInput(plateInput,
					InputMethodManager.SHOW_IMPLICIT);
		} else {
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(
						plateInput.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	private void populateFromIntent() {
		
		if (parseCarInfo()) {
			fillFields();
		}

	}

	private void fillFields() {
		showCarBrand(false);
		setColorText(carInfo.getColor());
		setPlateText(carInfo.getPlate());
	}

	private boolean parseCarInfo() {

		cpId = clickParam.getLongExtra("cp_id", 1L);

		String carInfoStr = clickParam.getStringExtra("car_info");
		if (!TextUtils.isEmpty(carInfoStr)) {
			// Malformed JSON is swallowed and leaves carInfo null, so no fields are prefilled.
			try {
				carInfo = TaskRunner.gson
						.fromJson(carInfoStr, CarInfoBean.class);
			} catch (JsonSyntaxException e) {
				// malformed car info is ignored
			}
		}

		if (carInfo != null) {
			color = carInfo.getColor();
			plate = carInfo.getPlate();
			return true;
		}
		return false;
	}

	private void submitCarInfo() {

		color = colorView.getText().toString();
		// The plate is trimmed and upper-cased with a fixed locale, so " ab12345 " is stored as
		// "AB12345" whatever the device language.
		plate = plateInput.getText().toString().trim()
				.toUpperCase(Locale.ENGLISH);
		carBrand = carInfo.getCarBrand();
		seriesName = carInfo.getSeriesName();

		NoParamsRequest request = new NoParamsRequest();
		if(cpId != 100149L){
			request.setParam("carBrand", carBrand);
			request.setParam("seriesName", seriesName);			
		}
		request.setParam("color", color);
		request.setParam("plate", plate);

		// The upload is started but not awaited; the result below is set and the activity finishes
		// right away.
		HttpClientFactory.getDefault().postParamsAsync(CarTypeApi.uploadCarTypeInfoUrl,
				request, new CarInfoCallback(this));

		carInfo.setColor(color);
		carInfo.setPlate(plate);

		toggleKeyboard(false);	
		
		// String concatenation turns a missing provider or goods name into the text "null" in the
		// event value.
		String goods_name = clickParam.getStringExtra("goods_name");
		Analytics.onEventWithValue(CarInfoActivity.this,
				"cnt_open_goodscorder_car_sucs",
				clickParam.getStringExtra("goods_provider")+goods_name);
		
		
		Intent intent = new Intent();
		// The bean itself travels as the extra, so CarInfoBean must be Parcelable or Serializable
		// for this putExtra overload to apply.
		intent.putExtra("car_info", carInfo);
		setResult(RESULT_OK, intent);		

		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 1 matches the one passed to doClickActionForResult for the brand row.
			case 1:
				String brand = data
						.getStringExtra("car_brand");
				String series = data
						.getStringExtra("car_series");
				String carType = data
						.getStringExtra("car_type");
				// A missing type id reads as 0.
				int carTypeId = data.getIntExtra("car_type_id",0);

				// When no "car_info" extra was given, a fresh bean is created to hold the choice.
				if (carInfo == null) {
					carInfo = new CarInfoBean();
				}
				carInfo.setCarBrand(brand);
				carInfo.setSeriesName(series);
				carInfo.setCarTypeName(carType);
				carInfo.setCarTypeId(carTypeId);
				showCarBrand(true);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.brand_layout:
			ClickAction action = new ClickAction();
			action.setKey(CarBrandSelectActivity.class.getName());
			ClickParam param = new ClickParam();
			param.putExtra("cp_id", cpId);
			action.setParams(param);

			ServiceNavigator.doClickActionForResult(CarInfoActivity.this,
					action, 1, new int[0]);
			break;	
			
		case R.id.picker_layout:
			showPicker();
			break;
		case R.id.clear:
			plateInput.setText("");
			break;
		case R.id.submit:
			
			// The checks run in order brand, color, plate, and the first failure shows its toast
			// and stops.
			if(TextUtils.isEmpty(brandView.getText().toString())){
				ToastUtil.showShortToast(this,R.string.toast_no_cartype);
				return;
			}
			
			if (TextUtils.isEmpty(colorView.getText().toString())) {
				ToastUtil.showShortToast(this, R.string.toast_no_car_color);
				return;
			}
			String plateFromInput = plateInput.getText().toString().trim();
			// The plate must be exactly 7 characters after trimming, checked before upper-casing:
			// "AB12345" passes, "AB1234" is rejected.
			if (TextUtils.isEmpty(plateFromInput)
					|| plateFromInput.length() != 7) {
				ToastUtil.showShortToast(this, R.string.toast_invalid_plate);
				return;
			}

			submitCarInfo();

			break;
		default:
			break;
		}
	}

	private void showPicker() {

		// The picker is created in onCreate, so this check only matters if creation returned null.
		if (picker != null) {
			picker.show();
		}
	}
	
	
}
