/*
 * Shows the promotions for shopping cart items in a full-width panel at the bottom of the screen.
 * onCreate reads a JSON list of CartItem from the "cart_order_entity" extra, using the Type
 * supplied by CartItemListType. It finishes when that list is missing, unreadable or empty.
 * Otherwise it fills a list through CartPromotionAdapter, capping the list height when there are
 * many rows; the close button finishes the screen.
 */
package so.contacts.hub.services.open.ui;

import so.contacts.hub.basefunction.utils.CommonUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlero.depend.log.BitmapUtils;

import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.cart.bean.CartItem;
import so.contacts.hub.basefunction.net.TaskRunner;

public class ShoppingCartPromotionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Left null when the extra is missing or fails to parse; initViews then finishes the screen.
     */
    List<CartItem> cartItems;
    private CartPromotionAdapter promotionAdapter;
    private ListView itemList;

    /**
     * Uses the full screen width and bottom gravity, with the same window animation style as the
     * coupon sheet.
     */
    private void setupWindow() {
        DisplayMetrics dm = BitmapUtils.getDisplayMetrics(this);

        int width = dm.widthPixels;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.ShareCouponAnimation);
    }

    private void readCartParam() {
        String cartParam = clickParam.getStringExtra("cart_order_entity");
        if (!TextUtils.isEmpty(cartParam)) {
            try {
                // The Type from CartItemListType lets GSON build CartItem elements rather than
                // untyped maps.
                cartItems = TaskRunner.GSON.fromJson(cartParam, new CartItemListType(this).getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initViews() {
        // Treats a null or empty list as nothing to show and closes the screen.
        if (CommonUtils.isListEmpty(cartItems))
            finish();
        else {
            TextView titleText = (TextView) findViewById(R.id.txt_title);
            titleText.setText(R.string.open_promotion_title);
            findViewById(R.id.close_btn).setOnClickListener(this);
            itemList = (ListView) findViewById(R.id.promotion_list);
            promotionAdapter = new CartPromotionAdapter(this, this);
            ViewGroup.LayoutParams lp = itemList.getLayoutParams();
            // With more than 4 rows the list is fixed at 423dp so it scrolls inside the panel;
            // with 4 or fewer it matches its parent.
            if (promotionAdapter.getCount() > 4) {
                lp.height = CommonUtils.dip2px(this, 423.0F);
                itemList.setLayoutParams(lp);
            } else {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                itemList.setLayoutParams(lp);
            }
            itemList.setAdapter(promotionAdapter);
        }
    }

    @Override
    public void finish() {
        // Passing 0, 0 to overridePendingTransition removes the default closing transition.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected boolean needShowHeadLayout() {
        return false;
    }

    @Override
    protected boolean needReset() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_promotion);
        setupWindow();
        readCartParam();
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the close button is handled; any other view id is ignored.
            case R.id.close_btn:
                finish();
        }
    }

}
