/*
 * Callback receiving a payment's integer code and its result object.
 */
package so.contacts.hub.basefunction.paycenter;

import com.lorlero.depend.payment.PayResult;

public abstract interface PayResultListener
{
    public abstract void onPayResult(int paramInt, PayResult payResult);
}
