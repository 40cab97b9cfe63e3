/*
 * Shows the full-reduction promotion and the freight terms in a full-width panel anchored to the
 * bottom of the screen. readExtras parses both from Gson JSON extras, along with two flags.
 * bindViews closes the screen when neither object was supplied, hides the section whose object is
 * missing, and hides the navigation buttons when opened from the cp detail page. The "see more"
 * and "go to goods" buttons open CpDetailActivity for the cp id of the reduction or the freight
 * entry, then close this panel.
 */
package so.contacts.hub.services.open.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.BitmapUtils;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.FreightInfo;
import so.contacts.hub.services.open.bean.FullReductionInfo;

/**
 * 满减说明界面<br>
 * 
 */
public class FullReductionActivity extends BaseActivity implements View.OnClickListener {

    private boolean fromCpDetail = false;
    private boolean freightFree = false;

    private FullReductionInfo reductionInfo;
    private FreightInfo freightInfo;

    private TextView noInfoText;
    private View infoContainer;
    private TextView infoName;
    private TextView infoTime;
    private TextView infoTips;
    private View freightContainer;
    private TextView freightName;
    private TextView freightRemark;

    public FullReductionActivity() {
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    protected boolean needReset() {
        return true;
    }

    @Override
    protected boolean needShowHeadLayout() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_reduction);
        // readExtras must run before bindViews, which relies on the parsed objects and flags.
        setupWindow();
        readExtras();
        bindViews();
    }

    private void readExtras() {
        String infoJson = clickParam.getStringExtra("key_full_reduction_info");
        if (!TextUtils.isEmpty(infoJson)) {
            reductionInfo = TaskRunner.GSON.fromJson(infoJson, FullReductionInfo.class);
        }

        infoJson = clickParam.getStringExtra("key_freight_info");
        if (!TextUtils.isEmpty(infoJson)) {
            freightInfo = TaskRunner.GSON.fromJson(infoJson, FreightInfo.class);
        }

        fromCpDetail = clickParam.getBooleanExtra("key_from_cpdetail", false);
        freightFree = clickParam.getBooleanExtra("key_freight_free", false);
    }

    private void setupWindow() {
        // Stretches the window to the screen width in pixels and anchors it to the bottom, with a
        // dialog animation style.
        int screenWidth = BitmapUtils.getDisplayMetrics(this).widthPixels;

        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = screenWidth;
        p.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(p);
        getWindow().setWindowAnimations(R.style.dialog_animstyle);
    }

    private void bindViews() {

        // Returning here leaves every view field null; none of them are read after finish in this
        // class except through onClick.
        if (freightInfo == null && reductionInfo == null) {
            // 什么信息都没有的话关闭页面
            finish();
            return;
        }

        noInfoText = (TextView) findViewById(R.id.no_info);

        infoContainer = findViewById(R.id.reduction_container);
        infoName = (TextView) findViewById(R.id.full_reduction_name);
        infoTime = (TextView) findViewById(R.id.full_reduction_time);
        infoTips = (TextView) findViewById(R.id.full_reduction_tips);

        freightContainer = findViewById(R.id.freight_container);
        freightName = (TextView) findViewById(R.id.freight_name);
        freightRemark = (TextView) findViewById(R.id.freight_remark);

        findViewById(R.id.close_wnd).setOnClickListener(this);
        findViewById(R.id.see_more).setOnClickListener(this);
        findViewById(R.id.goto_goods).setOnClickListener(this);

        // When opened from the cp detail page, both buttons that lead to a cp detail page are
        // hidden. Otherwise a display event is logged.
        if (fromCpDetail) {
            findViewById(R.id.see_more).setVisibility(View.GONE);
            findViewById(R.id.goto_goods).setVisibility(View.GONE);
        } else {
            Analytics.onEvent(this, "cnt_goods_detail_freight_buy_more_show");
        }

        // noInfoText only gets its message when there is no reduction info; in that case the
        // reduction container is hidden just below.
        if (reductionInfo == null) {
            noInfoText.setText(R.string.no_full_reduction_info);
        }

        if (reductionInfo == null) {
            infoContainer.setVisibility(View.GONE);
        } else {
            infoName.setText(reductionInfo.getName());
            // The time and the tips are placed into formatted string resources. The tips row is
            // hidden when the tips are empty.
            infoTime.setText(getResources().getString(R.string.full_reduction_time, reductionInfo.getTime()));

            String tips = reductionInfo.getTips();
            if (!TextUtils.isEmpty(tips)) {
                infoTips.setText(getResources().getString(R.string.full_reduction_tips, tips));
                infoTips.setVisibility(View.VISIBLE);
            } else {
                infoTips.setVisibility(View.GONE);
            }
        }

        if (freightInfo == null) {
            freightContainer.setVisibility(View.GONE);
        } else {
            // Free freight replaces the freight name with a fixed string and also hides "go to
            // goods", even when the page was not opened from cp detail.
            if (freightFree) {
                freightName.setText(R.string.freight_free);
                findViewById(R.id.goto_goods).setVisibility(View.GONE);
            } else {
                freightName.setText(freightInfo.getName());
            }

            String remark = freightInfo.getFreightRemark();
            // An empty remark leaves freightRemark with whatever text the layout gave it.
            if (!TextUtils.isEmpty(remark)) {
                freightRemark.setText(getResources().getString(R.string.freight_remark, remark));
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 after finishing turns off the activity close transition, including for the
        // early finish in bindViews.
        overridePendingTransition(0, 0);
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
        case R.id.goto_goods:
            // "go to goods" uses the freight entry's cp id, while "see more" uses the reduction's.
            openCpDetail(freightInfo.getCpId());
            break;

        case R.id.see_more:
            openCpDetail(reductionInfo.getCpId());
            break;

        case R.id.close_wnd:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * Both navigation buttons log the same click event. The target is named by the
     * CpDetailActivity class name in a ClickAction, with the id passed as the "cp_id" extra. This
     * panel is finished right after handing off, so it does not remain underneath.
     */
    private void openCpDetail(final long cpId) {

        Analytics.onEvent(this, "cnt_goods_detail_freight_buy_more_click");
        ClickAction action = new ClickAction();
        action.setKey(CpDetailActivity.class.getName());
        ClickParam clickParam = new ClickParam();
        clickParam.putExtra("cp_id", cpId);
        action.setParams(clickParam);
        ServiceNavigator.doClickActionWithFlags(this, action);
        finish();
    }
}
