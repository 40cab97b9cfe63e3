/*
 * Shows and edits the user's profile on one screen: avatar, region, gender and birthday, plus
 * links to password setup, saved addresses, cars and extra info. onCreate builds the views and the
 * dialogs, and each onResume fills them from UserInfoStore. The region, gender and birthday
 * dialogs write the chosen value into a shared field and set uploadPending; a new avatar sets it
 * too. onPause then saves these fields locally and posts them to the server. A new avatar goes
 * camera or gallery, then a 500x500 square crop into a cache file, then a decoded bitmap, then
 * uploadAvatar.
 */
package so.contacts.hub.basefunction.usercenter.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.net.bean.RelateUserResponse;
import so.contacts.hub.basefunction.account.ui.SetPasswordActivity;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.storage.db.AddressStore;
import so.contacts.hub.basefunction.storage.db.UserInfoStore;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.account.user.adapter.NumberWheelAdapter;
import so.contacts.hub.basefunction.account.user.adapter.ListWheelAdapter;
import so.contacts.hub.basefunction.usercenter.bean.BaseInfoUploadRequest;
import so.contacts.hub.basefunction.usercenter.bean.UserInfo;
import so.contacts.hub.basefunction.ui.BaseRemindActivity;
import so.contacts.hub.basefunction.account.user.ui.CarManagerActivity;
import so.contacts.hub.basefunction.account.user.ui.CommonAddressActivity;
import so.contacts.hub.basefunction.account.user.ui.CommonInfoActivity;
import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import android.app.ProgressDialog;
import so.contacts.hub.basefunction.widget.commondialog.CommonDialog;
import so.contacts.hub.basefunction.widget.commondialog.CommonDialogFactory;
import so.contacts.hub.basefunction.widget.wheel.OnWheelChangedListener;
import so.contacts.hub.basefunction.widget.wheel.WheelView;

public class PersonalInfoActivity extends BaseRemindActivity implements
		OnClickListener {

	/**
	 * Content URI returned by the gallery picker (request code 0); it is only used as the crop
	 * source.
	 */
	private Uri pickedImageUri;

	private AddressStore addressStore;

	private UserInfoStore userInfoStore;

	Handler handler;

	DataLoader imageLoader;

	/**
	 * Account status copied from the stored UserInfo; status 1 hides the password and logout
	 * entries, and the value is written back unchanged when the profile is saved.
	 */
	private int userStatus;

	/**
	 * Current profile values: they are filled from the store on resume, overwritten by dialog
	 * choices, and read by uploadBaseInfo. region has the form province, two spaces, city;
	 * birthday has the form year-month-day without zero padding.
	 */
	String region;
	String gender;
	String birthday;
	String avatarUrl;

	// avatar
	CommonDialog avatarDialog;

	ImageView avatarView;

	// region
	CommonDialog regionDialog;
	TextView regionView;
	WheelView provinceWheel;
	WheelView cityWheel;
	ListWheelAdapter provinceAdapter;
	ListWheelAdapter cityAdapter;
	LinkedList<String> provinces;
	LinkedList<String> cities;

	// gender
	String genderMale;
	String genderFemale;
	CommonDialog genderDialog;
	TextView genderView;

	// birth day
	CommonDialog birthdayDialog;
	TextView birthdayView;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	NumberWheelAdapter yearAdapter;
	NumberWheelAdapter monthAdapter;
	NumberWheelAdapter dayAdapter;
	/**
	 * Length of the month selected on the wheels, recomputed by updateDayAdapter.
	 */
	int maxDay;
	/**
	 * Read once in initBirthday; the year wheel covers currentYear - 100 through currentYear, so
	 * wheel item i means year currentYear - 100 + i.
	 */
	int currentYear;

	/**
	 * Set by any dialog confirmation or a new avatar, and checked in onPause to decide whether to
	 * save and upload.
	 */
	Boolean uploadPending = false;

	ProgressDialog progressDialog;
	
	/**
	 * File in the external cache dir that the camera and the crop activity write into; it stays
	 * null if building it in onCreate failed.
	 */
	Uri headImageUri = null;
	
	private TextView phoneView;
	
	private TextView addressValueView;
	
	private TextView carValueView;
	
	private TextView extraValueView;

	LinearLayout passwordLayout;
	
	/**
	 * The stores and the handler are created here, before onCreate, so they exist for all
	 * lifecycle callbacks.
	 */
	public PersonalInfoActivity() {
		super();
		addressStore = new AddressStore();
		userInfoStore = new UserInfoStore();
		
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}

		};
	}

	/**
	 * Called whenever the province wheel changes. It looks up the province's id, replaces the city
	 * list with that province's areas, and puts "---" in an empty list so the wheel always has an
	 * item.
	 */
	private void loadCities(int provinceIndex) {
		String province = provinces.get(provinceIndex);
		int provinceId = addressStore.getProvinceId(province);
		cities.clear();
		cities = addressStore.getAreaNames(this, provinceId);
		if (cities.isEmpty()) {
			cities.add("---");
		}
		// The city wheel is reset to the first item because the old index may be past the end of
		// the new, shorter list.
		cityWheel.setCurrentItem(0);
		cityAdapter.setItems(cities);
	}

	/**
	 * Each init step only finds views and builds dialogs; the values are filled in later by
	 * refreshUserInfo from onResume, which depends on these views existing.
	 */
	private void initViews() {
		// title bar
		initTitleBar();
		initAvatar();
		initRegion();
		initGender();
		initBirthday();
		initValueViews();
		
		initButtons();
	}

	private void initTitleBar() {
		setTitle(R.string.person_setting_comman_title);
		findViewById(R.id.back).setOnClickListener(this);
	}

	/**
	 * Shows the password row and routes its clicks through this activity's onClick, which opens
	 * password setup.
	 */
	private void initPasswordLayout() {
		passwordLayout = (LinearLayout) findViewById(R.id.layout_password_setting);
		passwordLayout.setVisibility(View.VISIBLE);
		passwordLayout.setOnClickListener(this);
		findViewById(R.id.password_setting).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						
					}
				});
	}

	/**
	 * The avatar menu has two entries: position 0 takes a photo (request code 1) and position 1
	 * picks from the gallery (request code 0). Both end in a crop with request code 2.
	 */
	private void initAvatar() {
		avatarView = (ImageView) findViewById(R.id.person_setting_head);
		findViewById(R.id.person_setting_head_view).setOnClickListener(this);
		avatarDialog = CommonDialogFactory.createListDialog(this);
		avatarDialog.setTitle(getString(R.string.head_setting));
		String[] menu = new String[] { getString(R.string.take_photo),
				getString(R.string.album) };
		avatarDialog.setItems(menu);
		avatarDialog.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				avatarDialog.dismiss();
				switch (position) {
				case 0:
					captureImage();
					break;
				case 1:
					pickImageFromGallery();
					break;
				}
			}
		});
	}

	/**
	 * Sets up a two-wheel province/city picker. Provinces come from the area table with parent id
	 * 0, led by a "---" placeholder, and the city wheel follows the province wheel through
	 * loadCities.
	 */
	private void initRegion() {
		findViewById(R.id.person_setting_address).setOnClickListener(this);
		regionView = (TextView) findViewById(R.id.person_setting_address_setting);
		regionDialog = CommonDialogFactory.createWheelDialog(this);
		regionDialog.setTitle(getString(R.string.select_mark));
		regionDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					// Joined with two spaces, the same separator that onClick splits on when it
					// preselects the wheels.
					region = provinceAdapter.getItemText(provinceWheel
							.getCurrentItem())
							+ "  " + cityAdapter.getItemText(cityWheel.getCurrentItem());
					regionView.setText(region);
					uploadPending = true;
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					break;
				case DialogInterface.BUTTON_NEUTRAL:
					break;
				}
			}
		});
		LinearLayout layout = regionDialog.getContentLayout();
		// only two wheels are needed: province and city
		View unusedWheel = layout.findViewById(R.id.id_city);
		unusedWheel.setVisibility(View.GONE);
		provinceWheel = (WheelView) layout.findViewById(R.id.id_province);
		provinceWheel.setVisibleItems(3);
		// "---" is put first so item 0 means no province.
		provinces = addressStore.getAreaNames(this, 0);
		provinces.addFirst("---");
		provinceAdapter = new ListWheelAdapter(this, provinces);
		provinceWheel.setViewAdapter(provinceAdapter);
		provinceWheel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int provinceIndex = newValue;
				loadCities(provinceIndex);
			}
		});
		cityWheel = (WheelView) layout.findViewById(R.id.id_area);
		cityWheel.setVisibleItems(3);
		// The bounds check guards the get call below; the city list for the wheel's current
		// province is loaded once here.
		int index = provinceWheel.getCurrentItem();
		if (!provinces.isEmpty() && index >= 0 && index < provinces.size()) {
			String province = provinces
					.get(provinceWheel.getCurrentItem());
			cities = addressStore.getAreaNames(this, addressStore.getProvinceId(province));
		}
		// If no province was matched, cities is still null here, so an empty list is made before
		// "---" is put first.
		if (cities == null) {
			cities = new LinkedList<String>();
		}
		cities.addFirst("---");
		cityAdapter = new ListWheelAdapter(this, cities);
		cityWheel.setViewAdapter(cityAdapter);
		cityWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

			}
		});
	}

	/**
	 * The list holds male at position 0 and female at position 1; onClick checks the matching row
	 * before the dialog opens.
	 */
	private void initGender() {
		genderMale = getString(R.string.male);
		genderFemale = getString(R.string.female);
		findViewById(R.id.person_setting_gender).setOnClickListener(this);
		genderView = (TextView) findViewById(R.id.person_setting_gender_setting);
		genderDialog = CommonDialogFactory.createListDialog(this);
		ArrayList<String> items = new ArrayList<String>();
		items.add(genderMale);
		items.add(genderFemale);
		genderDialog.setTitle(getString(R.string.gender));
		genderDialog.setItemList(items);
		CommonDialog.setChoiceMode(genderDialog.getListView(), 2);
		genderDialog.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row's text becomes the gender string; uploadBaseInfo later maps it
				// back to a numeric code.
				gender = (String) parent.getItemAtPosition(position);
				genderView.setText(gender);
				uploadPending = true;
				genderDialog.dismiss();
			}
		});
	}

	/**
	 * Builds a year/month/day picker from the three wheels of the wheel dialog layout. The day
	 * wheel's range is rebuilt whenever the year or month changes, so February or a 30-day month
	 * never offers day 31.
	 */
	private void initBirthday() {
		findViewById(R.id.person_setting_birthday).setOnClickListener(this);
		birthdayView = (TextView) findViewById(R.id.person_setting_birthday_setting);
		
		birthdayDialog = CommonDialogFactory.createWheelDialog(this);
		birthdayDialog.setTitle(getString(R.string.birthday));
		birthdayDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					// the year wheel starts one hundred years before the current year
					int year = currentYear - 100 + yearWheel.getCurrentItem();
					int month = monthWheel.getCurrentItem() + 1;
					int day = dayWheel.getCurrentItem() + 1;
					// For example, year item 70, month item 2 and day item 14 give "(currentYear -
					// 30)-3-15", with no zero padding.
					birthday = year + "-" + month + "-" + day;
					birthdayView.setText(birthday);
					uploadPending = true;
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					break;
				case DialogInterface.BUTTON_NEUTRAL:
					break;
				}
			}
		});
		LinearLayout layout = birthdayDialog.getContentLayout();
		
		currentYear = Calendar.getInstance().get(Calendar.YEAR);
		yearWheel = (WheelView) layout.findViewById(R.id.id_province);
		yearWheel.setVisibleItems(3);
		yearAdapter = new NumberWheelAdapter(this, currentYear - 100, currentYear, getString(R.string.year), 76);
		yearWheel.setViewAdapter(yearAdapter);
		// Item 76 is year currentYear - 100 + 76, that is 24 years before the current year, which
		// is the wheel's default position.
		yearWheel.setCurrentItem(76);
		yearWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});
		
		monthWheel = (WheelView) layout.findViewById(R.id.id_city);
		monthWheel.setVisibleItems(3);
		monthAdapter = new NumberWheelAdapter(this, 1, 12, getString(R.string.month));
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});
		
		dayWheel = (WheelView) layout.findViewById(R.id.id_area);
		dayWheel.setVisibleItems(3);
		dayWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});
		
		// One listener is shared by the year and month wheels, because a change to either can
		// change the number of days.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDayAdapter(yearWheel, monthWheel, dayWheel);
			}
		};
		yearWheel.addChangingListener(listener);
		monthWheel.addChangingListener(listener);
		
		// Sets the day range for the initial year and month before the dialog is first shown.
		updateDayAdapter(yearWheel, monthWheel, dayWheel);
	}

	private void initValueViews() {
		phoneView = (TextView) findViewById(R.id.person_setting_phone);
		addressValueView = (TextView) findViewById(R.id.person_setting_address_value);
		carValueView = (TextView) findViewById(R.id.person_setting_car_value);
		extraValueView = (TextView) findViewById(R.id.person_setting_extra_value);
		
		findViewById(R.id.person_setting_common_address).setOnClickListener(this);
		findViewById(R.id.person_setting_car).setOnClickListener(this);
		findViewById(R.id.person_setting_special_info).setOnClickListener(this);
	}

	/**
	 * Runs on every resume. It re-reads the stored profile into the fields and views, which
	 * replaces any unsaved dialog choices. The password row is shown only when the
	 * "has_set_password_state" preference is not 1 and the stored status is not 1. The logout
	 * entry is shown when no profile is stored or its status is not 1.
	 */
	private void refreshUserInfo() {
		if (imageLoader == null) {
			imageLoader = new ImageLoaderBuilder(this).createImageLoader();
		}
		UserInfo userInfo = userInfoStore.getUserInfo();
		SharedPreferences settings = getSharedPreferences("person_setting", Context.MODE_MULTI_PROCESS);
		int has_set = settings.getInt("has_set_password_state", 0);
		
		// With no stored profile, the avatar, region, gender and birthday views keep their layout
		// defaults.
		if (userInfo == null) {
			if (has_set == 1) {
				if (passwordLayout != null) {
					passwordLayout.setVisibility(View.GONE);
				}
			} else {
				initPasswordLayout();
			}
			findViewById(R.id.person_setting_logout).setVisibility(View.VISIBLE);
		} else {
			userStatus = userInfo.getStatus();
			if (has_set == 1 || userStatus == 1) {
				if (passwordLayout != null) {
					passwordLayout.setVisibility(View.GONE);
				}
			} else {
				initPasswordLayout();
			}
			if (userStatus != 1) {
				findViewById(R.id.person_setting_logout).setVisibility(View.VISIBLE);
			}

			avatarUrl = userInfo.getAvatarUrl();
			if (!TextUtils.isEmpty(avatarUrl)) {
				imageLoader.loadImage(avatarUrl, avatarView);
				// If the avatar bitmap is already cached, it shows while the new one loads.
				Bitmap mCache = imageLoader.getBitmap(avatarUrl, avatarView);
				if (mCache != null) {
					avatarView.setImageBitmap(mCache);
				}
			} else {
				avatarView.setImageResource(R.drawable.head_default_bg6);
			}
			region = userInfo.getRegion();
			// With no stored region, one is built from the device's current city and the province
			// that holds it, in the same two-space format.
			if (TextUtils.isEmpty(region)) {
				String currentCity = AddressManager.getInstance().getCityName();
				int cityId = addressStore.getProvinceIdByCity(currentCity);
				String provinceName = addressStore.getProvinceName(this, cityId);
				region = provinceName + "  " + currentCity;
			}
			regionView.setText(region);

			// Code 0 is male, 1 is female and -1 is secret; any other code leaves gender at its
			// previous value.
			int genderType = userInfo.getGender();
			if (genderType == 0) {
				gender = genderMale;
			} else if (genderType == 1) {
				gender = genderFemale;
			} else if (genderType == -1) {
				gender = getString(R.string.secret);
			}
			genderView.setText(gender);

			birthday = userInfo.getBirthday();
			if (!TextUtils.isEmpty(birthday)) {
				birthdayView.setText(birthday);
			} else {
				// Only the view shows this default; the birthday field stays empty, so the
				// birthday dialog opens without a preset date.
				birthdayView.setText("1991-1-1");
			}

		}
	}
	
	/**
	 * The phone row shows the account name, refreshed on every resume.
	 */
	private void refreshPhone() {
		String accName = AccountManager.getInstance().getAccountName();
		phoneView.setText(accName);
	}

	private void initButtons() {
		
		findViewById(R.id.person_setting_logout_login).setOnClickListener(this);
		findViewById(R.id.logout_layout).setOnClickListener(this);
	}

	/**
	 * Maps gender back to a code (male is 0, female is 1, anything else including secret or empty
	 * is -1), saves the profile in the local store, then posts the same values to the server.
	 */
	final void uploadBaseInfo() {
		int genderType = -1;
		if (!TextUtils.isEmpty(gender)) {
			if (gender.equals(genderMale)) {
				genderType = 0;
			} else if (gender.equals(genderFemale)) {
				genderType = 1;
			}
		}

		UserInfo userInfo = new UserInfo(userStatus, avatarUrl, region,
				genderType, birthday);
		// The local save happens before the request; both callbacks below are empty, so the stored
		// copy stays whatever the server answers.
		userInfoStore.saveUserInfo(userInfo);
		BaseInfoUploadRequest request = new BaseInfoUploadRequest(this,
				avatarUrl, region, String.valueOf(genderType), birthday);
		HttpClientFactory.getDefault().postParamsAsync(TaskRunner.serviceUrl + "/user/upload_baisc_info", request,
				new RequestListener() {
					@Override
					public void onSuccess(String response) {
					}

					@Override
					public void onError(int error) {
					}
				});
	}

	/**
	 * 调用系统相册
	 */
	final void pickImageFromGallery() {
		// Request code 0; onActivityResult sends the picked image to the crop step. The Toast
		// shows when no activity can handle the pick intent.
		try {
			startActivityForResult(new Intent(
					Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), R.string.no_album,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 拍照
	 */
	final void captureImage() {
		// Taking a photo needs mounted external storage because headImageUri points into the
		// external cache dir; the camera writes the full image there, and request code 1 then
		// crops that same file.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Intent picIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			picIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					headImageUri);
			startActivityForResult(picIntent, 1);
		} else {
			Toast.makeText(this,
					getString(R.string.no_sdcard),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Opens SetPasswordActivity with the account number shown in groups. The account name from
	 * fetchRelateUser must have at least 7 characters for the substring calls below.
	 */
	private void openPasswordSetup() {
		Analytics.onEvent(this, "cnt_percen_set_pwd");
		Intent pwdIntent = new Intent(this, SetPasswordActivity.class);
		pwdIntent.putExtra("show_type", 1);
		RelateUserResponse user = AccountManager.getInstance().fetchRelateUser(1);
		// Splits the account name after the 3rd and 7th characters; for example, "abcdefghijk"
		// becomes "abc defg hijk".
		pwdIntent
				.putExtra(
						"show_phone",
						(new StringBuilder(String.valueOf(user.accName
								.substring(0, 3)))).append(" ").append(
								user.accName.substring(3, 7))
								.append(" ").append(user.accName.substring(7))
								.toString());
		startActivity(pwdIntent);
	}

	private void scanHeadImage() {
		if (headImageUri != null) {
			String fileString = headImageUri.toString();
			if (fileString.startsWith("file://")) {
				String filePath = fileString.substring("file://".length());
				File file = new File(filePath);
				if (file.exists()) {
					sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
							headImageUri));
				}
			}
		}
	}

	/**
	 * Marks the profile for upload. onPause sends it only while uploadPending is true: a new avatar,
	 * region, gender or birthday sets that flag.
	 */
	public void uploadAvatar(final Bitmap bitmap) {
		// The progress dialog is created once and reused for later uploads.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.upload_head_image_doing));
		}
		progressDialog.show();
		uploadPending = true;
		// The work is handed to an AvatarUploadTask built from this activity and the cropped
		// bitmap.
		TaskRunner.execute(new AvatarUploadTask(this, bitmap));
	}

	/**
	 * Starts the system crop activity with a 1:1 aspect at the given output size, writing JPEG
	 * into headImageUri.
	 */
	public void cropImage(Uri source, int outputWidth, int outputHeight, int requestCode) {
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(source, "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra("outputX", outputWidth);
		cropIntent.putExtra("outputY", outputHeight);
		cropIntent.putExtra("outputFormat", "JPEG");
		cropIntent.putExtra("noFaceDetection", true);
		// return-data false makes the crop write to EXTRA_OUTPUT instead of returning the bitmap
		// in the result intent, so request code 2 reads it back from headImageUri.
		cropIntent.putExtra("return-data", false);
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, headImageUri);
		startActivityForResult(cropIntent, requestCode);
	}

	/**
	 * Computes the real length of the selected month and replaces the day wheel's adapter with
	 * days 1 through that length. For example, February of a leap year gives 1 to 29.
	 */
	void updateDayAdapter(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		// avoid rolling over into the next month when today is past its last day
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// the year wheel starts one hundred years before the current year
		calendar.set(Calendar.YEAR,
				calendar.get(Calendar.YEAR) - 100 + year.getCurrentItem());
		// Month item 0 is January, which matches Calendar's zero-based MONTH, so no offset is
		// needed here.
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		dayAdapter = new NumberWheelAdapter(this, 1, maxDay, getString(R.string.day), dayWheel.getCurrentItem());
		day.setViewAdapter(dayAdapter);
	}
	
	protected boolean isRemindEnabled() {
		return true;
	}
	
	/**
	 * On confirmation it logs out through AccountManager, closes the dialog and finishes this
	 * screen; cancel only closes the dialog.
	 */
	protected void showExitDialog() {

		final CommonDialog exitDialog = CommonDialogFactory.createConfirmDialog(this);
		exitDialog.setTitle(R.string.dialog_title);
		exitDialog.getMessageView().setText(R.string.confirm_quite);

		exitDialog.setPositiveButtonListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountManager.getInstance().logout(0);
				exitDialog.dismiss();
				finish();
			}
		});
		exitDialog.setNegativeButtonListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		});
		exitDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This runs for every result, including cancelled ones, so a photo written by the camera
		// still gets scanned.
		scanHeadImage();
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				// Gallery result: the picked image is cropped into headImageUri with request code
				// 2.
				pickedImageUri = data.getData();
				cropImage(pickedImageUri, 500, 500, 2);
				break;
			case 1:
				cropImage(headImageUri, 500, 500, 2);
				break;
			// Crop result: the cropped file is decoded into a bitmap and passed to uploadAvatar. A
			// read failure is only printed and the avatar stays unchanged.
			case 2:
				if (headImageUri != null) {
					try {
						Bitmap bitmap = MediaStore.Images.Media.getBitmap(
								getContentResolver(), headImageUri);
						if (bitmap != null) {
							uploadAvatar(bitmap);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	}

	
	@Override
	public void onClick(View v) {
		AppLogger.debug(getClass().getSimpleName(), "SpeedLog onClick=" + System.currentTimeMillis());
		switch (v.getId()) {
		case R.id.back: {
			onBackPressed();
		}
			break;
		case R.id.person_setting_head_view:
			Analytics.onEvent(this, "cnt_percen_set_headpic");
			avatarDialog.show();
			break;
		// Before the region dialog opens, the wheels are set to the current region. region is
		// split on two spaces, for example "P  C" gives province "P" and city "C". The province
		// wheel is set to the matching index and the city list is reloaded for it, then the city
		// wheel is set to the matching city.
		case R.id.person_setting_address: {
			Analytics.onEvent(this, "cnt_percen_set_baseinfo_area");
			if (!TextUtils.isEmpty(region)) {
				String province = "";
				String city = "";
				String[] pc = region.split("  ");
				if (pc.length > 0) {
					province = pc[0];
				}
				if (pc.length > 1) {
					city = pc[1];
				}
				if (!provinces.isEmpty() && !TextUtils.isEmpty(province)) {
					for (int i = 0; i < provinces.size(); i++) {
						if (province.equals(provinces.get(i))) {
							provinceWheel.setCurrentItem(i);
							int provinceId = addressStore.getProvinceId(province);
							cities.clear();
							// A province id of -1 leaves the city list empty after the clear
							// above.
							if (provinceId != -1) {
								cities = addressStore.getAreaNames(this, provinceId);
							}
							cityAdapter.setItems(cities);
							break;
						}
					}
				}
				if (!cities.isEmpty() && !TextUtils.isEmpty(city)) {
					for (int j = 0; j < cities.size(); j++) {
						if (city.equals(cities.get(j))) {
							cityWheel.setCurrentItem(j);
							break;
						}
					}
				}
			} else {
				// With no region, both wheels go back to their first item.
				provinceWheel.setCurrentItem(0);
				provinceAdapter.setItems(provinces);
				cityWheel.setCurrentItem(0);
				cityAdapter.setItems(cities);
			}
			regionDialog.show();
			break;
		}
		case R.id.person_setting_gender:
			Analytics.onEvent(this, "cnt_percen_set_baseinfo_gender");
			// Only male or female rows are checked; a secret or empty gender opens the list with
			// no preset row.
			if (!TextUtils.isEmpty(gender)) {
				if (gender.equals(genderMale)) {
					genderDialog.getListView().setItemChecked(0, true);
				} else if (gender.equals(genderFemale)) {
					genderDialog.getListView().setItemChecked(1, true);
				}
			}
			genderDialog.show();
			break;
		case R.id.person_setting_birthday:
			Analytics.onEvent(this, "cnt_percen_set_baseinfo_birth");
			if (!TextUtils.isEmpty(birthday)) {
				try {
					String[] dateItems = birthday.split("-");
					// Reverses the year mapping: a birthday year 30 years before currentYear gives
					// item 70. Month and day are 1-based in the text and 0-based on the wheels. A
					// text that does not parse is printed and the wheels keep their positions.
					int year = Integer.parseInt(dateItems[0].substring(0, 4)) - currentYear + 100;
					yearWheel.setCurrentItem(year);
					int month = Integer.parseInt(dateItems[1]) - 1;
					monthWheel.setCurrentItem(month);
					int day = Integer.parseInt(dateItems[2]) - 1;
					dayWheel.setCurrentItem(day);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			birthdayDialog.show();
			break;
		case R.id.logout_layout:
			showExitDialog();
			break;
		case R.id.layout_password_setting:
		// Both the password row and the login/password entry open password setup.
		case R.id.person_setting_logout_login: {
			Analytics.onEvent(this, "cnt_accmgr_set_pwd");
			openPasswordSetup();
		}
		
			break;
		case R.id.person_setting_special_info: {
			Intent spIntent = new Intent(this, CommonInfoActivity.class);
			startActivity(spIntent);
		}
			break;
		case R.id.person_setting_common_address: {
			Intent addressIntent = new Intent(this, CommonAddressActivity.class);
			startActivity(addressIntent);
		}
			break;
		case R.id.person_setting_car: {
			Intent carIntent = new Intent(this, CarManagerActivity.class);
			startActivity(carIntent);
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_setting);
		try {
			// The camera and crop output file lives in the external cache dir. If that dir is
			// unavailable, the exception is printed and headImageUri stays null.
			headImageUri = Uri.fromFile(new File(getExternalCacheDir(),
					"head_img.jpg"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		initViews();
		AppLogger.debug(getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imageLoader != null) {
			imageLoader.release();
			imageLoader = null;
		}
		
		// Removing callbacks and messages with a null token drops every pending message posted to
		// this handler.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This saves and uploads the profile each time the screen pauses while uploadPending is
		// true, including when it goes to another activity.
		if (uploadPending == true) {
			uploadBaseInfo();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here means changes made in the password, address or other screens show up
		// when the user returns.
		refreshUserInfo();
		refreshPhone();
	}
}
