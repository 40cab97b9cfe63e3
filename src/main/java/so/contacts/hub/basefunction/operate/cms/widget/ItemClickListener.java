/*
 * Handles a tap on one banner image by logging analytics events for the banner slot and the item's
 * title, then opening the item's click action through the service navigator.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.ads.ErrorCodes;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.OperationItemBean;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class ItemClickListener implements OnClickListener{

	OperationItemBean bean;

	final OperationBannerView opBannerView;
	
	ItemClickListener(OperationBannerView opBannerView, OperationItemBean bean){
		this.opBannerView = opBannerView;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// The ad name joins the style's message with this banner's 1-based index and the page
		// shown at tap time, also 1-based; page 0 is logged as 1.
		String adName = opBannerView.getContext().getString(R.string.cnt_home_life_adv_,
				ErrorCodes.getErrorMessage(opBannerView.style), opBannerView.index + 1,
				opBannerView.currentIndex + 1);
		Analytics.onEventWithValue(opBannerView.getContext(), "cnt_home_life_adv_", adName);

		ClickAction action = bean.getClick_action();
		// The second event is sent only when the click action has params with a non-empty show
		// title.
		if (action != null && action.getParams() != null && !TextUtils.isEmpty(action.getParams().getShow_title())) {
			Analytics.onEventWithValue(opBannerView.getContext(), "cnt_home_life_adv", action.getParams().getShow_title());
		}
		
		ServiceNavigator.doClickActionWithEntry(opBannerView.context,bean.getClick_action(),true,ServiceNavigator.TYPE_HOME_OPERATION);
	}

}
