/*
 * Button handler for a themed dialog that only dismisses the dialog. No order state changes, and
 * the dialog must be non-null.
 */
package so.contacts.hub.services.open.core;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;

class ThemeClickListener implements View.OnClickListener {

    final AbstractGoodsCreateOrderView owner;

    final ThemeDialog themeButton;

    ThemeClickListener(AbstractGoodsCreateOrderView orderView, ThemeDialog dialog) {
        owner = orderView;
        themeButton = dialog;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        this.themeButton.dismiss();
    }
}
