package so.contacts.hub.basefunction.operate.couponcenter.manager;

import java.util.List;

import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.bean.VoucherCenterBean;

/**
 * Results of the voucher centre's requests: a page of the list (null when it failed) with the
 * server's total, and a voucher grabbed for the row at position.
 */
public interface VoucherDataListener {
	void onVouchersLoaded(List<VoucherCenterBean> list, int totalCount);

	void onVoucherReceived(Voucher voucher, int position);

	void refreshView();
}
