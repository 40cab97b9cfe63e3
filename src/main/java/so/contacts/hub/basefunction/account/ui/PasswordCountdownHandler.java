/*
 * Processes two messages for the password login screen. Message 2 passes a sign-in result to
 * SignInHelper with a callback that later finishes the activity. Message 3 carries the banner
 * image URL from PasswordTokenFetcher and loads it into bannerIcon, skipping empty values.
 */
package so.contacts.hub.basefunction.account.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.ads.SignInHelper;
import so.contacts.hub.basefunction.operate.cms.bean.SignInBean;

class PasswordCountdownHandler extends Handler {

	final LoginByPasswordActivity activity;

	PasswordCountdownHandler(LoginByPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 2: {
				SignInHelper.handleSignInWithCallback(activity, (SignInBean) msg.obj, new PasswordSignInCallback(this));
				break;
			}
			case 3: {
				String token = (String) msg.obj;
				if (!TextUtils.isEmpty(token)) {
					new ImageLoaderBuilder(activity).build().loadImage(token, activity.bannerIcon);
				}
				break;
			}
			default:
				break;
		}
	}
}
