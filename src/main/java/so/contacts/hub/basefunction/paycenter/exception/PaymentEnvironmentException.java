/*
 * Checked exception type for when the device cannot perform a payment, only passing an optional
 * message to its parent.
 */
package so.contacts.hub.basefunction.paycenter.exception;

/*
 * 不具备支付环境异常
 */
public class PaymentEnvironmentException extends com.lorlero.depend.payment.PaymentEnvironmentException {
	private static final long serialVersionUID = 1L;

	public PaymentEnvironmentException() {
	}

	public PaymentEnvironmentException(String detailMessage) {
		super(detailMessage);
	}
}
