/*
 * Fills and shows a screen ad inside a dialog. bindDialog must come before setScreedADData, since
 * the data call is what shows the dialog. The layout's children must already be inflated, because
 * setScreedADData looks them up. A tap on the image runs the ad's click action and then closes the
 * dialog; a tap on the cross only closes it.
 */
package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorlero.depend.theme.listener.ThemeDialog;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.bean.Screenads;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/** The screen ad shown in a dialog over the home page: a click opens its action, the cross closes it. */
public class CustomScreenAdLayout extends FrameLayout implements View.OnClickListener {

	private ThemeDialog dialog;

	private Screenads screenAds;

	private DataLoader dataLoader;

	public CustomScreenAdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindDialog(ThemeDialog dialog) {
		this.dialog = dialog;
	}

	public void setScreedADData(Screenads ads) {
		screenAds = ads;
		ImageView image = (ImageView) findViewById(R.id.screen_ad_image);
		image.setOnClickListener(this);
		findViewById(R.id.screen_ad_close).setOnClickListener(this);
		// The loader is built on the first call and reused on later ones.
		if (dataLoader == null) {
			dataLoader = new ImageLoaderBuilder(getContext()).build();
		}
		dataLoader.load(ads.getImage_url(), image);
		// The isShowing check means a second data call reloads the image without showing the
		// dialog again.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// The action runs only for the image and only when the ad has a click action; the cross
		// skips to the dismiss below.
		if (v.getId() == R.id.screen_ad_image && screenAds != null && screenAds.getClick_action() != null) {
			ServiceNavigator.doClickAction(getContext(), screenAds.getClick_action(), ServiceNavigator.TYPE_HOME_SCREEN_AD);
		}
		dismissDialog();
	}
}
