package so.contacts.hub.services.putaocard;

import android.view.View;

/**
 * The exchange button: hides any earlier error and sends the exchange.
 */
class ExchangeClickListener implements View.OnClickListener {
    final DrataviaCardExchangeActivity activity;

    ExchangeClickListener(DrataviaCardExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doExchange();
    }
}
