/*
 * Wraps a card item with a usable flag chosen by whoever builds the list. getView binds it to a
 * card row that is reused when it matches this layout. The flag alone decides whether the third
 * line shows uses left or the unavailable reason, and whether the row is dimmed.
 */
package so.contacts.hub.services.putaocard.bean;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.operate.couponcenter.bean.ListItem;

/**
 * One card row of the card list: name, number, uses left and validity; an unusable card shows
 * why instead of its uses and is dimmed.
 */
public class DrataviaCardItemWrapper implements ListItem {

    private final DrataviaCardItemBean cardItem;
    private final boolean usable;

    /**
     * The usable flag comes from the caller, not from the card item, so the same bean can render
     * either way.
     */
    public DrataviaCardItemWrapper(DrataviaCardItemBean cardItem, boolean usable) {
        this.cardItem = cardItem;
        this.usable = usable;
    }

    public DrataviaCardItemBean getCardItem() {
        return cardItem;
    }

    @Override
    public View getView(Context context, View view, DataLoader dataLoader) {
        // Only a view that already contains this row's name field is reused; anything else is
        // replaced by a newly inflated row.
        if (view == null || view.findViewById(R.id.dratavia_card_item_name) == null) {
            view = View.inflate(context, R.layout.dratavia_card_list_item, null);
        }
        ((TextView) view.findViewById(R.id.dratavia_card_item_name)).setText(cardItem.getCardName());
        ((TextView) view.findViewById(R.id.dratavia_card_item_no)).setText(cardItem.getCardNo());
        ((TextView) view.findViewById(R.id.dratavia_card_item_times)).setText(usable
                ? context.getString(R.string.dratavia_card_times_left, cardItem.getAvailableTimes())
                : cardItem.getUnavailableReason());
        ((TextView) view.findViewById(R.id.dratavia_card_item_valid)).setText(context.getString(
                R.string.dratavia_card_valid_date, cardItem.getEndDate()));
        // Unusable cards are drawn at half opacity but stay selectable, since isSelectable returns
        // true for every row.
        view.setAlpha(usable ? 1.0f : 0.5f);
        return view;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
