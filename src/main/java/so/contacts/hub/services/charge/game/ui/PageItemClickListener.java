/*
 * Handles a tap in the region picker dialog: the tapped region becomes the shown text and
 * regionIndex, and the template detail is loaded again.
 */
package so.contacts.hub.services.charge.game.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lorlero.depend.theme.listener.ThemeDialog;

class PageItemClickListener implements AdapterView.OnItemClickListener
{
    final GameRechargeFragment fragment;
    final ThemeDialog          listener;

    PageItemClickListener(GameRechargeFragment fragment, ThemeDialog listener)
    {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        fragment.regionText.setText(fragment.regionOptions.get(position));
        fragment.regionIndex = position;
        fragment.setLoadingState(true);
        // Code 2 is the code GameRechargeHandler maps to requestTempDetail; priceIndex is kept
        // here, while a type change resets it.
        fragment.uiHandler.sendEmptyMessage(2);
        listener.dismiss();
    }
}
