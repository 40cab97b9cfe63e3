/*
 * Looks up the user's default address through UserInfoManager, stores it as cachedPhone, and posts
 * 8208 so ChargeHandler fills in and queries that number.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import so.contacts.hub.basefunction.account.user.UserInfoManager;

class PhoneBelongingLoader implements Runnable {
    final ChargeTelephoneBaseFragment fragment;
    PhoneBelongingLoader(final ChargeTelephoneBaseFragment ctx){
        fragment = ctx;
    }
    @Override
    public void run(){
        String defaultPhone = UserInfoManager.getInstance().getDefaultAddress(fragment.getSafeContext());
        fragment.cachedPhone = defaultPhone;
        fragment.handler.sendEmptyMessage(8208);
    }
}
