/*
 * The order of the checks matters: with no network, the no-connection toast wins even over an
 * empty code. Only a code that is still non-empty once spaces are removed reaches submitCode.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;

/**
 * Sends the typed coupon code once the network is up and the code, spaces removed, is not empty.
 */
class SubmitClickListener implements OnClickListener {

    final SelectCouponActivity activity;

    SubmitClickListener(SelectCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showShortToast(activity, R.string.no_net_connection);
        } else if (TextUtils.isEmpty(activity.codeInput.getText().toString().replace(" ", ""))) {
            ToastUtil.showShortToast(activity, R.string.yp_coupon_code_error);
        } else {
            activity.submitCode();
        }
    }
}
