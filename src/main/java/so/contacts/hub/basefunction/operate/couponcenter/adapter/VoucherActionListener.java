package so.contacts.hub.basefunction.operate.couponcenter.adapter;

/**
 * The voucher centre's rows ask to grab a voucher; a grab the server refuses comes back as its
 * status code and message for the row at position.
 */
public interface VoucherActionListener {
	void requestVoucher(int position, long voucherId);

	void showResultDialog(String code, String message, int position);
}
