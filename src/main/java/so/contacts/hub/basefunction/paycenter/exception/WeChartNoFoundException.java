/*
 * Narrower payment-environment exception for when WeChat is not installed, with no own
 * constructors.
 */
package so.contacts.hub.basefunction.paycenter.exception;

/*
 * 微信未安装异常， 扩展自不具备支持环境异常
 */
public class WeChartNoFoundException extends PaymentEnvironmentException {
	private static final long serialVersionUID = 1L;

}
