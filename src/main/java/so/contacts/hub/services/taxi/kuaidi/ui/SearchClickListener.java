/*
 * Opens the place search screen, but only after two checks in order: the network must be up, and
 * the owner's marker must already carry a non-empty title. A failed check shows a long toast and
 * stops.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.customstyle.OnSearchClickListener;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.search.ui.SearchPlaceActivity;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;

class SearchClickListener implements OnSearchClickListener {
	final KuaidiHomeFragment owner;

	SearchClickListener(KuaidiHomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSearchClick() {
		AppLogger.info("KuaidiHomeFragment", "SpeedLog onClick=" + System.currentTimeMillis());
		if (!NetworkUtils.isNetworkAvailable(owner.context)) {
			ToastUtil.showLongToast(owner.context, R.string.dratavia_no_net);
			return;
		}

		if (owner.marker == null || TextUtils.isEmpty(owner.marker.getTitle())) {
			ToastUtil.showLongToast(owner.context, R.string.taxi_no_place);
			return;
		}

		Intent intent = new Intent(owner.context, SearchPlaceActivity.class);
		// Passes the owner's city and functionType 2 as extras, and starts the screen for a result
		// with request code 2.
		intent.putExtra("city", owner.city);
		intent.putExtra("functionType", 2);
		owner.startActivityForResult(intent, 2);
	}
}
