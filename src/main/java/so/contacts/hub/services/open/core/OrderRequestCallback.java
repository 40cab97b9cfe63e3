/*
 * Receives the goods search response for one request step and routes it. While the presenter is
 * paused nothing happens. An error, an empty body or a result that parses to null goes to
 * handleStep for the step-specific dialog. A usable result restores the address and goods views,
 * then either reloads coupons, fetches time slots through requestGoodsDetail, or only refreshes
 * the order, depending on the step.
 */
package so.contacts.hub.services.open.core;

import android.text.TextUtils;

import so.contacts.hub.basefunction.net.listener.RequestListener;

class OrderRequestCallback implements RequestListener {
	final int requestStep;
	final QuickOrderPresenter presenter;

	OrderRequestCallback(QuickOrderPresenter presenter, int requestStep) {
		super();
		this.presenter = presenter;
		this.requestStep = requestStep;
	}

	@Override
	public void onError(int statusCode) {
		if (presenter.paused)
			return;

		presenter.getOrderView().refreshOrder();
		presenter.handleStep(requestStep);
	}

	@Override
	public void onSuccess(String response) {
		if (presenter.paused) {
			return;
		}
		if(TextUtils.isEmpty(response)){
			presenter.handleStep(requestStep);
		}else{
			presenter.parseSearchResult(response);
			if (presenter.searchResult == null) {
				presenter.handleStep(requestStep);
			} else {
				presenter.clearDateTime(true);
				presenter.refreshView(true);

				if (requestStep == QuickOrderPresenter.ACTION_ADDRESS && presenter.selectedGoods != null) {
					presenter.getOrderView().reloadCoupon();
					presenter.getOrderView().showExtraEntry();
				} else if (requestStep != QuickOrderPresenter.ACTION_DATETIME) {
					presenter.requestGoodsDetail();
				} else {
					presenter.getOrderView().refreshOrder();
				}
			}
		}
	}
}
