/*
 * Handles a tap on a quick-order cell: when an account name exists it opens the order at once;
 * otherwise it starts login with the adapter's context cast to Activity and leaves the rest to
 * QuickOrderLoginCallback.
 */
package so.contacts.hub.services.open.adapter;

import android.app.Activity;
import android.view.View;

import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.services.open.bean.QuickOrderBean;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

class QuickOrderClickListener implements View.OnClickListener {
	final QuickOrderAdapter adapter;
	final QuickOrderBean bean;

	QuickOrderClickListener(QuickOrderAdapter adapter, QuickOrderBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {

		boolean exist_account_name = GoodsPriceUtils.hasAccountName();
		if (!exist_account_name) {
			AccountManager2.getInstance().login((Activity) adapter.context, new QuickOrderLoginCallback(this));
		} else {
			adapter.openQuickOrder(bean);
		}
	}

}
