/*
 * Fixes one banner slot at construction, as the pager adapter and a page position. On click it
 * looks that position up in adapter.banners and hands the banner's click action, with the owner's
 * context, to ServiceNavigator.
 */
package so.contacts.hub.services.open.widget;

import android.view.View;

import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.BannerInfo;

/**
 * Opens the click action of the banner at the page's position.
 */
class BannerClickListener implements View.OnClickListener {
	final BannerPagerAdapter adapter;
	final int position;

	BannerClickListener(BannerPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		BannerInfo banner = adapter.banners.get(position);
		ServiceNavigator.doClickActionWithFlags(adapter.owner.context, banner.getClick_action());
	}
}
