/*
 * Handles a tap in the game type dialog: shows the chosen type, shows or hides the hint, resets
 * dependent selections and sends code 1 to request the type detail again.
 */
package so.contacts.hub.services.charge.game.ui;

import so.contacts.hub.R;

import android.view.View;
import android.widget.AdapterView;

import com.lorlero.depend.theme.listener.ThemeDialog;

class TypeItemClickListener implements AdapterView.OnItemClickListener
{
    final GameRechargeFragment fragment;
    final ThemeDialog          listener;

    TypeItemClickListener(GameRechargeFragment fragment, ThemeDialog listener)
    {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        fragment.typeText.setText(fragment.typeNames.get(position));
        // The hint is hidden when the type name contains the games_recharge_type_name_content
        // string, and shown otherwise.
        if (fragment.typeNames.get(position).contains(
                fragment.getActivity().getString(R.string.games_recharge_type_name_content))) {
            fragment.hintText.setVisibility(View.GONE);
        } else {
            fragment.hintText.setVisibility(View.VISIBLE);
        }
        fragment.typeIndex = position;
        // The goods, region and price indexes go back to 0, so the lists rebuilt for the new type
        // start at their first entry and goodsIndex stays within the new goodsList.
        fragment.goodsIndex = 0;
        fragment.regionIndex = 0;
        fragment.priceIndex = 0;
        fragment.setLoadingState(true);
        fragment.uiHandler.sendEmptyMessage(1);
        listener.dismiss();
    }
}
