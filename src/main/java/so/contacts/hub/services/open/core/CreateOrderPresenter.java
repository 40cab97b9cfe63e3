/*
 * Contract for what GoodsCreateOrderFactory returns: the create-order activity attaches itself
 * through attachView, then forwards resume and activity results, and asks for price refreshes and
 * payment.
 */
package so.contacts.hub.services.open.core;

import android.app.Activity;
import android.content.Intent;

import so.contacts.hub.services.open.ui.GoodsCreateOrderActivity;

public interface CreateOrderPresenter  {

    void attachView(GoodsCreateOrderActivity activity);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void refreshPrice();
    void showPayment(Activity activity , String orderNo);
    void onResume();

    boolean hasPackage();
}
