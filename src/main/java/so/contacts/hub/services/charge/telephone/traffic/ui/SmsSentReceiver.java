/*
 * Listens for the sent-result broadcast of the balance-query SMS and, when sending failed, tells
 * the query activity which SIM card is done. For the failing card, its finished flag is set, its
 * failure code is posted to the activity's handler, and then onSmsSendFailed is called, in that
 * order.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.lorlero.depend.log.AppLogger;

class SmsSentReceiver extends BroadcastReceiver {
    final YellowPageNewQueryChargeActivity activity;
    SmsSentReceiver(YellowPageNewQueryChargeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        AppLogger.debug("YellowPageNewQueryChargeActivity", "onReceive action=" + action);
        if ("SENT_SMS_ACTION".equals(action))
        {
            // Success and any other result codes fall to the default branch and are ignored.
            int resultCode = getResultCode();
            switch (resultCode)
            {
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    // The extra names the card; a missing tag reads as -1 and is ignored.
                    int tag = intent.getIntExtra("SIMCRRD_TAG", -1);
                    if (tag == 1 || tag == 2)
                    {
                        if (tag == 1)
                        {
                            // The result code variable is reused to hold the handler message, 8199
                            // for card 1 and 8200 for card 2.
                            resultCode = 8199;
                            activity.sim1Finished = true;
                        }
                        else
                        {
                            resultCode = 8200;
                            activity.sim2Finished = true;
                        }
                        activity.handler.sendEmptyMessage(resultCode);

                        activity.onSmsSendFailed();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
