/*
 * Minus-button handler that lowers the amount field by one. It only does so while the result stays
 * at or above the config's minimum purchase amount.
 */
package so.contacts.hub.services.open.core;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class DecreaseQuantityListener implements View.OnClickListener {

    final AbstractGoodsCreateOrderView page;

    DecreaseQuantityListener(AbstractGoodsCreateOrderView orderView) {
        page = orderView;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        int i = page.getAmount() - 1;
        // For example, with a minimum of 1 and a current amount of 1, the new value 0 is too low
        // and the text stays.
        if (i >= page.orderData.getOrderConfig().getMinimumPurchaseAmount()) {
            page.amountEdit.setText("" + i);
        }
    }
}
