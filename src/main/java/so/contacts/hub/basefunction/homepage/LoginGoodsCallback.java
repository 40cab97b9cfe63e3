/*
 * Resumes a purchase after login: on success it calls the fragment's buyGoods with the goods
 * captured at construction, while failure and cancel do nothing.
 */
package so.contacts.hub.basefunction.homepage;

import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.services.VIP.bean.VipGoods;

class LoginGoodsCallback implements LoginCallback {
	
	final VipCenterFragment fragment;
	final VipGoods goods;

	LoginGoodsCallback(VipCenterFragment f, VipGoods g) {
		fragment = f;
		goods = g;
	}

	@Override
	public void onSuccess() {
		fragment.buyGoods(goods);
	}

	@Override
	public void onFail(int reason, String message) {
	}

	@Override
	public void onCancel() {
	}
	
}
