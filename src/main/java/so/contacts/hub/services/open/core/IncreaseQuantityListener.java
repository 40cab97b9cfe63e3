/*
 * Plus-button handler that raises the amount field by one. It only does so while the result stays
 * at or below the config's maximum purchase amount.
 */
package so.contacts.hub.services.open.core;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class IncreaseQuantityListener implements View.OnClickListener {

    final AbstractGoodsCreateOrderView page;

    IncreaseQuantityListener(AbstractGoodsCreateOrderView orderView) {
        page = orderView;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        int i = page.getAmount() + 1;
        // For example, with a maximum of 5 and a current amount of 5, the new value 6 is too high
        // and nothing changes.
        if (i <= page.orderData.getOrderConfig().getMaximumPurchaseAmount()) {
            page.amountEdit.setText(""+ i);
        }
    }
}
