package so.contacts.hub.services.train.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.h5.YellowPageH5Activity;
import so.contacts.hub.basefunction.h5.webview.BaseWebViewClient;
import so.contacts.hub.services.train.util.DrataviaTrainH5JsBridge;

/** The Tongcheng train page: trains of a station pair and their booking, paid in the pay app the page names. */
public class YellowPageTongchengTrainActivity extends YellowPageH5Activity {
    static final String TAG = "YellowPageTongchengTrainActivity";
    boolean awaitingStart = true;
    String lastUrl;

    @Override
    public BaseWebViewClient createShareHelper(Context context, Handler handler) {
        return new TongchengWebClient(this, context, handler);
    }

    @Override
    protected void initJavascriptBridge() {
        new DrataviaTrainH5JsBridge(webView);
    }

    /** A WeChat or Alipay link goes to that app. */
    void handleWAPPayURL(String payUrl) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.train_pay_app_missing, Toast.LENGTH_SHORT).show();
        }
    }
}
