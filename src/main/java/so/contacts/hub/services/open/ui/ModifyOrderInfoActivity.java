/*
 * Lets the user move a booked order to another time and, optionally, another address. onCreate
 * reads the order number, address, goods id and pricing values from clickParam and builds the slot
 * query. It then binds the views and posts the query to serviceTimeUrl, with LoadSlotsCallback
 * handling the result. refreshTimeSlots draws one tab per day and fills the grid from the chosen
 * day's slots. Tapping a day goes through onDaySelected, and tapping a slot goes through
 * onTimeSelected, which stores selectedDate, selectedTime and serviceDate and enables the submit
 * button. Submitting posts the order number, the new time and any newly picked address to
 * modifyOrderUrl, sometimes behind a confirm dialog.
 */
package so.contacts.hub.services.open.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;
import com.lorlero.depend.theme.listener.ThemeDialog;

import java.util.Date;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;
import so.contacts.hub.basefunction.account.user.ui.CommonAddressActivity;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.movie.util.CinemaUtils;
import so.contacts.hub.services.open.adapter.SessionListAdapter;
import so.contacts.hub.services.open.adapter.TimeSlotAdapter;
import so.contacts.hub.services.open.adapter.TimeSlotSelectListener;
import so.contacts.hub.services.open.bean.DateSlot;
import so.contacts.hub.services.open.bean.GoodsServiceRange;
import so.contacts.hub.services.open.bean.SessionItem;
import so.contacts.hub.services.open.bean.TimeSlot;
import so.contacts.hub.services.open.core.OpenPlatformApi;
import so.contacts.hub.services.open.core.SlotDateParser;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

/**
 * Screen for changing the service time and address of an existing booking. It loads a few days of
 * slots for the order's goods and address, then posts the chosen time and address to
 * OpenPlatformApi.modifyOrderUrl.
 */
public class ModifyOrderInfoActivity extends BaseActivity implements View.OnClickListener, TimeSlotSelectListener {

    private List<GoodsServiceRange> goodsServiceRangeList = null;

    /**
     * Absolute time parsed from the chosen slot and day; while it is null, submitModify sends
     * nothing.
     */
    private Date serviceDate;
    private String selectedDate;
    private String selectedTime;

    private TextView serviceTimeView;

    private RequestParams requestParams;
    private LinearLayout timeContainer;
    private GridView timeGrid;
    private TextView clearButton;
    private TextView refreshButton;
    protected TextView contactText;
    protected TextView addressText;
    protected TextView addressHint;

    List<DateSlot> timeSlots;

    TimeSlotAdapter slotAdapter;

    /**
     * Index into timeSlots of the day whose slots fill the grid; updateColumnCount and
     * onTimeSelected both read the day at this index.
     */
    private int selectedIndex = 0;
    /**
     * Holder of the highlighted day tab, kept so the next day tap can remove its highlight.
     */
    private SlotViewHolder selectedHolder = null;

    /**
     * Taken from the intent; a value of 1 or less can route the submit button through
     * showCancelDialog.
     */
    private int modifyTimes;
    /**
     * Stays null until an address is picked in CommonAddressActivity; submitModify then sends no
     * address fields.
     */
    UserServiceAddress serviceAddress;
    private String sku;
    private String orderNo;
    private String goodsId;
    private String quantity;
    private String serviceAddressText;
    private String consumerMobile;
    private String consumerName;
    /**
     * -1 only until readIntentParams runs, which stores 0 when the extra is absent; passed to
     * TimeSlotAdapter with remindTime and additionalCharge.
     */
    private int serviceLength = -1;
    private String remindTime;
    private int additionalCharge = -1;

    /**
     * Query for serviceRangeUrl; it holds only the goods id.
     */
    private RequestParams unlockParams;

    private TextView remindText;
    private View tipView;

    /**
     * Slot list of the day at selectedIndex, refreshed by updateColumnCount before it is handed to
     * the adapter.
     */
    private List<TimeSlot> selectedSlots;

    /**
     * Must run after readIntentParams, because fillConsumerInfo shows the consumer name, mobile
     * and address read from the intent.
     */
    private void bindViews() {
        setTitle(R.string.open_modify_booking);

        tipView = findViewById(R.id.slots_tip);
        timeContainer = (LinearLayout) findViewById(R.id.slots_container);
        timeGrid = (GridView) findViewById(R.id.slots_grid);

        serviceTimeView = (TextView) findViewById(R.id.service_time);
        clearButton = (TextView) findViewById(R.id.clear_button);
        serviceTimeView.setOnClickListener(this);

        remindText = (TextView) findViewById(R.id.remind_text);
        refreshButton = (TextView) findViewById(R.id.refresh_button);

        refreshButton.setOnClickListener(this);

        findViewById(R.id.btn_modify_order).setOnClickListener(this);
        findViewById(R.id.layout_address).setOnClickListener(this);
        addressText = (TextView) findViewById(R.id.address_text);
        contactText = (TextView) findViewById(R.id.contact_text);
        addressHint = (TextView) findViewById(R.id.address_hint);

        fillConsumerInfo();
    }

    private void showTip(int resId) {
        String tip = getString(resId);
        setServiceTimeText(tip);
    }

    /**
     * The tapped view carries two tags set in refreshTimeSlots: its SlotViewHolder and, under
     * R.id.id_coupon_detail, its day index. The old tab is un-highlighted before selectedHolder is
     * replaced. updateColumnCount then recomputes selectedSlots for the new index before the grid
     * is refilled.
     */
    void onDaySelected(View child) {
        if (selectedHolder != null) {
            selectedHolder.titleText.setTextColor(getResources().getColor(R.color.service_text_time_color));
            selectedHolder.subtitleText.setTextColor(getResources().getColor(R.color.service_text_time_color));
            selectedHolder.selectedMarker.setVisibility(View.GONE);
        }
        selectedHolder = (SlotViewHolder) child.getTag();
        selectedIndex = (Integer) child.getTag(R.id.id_coupon_detail);
        selectedHolder.titleText.setTextColor(getResources().getColor(R.color.service_text_color));
        selectedHolder.subtitleText.setTextColor(getResources().getColor(R.color.service_text_color));
        selectedHolder.selectedMarker.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);

        updateColumnCount();

        slotAdapter.setData(selectedSlots);
    }

    /**
     * Only the unavailable-time message gets the clear and refresh buttons and orange 14sp text;
     * any other text is grey at 12sp. Either way the service tip is hidden and submit is disabled,
     * so a tip never leaves a stale selection submittable.
     */
    private void setServiceTimeText(String text) {
        if (getString(R.string.open_select_time_unavailable).equals(text)) {
            clearButton.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
            serviceTimeView.setTextColor(getResources().getColor(R.color.core_orange));
            serviceTimeView.setTextSize(14);
        } else {
            clearButton.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            serviceTimeView.setTextColor(getResources().getColor(R.color.user_tip_text_color));
            serviceTimeView.setTextSize(12);
        }
        serviceTimeView.setVisibility(View.VISIBLE);

        serviceTimeView.setText(text);
        serviceTimeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.open_select_time_warn, 0, 0);
        findViewById(R.id.service_tip_part).setVisibility(View.GONE);
        findViewById(R.id.btn_modify_order).setEnabled(false);
    }

    /**
     * Replaces requestParams on every call, so a newly picked address fully overrides the original
     * one. sku is added only when non-empty, and queryDayNum is fixed at "7" days. Coordinates are
     * sent as decimal strings.
     */
    private void buildQueryParams(String city, String area, String serviceAddr, double lon, double lat) {
        requestParams = new RequestParams();
        if (!TextUtils.isEmpty(sku))
            requestParams.setParam("sku", sku);
        requestParams.setParam("area", area);
        requestParams.setParam("city", city);
        requestParams.setParam("productId", goodsId);
        requestParams.setParam("serviceAddress", serviceAddr);
        requestParams.setParam("longtitude", String.valueOf(lon));
        requestParams.setParam("latitude", String.valueOf(lat));
        requestParams.setParam("quantity", quantity);
        requestParams.setParam("queryDayNum", "7");
    }

    /**
     * The close button gets a DialogCloseListener holding this dialog, so it can close the dialog
     * it belongs to.
     */
    private void showSessionDialog(List<SessionItem> sessions) {
        Dialog dialog = new Dialog(this, R.style.DialogStyle);
        View view = View.inflate(this, R.layout.slot_session_list, null);
        ImageView closeButton = (ImageView) view.findViewById(R.id.close_session);
        ListView listView = (ListView) view.findViewById(R.id.session_list);
        SessionListAdapter adapter = new SessionListAdapter(this, sessions);
        listView.setAdapter(adapter);
        closeButton.setOnClickListener(new DialogCloseListener(this, dialog));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Name and mobile are joined with two spaces; a missing extra becomes the text "null" through
     * string concatenation.
     */
    private void fillConsumerInfo() {
        String str = consumerName + "  " + consumerMobile;
        contactText.setText(str);
        addressText.setText(serviceAddressText);
        addressHint.setText("");
        contactText.setVisibility(View.VISIBLE);
        addressText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the unavailable-time tip, which disables submit and offers the refresh and clear
     * buttons.
     */
    void resetServiceTime(String selectedTime) {
        showTip(R.string.open_select_time_unavailable);
    }

    /**
     * Nothing is posted unless a slot has been chosen. When the address is unchanged (null), only
     * the order number, product type and time fields are sent. service_time is epoch milliseconds.
     * service_time_show joins the date and time with one space: date "D" and time "T" give "D T",
     * and a time alone gives " T".
     */
    void submitModify(UserServiceAddress userAddr) {
        if (serviceDate != null) {
            RequestParams params = new RequestParams();
            params.setParam("order_no", orderNo);
            params.setParam("product_type", "110");
            if (userAddr != null) {
                params.setParam("consumer", userAddr.getBooker());
                params.setParam("consumer_mobile", userAddr.getMobile());
                params.setParam("city", userAddr.getCity());
                params.setParam("area", userAddr.getArea());
                params.setParam("service_address", userAddr.getAllAddress());
                params.setParam("simple_address", userAddr.getShowAddress());
                params.setParam("longtitude", String.valueOf(userAddr.getLongitude()));
                params.setParam("latitude", String.valueOf(userAddr.getLatitude()));
                params.setParam("user_sex", String.valueOf(userAddr.getSex()));
            }
            params.setParam("service_time", String.valueOf(serviceDate.getTime()));
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(selectedDate)) {
                builder.append(selectedDate);
            }
            if (!TextUtils.isEmpty(selectedTime)) {
                builder.append(" ");
                builder.append(selectedTime);
            }
            params.setParam("service_time_show", builder.toString());
            HttpClientFactory.getDefault().postParamsAsync(OpenPlatformApi.modifyOrderUrl, params, new ModifyResultCallback(this));
        }
    }

    /**
     * Requires a non-empty order number, a non-empty service address and a non-zero goods id; if
     * any is missing it returns false and onCreate finishes. Missing coordinates default to 0. The
     * last step builds requestParams, so loadTimeSlots has a query ready.
     */
    private boolean readIntentParams() {
        ClickParam mClickParam = clickParam;
        orderNo = mClickParam.getStringExtra("goods_order_no");
        if (!TextUtils.isEmpty(orderNo)) {
            serviceAddressText = mClickParam.getStringExtra("service_addr");
            if (!TextUtils.isEmpty(serviceAddressText)) {
                long gid = mClickParam.getLongExtra("goodsId", 0L);
                if (gid != 0) {
                    consumerName = mClickParam.getStringExtra("consumer");
                    consumerMobile = mClickParam.getStringExtra("consumer_mobile");
                    String city = mClickParam.getStringExtra("service_city");
                    String area = mClickParam.getStringExtra("service_area");
                    double lon = mClickParam.getDoubleExtra("service_addr_lon", 0);
                    double lat = mClickParam.getDoubleExtra("service_addr_lat", 0);
                    quantity = mClickParam.getStringExtra("service_quantity");
                    goodsId = String.valueOf(gid);
                    serviceLength = mClickParam.getIntExtra("serviceLength", 0);
                    remindTime = mClickParam.getStringExtra("remind_time");
                    additionalCharge = mClickParam.getIntExtra("additionalCharge", 0);
                    sku = mClickParam.getStringExtra("goods_sku");
                    modifyTimes = mClickParam.getIntExtra("modifyTimes", 0);

                    buildQueryParams(city, area, serviceAddressText, lon, lat);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does nothing until the slot response has set timeSlots. resetSelection runs first so that
     * selectedIndex and the kept choice are valid before any tab is drawn. Submit is enabled only
     * if selectedTime survived that reset. All day tabs are removed and rebuilt on each call.
     */
    final void refreshTimeSlots() {
        if (timeSlots != null) {
            resetSelection();
            serviceTimeView.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            timeGrid.setVisibility(View.VISIBLE);
            findViewById(R.id.remind_time_part).setVisibility(View.VISIBLE);
            findViewById(R.id.service_tip_part).setVisibility(View.VISIBLE);
            if (selectedTime == null) {
                findViewById(R.id.btn_modify_order).setEnabled(false);
            } else {
                findViewById(R.id.btn_modify_order).setEnabled(true);
            }

            LayoutInflater inflater = LayoutInflater.from(this);
            timeContainer.removeAllViews();
            for (int i = 0; i < timeSlots.size(); i++) {
                View v = inflater.inflate(R.layout.slot_day_item, null);
                timeContainer.addView(v);
                SlotViewHolder holder = new SlotViewHolder(this);
                holder.titleText = (TextView) v.findViewById(R.id.date_desc);
                DateSlot daySlot = timeSlots.get(i);
                holder.titleText.setText(daySlot.getShortDate());
                holder.subtitleText = (TextView) v.findViewById(R.id.date_text);
                holder.badge = (TextView) v.findViewById(R.id.session_badge);
                holder.selectedMarker = v.findViewById(R.id.selected_marker);
                // the badge marks a day that has no available slot
                boolean allUnavailable = true;
                // An empty slot list leaves allUnavailable true, so such a day also gets the
                // badge.
                for (TimeSlot s : daySlot.getTimeslot()) {
                    if (s.getIsAvailable() == 1) {
                        allUnavailable = false;
                        break;
                    }
                }
                if (allUnavailable) {
                    holder.badge.setVisibility(View.VISIBLE);
                } else {
                    holder.badge.setVisibility(View.GONE);
                }
                // Falls back to the server's date description when no label can be formatted from
                // the date.
                String text = GoodsPriceUtils.formatDateLabelFromText(this, timeSlots.get(i).getDate());
                if (!TextUtils.isEmpty(text))
                    holder.subtitleText.setText(text);
                else
                    holder.subtitleText.setText(timeSlots.get(i).getDateDesc());
                // These two tags are what onDaySelected reads back when the tab is tapped.
                v.setTag(holder);
                v.setTag(R.id.id_coupon_detail, i);
                // Records the highlighted holder, so the first day tap after a rebuild can clear
                // this highlight.
                if (i == selectedIndex) {
                    holder.titleText.setTextColor(getResources().getColor(R.color.slot_day_selected_color));
                    holder.subtitleText.setTextColor(getResources().getColor(R.color.slot_day_selected_color));
                    holder.selectedMarker.setVisibility(View.VISIBLE);
                    selectedHolder = holder;
                } else {
                    holder.titleText.setTextColor(getResources().getColor(R.color.service_text_time_color));
                    holder.subtitleText.setTextColor(getResources().getColor(R.color.service_text_time_color));
                    holder.selectedMarker.setVisibility(View.GONE);
                }
                v.setOnClickListener(new SlotClickListener(this));
            }

            // Sets selectedSlots for the current day before it is passed to the adapter.
            updateColumnCount();
            // The adapter is created once, with this activity as the slot listener; later
            // refreshes only swap its data.
            if (slotAdapter == null) {
                slotAdapter = new TimeSlotAdapter(this, selectedSlots, remindTime, additionalCharge, serviceLength,
                        this);
                timeGrid.setAdapter(slotAdapter);
            } else {
                slotAdapter.setData(selectedSlots);
            }
        }
    }

    /**
     * Expects timeSlots to be non-null and selectedIndex to be in range. Only the first slot
     * decides the layout: a time containing "-", such as a range, gives 3 columns, and any other
     * time gives 4. An empty list or a blank first time leaves the column count unchanged.
     */
    private void updateColumnCount() {
        selectedSlots = timeSlots.get(selectedIndex).getTimeslot();
        if (!CommonUtils.isListEmpty(selectedSlots)) {
            TimeSlot s = selectedSlots.get(0);
            if (s != null && !TextUtils.isEmpty(s.getTime())) {
                if (s.getTime().contains("-")) {
                    timeGrid.setNumColumns(3);
                } else {
                    timeGrid.setNumColumns(4);
                }
            }
        }
    }

    /**
     * Also runs when the tip view is tapped, so the tip acts as a retry. Offline, a network-error
     * tip replaces the grid and disables submit.
     */
    void loadTimeSlots() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showTip(R.string.open_select_time_network_error);
        } else {
            showLoadingDialog();
            HttpClientFactory.getDefault().postParamsAsync(OpenPlatformApi.serviceTimeUrl, requestParams, new LoadSlotsCallback(this));
        }
    }

    /**
     * The refresh button fetches the goods service ranges rather than the slots;
     * GoodsRangesCallback handles that response.
     */
    private void refreshSlots() {
        loadGoodsRanges();
    }

    private void loadGoodsRanges() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showShortToast(ContactsApp.getAppContext(), R.string.toast_network_error);
        } else {
            showLoadingDialog();
            unlockParams = new RequestParams();
            unlockParams.setParam("gid", goodsId);

            HttpClientFactory.getDefault().getParamsAsync(OpenPlatformApi.serviceRangeUrl, unlockParams, new GoodsRangesCallback(this));
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside touch, so the user must pick one of its
     * two buttons, each handled by its own listener.
     */
    private void showCancelDialog() {
        ThemeDialog themeDialog = ThemeDialogFactory.create(this, R.style.CommonDialogTheme);
        themeDialog.setCancelable(false);
        themeDialog.setCanceledOnTouchOutside(false);
        themeDialog.setMessage(R.string.open_time_modify_constraint);
        themeDialog.setPositiveButton(R.string.open_confirm_cancel, new CancelConfirmListener(this, themeDialog));
        themeDialog.setPositiveButtonStyle(getResources().getColorStateList(R.color.dialog_positive_text_color),
                R.drawable.theme_pink_negative);
        themeDialog.setNegativeButton(R.string.core_i_unwanted, new CancelDismissListener(this, themeDialog));
        themeDialog.setTitle(R.string.cancel_booking);
        themeDialog.show();
    }

    // Keeps the earlier chosen day and slot if that slot is still available, otherwise clears the choice.
    private void resetSelection() {
        // Falls back to the first day whenever no earlier choice is found.
        selectedIndex = 0;
        if (!CommonUtils.isListEmpty(timeSlots)) {
            if (selectedDate != null && selectedTime != null) {
                // Stays -1 unless the earlier date and time match a slot that is still available;
                // if several match, the last one wins.
                int selectedChildIndex = -1;
                for (int i = 0; i < timeSlots.size(); i++) {
                    DateSlot daySlot = timeSlots.get(i);

                    if (daySlot.getDate().equals(selectedDate) && !CommonUtils.isListEmpty(daySlot.getTimeslot())) {
                        for (int j = 0; j < daySlot.getTimeslot().size(); j++) {
                            TimeSlot slot = daySlot.getTimeslot().get(j);
                            if (slot.getIsAvailable() == 1
                                    && slot.getTime().equals(selectedTime)) {
                                selectedIndex = i;
                                selectedChildIndex = j;
                            }
                        }
                    }
                }

                // Clearing all three keeps submit disabled and makes submitModify a no-op until a
                // new slot is tapped.
                if (selectedChildIndex == -1) {
                    selectedTime = null;
                    selectedDate = null;
                    serviceDate = null;
                }
                // Gives the adapter -1 when no match was found.
                if (slotAdapter != null)
                    slotAdapter.setSelectedIndex(selectedChildIndex);
            }
        }
    }

    /**
     * Request code 100 is the one onActivityResult waits for.
     */
    private void openAddressPicker() {
        // The picker reads "from" as an intent extra (1: a tap hands the address back).
        Intent intent = new Intent(this, CommonAddressActivity.class);
        intent.putExtra("from", 1);
        startActivityForResult(intent, 100);
    }

    /**
     * A null address shows the input hint and hides the contact and address lines.
     */
    public void showAddress(final UserServiceAddress userAddress) {
        if (userAddress == null) {
            addressHint.setText(R.string.input_address);
            contactText.setVisibility(View.GONE);
            addressText.setVisibility(View.GONE);
        } else {
            String addrStr = userAddress.getShowAddress();
            String str = userAddress.getBooker() + "  " + userAddress.getMobile();
            contactText.setText(str);
            addressText.setText(addrStr);
            addressHint.setText("");
            contactText.setVisibility(View.VISIBLE);
            addressText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data != null) {
                String addressJson = data.getStringExtra("result");
                if (!TextUtils.isEmpty(addressJson)) {
                    Analytics.onEvent(this, "cnt_modify_order_address");

                    serviceAddress = new UserServiceAddress(addressJson);
                    showAddress(serviceAddress);
                    buildQueryParams(serviceAddress.getCity(), serviceAddress.getArea(), serviceAddress.getAllAddress(),
                            serviceAddress.getLongitude(), serviceAddress.getLatitude());
                    loadTimeSlots();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is pushed onto ActivityStack before the intent check, so it is pushed even
        // when it finishes at once.
        ActivityStack.getInstance().push(this);
        setContentView(R.layout.open_modify_order);

        // Returning after finish keeps bindViews and the request from running without valid order
        // data.
        if (!readIntentParams()) {
            finish();
            return;
        }

        bindViews();
        loadTimeSlots();
    }

    @Override
    public void onTimeSelected(TimeSlot item, boolean needPay) {
        if (needPay) {
            tipView.setVisibility(View.VISIBLE);
            remindText.setText(getString(R.string.open_slot_remind_text, remindTime,
                    CinemaUtils.formatCents(additionalCharge)));
        } else {
            slotAdapter.notifyDataSetChanged();
            tipView.setVisibility(View.GONE);
        }

        selectedTime = item.getTime();
        selectedDate = timeSlots.get(selectedIndex).getDate();
        serviceDate = SlotDateParser.parse(selectedTime, selectedDate);
        findViewById(R.id.btn_modify_order).setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_address:
                openAddressPicker();
                break;
            case R.id.service_time:
                loadTimeSlots();
                break;
            case R.id.refresh_button:
                refreshSlots();
                break;
            case R.id.btn_modify_order:
                // The confirm dialog appears only for a modify count of 1 or less while the stored
                // flag is false; otherwise the change is submitted at once, with serviceAddress
                // null if no new address was picked.
                if (modifyTimes <= 1
                        && !PreferenceStore.getInstance().getBoolean("", "dratavia_modify_order_not_remind",
                                false)) {
                    showCancelDialog();
                } else {
                    submitModify(serviceAddress);
                }
                break;
            default:
                break;
        }
    }
}
