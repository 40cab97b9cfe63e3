package so.contacts.hub.basefunction.operate.couponcenter.state;

/** The voucher picked on the detail screen for the recharge screen it opens. */
public class VoucherState {
	private static final VoucherState instance = new VoucherState();
	public long voucherId;

	public static VoucherState getInstance() {
		return instance;
	}
}
