/*
 * Form screen for adding an address. It prefills name and address from a TravellerInfo passed in
 * the "address" extra, and lets the user pick a region through YellowPageCitySelectActivity. On
 * submit it validates the fields, passes them to DrataviaTrainH5JsBridge.addOftenAddress and
 * finishes with RESULT_OK. The region arrives as one underscore-joined string whose parts are kept
 * in mSplitStr, and submitting needs that array to have been filled by onActivityResult.
 */
package so.contacts.hub.services.train.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.city.ui.YellowPageCitySelectActivity;
import so.contacts.hub.services.train.bean.TravellerInfo;
import so.contacts.hub.services.train.util.DrataviaTrainH5JsBridge;

public class YellowPagePostAddressActivity extends BaseActivity implements View.OnClickListener {
	//选择的区域信息
	private TextView mRegionTextView;
	private EditText mNameEditText;//姓名
	private EditText mMobileEditText;//手机号
	private EditText mDetailEditText;//地址
	private Button mSubmitBtn;//保存
	
	private String mSelectStr = "";//区域字符串
	
	/**
	 * Null until a region is picked; after onActivityResult it holds district, city and province
	 * at indexes 0, 1 and 2.
	 */
	private String[] mSplitStr;//区域
	
	/**
	 * Placeholder texts loaded in initData; a city part equal to either one is treated as empty.
	 */
	private String mDistrictName = "";//空区域文案
	private String mAreaName = "";//空辖区文案
	
	public YellowPagePostAddressActivity() {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yellowpage_postaddress_layout);
		initViews();//初始化视图
		// initViews must run first, since initData writes into the EditTexts that initViews looks
		// up.
		initData();//初始化数据
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 初始化状态
	 */
	private void initData() {
		Intent intent = getIntent();
		if(intent != null) {
			//获取姓名、地址数据
			TravellerInfo address = (TravellerInfo) intent.getSerializableExtra("address");
			if(address != null) {
				mNameEditText.setText(address.name);//设置姓名
				mDetailEditText.setText(address.address);//设置地址
			}
		}
		
		//初始化省市区文案
		mDistrictName = getString(R.string.yp_city_select_null_district);
		mAreaName = getString(R.string.yp_city_select_null_area);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		mNameEditText = (EditText) this.findViewById(R.id.name_edittext);
		mMobileEditText = (EditText) this.findViewById(R.id.mobile_edittext);
		mRegionTextView = (TextView) this.findViewById(R.id.region_textview);
		mDetailEditText = (EditText) this.findViewById(R.id.detail_edittext);
		mSubmitBtn = (Button) this.findViewById(R.id.btn_submit);
		
		this.setTitle(this.getResources().getString(R.string.postaddress_titlebar));
		
		mSubmitBtn.setOnClickListener(this);
		this.findViewById(R.id.postaddress_region_rl).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Input is trimmed, so a field holding only spaces counts as empty in the checks below.
		String name = mNameEditText.getText().toString().trim();
		String mobile = mMobileEditText.getText().toString().trim();
		String detail = mDetailEditText.getText().toString().trim();
		
		switch (v.getId()) {
			case R.id.postaddress_region_rl:
				//启动城市选择界面
				Intent rIntent = new Intent(this,YellowPageCitySelectActivity.class);
				rIntent.putExtra("from", 9);
				rIntent.putExtra("show_mode_type", 3);
				rIntent.putExtra("title", getString(R.string.submitorder_add_addr));
				// Request code 1 is the value onActivityResult checks for before reading the
				// "select" extra.
				startActivityForResult(rIntent, 1);
				break;

			case R.id.btn_submit:
				// Checks run in the order name, mobile, region, detail; the first failure shows a
				// toast and the form stays open.
				if(TextUtils.isEmpty(name)) {
					Toast.makeText(this, getResources().getString(R.string.add_address_name)+getResources().getString(R.string.cannot_null), Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(mobile)) {
					Toast.makeText(this, getResources().getString(R.string.mobile_phone)+getResources().getString(R.string.cannot_null), Toast.LENGTH_SHORT).show();
				}else if(mSplitStr == null || mSplitStr.length < 3) {
					Toast.makeText(this, getResources().getString(R.string.region_must_select), Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(detail)) {
					Toast.makeText(this, getResources().getString(R.string.detail_address)+getResources().getString(R.string.cannot_null), Toast.LENGTH_SHORT).show();
				} else {
					// After name and mobile, the region goes in as province, city, district
					// (indexes 2, 1, 0), followed by detail and an empty last argument.
					DrataviaTrainH5JsBridge.addOftenAddress(name, mobile, mSplitStr[2], mSplitStr[1], mSplitStr[0], detail,"");
					setResult(RESULT_OK);
					finish();
				}
				break;
		}
	}
	
	/**
	 * 当作为activityForResult启动时，回调该方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or missing data leaves any earlier region selection as it was.
		if(requestCode == 1 && data != null && resultCode == RESULT_OK) {
			mSelectStr = data.getStringExtra("select");
			//0:区，1：市，2：省
			mSplitStr = mSelectStr.split("_");
			// Only the city part is compared with the placeholders. A match becomes an empty
			// string, so it drops out of both the display and the submitted city.
			if(mDistrictName.equals(mSplitStr[1]) || mAreaName.equals(mSplitStr[1])){
				mSplitStr[1] = "";//剔除空辖区
			}
			// Parts are shown in province, city, district order with no separator; for example,
			// "X_Y_Z" shows as "ZYX".
			mRegionTextView.setText(mSplitStr[2]+mSplitStr[1]+mSplitStr[0]);//设置地址
		}
		
	}
}
