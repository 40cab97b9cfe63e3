/*
 * Plain holder for a payment result, its code, its callback and a weakly held activity.
 */
package so.contacts.hub.basefunction.paycenter;

import android.app.Activity;

import com.lorlero.depend.payment.PayResult;

import java.lang.ref.WeakReference;

class PayRequest
{
    public PayResult result;
    public int resultCode;
    public WeakReference<Activity> activityRef;
    public PayCallbackHolder callback;
}
