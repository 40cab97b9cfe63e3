/*
 * Keeps the quantity field within the order config's minimum and maximum purchase amounts. It
 * clamps out-of-range input and enables or disables the increase and decrease buttons to match.
 * Each edit also moves the cursor to the end and calls activity.resetSelection().
 */
package so.contacts.hub.services.open.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;

import cn.jiajixin.nuwa.Hack;

class QuantityTextWatcher implements TextWatcher {

    final GoodsCreateOrderActivity2 activity;
    final ImageView increaseView;
    final ImageView decreaseView;

    QuantityTextWatcher(GoodsCreateOrderActivity2 activity,ImageView increaseView,ImageView decreaseView){

        this.activity = activity;
        this.increaseView = increaseView;
        this.decreaseView = decreaseView;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // The cursor moves to the end on every change, including the setText calls below, which
        // re-enter this watcher.
        activity.quantityEdit.setSelection(arg0.toString().length());
        int quantity;
        // An empty field is left alone, so the buttons keep their last state until a number is
        // typed.
        if (!TextUtils.isEmpty(arg0)) {
            quantity = activity.getQuantity2();

            // Example: with a maximum of 10, typing 15 disables increase, sets quantity to 10 and
            // rewrites the field. The nested afterTextChanged call for "10" then runs the same
            // checks again.
            if (quantity >= activity.orderConfig.getMaximumPurchaseAmount()) {
                increaseView.setEnabled(false);
                if (quantity > activity.orderConfig.getMaximumPurchaseAmount()) {
                    quantity = activity.orderConfig.getMaximumPurchaseAmount();
                    activity.quantityEdit.setText(String.valueOf(quantity));
                }
            }
            if (quantity <= activity.orderConfig.getMinimumPurchaseAmount()) {
                decreaseView.setEnabled(false);
                if (quantity < activity.orderConfig.getMinimumPurchaseAmount()) {
                    quantity = activity.orderConfig.getMinimumPurchaseAmount();
                    activity.quantityEdit.setText(String.valueOf(quantity));
                }
            }

            // A button is re-enabled only when the quantity is strictly inside the range, so at a
            // bound the matching button stays disabled.
            if (activity.orderConfig.getMinimumPurchaseAmount() < quantity) {
                decreaseView.setEnabled(true);
            }
            if (activity.orderConfig.getMaximumPurchaseAmount() > quantity) {
                increaseView.setEnabled(true);
            }

            // After a clamp this runs twice, once in the nested call for the rewritten text and
            // once here.
            activity.resetSelection();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }
}
