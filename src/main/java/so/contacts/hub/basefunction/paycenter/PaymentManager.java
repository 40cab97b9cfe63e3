/*
 * Chooses which payment channels to offer and starts one payment at a time. getPaymentTypes takes
 * the enabled channel ids from a stored JSON list and falls back to the library's channel order;
 * getDefaultPayType picks from that list. pay stores the caller's listener, blocks further calls
 * through the enabled flag and passes itself to a new PayManager as listener, so onPayResult both
 * forwards the result and re-enables payment.
 */
package so.contacts.hub.basefunction.paycenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.payment.PayChannel;
import com.lorlero.depend.payment.PayChannels;
import com.lorlero.depend.payment.PayOptions;
import com.lorlero.depend.payment.PayResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.paycenter.model.PayConfig;

public class PaymentManager 
    implements PayResultListener
{

    // 支付状态
    private boolean enabled = true;
    private PayResultListener listener;

    /**
     * Result order follows the stored id list, e.g. stored "[3,1]" gives channel 3 then channel 1;
     * a repeated id adds its channel twice, and ids with no matching channel are skipped.
     */
    public static List<PayChannel> getPaymentTypes() {
        List<PayChannel> all = PayChannels.getAllChannels();
        List<Integer> order = PayChannels.getChannelOrder();
        List<PayChannel> dest = new ArrayList<PayChannel>();
        String types = PreferenceStore.getInstance().getString(false, "c_setting", "key_enable_pay_type_list", "");
        if( !TextUtils.isEmpty(types) ) {
            try {
                JSONArray array = new JSONArray(types);
                for( int i = 0; i < array.length(); ++i ) {
                    int type = array.getInt(i);
                    for( PayChannel desc : all ) {
                        if( desc.getChannelId() == type ) {
                            dest.add(desc);
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed list is logged, and the channels added before the bad entry stay in
                // dest.
                AppLogger.info("PaymentManager", "getDefaultPaymentDesc list exception",e);
            }
        }
        // The fallback keeps the order of getAllChannels; getChannelOrder only filters it.
        if( dest.size() <= 0 ) {
            for( PayChannel desc : all ) {
                for( Integer type : order ) {
                    if( desc.getChannelId() == type ) {
                        dest.add(desc);
                    }
                }
            }

        }
        return dest;
    }

    /**
     * Prefers the library's default channel if its options show a dialog, then the first channel
     * that shows one, then the first channel; an empty channel list makes get(0) throw.
     */
    public static int getDefaultPayType() {
        List<PayChannel> types = getPaymentTypes();
        for( PayChannel type : types) {
            PayOptions options = type.getPayOptions(ContactsApp.getAppContext());
            if( type.getChannelId() == PayChannels.getDefaultChannelId() && options.showDialog ) {
                return type.getChannelId();
            }
        }
        for( PayChannel type : types) {
            PayOptions options = type.getPayOptions(ContactsApp.getAppContext());
            if( options.showDialog) {
                return type.getChannelId();
            }
        }
        return types.get(0).getChannelId();
    }

    @Override
    public void onPayResult(int resultCode, PayResult result) {
        if( listener != null ) {
            listener.onPayResult(resultCode, result);
        }
        // 允许再次支付
        enabled = true;
    }


    /**
     * Returns true only when a payment was started; it returns false while an earlier payment has
     * not yet reported back, or when payChannel is null.
     */
    public boolean pay(Activity activity, PayChannel payChannel, PaymentRequest request, PayResultListener listener, PayConfig config) {
        boolean success = false;
        if( !enabled ) {
            AppLogger.debug("PaymentManager", "can not do payment now");
        } else if( payChannel == null ) {
            AppLogger.debug("PaymentManager", "paymentDesc is null");
        } else {
            this.listener = listener;
            enabled = false;
            PayManager payManager = new PayManager(payChannel.getProcessor());
            payManager.startPay(activity, request, this, config);
            success = true;
        }
        return success;
    }
}
