/*
 * Receives the server time for CountDownLayout. On a non-empty body whose "code" is "0", it stores
 * the long "data" value as the layout's current time, and starts the countdown when that value is
 * positive. Other codes, empty bodies, malformed JSON and request errors leave the layout
 * unchanged.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.net.listener.RequestListener;

// Referenced classes of package so.contacts.hub.basefunction.operate.cms.widget:
//            CountDownLayout

class CountDownFetchCallback
    implements RequestListener
{

    final CountDownLayout layout;

    CountDownFetchCallback(CountDownLayout countdownlayout)
    {
        layout = countdownlayout;
        // keeps a reference to the hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(String s)
    {
        if (!TextUtils.isEmpty(s))
        {
            try
            {
                JSONObject jsonobject = new JSONObject(s);
                // getString throws JSONException when "code" is absent, so that case ends in the
                // catch below.
                if ("0".equals(jsonobject.getString("code")))
                {
                    // optLong yields 0 when "data" is missing or not numeric, which fails the
                    // positive check and starts nothing.
                    layout.currentTime = jsonobject.optLong("data");
                    if (layout.currentTime > 0L)
                    {
                        layout.startCountdown();
                    }
                }
            }
            catch (JSONException e)
            {
                // a malformed response is ignored
            }
        }
    }

    @Override
    public void onError(int i)
    {
    }
}
