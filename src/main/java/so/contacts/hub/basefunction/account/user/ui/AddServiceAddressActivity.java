/*
 * Screen for adding a new service address or editing one passed in, then sending it to the address
 * API. initData reads the launch intent into fields. initViews fills the form either from the
 * edited address or, for a new one, from remembered name and mobile and the last known location.
 * Picking a place in SearchPlaceActivity refreshes the location fields through onActivityResult.
 * The header's right button calls submit, which validates the form and posts to the add or update
 * URL. Both paths read the shared location fields, sex and default flag.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.AddressApi;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;
import so.contacts.hub.basefunction.address.AddressInfo;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.search.ui.SearchPlaceActivity;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;

public class AddServiceAddressActivity extends BaseActivity implements OnClickListener {

    private TextView femaleView;// 女
    private TextView maleView;// 男

    /**
     * Toggled by the default button and sent as 1 or 0.
     */
    private boolean isDefault = false;

    /**
     * -1 means no choice yet. submit refuses to send until a button sets 0 or 1.
     */
    private byte sex = -1;
    /**
     * These location fields come from the edited address, the last known location or the place
     * picker, and both requests send them as they stand.
     */
    private String location;// 城市、地址
    /**
     * Set only from the last location or the place picker, never from an edited address.
     * updateAddress appends it to the stored location when it is not null.
     */
    private String detailAddress; // 详细地址
    private double latitude;// 纬度
    private double longitude; // 经度
    private String province;
    private String city;
    private String area;

    private String fromType;// 从哪里进来的
    /**
     * Read from the "position" extra in edit mode only, and -1 when that extra is absent.
     */
    int position;

    /**
     * The address being edited. It stays null for a new address, and updateAddress changes it in
     * place before posting.
     */
    UserServiceAddress address;

    private TextView defaultToggle;
    private EditText bookerEdit;
    private EditText mobileEdit;
    private EditText addressEdit;
    private TextView locationText;// 地点
    private boolean needShowDefaultArea = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dratavia_add_service_addr_layout);
        initData();
        initViews();
        AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            needShowDefaultArea = intent.getBooleanExtra("need_show_default_area", false);
            fromType = intent.getStringExtra("from");
            if ("edit".equals(fromType)) {
                // Only "edit" mode reads the serialized address. Any other "from" value, or none,
                // leaves it null, so the form is treated as new.
                address = (UserServiceAddress) intent.getSerializableExtra("address");

                if (address != null) {
                    province = address.getProvince();
                    city = address.getCity();
                    area = address.getArea();
                    latitude = address.getLatitude();
                    longitude = address.getLongitude();
                    location = address.getLocation();
                    // The address stores its default flag as an int, with 1 meaning default.
                    isDefault = address.getIsDefault() == 1;
                    sex = address.getSex();
                    AppLogger.debug("AddServiceAddressActivity", "mSex =1= " + sex);
                }
                position = intent.getIntExtra("position", -1);
            }
        }
    }

    /**
     * History popups for name and mobile. A click on either field shows its list, and submit
     * records the values it sends.
     */
    HistoryPopupWindowHelper bookerWatcher;// 姓名
    HistoryPopupWindowHelper mobileWatcher;// 手机

    /**
     * Asks the history helper to filter its entries by text. It does nothing when the helper is
     * null.
     */
    void notifyWatcher(HistoryPopupWindowHelper watcher, String text) {
        if (watcher != null) {
            watcher.filterHistory(text);
        }
    }

    private void initViews() {
        setRightButtonText(R.string.dratavia_addr_done);
        setRightButtonVisible(true);

        bookerEdit = (EditText) findViewById(R.id.address_name);
        mobileEdit = (EditText) findViewById(R.id.address_phone);
        locationText = (TextView) findViewById(R.id.address_location);
        addressEdit = (EditText) findViewById(R.id.address_detail);
        defaultToggle = (TextView) findViewById(R.id.address_default_btn);

        maleView = (TextView) findViewById(R.id.dratavia_addr_female);
        femaleView = (TextView) findViewById(R.id.dratavia_addr_male);
        femaleView.setOnClickListener(this);
        maleView.setOnClickListener(this);

        defaultToggle.setOnClickListener(this);
        locationText.setOnClickListener(this);
        bookerEdit.setOnClickListener(this);
        mobileEdit.setOnClickListener(this);

        // 姓名和手机的历史
        bookerWatcher = new HistoryPopupWindowHelper(this, bookerEdit, findViewById(R.id.dratavia_address_divider), 1);
        mobileWatcher = new HistoryPopupWindowHelper(this, mobileEdit, mobileEdit, 2);

        // Edit mode needs both "edit" and a non-null address. Otherwise the form is filled as a
        // new one.
        if ("edit".equals(fromType) && address != null) {
            setTitle(R.string.dratavia_addr_update);
            String bookerString = address.getBooker();
            if (!TextUtils.isEmpty(bookerString)) {
                bookerEdit.setText(bookerString);
                // Puts the cursor after the prefilled name.
                bookerEdit.setSelection(bookerEdit.getText().length());
            }
            mobileEdit.setText(address.getMobile());
            locationText.setText(address.getLocationTitle());
            addressEdit.setText(address.getAddress());
            if (address.getIsDefault() == 1) {// 默认
                defaultToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.dratavia_select_pitch_on1, 0);
            } else {
                defaultToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.dratavia_select_normal1, 0);
            }
            updateSexButtons(sex);
        } else {
            setTitle(R.string.dratavia_addr_add);
            UserInfoManager.getInstance().fillBooker(bookerEdit); // 初始经常联系人的姓名
            UserInfoManager.getInstance().fillMobile(mobileEdit); // 初始经常联系人的电话
            
            // address is null on every path into this branch, so the last known location is always
            // tried.
            if(address == null){// 首次加载
                AddressInfo lastLocation = AddressManager.getInstance().getLastLocation();
                if(lastLocation!= null){
                	// A type 3 last location whose id matches a saved address is not copied in.
                	// Any other last location prefills the location fields. For example, type 3
                	// with an id that AddressManager finds leaves the location empty.
                	UserServiceAddress savedAddr = (lastLocation.type == 3) ? AddressManager.getInstance().findAddressById(lastLocation.id) : null;
                	
                    if(lastLocation !=null && savedAddr == null){
                    	detailAddress = lastLocation.address;
                        location = lastLocation.location;
                        latitude = lastLocation.latitude;
                        longitude = lastLocation.longitude;
                        province = lastLocation.province;
                        city = lastLocation.city;
                        area = lastLocation.area;
                        
                        locationText.setText(location);
                    }
                }
            }
        }

        // 添加监听
        bookerEdit.addTextChangedListener(new BookerTextWatcher(this));
        // The watchers are added after the prefill above, so setting the initial text does not
        // trigger them.
        mobileEdit.addTextChangedListener(new AddressTextWatcher(this));
    }

    private void updateSexButtons(int sex) {
    	// -1 leaves both views unchanged. 0 marks femaleView selected, and any other value marks
    	// maleView.
    	if(sex == -1){
    		return;
    	}
        if (0 == sex) { // 女
            femaleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dratavia_select_pitch_on1, 0, 0, 0);
            maleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dratavia_select_normal1, 0, 0, 0);
        } else {// 男
            maleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dratavia_select_pitch_on1, 0, 0, 0);
            femaleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dratavia_select_normal1, 0, 0, 0);
        }
    }

    private void submit() {
        // Hides the soft keyboard through the decor view's window token before any toast or
        // request.
        View focusView = this.getWindow().peekDecorView();
        if (focusView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 收回软键盘
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }

        // Name and detail address pass through CommonUtils.removeInvalidChars. Mobile is taken
        // exactly as typed.
        String booker = CommonUtils.removeInvalidChars(bookerEdit.getEditableText().toString());
        String mobile = mobileEdit.getEditableText().toString();
        String address = CommonUtils.removeInvalidChars(addressEdit.getEditableText().toString());

        // Checks run in a fixed order, and only the first failure is toasted: name, sex, mobile
        // present, mobile exactly 11 characters, location, detail address, network. For example, a
        // 10-digit mobile with every other field filled shows only the right-phone tip.
        if (TextUtils.isEmpty(booker)) {
            Toast.makeText(this, R.string.dratavia_addr_name_tip, Toast.LENGTH_SHORT).show();
        } else if (sex == -1) {
            Toast.makeText(this, R.string.dratavia_sex_tip, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, R.string.dratavia_addr_phone_tip, Toast.LENGTH_SHORT).show();
        } else if (mobile.length() != 11) {
            Toast.makeText(this, R.string.dratavia_addr_right_phone_tip, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(location)) {
            Toast.makeText(this, R.string.dratavia_addr_locate_tip, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, R.string.dratavia_addr_detail_tip, Toast.LENGTH_SHORT).show();
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.dratavia_no_net, Toast.LENGTH_SHORT).show();
        } else {
            // "edit" with an existing address goes to updateAddress. Anything else creates a new
            // address.
            if (!"edit".equals(fromType) || this.address == null) {
                addAddress(booker, mobile, address, sex);
            } else {
                updateAddress(booker, mobile, address, sex);
            }

            // History is recorded as soon as the request is started, before its result is known.
            bookerWatcher.addHistoryData(booker);
            mobileWatcher.addHistoryData(mobile);
        }
    }

    /**
     * Sends the edited fields together with the original id, creation time and modify time, then
     * changes the held address object before the request is posted. AddServiceAddressActivity is
     * handed to AddressUpdateCallback for the result.
     */
    public void updateAddress(String booker, String mobile, String address, byte sex) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.dratavia_no_net, Toast.LENGTH_SHORT).show();
            return;
        }
        // With no network, only the toast is shown and nothing is sent. The loading indicator
        // appears only after this check.
        showLoading();
        NoParamsRequest params = new NoParamsRequest();
        params.setParam("booker", booker);
        params.setParam("mobile", mobile);
        params.setParam("province", province);
        params.setParam("city", city);
        params.setParam("area", area);
        params.setParam("longitude", String.valueOf(longitude));
        params.setParam("latitude", String.valueOf(latitude));
        params.setParam("address", address);
        params.setParam("location", location);
        params.setParam("isDefault", String.valueOf(isDefault ? 1 : 0));
        params.setParam("modifyTime", String.valueOf(this.address.getmTime()));// 更新时需要修改时间
        params.setParam("createTime", String.valueOf(this.address.getcTime()));// 更新时需要创建时间
        params.setParam("id", String.valueOf(this.address.getId()));// 需要id来更新
        params.setParam("sex", String.valueOf(sex));

        // 更新本地数据
        this.address.setBooker(booker);
        this.address.setMobile(mobile);
        this.address.setProvince(province);
        this.address.setCity(city);
        this.address.setArea(area);
        this.address.setLongitude(longitude);
        this.address.setLatitude(latitude);
        this.address.setAddress(address);
        // Locally, when a detail address is known, the location becomes "location;detailAddress",
        // for example "Park;12 Main St". The server gets only "location".
        this.address.setLocation(detailAddress == null ? location : location + ";" + detailAddress);
        this.address.setIsDefault(isDefault ? 1 : 0);
        // The local copy takes the field sex, while the request takes the parameter. submit passes
        // the field, so the two match.
        this.address.setSex(this.sex);
        HttpClientFactory.getDefault().postParamsAsync(AddressApi.addressUpdateUrl, params,
                new AddressUpdateCallback(this));
    }

    /**
     * Posts the same fields as an update except id and times, with AddServiceAddressCallback
     * handling the result.
     */
    public void addAddress(String booker, String mobile, String address, byte sex) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.dratavia_no_net, Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        NoParamsRequest params = new NoParamsRequest();
        params.setParam("booker", booker);
        params.setParam("mobile", mobile);
        params.setParam("province", province);
        params.setParam("city", city);
        params.setParam("area", area);
        params.setParam("longitude", String.valueOf(longitude));
        params.setParam("latitude", String.valueOf(latitude));
        params.setParam("address", address);
        params.setParam("location", location);
        params.setParam("isDefault", String.valueOf(isDefault ? 1 : 0));
        params.setParam("sex", String.valueOf(sex));
        HttpClientFactory.getDefault().postParamsAsync(AddressApi.addressAddUrl, params,
                new AddServiceAddressCallback(this));
    }

    @Override
    protected void onHeadReady() {
        // The right header button, labelled done in initViews, submits the form.
        submit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the place picker opened from the location row, with RESULT_OK and
        // data is handled.
        if (data != null && requestCode == 1 && Activity.RESULT_OK == resultCode) {
            detailAddress = data.getStringExtra("addr");
            String tempLoc = data.getStringExtra("title");
            // Missing coordinates default to 0.
            latitude = data.getDoubleExtra("lat", 0);
            longitude = data.getDoubleExtra("lng", 0);
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            area = data.getStringExtra("area");

            // A different title, or none, clears the typed detail address, while the same title
            // keeps it. For example, with location "Park", picking "Park" keeps the text and
            // picking "Mall" clears it.
            if (TextUtils.isEmpty(tempLoc) || !tempLoc.equals(location)) {
                addressEdit.setText("");
            }
            location = tempLoc;
            locationText.setText(location);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_location:
                Intent addressIntent = new Intent(this, SearchPlaceActivity.class);
                addressIntent.putExtra("functionType", 5);
                // The picked place comes back to onActivityResult under request code 1.
                startActivityForResult(addressIntent, 1);
                break;

            case R.id.address_default_btn:
                // The icon switches to the opposite state just before the flag flips, so icon and
                // flag stay in step.
                if (isDefault) {
                    defaultToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dratavia_select_normal1, 0);
                } else {
                    defaultToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dratavia_select_pitch_on1, 0);
                }
                isDefault = !isDefault;
                break;
            case R.id.address_name:
                if (bookerWatcher != null && !bookerWatcher.isShowing()) {
                    bookerWatcher.showHistory();
                }
                break;
            case R.id.address_phone:
                if (mobileWatcher != null && !mobileWatcher.isShowing()) {
                    mobileWatcher.showHistory();
                }
                break;
            case R.id.dratavia_addr_female:
            	// The clicked view ends up selected: this id is held by maleView, and sex 1
            	// selects maleView in updateSexButtons.
            	sex = 1;
                updateSexButtons(sex);
                break;
            case R.id.dratavia_addr_male:
            	// Likewise, this id is held by femaleView, which sex 0 selects.
            	sex = 0;
                updateSexButtons(sex);
                break;

            default:
                break;
        }
    }
}
