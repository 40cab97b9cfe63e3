/*
 * Serves the login activity's two prebuilt fragments to a pager instead of creating new ones.
 */
package so.contacts.hub.basefunction.account.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Page 0 is the password form, page 1 the captcha form.
 */
class LoginPagerAdapter extends FragmentPagerAdapter {
	private final LoginActivity activity;

	LoginPagerAdapter(LoginActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// Any position other than 0 gets the captcha form.
		return position == 0 ? activity.passwordFragment : activity.captchaFragment;
	}

	@Override
	public int getCount() {
		// The count is fixed, so only positions 0 and 1 are requested.
		return 2;
	}
}
