/*
 * Shows one hotel room's details, taken from a serialized bean in the launching intent. onCreate
 * reads the intent, then binds views, then fills them; with no bean it stops once the layout is
 * set. The book button refuses with a toast when the bean's booking flag is set. Otherwise it runs
 * a RoomPriceTask built from the hotel id, stay dates, room type, policy and an arrival time slot,
 * and results go to a RoomInfoPolicyCallback. onDestroy cancels any task.
 */
package so.contacts.hub.services.hotel.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.DialogApi;

import java.util.Calendar;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.ads.ErrorCodes;
import so.contacts.hub.services.hotel.bean.TCHotelRoomWithPricePolicyBean;
import so.contacts.hub.services.hotel.task.RoomPriceTask;

/**
 * <酒店房间信息界面>
 * 
 */
public class YellowPageHotelRoomInfoActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Filled from intent extras in loadIntentData and passed on to the price task; these fields
	 * are package-visible, not private.
	 */
	String cityName, hotelId, hotelName, hotelAddress, comeDate, leaveDate;
	// 请求价格接口的异步任务
	private RoomPriceTask roomPriceTask = null;
	DialogApi checkInBean = null;
	private TCHotelRoomWithPricePolicyBean roomBean = null;
	private ImageView photoView;
	private TextView roomNameText;
	private TextView priceText;
	private Button bookButton;
	private View promotionLayout;
	private TextView promotionTimeText;
	private TextView promotionDescText;
	private LinearLayout floorLayout;
	private TextView floorText;
	private LinearLayout areaLayout;
	private TextView areaText;
	private LinearLayout breakfastLayout;
	private TextView breakfastText;
	private LinearLayout adslLayout;
	private TextView adslText;
	private LinearLayout bedLayout;
	private TextView bedText;
	private LinearLayout noSmokingLayout;
	private TextView noSmokingText;
	private TextView addBedText;

	/**
	 * The present and booking flags are tested as "not flagOff", so any non-zero value counts as
	 * set; the add-bed flag must equal flagOn exactly.
	 */
	private final int flagOff = 0;
	private final int flagOn = 1;

	Handler handler = new RoomInfoHandler(this);

	/**
	 * With no intent or a missing extra, the fields stay null; onCreate checks only roomBean.
	 */
	private void loadIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			roomBean = (TCHotelRoomWithPricePolicyBean) intent
					.getSerializableExtra("roomInfo");
			cityName = intent.getStringExtra("CityName");
			hotelId = intent.getStringExtra("HotelID");
			hotelName = intent.getStringExtra("HotelName");
			hotelAddress = intent.getStringExtra("HotelAddress");
			comeDate = intent.getStringExtra("ComeDate");
			leaveDate = intent.getStringExtra("LeaveDate");
		}
	}

	private void initViews() {
		setTitle(R.string.hotel_title);
		photoView = (ImageView) findViewById(R.id.hotel_store_detail_header_img);
		roomNameText = (TextView) findViewById(R.id.room_name);
		priceText = (TextView) findViewById(R.id.room_price);
		floorLayout = (LinearLayout) findViewById(R.id.floor);
		floorText = (TextView) findViewById(R.id.floor_desc);
		areaLayout = (LinearLayout) findViewById(R.id.area);
		areaText = (TextView) findViewById(R.id.area_desc);
		breakfastLayout = (LinearLayout) findViewById(R.id.breakfast);
		breakfastText = (TextView) findViewById(R.id.breakfast_desc);
		adslLayout = (LinearLayout) findViewById(R.id.adsl);
		adslText = (TextView) findViewById(R.id.adsl_desc);
		bedLayout = (LinearLayout) findViewById(R.id.bed);
		bedText = (TextView) findViewById(R.id.bed_desc);
		noSmokingLayout = (LinearLayout) findViewById(R.id.no_smoking);
		noSmokingText = (TextView) findViewById(R.id.no_smoking_desc);
		addBedText = (TextView) findViewById(R.id.add_bed_desc);
		promotionLayout = findViewById(R.id.promotion_parent);
		promotionTimeText = (TextView) findViewById(R.id.promotion_time);
		promotionDescText = (TextView) findViewById(R.id.promotion_desc);
		bookButton = (Button) findViewById(R.id.book_buy);
		// The book button is the only view given this listener, so onClick only ever sees its id.
		bookButton.setOnClickListener(this);
	}

	/**
	 * Needs initViews to have run and roomBean to be non-null; onCreate's order guarantees both.
	 */
	private void fillRoomInfo() {
		AppLogger.info(getClass().getSimpleName(), "SpeedLog initdata start="
				+ System.currentTimeMillis());
		DataLoader loader = new ImageLoaderBuilder(this).build(true,
				false, false);
		String photoUrl = roomBean.getPhotoUrl();
		if (!TextUtils.isEmpty(photoUrl)) {
			// load the larger picture size
			String url = photoUrl.replace("240x180", "400x300");
			loader.load(url, photoView);
		}

		roomNameText.setText(roomBean.getRoomName());

		// Any non-zero present flag shows the promotion block; with flagOff its visibility is left
		// as the layout sets it.
		if (roomBean.getPresentFlag() != flagOff) {
			promotionLayout.setVisibility(View.VISIBLE);
			String promotionTime = getString(R.string.promotion_time,
					roomBean.getStartTime(), roomBean.getEndTime());
			promotionTimeText.setText(promotionTime);
			promotionDescText.setText(roomBean.getDescription());
		}

		// The average amount is cut to an int, so 299.9 is shown as 299.
		priceText.setText(getString(R.string.room_price,
				(int) roomBean.getAvgAmount()));
		// Each optional row is hidden when its value is empty, so no label appears without a
		// value.
		if (!TextUtils.isEmpty(roomBean.getFloor())) {
			floorText.setText(roomBean.getFloor());
		} else {
			floorLayout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(roomBean.getArea())) {
			areaText.setText(getString(R.string.room_area, roomBean.getArea()));
		} else {
			areaLayout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(roomBean.getRoomBreakfast())) {
			breakfastText.setText(roomBean.getRoomBreakfast());
		} else {
			breakfastLayout.setVisibility(View.GONE);
		}
		// ADSL codes 0 to 4 each map to a string, and any other code hides the whole row.
		switch (roomBean.getADSL()) {
		case 0:
			adslText.setText(getString(R.string.room_adsl_no));
			break;
		case 1:
			adslText.setText(getString(R.string.room_adsl_some_where));
			break;
		case 2:
			adslText.setText(getString(R.string.room_adsl_public));
			break;
		case 3:
			adslText.setText(getString(R.string.room_adsl_all));
			break;
		case 4:
			adslText.setText(getString(R.string.room_adsl_unknown));
			break;
		default:
			adslLayout.setVisibility(View.GONE);
			break;
		}

		if (!TextUtils.isEmpty(roomBean.getBed())) {
			bedText.setText(roomBean.getBed());
		} else {
			bedLayout.setVisibility(View.GONE);
		}

		// No-smoking codes 0 to 3 map to strings, and any other code hides the row.
		switch (roomBean.getNoSmoking()) {
		case 0:
			noSmokingText.setText(getString(R.string.room_no_smoking_confirm));
			break;
		case 1:
			noSmokingText.setText(getString(R.string.room_no_smoking_no_confirm));
			break;
		case 2:
			noSmokingText.setText(getString(R.string.room_no_smoking_no_needs));
			break;
		case 3:
			noSmokingText.setText(getString(R.string.room_no_smoking_unknown));
			break;
		default:
			noSmokingLayout.setVisibility(View.GONE);
			break;
		}
		// Only the value 1 shows that an extra bed is allowed; every other value shows the "no"
		// text.
		if (roomBean.getAddBed() == flagOn) {
			addBedText.setText(R.string.room_add_bed_yes);
		} else {
			addBedText.setText(R.string.room_add_bed_no);
		}
		AppLogger.info(getClass().getSimpleName(), "SpeedLog initdata end="
				+ System.currentTimeMillis());
	}

	@Override
	public Integer getCmsPageId() {
		// Reports a fixed constant from ErrorCodes as this page's CMS id.
		return ErrorCodes.ERROR_CODE_9999;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.book_buy:
			// The event is logged before the booking check, so refused taps are counted too.
			Analytics.onEvent(v.getContext(), "cnt_hotel_roombook");
			// A non-zero booking flag refuses the booking with a toast, and no price query starts.
			if (roomBean != null && roomBean.getBookingFlag() != flagOff) {
				Toast.makeText(this,
						R.string.hotel_className_not_support_service,
						Toast.LENGTH_SHORT).show();
				return;
			}
			startPriceQuery();
			break;
		default:
			break;
		}
	}

	private void startPriceQuery() {
		// A new task is made only when none exists or the last one is no longer RUNNING, so taps
		// during a query are ignored. A fresh instance is needed because an AsyncTask can run only
		// once.
		if ((roomPriceTask != null && roomPriceTask.getStatus() != AsyncTask.Status.RUNNING)
				|| roomPriceTask == null) {
			roomPriceTask = new RoomPriceTask(hotelId, comeDate, leaveDate,
					roomBean.getRoomTypeId(), roomBean.getPolicyId(),
					getTimeSlot(), new RoomInfoPolicyCallback(this));
			roomPriceTask.execute();
		}
	}

	// latest arrival time slot, chosen from the current hour
	private String getTimeSlot() {
		// Thresholds by hour: before 18 gives the 18:00 slot, 18 to 19 gives 20:00, 20 to 21 gives
		// 22:00, and 22 to 23 gives the next day's 05:00 slot. For example, 19:40 is hour 19,
		// which gives the 20:00 slot.
		String timeSolt = "1900-01-02 05:00";
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		if (hour < 18) {
			timeSolt = "1900-01-01 18:00";
		} else if (hour < 20) {
			timeSolt = "1900-01-01 20:00";
		} else if (hour < 22) {
			timeSolt = "1900-01-01 22:00";
		} else if (hour < 24) {
			timeSolt = "1900-01-02 05:00";
		}
		return timeSolt;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_room_info_layout);
		loadIntentData();
		// Without a room bean, no views are bound and the book button gets no listener, so a price
		// query can't start.
		if (roomBean == null) {
			return;
		}
		initViews();
		fillRoomInfo();
		AppLogger.info(getClass().getSimpleName(), "SpeedLog oncreate end="
				+ System.currentTimeMillis());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (roomPriceTask != null) {
			// cancel(true) lets the running query's thread be interrupted, and clearing the field
			// drops the task reference held by this destroyed screen.
			roomPriceTask.cancel(true);
			roomPriceTask = null;
		}
	}
}
