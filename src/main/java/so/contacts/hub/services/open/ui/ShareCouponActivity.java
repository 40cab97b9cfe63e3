/*
 * Shows a shared coupon bundle in a full-width panel anchored to the bottom of the screen.
 * onCreate parses a ShareCoupon from the "share_coupon_param" JSON extra and finishes when it is
 * missing or unreadable. Otherwise it fills the coupon list, packs the share fields into shareJson
 * and sets the join button from isCanJoin. joinCoupon requests JOIN_COUPON_URL with the login
 * token and coupon gid, and JoinResultCallback handles the reply. finish always returns RESULT_OK
 * with the needRefresh flag to the caller.
 */
package so.contacts.hub.services.open.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.open.adapter.CouponListAdapter;
import so.contacts.hub.services.open.bean.ShareCoupon;
import com.lorlero.depend.log.BitmapUtils;

public class ShareCouponActivity extends BaseActivity {

    private ShareCoupon shareCoupon;
    /**
     * JSON text with the url, title, description and img_url of the share.
     */
    String shareJson;
    /**
     * Returned to the caller in finish as "share_coupon_need_refresh".
     */
    boolean needRefresh;
    boolean autoRefresh = true;
    /**
     * Stays -1 when the intent has no "share_coupon_gid" extra.
     */
    private long couponGid = -1;
    private CouponListAdapter couponAdapter;
    private ListView couponList;
    private Button joinButton;

    /**
     * Stretches the window to the full screen width and pins it to the bottom, with its own slide
     * animation.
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

    /**
     * Calling finish does not stop this method, so the gid is still read. onCreate has to check
     * shareCoupon again before touching the views.
     */
    private void readCouponParam() {
        String couponParam = clickParam.getStringExtra("share_coupon_param");
        if (!TextUtils.isEmpty(couponParam)) {
            try {
                shareCoupon = TaskRunner.GSON.fromJson(couponParam, ShareCoupon.class);
            } catch (Exception ex) {
                // unreadable parameter leaves shareCoupon null
            }
        }
        if (shareCoupon == null) {
            finish();
        }
        couponGid = clickParam.getLongExtra("share_coupon_gid", couponGid);
    }

    private void initViews() {
        couponList = (ListView) findViewById(R.id.coupon_list);
        joinButton = (Button) findViewById(R.id.btn_join);
        couponAdapter = new CouponListAdapter(this, shareCoupon.coupons);
        couponList.setAdapter(couponAdapter);

        JSONObject json = new JSONObject();
        try {
            json.put("url", shareCoupon.url);
            json.put("title", shareCoupon.title);
            json.put("description", shareCoupon.description);
            json.put("img_url", shareCoupon.img_url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        shareJson = json.toString();

        // A coupon that can still be joined shows the join state; otherwise the button switches to
        // viewing the coupon.
        if (shareCoupon.isCanJoin()) {
            setJoinState(false);
        } else {
            setJoinState(true);
        }
    }

    /**
     * The loading dialog is shown first and dismissed on each early exit: when offline and when
     * there is no login token.
     */
    final void joinCoupon() {
        showLoadingDialog();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            dismissLoadingDialog();
            ToastUtil.showShortToast(ContactsApp.getAppContext(), R.string.toast_network_error);
        } else {
            String ptToken = AccountManager2.getInstance().getToken();
            if (TextUtils.isEmpty(ptToken)) {
                dismissLoadingDialog();
                ToastUtil.showShortToast(ContactsApp.getAppContext(), R.string.login_first);
            } else {
                RequestParams params = new RequestParams();
                params.setParam("pt_token", ptToken);
                params.setParam("gid", String.valueOf(couponGid));

                HttpClientFactory.getDefault().getParamsAsync(TaskRunner.JOIN_COUPON_URL, params, new JoinResultCallback(this));
            }
        }
    }

    /**
     * Replaces the click listener each time, so the button's action follows the latest joined
     * flag; the adapter gets the same flag.
     */
    public void setJoinState(boolean joined) {
        couponAdapter.setJoinState(joined);
        joinButton.setOnClickListener(new JoinClickListener(this, joined));
        if (joined) {
            joinButton.setText(getString(R.string.share_coupon_look_coupon));
        } else {
            joinButton.setText(getString(R.string.share_coupon_join));
        }
    }
    
    @Override
    public void finish() {
        Intent i = new Intent();
        i.putExtra("share_coupon_need_refresh", needRefresh);
        setResult(Activity.RESULT_OK, i);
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
        setContentView(R.layout.activity_share_coupon);
        setupWindow();
        readCouponParam();
        // Stops here after readCouponParam has called finish, so initViews never runs without a
        // coupon.
        if (shareCoupon == null) {
            return;
        }
        initViews();
    }

}
