/*
 * Shows one hotel from the values passed in clickParam (a photo pager, name, score, star text,
 * stay dates and a room list), then starts the loads of details, photos and rooms through
 * reloadData. The loader tasks and the activity exchange messages such as 8193, 8195 and 8197
 * through HotelDetailHandler, and dates picked on the calendar screen come back the same way. Room
 * rows come from HotelRoomAdapter and are copied into a plain LinearLayout by a DataSetObserver,
 * so every adapter change rebuilds all rows. Booking runs at most one booking price task at a
 * time, and onDestroy cancels the tasks held in fields.
 */
package so.contacts.hub.services.hotel.ui;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.widget.ObservableScrollView;
import so.contacts.hub.basefunction.widget.calendar.YellowPageCalendarActivity;
import so.contacts.hub.basefunction.widget.calendar.bean.CalendarBean;
import so.contacts.hub.services.hotel.adapter.HotelRoomAdapter;
import so.contacts.hub.services.hotel.adapter.RoomActionListener;
import so.contacts.hub.services.hotel.bean.TCHotelRoomWithPricePolicyBean;
import so.contacts.hub.services.hotel.bean.TC_HotelInfoBean;
import so.contacts.hub.services.hotel.task.RoomPriceTask;

/**
 * 酒店详情: 图片, 评分星级地址, 入住/离店日期, 房型及价格, 预订
 */
public class YellowPageHotelDetailActivity extends BaseActivity implements View.OnClickListener, RoomActionListener {

    /**
     * Request code for the calendar screen; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_DATE = 1;
    /**
     * Passed to HotelRoomAdapter together with the show-all toggle that the more button flips
     * through setShowAll.
     */
    private static final int MAX_ROOMS = 5;

    /**
     * Stay dates are kept as strings in the form DateUtils parses; toBean turns them into
     * CalendarBean for the calendar screen.
     */
    String cityName, hotelId, hotelImg, hotelName, hotelAddress, starRatedName, comeDate, leaveDate;
    double markNum;
    boolean showLoading = true;
    TC_HotelInfoBean hotelInfo;
    CalendarBean checkInBean, checkOutBean;
    RoomPriceTask roomPriceTask;
    /**
     * The same list object is handed to HotelRoomAdapter, and onRoomBook and onRoomSelected index
     * it by the row position the adapter reports.
     */
    List<TCHotelRoomWithPricePolicyBean> roomList = new ArrayList<TCHotelRoomWithPricePolicyBean>();
    HotelRoomAdapter roomAdapter;
    LinearLayout roomListLayout;
    View roomSection, moreLayout, placeholderView;
    ImageView moreIcon;
    ObservableScrollView scrollView;
    HotelImagePagerAdapter imagePagerAdapter;
    TextView pageIndexText;
    /**
     * One-based number of the photo on screen, shown with the page count in pageIndexText.
     */
    int pageIndex = 1;
    DataLoader imageLoader;
    private View header;
    private TextView nameText, addressText, markText, starText, comeDateText, leaveDateText;
    private RatingBar ratingBar;
    private RoomPriceTask bookTask;
    private boolean showAllRooms;
    /**
     * Receives the messages posted by reloadData and onActivityResult; the package-visible fields
     * let the helper classes update this activity.
     */
    Handler handler = new HotelDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yellow_page_hotel_detail);
        setTitle(R.string.hotel_detail_title);
        hotelId = clickParam.getStringExtra("hotelid");
        hotelImg = clickParam.getStringExtra("hotelimg");
        hotelName = clickParam.getStringExtra("HotelName");
        hotelAddress = clickParam.getStringExtra("HotelAddress");
        markNum = clickParam.getDoubleExtra("HotelMarkNum", 0d);
        starRatedName = clickParam.getStringExtra("StarRatedName");
        cityName = clickParam.getStringExtra("CityName");
        comeDate = clickParam.getStringExtra("comedate");
        leaveDate = clickParam.getStringExtra("leavedate");
        // If either date is missing, both fall back to today and tomorrow, so a one-night stay is
        // assumed and the pair never mixes passed and default dates.
        if (TextUtils.isEmpty(comeDate) || TextUtils.isEmpty(leaveDate)) {
            comeDate = DateUtils.getToday();
            leaveDate = DateUtils.getTomorrow();
        }
        // Built once here; the calendar screen receives them as its starting selection.
        checkInBean = toBean(comeDate);
        checkOutBean = toBean(leaveDate);

        imageLoader = new ImageLoaderBuilder(this).build();
        header = findViewById(R.id.hotel_detail_header);
        ViewPager pager = (ViewPager) findViewById(R.id.hotel_detail_pager);
        // Only the list photo is known now, so the pager starts with zero or one page.
        List<String> images = new ArrayList<String>();
        if (!TextUtils.isEmpty(hotelImg)) {
            images.add(hotelImg);
        }
        imagePagerAdapter = new HotelImagePagerAdapter(this, images);
        pager.setAdapter(imagePagerAdapter);
        pager.addOnPageChangeListener(new HotelImagePageChangeListener(this));
        pageIndexText = (TextView) findViewById(R.id.hotel_page_index);
        // Shows page 1 against the current count right away: 1 and 1 with a list photo, 1 and 0
        // without.
        pageIndexText.setText(getString(R.string.hotel_page_index_text, pageIndex, imagePagerAdapter.getCount()));

        nameText = (TextView) findViewById(R.id.hotel_detail_name);
        addressText = (TextView) findViewById(R.id.hotel_detail_address);
        markText = (TextView) findViewById(R.id.hotel_detail_mark);
        starText = (TextView) findViewById(R.id.hotel_detail_star);
        ratingBar = (RatingBar) findViewById(R.id.hotel_detail_rating);
        comeDateText = (TextView) findViewById(R.id.hotel_detail_come_date);
        leaveDateText = (TextView) findViewById(R.id.hotel_detail_leave_date);
        comeDateText.setOnClickListener(this);
        leaveDateText.setOnClickListener(this);
        findViewById(R.id.hotel_detail_info).setOnClickListener(this);
        updateDateDisplay();
        // false: the pager already holds the list photo, so nothing is re-added here.
        fillHotelInfo(false);

        roomSection = findViewById(R.id.hotel_detail_room_section);
        roomListLayout = (LinearLayout) findViewById(R.id.hotel_detail_rooms);
        placeholderView = findViewById(R.id.hotel_detail_placeholder);
        placeholderView.setOnClickListener(new HotelDetailRefreshListener(this));
        moreLayout = findViewById(R.id.hotel_detail_more);
        moreIcon = (ImageView) findViewById(R.id.hotel_detail_more_icon);
        moreLayout.setOnClickListener(this);
        roomAdapter = new HotelRoomAdapter(this, roomList, imageLoader, MAX_ROOMS);
        roomAdapter.setActionListener(this);
        // Mirrors the adapter into a LinearLayout inside the scroll view: each change removes all
        // rows and asks getView for every position with no view to reuse.
        roomAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                clearRoomViews();
                for (int i = 0; i < roomAdapter.getCount(); i++) {
                    roomListLayout.addView(roomAdapter.getView(i, null, roomListLayout));
                }
            }
        });

        scrollView = (ObservableScrollView) findViewById(R.id.hotel_detail_scroll);
        HotelDetailScrollCallbacks callbacks = new HotelDetailScrollCallbacks(this);
        scrollView.setCallbacks(callbacks);
        // The same callbacks object is shared by the scroll view and the global layout listener.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new HotelDetailLayoutListener(this, callbacks));

        // The first loads start only after every view and the adapter exist, because their replies
        // write into them.
        reloadData();
    }

    /**
     * Calendar months are zero-based, hence the +1: a March date gives 2 from Calendar and 3 in
     * the bean.
     */
    private static CalendarBean toBean(String date) {
        Calendar c = Calendar.getInstance();
        c.setTime(DateUtils.parseDate(date));
        CalendarBean bean = new CalendarBean();
        bean.setYear(c.get(Calendar.YEAR));
        bean.setMonth(c.get(Calendar.MONTH) + 1);
        bean.setDay(c.get(Calendar.DAY_OF_MONTH));
        return bean;
    }

    /** Loads the hotel's details, photos and rooms. */
    void reloadData() {
        // Both tasks report through the same handler; 8193 is queued now, without waiting for
        // either task.
        new HotelDetailInfoTask(this, (HotelDetailHandler) handler).execute();
        new HotelImagesTask(this, (HotelDetailHandler) handler).execute();
        handler.sendEmptyMessage(8193);
    }

    /**
     * With loaded true it also refills an empty pager with the list photo, so a photo load that
     * yielded nothing still leaves one page.
     */
    void fillHotelInfo(boolean loaded) {
        nameText.setText(hotelName);
        addressText.setText(hotelAddress);
        markText.setText(getString(R.string.yp_hotel_mark, String.valueOf(markNum)));
        ratingBar.setRating((float) markNum);
        starText.setText(starRatedName);
        if (loaded && imagePagerAdapter.getCount() == 0 && !TextUtils.isEmpty(hotelImg)) {
            List<String> images = new ArrayList<String>();
            images.add(hotelImg);
            imagePagerAdapter.setImageUrls(images);
        }
    }

    void clearRoomViews() {
        roomListLayout.removeAllViews();
    }

    /**
     * Sets only the check-in or the check-out text, from the matching string field.
     */
    void updateDateText(boolean checkIn) {
        (checkIn ? comeDateText : leaveDateText).setText(checkIn ? comeDate : leaveDate);
    }

    void updateDateDisplay() {
        comeDateText.setText(comeDate);
        leaveDateText.setText(leaveDate);
    }

    /** The photos move at half the scroll speed. */
    void updateScrollOffset(int offset, boolean animate) {
        // Negative half of the offset: scrolling 200 px down moves the header up 100 px.
        header.setTranslationY(-offset / 2f);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Either date opens the same two-date calendar, seeded with the current pair.
        if (id == R.id.hotel_detail_come_date || id == R.id.hotel_detail_leave_date) {
            Intent intent = new Intent(this, YellowPageCalendarActivity.class);
            intent.putExtra("CALENDAR_DATE_NUM", 2);
            intent.putExtra("CALENDAR_DATE_FIRST", checkInBean);
            intent.putExtra("CALENDAR_DATE_SECOND", checkOutBean);
            startActivityForResult(intent, REQUEST_DATE);
        } else if (id == R.id.hotel_detail_info) {
            // Taps do nothing until hotelInfo has been set by the details load.
            if (hotelInfo != null) {
                Intent intent = new Intent(this, YellowPageHotelInfoActivity.class);
                intent.putExtra("hotel_info", hotelInfo);
                startActivity(intent);
            }
        } else if (id == R.id.hotel_detail_more) {
            // Each tap flips between the capped and the full room list; the arrow turns 180
            // degrees while all rooms show.
            showAllRooms = !showAllRooms;
            roomAdapter.setShowAll(showAllRooms);
            moreIcon.setRotation(showAllRooms ? 180f : 0f);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent leaves both dates as they are.
        if (requestCode == REQUEST_DATE && resultCode == RESULT_OK && data != null) {
            // Check-in then check-out go to the handler as two messages, carrying the returned
            // extras as their payload.
            handler.sendMessage(Message.obtain(handler, 8195, data.getSerializableExtra("SelectCalendarIn")));
            handler.sendMessage(Message.obtain(handler, 8197, data.getSerializableExtra("SelectCalendarOut")));
        }
    }

    @Override
    public void onRoomBook(int position) {
        TCHotelRoomWithPricePolicyBean room = roomList.get(position);
        // Any booking flag other than 0 means the room can't be booked here, so only a toast
        // shows.
        if (room.getBookingFlag() != 0) {
            Toast.makeText(this, R.string.hotel_className_not_support_service, Toast.LENGTH_SHORT).show();
            return;
        }
        // A second tap while the price task runs is dropped; a finished task is replaced by a new
        // one.
        if (bookTask == null || bookTask.getStatus() != AsyncTask.Status.RUNNING) {
            // Checks the price of the chosen room type and policy for the current dates;
            // HotelDetailRoomPolicyCallback gets the result.
            bookTask = new RoomPriceTask(hotelId, comeDate, leaveDate, room.getRoomTypeId(), room.getPolicyId(),
                    null, new HotelDetailRoomPolicyCallback(this));
            bookTask.execute();
        }
    }

    @Override
    public void onRoomSelected(int position) {
        Intent intent = new Intent(this, YellowPageHotelRoomInfoActivity.class);
        // The room screen receives the room plus the hotel and the dates it was shown for.
        intent.putExtra("roomInfo", roomList.get(position));
        intent.putExtra("CityName", cityName);
        intent.putExtra("HotelID", hotelId);
        intent.putExtra("HotelName", hotelName);
        intent.putExtra("HotelAddress", hotelAddress);
        intent.putExtra("ComeDate", comeDate);
        intent.putExtra("LeaveDate", leaveDate);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // cancel(true) interrupts a running task, and a cancelled AsyncTask skips onPostExecute,
        // so no result reaches this destroyed activity.
        if (roomPriceTask != null) {
            roomPriceTask.cancel(true);
        }
        if (bookTask != null) {
            bookTask.cancel(true);
        }
        super.onDestroy();
    }
}
