/*
 * Handles a tap in the amount picker dialog: the tapped entry of the fragment's price options
 * becomes the shown price and priceIndex, then the dialog closes.
 */
package so.contacts.hub.services.charge.game.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lorlero.depend.theme.listener.ThemeDialog;

class AmountItemClickListener implements AdapterView.OnItemClickListener
{
    final GameRechargeFragment fragment;
    final ThemeDialog          listener;

    AmountItemClickListener(GameRechargeFragment fragment, ThemeDialog listener)
    {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        String price = fragment.priceOptions.get(position);
        // An empty option leaves priceText and priceIndex unchanged, but the dialog below is
        // dismissed either way.
        if (!TextUtils.isEmpty(price)) {
            fragment.priceText.setText(price);
            fragment.priceIndex = position;
            fragment.onError();
        }
        listener.dismiss();
    }
}
