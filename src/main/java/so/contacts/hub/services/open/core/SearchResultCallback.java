/*
 * Handles the time-slot response from requestGoodsDetail. It refreshes the order view first on
 * both paths, then ignores empty or non-zero-code responses. In package mode, a server report of
 * no goods shows a dialog with a back button. Otherwise it stores the parsed DateSlot list in
 * presenter.categories. A null list clears the chosen time, and an existing time is checked
 * against the new slots.
 */
package so.contacts.hub.services.open.core;

import android.text.TextUtils;

import org.json.JSONObject;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.RequestListener;

class SearchResultCallback implements RequestListener {

	final QuickOrderPresenter presenter;

	SearchResultCallback(QuickOrderPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onError(int statusCode) {
		presenter.getOrderView().refreshOrder();
	}

	@Override
	public void onSuccess(String response) {
		presenter.getOrderView().refreshOrder();

		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jobj = new JSONObject(response);
				if (jobj.getInt("code") != 0) {
					return;
				}
				if (presenter.isPackageMode() && jobj.has("is_has_goods") && jobj.getInt("is_has_goods") == 0) {
					presenter.getOrderView().showConfirmDialog(ContactsApp.getAppContext().getResources()
							.getString(R.string.dratavia_not_found_package_goods), new BackOnClickListener(this));
					return;
				}
				if (jobj.has("data") && !jobj.isNull("data")) {
					presenter.categories = TaskRunner.GSON.fromJson(jobj.getString("data"),
							new InfoListTypeToken(this).getType());
					if (presenter.categories == null) {
						presenter.clearServiceTime();
						presenter.orderView.showDate(null, null, null);
					} else if (presenter.serviceDateTime != null) {
						presenter.verifyGoodsGroup();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				// A failed parse drops the slot list rather than keeping slots from an earlier
				// response.
				presenter.categories = null;
			}
		}
	}
}
