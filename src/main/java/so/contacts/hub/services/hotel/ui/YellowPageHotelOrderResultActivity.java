/*
 * Shows the outcome of a hotel booking from intent extras and leads on to that order's detail
 * screen. The status text is the same-order message only when "Order_Status" is exactly "1"; null
 * or any other value gives the new-order message. The total amount extra is divided by 100 before
 * formatting, so 25800 shows as 258.0, and a missing extra gives 0. The serial id and mobile are
 * kept in fields because onClick passes them on under the keys the detail screen reads.
 */
package so.contacts.hub.services.hotel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;

/**
 * 预订结果: 新订单 (Order_Status "0") 或已存在的相同订单 ("1"), 可查看订单详情
 */
public class YellowPageHotelOrderResultActivity extends BaseActivity implements View.OnClickListener {

    private String serialId, mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yellow_page_hotel_order_result);
        setTitle(R.string.hotel_order_result_title);
        Intent intent = getIntent();
        serialId = intent.getStringExtra("Order_SerialId");
        mobile = intent.getStringExtra("Order_Mobile");
        ((TextView) findViewById(R.id.hotel_result_status)).setText("1".equals(intent.getStringExtra("Order_Status"))
                ? R.string.hotel_order_result_same : R.string.hotel_order_result_ok);
        ((TextView) findViewById(R.id.hotel_result_info)).setText(intent.getStringExtra("Order_Order_ResultInfo"));
        ((TextView) findViewById(R.id.hotel_result_serial)).setText(getString(R.string.hotel_order_serial, serialId));
        ((TextView) findViewById(R.id.hotel_result_hotel)).setText(intent.getStringExtra("Order_HotelName"));
        ((TextView) findViewById(R.id.hotel_result_address)).setText(intent.getStringExtra("HotelAddress"));
        ((TextView) findViewById(R.id.hotel_result_room)).setText(intent.getStringExtra("room_info"));
        ((TextView) findViewById(R.id.hotel_result_date)).setText(getString(R.string.hotel_order_date,
                intent.getStringExtra("Order_Hotel_InDate"), intent.getStringExtra("Order_Hotel_OutDate")));
        ((TextView) findViewById(R.id.hotel_result_people)).setText(getString(R.string.hotel_order_contact,
                intent.getStringExtra("Order_Hotel_People"), mobile));
        ((TextView) findViewById(R.id.hotel_result_amount)).setText(getString(R.string.hotel_total_price,
                intent.getDoubleExtra("Order_TotalAmount", 0d) / 100d));
        // Only the detail link is wired to this listener, so onClick needs no check of which view
        // was clicked.
        findViewById(R.id.hotel_result_detail).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, YellowPageHotelOrderDetailActivity.class);
        intent.putExtra("Order_SerialId", serialId);
        intent.putExtra("Order_Mobile", mobile);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so going back from the detail screen
        // skips it.
        finish();
    }
}
