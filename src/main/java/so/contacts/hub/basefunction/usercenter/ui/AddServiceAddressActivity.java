/*
 * Screen for adding a new service address or editing an existing one; the intent's "from" extra
 * picks the mode. In edit mode the fields are preloaded from a UserServiceAddress sent in the
 * intent. In add mode the booker and mobile come from UserCenterManager. Tapping the location
 * opens SearchPlaceActivity, and its result replaces every location field at once. Submit
 * validates the inputs, then posts the add or update request asynchronously, with a callback
 * object that gets this activity. It also saves the booker and mobile to input history.
 */
package so.contacts.hub.basefunction.usercenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.search.ui.SearchPlaceActivity;
import so.contacts.hub.BaseActivity;
import so.contacts.hub.basefunction.usercenter.UserCenterManager;
import so.contacts.hub.basefunction.usercenter.bean.UserServiceAddress;
import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.PhoneUtils;
import so.contacts.hub.basefunction.account.user.ui.HistoryPopupWindowHelper;

public class AddServiceAddressActivity extends BaseActivity implements
		OnClickListener {

	private EditText bookerInput;
	private EditText mobileInput;
	private TextView locationView;
	private EditText detailInput;
	private TextView defaultToggle;
	/**
	 * Sent as "1" or "0" and flipped by taps on defaultToggle.
	 */
	private boolean isDefault = false;
	/**
	 * initViews and submit call equals on this value, so the starting intent must carry a "from"
	 * extra.
	 */
	private String fromSource;
	private String province;
	private String city;
	private String area;
	/**
	 * Required by submit. Either picked on the search screen or, in edit mode, the whole stored
	 * location string.
	 */
	private String locationTitle;
	/**
	 * Set only by a place-search result. While it stays null, updateAddress sends locationTitle
	 * unchanged.
	 */
	private String locationDetail;
	private Double latitude;
	private Double longitude;
	private String address;
	/**
	 * Set only in edit mode. updateAddress reads its id and timestamps and writes the new values
	 * back into it.
	 */
	UserServiceAddress addressData;
	int position;
	HistoryPopupWindowHelper bookerHistory;
	HistoryPopupWindowHelper mobileHistory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// loadIntentData must run before initViews, because initViews branches on fromSource and
		// reads addressData.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_service_address);
		loadIntentData();
		initViews();
		AppLogger.debug(getClass().getSimpleName(), "SpeedLog onCreate end="
				+ System.currentTimeMillis());
	}
	
	/**
	 * Opens the popup only when it is not already open, so repeated taps do not call show again. A
	 * null helper is ignored.
	 */
	private void showHistory(HistoryPopupWindowHelper helper) {
		if (helper != null) {
			if (!helper.isShowing()) {
				helper.show();
			}
		}
	}
	
	/**
	 * A null helper is ignored; otherwise the input is passed to its filter.
	 */
	final void filterHistory(HistoryPopupWindowHelper helper, String input) {
		if (helper != null) {
			helper.filter(input);
		}
	}

	/**
	 * The "address" extra must be present in edit mode, because its getters are called without a
	 * null check.
	 */
	private void loadIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			fromSource = intent.getStringExtra("from");
			if("edit".equals(fromSource)){
				addressData = (UserServiceAddress) intent.getSerializableExtra("address");
				this.province = addressData.getProvince();
				this.city = addressData.getCity();
				this.area = addressData.getArea();
				this.latitude = addressData.getLatitude();
				this.longitude = addressData.getLongitude();
				// This takes the raw location, which may be "title;detail", not just the title. If
				// no new place is picked, updateAddress sends it back unchanged because
				// locationDetail is still null.
				locationTitle = addressData.getLocation();
				address = addressData.getAddress();
				// The stored value 1 means default. Any other value means not default.
				isDefault = addressData.getIsDefault() == 1 ? true : false;
				position = intent.getIntExtra("position", -1);
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		TextView text = (TextView) findViewById(R.id.tv_right);
		text.setText(R.string.submit);
		text.setVisibility(View.VISIBLE);
		text.setTextSize(14);

		bookerInput = (EditText) findViewById(R.id.booker_input);

		mobileInput = (EditText) findViewById(R.id.mobile_input);

		locationView = (TextView) findViewById(R.id.detail_location);

		detailInput = (EditText) findViewById(R.id.detail_address);

		defaultToggle = (TextView) findViewById(R.id.default_tv);
		defaultToggle.setOnClickListener(this);
		locationView.setOnClickListener(this);
		findViewById(R.id.submit_btn).setOnClickListener(this);
		bookerInput.setOnClickListener(this);
		mobileInput.setOnClickListener(this);
		
		// One history popup per input, each anchored to its own EditText.
		bookerHistory = new HistoryPopupWindowHelper(this, bookerInput, 1);
		mobileHistory = new HistoryPopupWindowHelper(this, mobileInput, 2);
		bookerHistory.setItemGravity(Gravity.LEFT);
		bookerHistory.setItemMarginLeft(48);
		mobileHistory.setItemGravity(Gravity.LEFT);
		mobileHistory.setItemMarginLeft(48);
		
		// Edit mode fills the form from the record. Any other mode fills booker and mobile from
		// UserCenterManager and leaves location and detail empty.
		if (fromSource.equals("edit")) {
			setTitle(R.string.service_address_modify_title);
			bookerInput.setText(addressData.getBooker());
			// Puts the cursor after the prefilled text.
			bookerInput.setSelection(addressData.getBooker().length());
			mobileInput.setText(addressData.getMobile());
			locationView.setText(addressData.getLocationTitle());
			detailInput.setText(addressData.getAddress());
			if (addressData.getIsDefault() == 1) {
				// The end drawable reflects the loaded default flag. onClick keeps it matched to
				// isDefault afterwards.
				defaultToggle.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.context_btn_selected, 0, R.drawable.on, 0);

			} else {
				defaultToggle.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.context_btn_selected, 0,
						R.drawable.off, 0);
			}

		} else {
			setTitle(R.string.service_address_add_title);
			bookerInput.setText(UserCenterManager.getInstance().getBookerName());
			bookerInput.setSelection(UserCenterManager.getInstance().getBookerName().length());
			mobileInput.setText(UserCenterManager.getInstance().getMobile(this));
		}
		
		// The watchers are attached after the prefill, so those setText calls never reach them.
		bookerInput.addTextChangedListener(new BookerTextWatcher(this));
		mobileInput.addTextChangedListener(new MobileTextWatcher(this));
	}

	/**
	 * The checks run in order, and the first one that fails shows its toast and stops. Mobile must
	 * be 8 to 13 characters and pass PhoneUtils.isMobileNumber, so "1234567" is rejected for
	 * length. The history saves at the end run once the asynchronous post has been issued,
	 * whatever the server later answers.
	 */
	private void submit() {
		String booker = bookerInput.getEditableText().toString();
		String mobile = mobileInput.getEditableText().toString();
		String detail = detailInput.getEditableText().toString();

		if (TextUtils.isEmpty(booker)) {
			Toast.makeText(this, R.string.service_address_require_booker,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, R.string.service_address_require_mobile,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if ((mobile.length() > 13) || (mobile.length() < 8)||(!PhoneUtils.isMobileNumber(mobile))) {
			Toast.makeText(this, R.string.service_address_check_mobile,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(locationTitle)) {
			Toast.makeText(this, R.string.service_address_require_locationTitle,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(detail)) {
			Toast.makeText(this,
					R.string.service_address_require_address,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this,
					R.string.service_address_net_unusable_tip,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Any source other than "add", such as "edit", takes the update path.
		if (fromSource.equals("add")) {
			addAddress(booker, mobile, detail);
		} else {
			updateAddress(booker, mobile, detail);
		}

		UserCenterManager.getInstance().saveBookerHistory(booker, false);
		UserCenterManager.getInstance().saveMobileHistory(mobile, false);
	}

	/**
	 * Sends the full record plus the id, createTime and modifyTime taken from addressData. The
	 * in-memory addressData is updated before the asynchronous post, so it holds the new values
	 * even if the request fails.
	 */
	public void updateAddress(String booker, String mobile,
			String detail) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this,
					R.string.service_address_net_unusable_tip, Toast.LENGTH_SHORT)
					.show();
		} else {
			showLoadingDialog();
			RequestParams params = new RequestParams();

			params.setParam("booker", booker);
			params.setParam("mobile", mobile);
			params.setParam("province", this.province);
			params.setParam("city", this.city);
			params.setParam("area", this.area);
			// A null coordinate is sent as the text "null".
			params.setParam("longitude", this.longitude + "");
			params.setParam("latitude", this.latitude + "");
			params.setParam("address", detail);
			// Without a new place pick this sends the stored location as it was. After a pick it
			// sends a new "title;detail", for example "Park;Road 5", which is the format
			// UserServiceAddress splits.
			params.setParam("location", locationDetail == null ? locationTitle : locationTitle + ";" + locationDetail);
			params.setParam("isDefault", (isDefault ? 1 : 0) + "");
			params.setParam("modifyTime", addressData.getModifyTime());
			params.setParam("createTime", addressData.getCreateTime());
			params.setParam("id", addressData.getId() + "");

			addressData.setBooker(booker);
			addressData.setMobile(mobile);
			addressData.setProvince(this.province);
			addressData.setCity(this.city);
			addressData.setArea(this.area);
			addressData.setLongitude(this.longitude);
			addressData.setLatitude(this.latitude);
			addressData.setAddress(detail);
			addressData.setLocation(locationDetail == null ? locationTitle : locationTitle + ";" + locationDetail);
			addressData.setIsDefault(isDefault ? 1 : 0);

			HttpClientFactory.getDefault().postParamsAsync("https://api.service.example/sbiz/user/address/update", params,
					new UpdateAddressCallback(this));
		}

	}
	
	/**
	 * Location is always sent as title, ';' and detail. In add mode both come from the
	 * place-search result, which submit requires through its locationTitle check.
	 */
	public void addAddress(String booker, String mobile,
			String detail) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this,
					R.string.service_address_net_unusable_tip, Toast.LENGTH_SHORT)
					.show();
		} else {
			showLoadingDialog();

			RequestParams params = new RequestParams();
			params.setParam("booker", booker);
			params.setParam("mobile", mobile);
			params.setParam("province", this.province);
			params.setParam("city", this.city);
			params.setParam("area", this.area);
			params.setParam("longitude", this.longitude + "");
			params.setParam("latitude", this.latitude + "");
			params.setParam("address", detail);
			params.setParam("location", locationTitle + ";" + locationDetail);
			params.setParam("isDefault", (isDefault ? 1 : 0) + "");
			HttpClientFactory.getDefault().postParamsAsync("https://api.service.example/sbiz/user/address/add", params,
					new AddAddressCallback(this));

		}

	}

	/**
	 * Request code 1 matches the launch in onClick. A missing "lat" or "lng" extra becomes 0.
	 * Province, city and area are replaced along with the coordinates, so they always describe the
	 * last picked place.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (requestCode == 1 && Activity.RESULT_OK == resultCode) {
				locationDetail = data.getStringExtra("addr");
				locationTitle = data.getStringExtra("title");
				latitude = data.getDoubleExtra("lat", 0);
				longitude = data.getDoubleExtra("lng", 0);
				this.province = data.getStringExtra("province");
				this.city = data.getStringExtra("city");
				this.area = data.getStringExtra("area");
				// Only the title is shown. The detail travels with the request.
				locationView.setText(locationTitle);
			}
		}
	}

	/**
	 * For the default toggle, the drawable is chosen from the old value and then the flag is
	 * flipped. Starting from false, a tap shows "on" and sets isDefault to true.
	 */
	@Override
	public void onClick(View arg0) {
		Intent intent = null;
		switch (arg0.getId()) {
		case R.id.submit_btn:
			submit();
			break;
		case R.id.default_tv:
			if (isDefault) {
				defaultToggle.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.context_btn_selected, 0,
						R.drawable.off, 0);
			} else {
				defaultToggle.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.context_btn_selected, 0,
						R.drawable.on, 0);
			}
			isDefault = !isDefault;
			
			break;
		case R.id.detail_location:
			intent = new Intent(this, SearchPlaceActivity.class);
			intent.putExtra("functionType", 5);
			// Request code 1 is the one onActivityResult checks for.
			startActivityForResult(intent, 1);
			break;

		case R.id.booker_input:
			// Tapping an input opens its history popup.
			showHistory(bookerHistory);
			break;
		case R.id.mobile_input:
			showHistory(mobileHistory);
			break;
		default:
			break;
		}
	}

}
