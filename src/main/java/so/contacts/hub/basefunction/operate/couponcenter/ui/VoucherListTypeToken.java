package so.contacts.hub.basefunction.operate.couponcenter.ui;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;

/**
 * Keeps the ArrayList<Voucher> element type for Gson at runtime.
 */
class VoucherListTypeToken extends TypeToken<ArrayList<Voucher>> {

    final SelectCouponActivity activity;

    VoucherListTypeToken(SelectCouponActivity activity) {
        this.activity = activity;
    }
}
