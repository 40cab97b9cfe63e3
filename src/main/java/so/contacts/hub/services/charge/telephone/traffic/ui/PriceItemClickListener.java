/*
 * Handles taps on the product grid. Taps are ignored while charging, and a product whose status is
 * not 1 only shows a toast. Tapping an available product selects it, disables charging, redraws
 * the grid and queries the current number again.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.basefunction.utils.ToastUtil;

class PriceItemClickListener implements AdapterView.OnItemClickListener {
    final ChargeTelephoneBaseFragment fragment;
    PriceItemClickListener(final ChargeTelephoneBaseFragment ctx){
        fragment = ctx;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (fragment.charging)
            return;
        // Position i indexes fragment.products directly, the same list that PriceListAdapter
        // reads.
        if (fragment.products.get(i).getStatus() != 1) {
            ToastUtil.showShortToast(fragment.activity, so.contacts.hub.R.string.charge_unessential);
        } else {
            fragment.selectProduct(i);
            fragment.setChargeEnabled(false);
            fragment.refreshProducts(true);
            String shadowString = fragment.phoneInput.getText().toString();
            fragment.queryPhone(shadowString);
        }
    }
}
