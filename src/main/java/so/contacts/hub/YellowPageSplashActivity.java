/*
 * Splash screen that fades its root layout in from 0.1 to full opacity over 1000 ms, then hands
 * off to the main activity via SplashAnimationListener.
 */
package so.contacts.hub;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;

import com.umeng.analytics.AnalyticsConfig;

import so.contacts.hub.basefunction.utils.AppInfoUtils;

public class YellowPageSplashActivity extends Activity {	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yellowpage_activity_splash);
		LinearLayout layout_id=(LinearLayout)findViewById(R.id.layout_id);
		AlphaAnimation alphaAnim = new AlphaAnimation(0.1f, 1.0f);
		alphaAnim.setDuration(1000);
		alphaAnim.setAnimationListener(new SplashAnimationListener(this));
		layout_id.startAnimation(alphaAnim);
		// These run right after the animation starts, before it ends and the splash closes.
		AnalyticsConfig.setChannel(AppInfoUtils.getChannel(this)); // 设置友盟渠道
		ShareSDK.initSDK(this);// 为分享统计初始化
	}
	
}
