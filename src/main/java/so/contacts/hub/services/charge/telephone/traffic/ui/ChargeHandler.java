/*
 * Handles the integer-coded messages that tasks, loaders and listeners post to the fragment's
 * handler. Each case reads or updates shared fragment fields such as selectedVoucher, cachedPhone,
 * editMode and queryCount, and then updates the views. Codes 8200 and 8197 repost themselves after
 * 500 ms to animate trailing dots on the charge button.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.utils.PhoneUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;

class ChargeHandler extends Handler {
    final ChargeTelephoneBaseFragment fragment;

    ChargeHandler(final ChargeTelephoneBaseFragment telephoneFragment) {
        fragment = telephoneFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Guards every case, because a message can arrive after the activity has gone away or
        // begun finishing, when its views should no longer be updated.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;
        String phoneNum = "";
        switch (msg.what) {
            // msg.obj is the voucher that VoucherFetchTask looked up; it is stored before the
            // coupon view is rebound with this fragment's voucher scope.
            case 8201:// selected voucher loaded
                Voucher voucher = (Voucher) msg.obj;
                fragment.selectedVoucher = voucher;
                fragment.couponView.bindData(fragment.getActivity(), fragment.getVoucherScope(), fragment.selectedVoucher, fragment, fragment, 0L);
                break;
            // Posted by PhoneBelongingLoader after it sets cachedPhone. editMode is set before the
            // input is filled so that PhoneTextWatcher does not query as well; this case then runs
            // the single query itself and locks the input.
            case 8208:// default phone number loaded
                if (!TextUtils.isEmpty(fragment.cachedPhone)) {
                    fragment.editMode = true;
                    fragment.formatPhoneInput(fragment.cachedPhone);
                    fragment.queryPhone(fragment.cachedPhone);
                    fragment.lockPhoneInput();
                }
                break;

            case 8193: // contact selected
            {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    phoneNum = bundle.getString("PhoneNum");
                    String string = bundle.getString("ContactName");
                    if (!TextUtils.isEmpty(phoneNum)) {
                        phoneNum = PhoneUtils.normalizePhoneNumber(phoneNum, fragment.activity);
                        AppLogger.info("ChargeTelephoneFragment", "select contact phonenum: " + phoneNum);
                        // Numbers longer than 11 characters after normalization are cut to their
                        // first 11; for example, a 13-character value keeps only its first 11.
                        if (phoneNum.length() > 11) {
                            phoneNum = phoneNum.substring(0, 11);
                        }
                        fragment.formatPhoneInput(phoneNum);
                        fragment.showMessage("");
                        // A number still shorter than 11 characters counts as incomplete: charge
                        // state 1, the keyboard is shown and status 2 is set.
                        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() < 11) {
                            fragment.setChargeState(1);
                            fragment.toggleKeyboard(true);
                            fragment.showMessage("");
                            fragment.showStatus(2, "");
                        }
                    }
                }
                break;
            }

            case 8194:
                // Queued duplicates of 8194 are removed, so a burst of failures shows one toast.
                fragment.handler.removeMessages(8194);
                ToastUtil
                        .showToast(fragment.activity, so.contacts.hub.R.string.charge_failed, false);
                break;

            case 8200:// query in progress
                // queryCount is incremented on each tick, and modulo 4 picks the suffix: counts 1,
                // 2, 3 and 4 give one, two and three dots, then blanks. Every suffix is three
                // characters long, so the text length stays the same.
                int total = (++fragment.queryCount) % 4;
                String suffix = "";
                if (total == 0) {
                    suffix = "   ";
                } else if (total == 1) {
                    suffix = ".  ";
                } else if (total == 2) {
                    suffix = ".. ";
                } else if (total == 3) {
                    suffix = "...";
                }
                StringBuffer inpargess = new StringBuffer(fragment.getString(so.contacts.hub.R.string.operating));
                inpargess.append(suffix);
                fragment.chargeButton.setText(inpargess.toString());
                fragment.handler.sendEmptyMessageDelayed(8200, 500);
                break;
            case 8197:// waiting
                // This uses the same dot cycle as 8200 but appends it to hintText. Both animations
                // share queryCount, so each advances the other's position.
                int remainder = (++fragment.queryCount) % 4;
                String pendingMessage = "";
                if (remainder == 0) {
                    pendingMessage = "   ";
                } else if (remainder == 1) {
                    pendingMessage = ".  ";
                } else if (remainder == 2) {
                    pendingMessage = ".. ";
                } else if (remainder == 3) {
                    pendingMessage = "...";
                }
                StringBuffer stringBuffer = new StringBuffer(fragment.hintText).append(pendingMessage);
                fragment.chargeButton.setText(stringBuffer.toString());
                fragment.handler.sendEmptyMessageDelayed(8197, 500);
                break;
            case 8198:
                Toast.makeText(fragment.activity, so.contacts.hub.R.string.cc_no_match, Toast
                        .LENGTH_SHORT).show();
                fragment.toggleKeyboard(false);
                break;
            case 8199:// invalid phone number
                Toast.makeText(fragment.activity, so.contacts.hub.R.string.cc_error_number, Toast
                        .LENGTH_SHORT).show();
                fragment.clearPendingQueries();
                fragment.toggleKeyboard(true);
                break;
            case 8195:// no products
                // State 3 is set only while the field has text, so a field emptied meanwhile keeps
                // the state that PhoneTextWatcher gave it.
                if (!TextUtils.isEmpty(fragment.phoneInput.getText().toString()))
                    fragment.setChargeState(3);
                break;
            case 8196:// query failed
            {
                String message = (String) msg.obj;
                // A null message comes from a non-DrataviaException failure or an empty response, so
                // the generic text is used.
                if (TextUtils.isEmpty(message)) {
                    message = fragment.getString(so.contacts.hub.R.string.cc_query_failed);
                }
                fragment.showConfirmDialog(message);
            }
            break;

            default:
                break;
        }
    }
}
