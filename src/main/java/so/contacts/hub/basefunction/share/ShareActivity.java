/*
 * Shows a translucent, bottom-anchored share panel. onCreate sets the layout and window, turns
 * intent extras into one ShareParams, then builds a button for each platform id. A tap shares
 * through the ShareSDK platform for that id after network and app checks, and the activity
 * finishes after any tap. A completed share records analytics events.
 */
package so.contacts.hub.basefunction.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.BitmapUtils;
import com.lorlero.depend.payment.config.PayConfig;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.utils.ToastUtil;

public class ShareActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {
    private LinearLayout topRow;
    private LinearLayout bottomRow;
    private TextView cancelButton;
    /**
     * Comma-separated ids from 1 to 6, or "ALL"; empty or absent becomes "1,2" in
     * initPlatformButtons.
     */
    private String platformIds;
    /**
     * Built once in readIntentExtras and passed to whichever platform is tapped.
     */
    private Platform.ShareParams shareParams = null;
    private String shareTitle;
    /**
     * Used only to label analytics events in onComplete.
     */
    private String entry;

    protected boolean isTranslucent() {
        return true;
    }

    /**
     * Makes the window span the full screen width, pins it to the bottom and sets its rise
     * animation; onCreate calls it after setContentView.
     */
    private void setupWindow() {
        DisplayMetrics dm = BitmapUtils.getDisplayMetrics(this);
        int width = dm.widthPixels;
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = width;
        lp.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(lp);
        this.getWindow().setWindowAnimations(R.style.share_rise_animation);
    }

    @SuppressWarnings("deprecation")
    public static boolean isQqInstalled(Context ctx) {
        boolean isExist = false;
        List<PackageInfo> pinfo = ctx.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    /**
     * Each text field is set only when non-empty. desc fills both the text and the venue
     * description, and url fills both the url and the title url.
     */
    private void readIntentExtras() {
        Intent i = getIntent();

        shareTitle = i.getStringExtra("title");
        String desc = i.getStringExtra("description");
        String url = i.getStringExtra("url");
        String imgUrl = i.getStringExtra("imgUrl");
        int shareTypeSetExternal = i.getIntExtra("shareType", 0);

        platformIds = i.getStringExtra("platformIdStr");
        entry = i.getStringExtra("entryStr");

        shareParams = new Platform.ShareParams();
        if (!TextUtils.isEmpty(shareTitle)) {
            shareParams.setTitle(shareTitle);
        }
        if (!TextUtils.isEmpty(desc)) {
            shareParams.setText(desc);
            shareParams.setVenueDescription(desc);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            shareParams.setImageUrl(imgUrl);
        }
        if (!TextUtils.isEmpty(url)) {
            shareParams.setUrl(url);
            shareParams.setTitleUrl(url);
        }

        // A missing or 0 shareType falls back to 4.
        if (0 != shareTypeSetExternal) {
            shareParams.setShareType(shareTypeSetExternal);
        } else {
            shareParams.setShareType(4);
        }
    }

    /**
     * Ids 1 and 2 need a network and WeChat installed, and 3 needs QQ; 4 and 5 have no checks. Any
     * other id, including 6, returns without sharing. A failed check shows a long toast and
     * returns.
     */
    private void shareToPlatform(int platformId) {
        String selectedPlatform = null;
        switch (platformId) {
        case 1:
            if (!NetworkUtils.isNetworkAvailable(ShareActivity.this)) {
                ToastUtil.showLongToast(ShareActivity.this, R.string.no_net_connection);
                return;
            }

            IWXAPI api = WXAPIFactory.createWXAPI(ShareActivity.this, "YOUR_WECHAT_APP_ID");
            if (!PayConfig.isWXAppInstalled(ShareActivity.this, api)) {
                ToastUtil.showLongToast(ShareActivity.this, R.string.weixin_not_install_tip);
                return;
            }

            selectedPlatform = Wechat.NAME;
            break;

        case 2:
            if (!NetworkUtils.isNetworkAvailable(ShareActivity.this)) {
                ToastUtil.showLongToast(ShareActivity.this, R.string.no_net_connection);
                return;
            }

            IWXAPI wxapi = WXAPIFactory.createWXAPI(ShareActivity.this, "YOUR_WECHAT_APP_ID");
            if (!PayConfig.isWXAppInstalled(ShareActivity.this, wxapi)) {
                ToastUtil.showLongToast(ShareActivity.this, R.string.weixin_not_install_tip);
                return;
            }

            selectedPlatform = WechatMoments.NAME;
            break;

        case 3:
            if (!isQqInstalled(ShareActivity.this)) {
                ToastUtil.showLongToast(ShareActivity.this, R.string.qq_not_install_tip);
                return;
            }

            selectedPlatform = QQ.NAME;
            break;

        case 4:
            selectedPlatform = QZone.NAME;
            break;

        case 5:
            selectedPlatform = SinaWeibo.NAME;
            break;
        default:
            return;
        }
        Platform plat = ShareSDK.getPlatform(ShareActivity.this, selectedPlatform);
        // The listener is set before share so onComplete and the other callbacks reach this
        // activity.
        plat.setPlatformActionListener(this);
        plat.share(shareParams);
    }

    private void initPlatformButtons() {
        // For example, "ALL" expands to "1,2,3,4,5,6"; any other list is used as given.
        if (TextUtils.isEmpty(platformIds)) {
            platformIds = "1,2"; // support weixin and weixin-timeline
                                 // share(default)
        } else {
            if ("ALL".equals(platformIds)) {
                platformIds = "1,2,3,4,5,6"; // six platform icon
            }
        }

        cancelButton = (TextView)findViewById(R.id.button_row_cancel);
        cancelButton.setOnClickListener(new CloseClickListener(ShareActivity.this));

        topRow = (LinearLayout)findViewById(R.id.button_row_1);
        bottomRow = (LinearLayout)findViewById(R.id.button_row_2);

        // Tokens whose parsed value falls outside 1 to 6 add nothing, so "1,9" gives one button.
        // Repeated ids give repeated buttons, so "1,1" gives two.
        String[] ids = platformIds.split(",");
        for (int i = 0; i < ids.length; i++) {
            Integer id = NumberUtil.toInt(ids[i]);
            if (id > 0 && id <= 6) {
                LinearLayout row = (LinearLayout)View.inflate(ShareActivity.this, R.layout.button_row_0, null);

                // The Integer tag carries the id back to onClick, which passes it to
                // shareToPlatform.
                row.setTag(id);
                row.setOnClickListener(this);
                ImageView icon = (ImageView)row.findViewById(R.id.icon);
                TextView text = (TextView)row.findViewById(R.id.text);
                text.setTextSize(12f);
                text.setTextColor(getResources().getColor(R.color.share_btn_text_color));
                // The icon is 55 dp converted to pixels, so a density of 2.0 gives a 110 px
                // square.
                int Pixel = (int)(55 * (getResources().getDisplayMetrics().density));
                LinearLayout.LayoutParams iconparams = new LinearLayout.LayoutParams(Pixel, Pixel);
                icon.setLayoutParams(iconparams);
                switch (id) {
                case 1:
                    text.setText(R.string.wechat);
                    icon.setImageResource(R.drawable.icon_wechatmoments);
                    break;

                case 2:
                    text.setText(R.string.wechatfriend);
                    icon.setImageResource(R.drawable.icon_wechat);
                    break;

                case 3:
                    text.setText(R.string.qq);
                    icon.setImageResource(R.drawable.icon_qq);
                    break;

                case 4:
                    text.setText(R.string.qzone);
                    icon.setImageResource(R.drawable.icon_qzone);
                    break;

                case 5:
                    text.setText(R.string.weibo);
                    icon.setImageResource(R.drawable.icon_weibo);
                    break;

                case 6:
                    text.setText("");
                    break;
                }

                // Zero width with weight 1 splits a row evenly among its buttons.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                // Ids 1 to 3 go to the top row and 4 to 6 to the bottom row.
                if (id > 3 || id <= 0) {
                    bottomRow.addView(row, lp);
                } else {
                    topRow.addView(row, lp);
                }
            }
        }
    }

    /**
     * setContentView must come before setupWindow and the findViewById calls, and readIntentExtras
     * must come before initPlatformButtons, which reads platformIds.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        setupWindow();

        readIntentExtras();
        initPlatformButtons();
    }

    /**
     * Only platform rows carry an Integer tag. The activity finishes after any click, even when a
     * check refused the share, so its toast shows as the panel closes.
     */
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            shareToPlatform((Integer)tag);
        }
        finish();
    }

    public void onCancel(Platform plat, int action) {

    }

    /**
     * Always logs the success event. A "seckill" entry also logs the title. The last event joins
     * entry and title, so entry "seckill" with title "Sale" gives "seckill_Sale", and a null entry
     * gives "null_Sale".
     */
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
    	
		Analytics.onEvent(this, "cnt_h5_share_sucs");
		if (!TextUtils.isEmpty(entry) && entry.equals("seckill")) {
			Analytics.onEventWithValue(this, "cnt_seckill_share_", shareTitle);
		}
		Analytics.onEventWithValue(this, "cnt_share_entry_", entry + "_" + shareTitle);

    }

    public void onError(Platform plat, int action, Throwable t) {

    }

    protected boolean hasActionBar() {
        return false;
    }

    /**
     * Turns off the exit animation for every close path, including the cancel button and onClick.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
