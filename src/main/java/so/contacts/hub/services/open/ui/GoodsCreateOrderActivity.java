/*
 * Hosts an order-creation presenter chosen by GoodsCreateOrderFactory from the launching intent
 * and forwards lifecycle and result callbacks to it. If the factory returns null the activity
 * finishes at once. The presenter's hasPackage result decides whether back and finish requests
 * actually close the screen, and showPayment is called on the first resume and on back.
 */
package so.contacts.hub.services.open.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.open.core.CreateOrderPresenter;
import so.contacts.hub.services.open.core.GoodsCreateOrderFactory;
import com.lorlero.depend.analytics.Analytics;

public class GoodsCreateOrderActivity extends BaseActivity {

    /**
     * Presenter built in onCreate; null when the factory does not recognize the intent.
     */
    private CreateOrderPresenter n;

    /**
     * Ensures the entry-time showPayment call is made only once, not on every resume.
     */
    private boolean firstResume = true;

    /**
     * A finish request is honored only when there is no presenter or the presenter reports no
     * package.
     */
    @Override
    protected void onFinishRequested() {
        if(n == null || !n.hasPackage()) {
            super.onFinishRequested();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the presenter after the superclass sees it.
        n.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first passes the presenter a separate analytics tag, then closes the screen only
        // when no package is held.
        if(n != null) {
            n.showPayment(this, "cnt_open_goodscorder_goback");
        }

        if(!n.hasPackage()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Other instances of this activity on the stack are closed before the new presenter is
        // built.
        ActivityStack.getInstance().finishDuplicates(this);
        // 获取订单创建类型
        n = GoodsCreateOrderFactory.createOrder(clickParam);

        // A null presenter means the intent described no known order type, so the screen closes
        // without attaching a view.
        if (n == null) {
            finish();
        } else {
            // 设置View
            n.attachView(this);


            // 统计
            String tag = CommonUtils.getEventTags(clickParam);
            // The order event is logged only when the intent yields a non-empty tag.
            if (!TextUtils.isEmpty(tag)) {
                Analytics.onEventWithValue(this, "d_order", tag);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if(n != null) {
            n.onResume();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared even when the presenter is null, so a later resume never makes the
        // entry call.
        if(firstResume) {
            if(n != null) {
                n.showPayment(this, "cnt_open_goodscorder_entry");
            }

            firstResume = false;
        }
    }

}
