/*
 * Raises the quantity field by one, but only when the result stays within the config's maximum
 * purchase amount.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class IncrementClickListener implements View.OnClickListener {
    final GoodsCreateOrderActivity2 activity;

    IncrementClickListener(GoodsCreateOrderActivity2 activity){
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onClick(View v) {
        int quantity = activity.getQuantity2();
        quantity += 1;
        // Example: with a maximum of 5 and a current value of 5, the new value 6 fails this check
        // and the text stays 5. A successful setText triggers QuantityTextWatcher.
        if (quantity <= activity.orderConfig.getMaximumPurchaseAmount()) {
            activity.quantityEdit.setText(quantity + "");
        }

    }
}
