/*
 * Collects the order form for one room (room count, guest count, latest arrival time and contact),
 * with the room and price data taken from the intent. Submitting needs a logged-in account;
 * createOrder then checks the name and phone and either sends the guest to
 * YellowPageHotelPayActivity for a guarantee card, stored in the card fields before
 * SubmitHotelOrderTask runs, or starts SubmitHotelOrderTask directly. Room and guest choices use a
 * drop-down popup whose clicks YellowPageHotelOrderItemClickListener handles by selectType, while
 * the arrival time uses a dialog list.
 */
package so.contacts.hub.services.hotel.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;

/**
 * 填写订单: 房间数, 入住人数, 最晚到店时间, 联系人; 需担保的房间先填信用卡 (YellowPageHotelPayActivity)
 */
public class YellowPageHotelOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the pay screen; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_PAY = 1;

    /**
     * daysAmountPrice is the price string from the intent; unitPrice is its parsed value, and
     * totalPrice is unitPrice times the room count.
     */
    String cityName, hotelId, hotelName, hotelImg, hotelAddress, roomTypeId, policyId, daysAmountPrice;
    String comeDate, leaveDate, contactName, contactPhone;
    /** The guarantee card the pay screen returned; null for a room without a guarantee. */
    String cardBank, cardType, cardNumber, cardHolder, cardExpiry;
    /**
     * danbaoType decides whether a guarantee card is needed; overTime is -1 when the intent lacks
     * it.
     */
    int danbaoType, guaranteeType, overTime;
    double unitPrice, totalPrice;
    /**
     * Each index field (roomCountIndex, peopleCountIndex, selectedArriveTimeIndex) points into one
     * of these arrays and starts at 0, the first entry.
     */
    String[] roomCounts, arriveTimes, peopleCountTexts, peopleCountValues;
    private String[] arriveTimeNames;
    /**
     * selectType records which popup is open (1 for rooms, 2 for guests) for the shared item
     * listener.
     */
    int roomCountIndex, selectedArriveTimeIndex, peopleCountIndex, selectType;
    TextView roomTypeView, roomPolicyView, roomCountText, peopleCountText, totalPriceText;
    private TextView arriveTimeText;
    private View guaranteeHint;
    EditText contactNameEdit, contactPhoneEdit;
    ThemeDialog tipDialog;
    PopupWindow customPopup;
    Handler handler = new YellowPageHotelOrderActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yellow_page_hotel_order);
        setTitle(R.string.hotel_order_title);
        Intent intent = getIntent();
        cityName = intent.getStringExtra("CityName");
        hotelId = intent.getStringExtra("HotelId");
        hotelName = intent.getStringExtra("HotelName");
        hotelImg = intent.getStringExtra("HotelImg");
        hotelAddress = intent.getStringExtra("HotelAddress");
        roomTypeId = intent.getStringExtra("RoomTypeId");
        policyId = intent.getStringExtra("PolicyId");
        daysAmountPrice = intent.getStringExtra("DaysAmountPrice");
        // The intent must carry a numeric DaysAmountPrice: parseDouble throws
        // NumberFormatException on other text and NullPointerException on null.
        unitPrice = Double.parseDouble(daysAmountPrice);
        danbaoType = intent.getIntExtra("DanbaoType", 0);
        guaranteeType = intent.getIntExtra("GuaranteeType", 0);
        overTime = intent.getIntExtra("OverTime", -1);
        comeDate = intent.getStringExtra("ComeDate");
        leaveDate = intent.getStringExtra("LeaveDate");

        roomCounts = getResources().getStringArray(R.array.hotel_room_counts);
        peopleCountTexts = getResources().getStringArray(R.array.hotel_people_names);
        peopleCountValues = getResources().getStringArray(R.array.hotel_people_values);
        arriveTimes = getResources().getStringArray(R.array.hotel_arrive_time_values);
        arriveTimeNames = getResources().getStringArray(R.array.hotel_arrive_time_names);

        ((TextView) findViewById(R.id.hotel_order_name)).setText(hotelName);
        ((TextView) findViewById(R.id.hotel_order_date)).setText(getString(R.string.hotel_order_date, comeDate, leaveDate));
        roomTypeView = (TextView) findViewById(R.id.hotel_order_room_type);
        roomTypeView.setText(intent.getStringExtra("HotelRoomName"));
        roomPolicyView = (TextView) findViewById(R.id.hotel_order_policy);
        roomCountText = (TextView) findViewById(R.id.hotel_order_room_count);
        peopleCountText = (TextView) findViewById(R.id.hotel_order_people_count);
        arriveTimeText = (TextView) findViewById(R.id.hotel_order_arrive_time);
        totalPriceText = (TextView) findViewById(R.id.hotel_order_total_price);
        guaranteeHint = findViewById(R.id.hotel_order_guarantee_hint);
        contactNameEdit = (EditText) findViewById(R.id.hotel_order_contact_name);
        contactPhoneEdit = (EditText) findViewById(R.id.hotel_order_contact_phone);
        roomCountText.setOnClickListener(this);
        peopleCountText.setOnClickListener(this);
        arriveTimeText.setOnClickListener(this);
        findViewById(R.id.hotel_order_submit).setOnClickListener(this);

        // Initial total from the first room-count entry, which must be a number: a unit price of
        // 300 with entry "1" gives 300.0.
        totalPrice = unitPrice * Integer.valueOf(roomCounts[roomCountIndex]);
        roomCountText.setText(getString(R.string.hotel_room_count, Integer.valueOf(roomCounts[roomCountIndex])));
        totalPriceText.setText(getString(R.string.hotel_total_price, totalPrice));
        peopleCountText.setText(peopleCountTexts[peopleCountIndex]);
        arriveTimeText.setText(arriveTimeNames[selectedArriveTimeIndex]);
        // Sets the policy text and guarantee hint from danbaoType.
        updateOrderInfo();
    }

    /** A room with a guarantee rule (danbaoType not 0) takes a credit card before it is ordered. */
    boolean needGuarantee() {
        return danbaoType != 0;
    }

    void updateOrderInfo() {
        // Shows the guarantee or no-guarantee policy text, and the hint only when a card is
        // needed.
        roomPolicyView.setText(needGuarantee() ? getString(R.string.hotel_order_guarantee) : getString(R.string.hotel_order_no_guarantee));
        guaranteeHint.setVisibility(needGuarantee() ? View.VISIBLE : View.GONE);
    }

    private void showSelectPopup(int type, String[] items, View anchor) {
        // Stored so the shared item listener knows which array the tapped position indexes.
        selectType = type;
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, R.layout.hotel_option_item, items));
        list.setOnItemClickListener(new YellowPageHotelOrderItemClickListener(this));
        // Focusable (last argument true), so the list takes key and touch input; the background
        // set below lets an outside tap close it.
        customPopup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        customPopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        customPopup.showAsDropDown(anchor);
    }

    private void showTip(int messageId) {
        // A new dialog each time; HotelOrderSubmitClickListener handles the OK button.
        tipDialog = ThemeDialogFactory.create(this, R.style.Theme_Cmcc_Dialog);
        tipDialog.setMessage(messageId);
        tipDialog.setPositiveButton(android.R.string.ok, new HotelOrderSubmitClickListener(this));
        tipDialog.show();
    }

    /** Checks the contact, then takes the guarantee card or submits the order. */
    void createOrder() {
        // The trimmed values are kept in fields for the later submit step.
        contactName = contactNameEdit.getText().toString().trim();
        contactPhone = contactPhoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(contactName)) {
            showTip(R.string.hotel_order_name_empty);
        } else if (!contactPhone.matches("1\\d{10}")) {
            showTip(R.string.hotel_order_phone_error);
        } else if (needGuarantee()) {
            // Only the hotel name and total go to the pay screen; the card it returns arrives in
            // onActivityResult.
            Intent intent = new Intent(this, YellowPageHotelPayActivity.class);
            intent.putExtra("HotelName", hotelName);
            intent.putExtra("Order_TotalAmount", totalPrice);
            startActivityForResult(intent, REQUEST_PAY);
        } else {
            new SubmitHotelOrderTask(this).execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The card fields are filled and the order sent only after the pay screen returns OK; a
        // cancel leaves the order unsent.
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            cardBank = data.getStringExtra("CardBank");
            cardType = data.getStringExtra("CardType");
            cardNumber = data.getStringExtra("CardNumber");
            cardHolder = data.getStringExtra("CardHolder");
            cardExpiry = data.getStringExtra("CardExpiry");
            new SubmitHotelOrderTask(this).execute();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hotel_order_room_count) {
            showSelectPopup(1, roomCounts, v);
        } else if (id == R.id.hotel_order_people_count) {
            showSelectPopup(2, peopleCountTexts, v);
        } else if (id == R.id.hotel_order_arrive_time) {
            // final so the lambda can dismiss it after a pick.
            final ThemeDialog dialog = ThemeDialogFactory.create(this, R.style.Theme_Cmcc_Dialog);
            dialog.setTitle(R.string.hotel_order_arrive_time);
            dialog.setItems(arriveTimeNames);
            dialog.setOnItemClickListener((parent, view, position, rowId) -> {
                // Only the index and label change; the total does not depend on arrival time.
                selectedArriveTimeIndex = position;
                arriveTimeText.setText(arriveTimeNames[position]);
                dialog.dismiss();
            });
            dialog.show();
        } else if (id == R.id.hotel_order_submit) {
            // Without a login, login runs first and HotelOrderLoginCallback takes over afterwards.
            if (AccountManager2.getInstance().isLoggedIn()) {
                createOrder();
            } else {
                AccountManager2.getInstance().login(this, new HotelOrderLoginCallback(this));
            }
        }
    }
}
