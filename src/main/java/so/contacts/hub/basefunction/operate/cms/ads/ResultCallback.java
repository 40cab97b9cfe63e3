/*
 * Reports whether a sign-in coupon dialog was shown, through dialogShown.
 */
package so.contacts.hub.basefunction.operate.cms.ads;

public interface ResultCallback {
	void onResult(boolean dialogShown);
}
