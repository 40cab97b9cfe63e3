/*
 * Resumes a quick-order tap after login: on success it checks again for an account name and opens
 * the order only if one now exists, while cancel and failure do nothing.
 */
package so.contacts.hub.services.open.adapter;

import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

class QuickOrderLoginCallback implements LoginCallback {
	
	final QuickOrderClickListener parent;

	QuickOrderLoginCallback(QuickOrderClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess() {
		
		boolean exist_account_name = GoodsPriceUtils.hasAccountName();
		
		if (exist_account_name) {
			parent.adapter.openQuickOrder(parent.bean);
		}
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onFail(int type, String reason) {

	}

}
