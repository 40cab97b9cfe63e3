/*
 * Keeps the phone number, product and voucher chosen before login so the charge can continue once
 * login succeeds. onSuccess starts the charge only while the activity is alive and AccountManager2
 * reports a logged-in user. onCancel and onFail do nothing, so in those cases no charge starts.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;

class LoginCallback implements so.contacts.hub.basefunction.account.LoginCallback {

    final ChargeTelephoneBaseFragment fragment;
    final String phoneNum;
    final ChargeProduct product;
    final Voucher voucher;

    LoginCallback(final ChargeTelephoneBaseFragment ctx, final String mobile, final ChargeProduct
            chosen, final Voucher selectedVoucher) {
        fragment = ctx;
        phoneNum = mobile;
        product = chosen;
        voucher = selectedVoucher;
    }

    @Override
    public void onSuccess() {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;
        if (AccountManager2.getInstance().isLoggedIn()) {
            fragment.startCharge(phoneNum, product, voucher);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFail(int i, String s) {
    }
}
