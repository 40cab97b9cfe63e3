/*
 * On click, requests the urge detail for the held UrgeInfo's id, then hides the urge layout
 * immediately, without waiting for the request's result.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import so.contacts.hub.services.open.bean.UrgeInfo;

class UrgeClickListener implements View.OnClickListener {
	final DepositOrderDetailActivity activity;
	final UrgeInfo urgeInfo;

	UrgeClickListener(DepositOrderDetailActivity activity, UrgeInfo urgeInfo) {
		this.activity = activity;
		this.urgeInfo = urgeInfo;
	}

	@Override
	public void onClick(View v) {
		activity.requestUrgeDetail(urgeInfo.id);
		activity.urgeLayout.setVisibility(View.GONE);
	}
}
