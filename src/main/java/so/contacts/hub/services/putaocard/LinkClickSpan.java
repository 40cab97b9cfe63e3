package so.contacts.hub.services.putaocard;

import android.text.style.ClickableSpan;
import android.view.View;

import so.contacts.hub.basefunction.utils.CustomerServiceUtils;

/** The customer-service words of the scan result's tip: a tap opens customer service. */
class LinkClickSpan extends ClickableSpan {
    final CaptureResultActivity activity;

    LinkClickSpan(CaptureResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        CustomerServiceUtils.openCustomerService(activity);
    }
}
