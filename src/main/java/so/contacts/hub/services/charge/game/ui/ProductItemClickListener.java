/*
 * Handles a pick in the goods dialog: it shows the goods name, stores goodsIndex, resets
 * amountIndex to 0 because the amount options belong to the new goods, and posts message 2 so that
 * checkGoodsTemplate loads that goods' template while the loading state is shown.
 */
package so.contacts.hub.services.charge.game.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lorlero.depend.theme.listener.ThemeDialog;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
  final QQServiceRechargeFragment fragment;
  final ThemeDialog dialog;

  ProductItemClickListener(final QQServiceRechargeFragment fragment, final ThemeDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    {
      fragment.goodsNameText.setText(fragment.goodsNames.get(position));
      fragment.goodsIndex = position;
      fragment.amountIndex = 0;
      fragment.handler.sendEmptyMessage(2);
      fragment.setLoadingState(true);
      dialog.dismiss();
    }
  }
}
