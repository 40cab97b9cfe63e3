package so.contacts.hub.services.baseservices.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.AppInfoUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.activity.ActivityClassNames;
import so.contacts.hub.basefunction.patch.PatchVersionProvider;
import so.contacts.hub.services.baseservices.bean.YellowParams;
import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.version.VersionManager;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements OnClickListener {
    
    private TextView versionText = null;
    
    private int clickCount = 0;
    
    int debugMode = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.common_aboutus);
        
        initViews();
        
        AppLogger.info(this.getClass().getSimpleName(), "SpeedLog onCreate end =" + System.currentTimeMillis());
        
    }
    
    private void initViews() {
        this.setTitle(R.string.app_about_us);
        View helpbtn = findViewById(R.id.help_button);
        helpbtn.setOnClickListener(this);
        
        View examine_version = findViewById(R.id.examine_version);
        examine_version.setOnClickListener(this);
        
        versionText = (TextView) findViewById(R.id.app_version_code);
        versionText.setOnClickListener(this);
        
        // 有补丁版本时显示补丁版本，否则显示应用版本
        String patchVer = PatchVersionProvider.getPatchVersion();
        String patch = TextUtils.isEmpty(patchVer) ? AppInfoUtils.getVersionName(this)
                : patchVer;
        versionText.setText(getString(R.string.current_version_code, patch));
        if (AppLogger.debugEnabled) {
            findViewById(R.id.pp_about).setOnClickListener(
                    new AboutUsClickListener(this));
        }
        
    }
    
    void setEnvironmentType(int type) {
        SharedPreferences mPrefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        Editor editor = mPrefs.edit();
        editor.putInt("config_envirnment_type", type);
        editor.commit();
    }
    
    private void openFeedback() {
        YellowParams params = new YellowParams();
        try {
            Intent intent = new Intent(this,
                    Class.forName(ActivityClassNames.feedbackActivity));
            params.setTitle(getResources().getString(R.string.cntacts_feedback));
            intent.putExtra("TargetIntentParams", params);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onClick(View view) {
        AppLogger.info(this.getClass().getSimpleName(),
                        "SpeedLog onClick =" + System.currentTimeMillis());
        switch (view.getId()) {
        case R.id.examine_version:
        	Analytics.onEvent(this, "cnt_mine_aboutus_check_version");
            VersionManager.getInstance().checkUpdate(this);
            break;
        case R.id.help_button:
        	Analytics.onEvent(this, "cnt_mine_aboutus_help_feedback");
            openFeedback();
            break;
        case R.id.app_version_code:
            clickCount++;
            // 每点击五次显示一次渠道号
            if (clickCount % 5 == 0) {
                String sourceChannel = AppInfoUtils.getChannel(this);
                ToastUtil.showToast(this, "ChannelNo: " + sourceChannel, true);
            }
            break;
        }
    }
}
