/*
 * Screen offering three ways to add a card: scanning, an exchange screen and a list screen.
 * onCreate reads the entry source into fromChooser and then wires four clickable views to onClick.
 * Each path forwards fromChooser under key_is_from_putaocard_select, so the next screen knows
 * whether it was reached from the card chooser. Scanning first goes through a camera permission
 * request. A grant starts CaptureActivity, and a denial shows a dialog instead.
 */
package so.contacts.hub.services.putaocard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jiajixin.nuwa.Hack;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.permission.PermissionUtils;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.express.zxing.CaptureActivity;

public class AddDrataviaCardActivity extends BaseActivity implements View.OnClickListener {

    private Button scanButton;
    private RelativeLayout exchangeLayout;
    private RelativeLayout listLayout;
    private ImageView scanImage;
    private boolean fromChooser;

    public AddDrataviaCardActivity() {
        // Reference to the hotfix hack class
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * fromChooser becomes true only when the entry extra equals DrataviaCardChooseActivity's simple
     * name, which is the entry that gotoAddCard passes. Any other entry, or none, leaves it false.
     */
    private void checkEntrySource() {
        // clickParam is inherited from BaseActivity. The constant is the receiver of equals, so a
        // missing extra (null) compares false instead of throwing.
        if (DrataviaCardChooseActivity.class.getSimpleName().equals(clickParam.getStringExtra("extra_entry_str"))) {
            fromChooser = true;
        }
    }

    private void initViews() {
        setTitle(R.string.drataviaCard_addCard_title);
        scanButton = (Button) findViewById(R.id.drataviaCard_add_scan_btn);
        exchangeLayout = (RelativeLayout) findViewById(R.id.drataviaCard_add_exchange_layout);
        listLayout = (RelativeLayout) findViewById(R.id.drataviaCard_add_list_layout);
        scanImage = (ImageView) findViewById(R.id.drataviaCard_add_scan_img);
        scanButton.setOnClickListener(this);
        exchangeLayout.setOnClickListener(this);
        listLayout.setOnClickListener(this);
        scanImage.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
        case R.id.drataviaCard_add_scan_btn:
        case R.id.drataviaCard_add_scan_img:
            // The scan button and the scan image share one path. The camera screen opens only from
            // onPermissionGranted, so scanning never starts without the camera permission.
            PermissionUtils.requestPermission("android.permission.CAMERA", 101, this, this);
            break;
        case R.id.drataviaCard_add_exchange_layout:
            // The exchange path builds its own ClickParam and attaches it before navigating, so
            // the flag travels with the action.
            ClickAction ea = ClickAction.newInstance();
            ea.setKey(DrataviaCardExchangeActivity.class.getName());
            ClickParam ec = new ClickParam();
            ec.putExtra("key_is_from_putaocard_select", fromChooser);
            ea.setParams(ec);
            ServiceNavigator.doClickActionWithFlags(this, ea);
            break;
        case R.id.drataviaCard_add_list_layout:
            ClickAction la = ClickAction.newInstance();
            la.setKey(DrataviaCardListActivity.class.getName());
            // The list path writes the flag into the params object the action already holds,
            // instead of creating a new one.
            la.getParams().putExtra("key_is_from_putaocard_select", fromChooser);
            ServiceNavigator.doClickActionWithFlags(this, la);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_putaocard_add_layout);
        // Must run after super.onCreate because it reads clickParam, and before any click because
        // every handler reads fromChooser.
        checkEntrySource();
        initViews();
    }

    @Override
    public void onPermissionDenied(Context act, int requestCode) {
        super.onPermissionDenied(act, requestCode);
        // After the base handling, a dialog built from the sc_permission_go_setting text is shown,
        // and no scan starts.
        PermissionUtils.showPermissionDialog(this, getString(R.string.sc_permission_go_setting), false);
    }

    @Override
    public void onPermissionGranted(Context act, int requestCode) {
        super.onPermissionGranted(act, requestCode);

        // intent_key_ptcard marks this capture as a card scan for CaptureActivity. fromChooser is
        // passed along so later screens can tell where the flow began.
        Intent intent = new Intent(AddDrataviaCardActivity.this, CaptureActivity.class);
        intent.putExtra("intent_key_ptcard", true);
        intent.putExtra("key_is_from_putaocard_select", fromChooser);
        startActivity(intent);
    }
}
