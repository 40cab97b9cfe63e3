/*
 * Holds the listener for one pending payment result, with a ready flag that is false from
 * setListener until notifyResult delivers the result.
 */
package so.contacts.hub.basefunction.paycenter;

import com.lorlero.depend.payment.PayResult;

class PayCallbackHolder
{
    final PayManager payment;

    PayResultListener listener;


    private boolean ready;


    PayCallbackHolder(PayManager payment) {
        this.payment = payment;
        this.ready = true;
    }

    public void notifyResult(int resultCode, PayResult result)
    {
        ready = true;
        // setListener must have been called before this.
        listener.onPayResult(resultCode, result);
    }

    public void setListener(PayResultListener listener)
    {
        ready = false;
        this.listener = listener;
    }

    public boolean isReady()
    {
        return ready;
    }
}
