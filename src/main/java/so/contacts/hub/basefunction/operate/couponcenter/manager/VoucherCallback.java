/*
 * Result callback for loading vouchers: onVoucher with the loaded Voucher, or onError.
 */
package so.contacts.hub.basefunction.operate.couponcenter.manager;

import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;

public interface VoucherCallback {
    void onVoucher(Voucher list) ;
    void onError() ;
}
