/*
 * bind rebuilds the flipper's children from an AdBean, one ImageView per ad item in list order,
 * and starts flipping; onClick maps the tapped child's index back to that item list, while pause,
 * resume and release let the owner stop the animation and drop the images.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.operate.cms.bean.AdBean;
import so.contacts.hub.basefunction.operate.cms.bean.AdItemBean;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/**
 * One row of AdOperatLayout: the images of its AdBean's items, flipping every 4 s when there are
 * several. A tap opens the click action of the item shown.
 */
public class AdItemView extends ViewFlipper implements View.OnClickListener {

	private AdBean adBean;

	public AdItemView(Context context) {
		super(context);
		setFlipInterval(4000);
	}

	public void bind(AdBean data, int index, int adCode, DataLoader loader) {
		adBean = data;
		// Old children are removed first so that child indexes match the new item list that
		// onClick reads.
		removeAllViews();
		for (AdItemBean item : data.getAd_beans()) {
			ImageView view = new ImageView(getContext());
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			// The default colour shows until the loader fills in the picture, and stays when the
			// item has no image URL.
			view.setImageResource(R.color.bg_home_life_default);
			if (!TextUtils.isEmpty(item.getImage_url())) {
				loader.load(item.getImage_url(), view);
			}
			view.setOnClickListener(this);
			addView(view);
		}
		resume();
	}

	public AdBean getAdView() {
		return adBean;
	}

	/** Full rows are 1080:240, half-width ones 500:256. */
	public int getHeightForWidth(int width) {
		// Integer maths truncates: a width of 540 gives 540*240/1080 = 120 for show type 1 and
		// 540*256/500 = 276 otherwise.
		return adBean.getShow_type() == 1 ? width * 240 / 1080 : width * 256 / 500;
	}

	@Override
	public void onClick(View v) {
		AdItemBean item = adBean.getAd_beans().get(indexOfChild(v));
		ServiceNavigator.doClickAction(getContext(), item.getClick_action(), ServiceNavigator.TYPE_OTHER);
	}

	public void pause() {
		stopFlipping();
	}

	public void resume() {
		// A single image stays still; flipping needs at least two children.
		if (getChildCount() > 1) {
			startFlipping();
		}
	}

	public void release() {
		stopFlipping();
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageDrawable(null);
		}
	}
}
