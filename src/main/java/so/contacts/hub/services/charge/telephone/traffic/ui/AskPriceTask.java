/*
 * Runs a price query for one phone number in the background and applies the outcome to the shared
 * fragment. doInBackground casts its arguments to a String array and passes them to queryPrice,
 * which expects the number at index 0 and the location at index 1 and delegates to the fragment's
 * createQueryRequest. onPostExecute hands the result to onPriceResult, which then fills the
 * fragment's product list or posts an error message to its handler. onPreExecute posts 8200 first,
 * so the progress animation runs while the query is in flight.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import android.os.AsyncTask;
import android.os.Message;

import com.lorlero.depend.log.AppLogger;

import java.util.Collections;
import java.util.List;

class AskPriceTask extends AsyncTask {
    final ChargeTelephoneBaseFragment fragment;
    List<ChargeProduct> priceList = null;

    AskPriceTask(ChargeTelephoneBaseFragment f) {
        super();
        fragment = f;
    }

    protected AskPriceResult queryPrice(String... var){
        AppLogger.debug("ChargeTelephoneFragment", "doInBackground");
        String phoneNum = var[0];
        String location = var[1];
        AskPriceResult result = fragment.createQueryRequest(phoneNum, location);
        result.phoneNum = phoneNum;
        return result;
    }

    protected void onPriceResult(AskPriceResult result){
        // queryTask is cleared before the stale-number check, so it is reset even when the result
        // is then discarded.
        fragment.queryTask = null;
        String oldMobile = fragment.phoneInput.getText().toString();
        // Spaces are removed because the field may hold the formatted number, while
        // result.phoneNum is compared without them.
        oldMobile = oldMobile.replace(" ", "");
        // ignore results for a number that is no longer entered
        if (!result.phoneNum.equals(oldMobile))
            return;
        fragment.clearPendingQueries();
        // A failed query posts 8196 with result.message, which is null for most failures;
        // ChargeHandler then shows its generic text instead.
        if(result.resultCode != 0) {
            AppLogger.debug("ChargeTelephoneFragment", "AskMobilePriceTask query mobile price exception...");
            Message msg = Message.obtain();
            msg.what = 8196;
            msg.obj = result.message;
            fragment.handler.sendMessage(msg);
            fragment.toggleKeyboard(true);
        } else {
            fragment.location = result.accType;
            priceList = result.products;
            if (priceList == null || priceList.size() <= 0) {
                AppLogger.debug("ChargeTelephoneFragment", "AskMobilePriceTask qryMobilePrice size is null or 0.");
                fragment.handler.sendEmptyMessage(8195);
                fragment.toggleKeyboard(true);
            }else {
                // Sorting happens before filterProducts, so in TrafficTelephoneFragment the
                // selected index 0 is the cheapest product.
                Collections.sort(priceList, new PriceComparator(this));
                AppLogger.debug("ChargeTelephoneFragment", "AskMobilePriceTask qryMobilePrice size=" + priceList.size());
                fragment.currentPhone = so.contacts.hub.basefunction.utils.PhoneUtils
                        .normalizePhoneNumber(result.phoneNum, fragment.activity);
                List<ChargeProduct> availableProducts = fragment.filterProducts(priceList);
                fragment.products.clear();
                if(availableProducts != null && availableProducts.size() > 0) {
                    fragment.products.addAll(availableProducts);
                }

                fragment.setChargeState(2);
                fragment.resolveContactName(result.phoneNum);
                fragment.refreshProducts(false);
                // In TrafficTelephoneFragment, onError reads products.get(selectedIndex), so it
                // must run after the products list is refilled.
                fragment.onError();

                AppLogger.debug("ChargeTelephoneFragment", "onPostExecute ");

            }
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The array's runtime type must be String[] for this cast to succeed.
        return queryPrice((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        onPriceResult((AskPriceResult)o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The 8200 handler case reposts itself every 500 ms, so this single message starts a
        // repeating animation.
        fragment.handler.sendEmptyMessage(8200);
    }
}
