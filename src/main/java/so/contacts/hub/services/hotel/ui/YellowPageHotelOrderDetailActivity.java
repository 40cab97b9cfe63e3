/*
 * Shows one hotel order and lets the user cancel it after picking a reason. onCreate reads the
 * serial id from "Order_SerialId", falling back to "order_no" when that is empty, and the mobile
 * from the intent. It then loads the cancel-reason texts, wires the cancel button and starts
 * HotelOrderDetailTask. showOrderDetail fills the views from orderDetail. A click on the button
 * opens a dialog listing the reasons, whose item listener is given this activity, and cancelOrder
 * starts CancelHotelOrderTask.
 */
package so.contacts.hub.services.hotel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.services.hotel.bean.TC_OrderDetailBean;

/**
 * 酒店订单详情, 可取消的订单选择原因后取消
 */
public class YellowPageHotelOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    String serialId, mobile;
    TC_OrderDetailBean orderDetail;
    String[] cancelReasons;
    int cancelReasonCode;
    ThemeDialog cancelReasonDialog;
    private View cancelButton;
    /**
     * Built during field initialisation with this activity, so it exists before onCreate runs.
     */
    Handler handler = new YellowPageHotelOrderDetailActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yellow_page_hotel_order_detail);
        setTitle(R.string.hotel_order_detail_title);
        Intent intent = getIntent();
        serialId = intent.getStringExtra("Order_SerialId");
        if (TextUtils.isEmpty(serialId)) {
            serialId = intent.getStringExtra("order_no");
        }
        mobile = intent.getStringExtra("Order_Mobile");
        cancelReasons = getResources().getStringArray(R.array.hotel_cancel_reasons);
        cancelButton = findViewById(R.id.hotel_detail_cancel);
        cancelButton.setOnClickListener(this);
        new HotelOrderDetailTask(this).execute();
    }

    /**
     * Needs orderDetail to be set first; with it null, every getter call here throws a
     * NullPointerException.
     */
    void showOrderDetail() {
        if (TextUtils.isEmpty(mobile)) {
            // When the intent carried no mobile, the order's contact mobile is stored in the
            // field, so later code on this screen reads that value.
            mobile = orderDetail.getContactMobile();
        }
        ((TextView) findViewById(R.id.hotel_detail_serial)).setText(getString(R.string.hotel_order_serial, orderDetail.getSerialId()));
        ((TextView) findViewById(R.id.hotel_detail_status)).setText(orderDetail.getOrderStatusDesc());
        ((TextView) findViewById(R.id.hotel_detail_hotel)).setText(orderDetail.getHotelName());
        ((TextView) findViewById(R.id.hotel_detail_room)).setText(getString(R.string.hotel_order_rooms,
                orderDetail.getRoomTypeName(), orderDetail.getRoomAmount()));
        ((TextView) findViewById(R.id.hotel_detail_date)).setText(getString(R.string.hotel_order_date,
                orderDetail.getComeDate(), orderDetail.getLeaveDate()));
        ((TextView) findViewById(R.id.hotel_detail_contact)).setText(getString(R.string.hotel_order_contact,
                orderDetail.getContactName(), orderDetail.getContactMobile()));
        ((TextView) findViewById(R.id.hotel_detail_amount)).setText(getString(R.string.hotel_total_price,
                orderDetail.getTotalAmount()));
        // Only the value 1 shows the button; any other value hides it and, being GONE, also
        // removes its space from the layout.
        cancelButton.setVisibility(orderDetail.getIsCanCancel() == 1 ? View.VISIBLE : View.GONE);
    }

    void cancelOrder() {
        new CancelHotelOrderTask(this).execute();
    }

    @Override
    public void onClick(View v) {
        // A fresh dialog is built on every click and stored in the field, replacing any earlier
        // one.
        cancelReasonDialog = ThemeDialogFactory.create(this, R.style.Theme_Cmcc_Dialog);
        cancelReasonDialog.setTitle(R.string.hotel_cancel_reason_title);
        cancelReasonDialog.setItems(cancelReasons);
        cancelReasonDialog.setOnItemClickListener(new CancelReasonItemClickListener(this));
        cancelReasonDialog.show();
    }
}
