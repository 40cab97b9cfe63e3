/*
 * Handles a pick in the amount dialog: it shows the chosen label, stores its position as
 * amountIndex, calls onError so the coupon view receives the new product price, and closes the
 * dialog.
 */
package so.contacts.hub.services.charge.game.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lorlero.depend.theme.listener.ThemeDialog;

class DenominationItemClickListener implements AdapterView.OnItemClickListener {
  final QQServiceRechargeFragment fragment;
  final ThemeDialog dialog;

  DenominationItemClickListener(final QQServiceRechargeFragment fragment, final ThemeDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    {
      fragment.amountText.setText(fragment.amountLabels.get(position));
      fragment.amountIndex = position;
      fragment.onError();
      dialog.dismiss();
    }
  }
}
