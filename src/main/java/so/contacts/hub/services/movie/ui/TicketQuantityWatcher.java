/*
 * Recomputes the order whenever the ticket quantity text changes. It reads the quantity from the
 * activity, keeps the cursor at the end and updates the quantity buttons. It then sets the amount
 * and quantity on payOrder and shows the formatted total, and finally calls onError and
 * refreshPrice.
 */
package so.contacts.hub.services.movie.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

import so.contacts.hub.R;
import so.contacts.hub.services.movie.util.CinemaUtils;

class TicketQuantityWatcher
        implements
            TextWatcher
{

    final CommticketCreateOrderActivity activity;

    TicketQuantityWatcher(CommticketCreateOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after)
    {
        // NOTHING
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        int quantity = activity.getQuantity();

        CharSequence editable = activity.quantityEdit.getText();
        if (editable instanceof Spannable)
        {
            // Moving the selection to the end of the text keeps the cursor after the last digit.
            Selection.setSelection((Spannable) editable, editable.length());
        }

        // 更新
        activity.updateQuantityButtons(quantity);
        // Amount is unit price times quantity; a price of 3500 with quantity 2 gives 7000, which
        // formatCents renders for the total.
        activity.payOrder.setAmount(activity.payOrder.getPrice() * quantity);
        activity.payOrder.setQuantity(quantity);
        activity.totalPriceView.setText(activity.getString(
                R.string.comm_price,
                CinemaUtils.formatCents(activity.payOrder.getAmount())));
        activity.onError();
        activity.refreshPrice();
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // NOTHING
    }

}
