/*
 * Dialog button handler that dismisses the dialog, then passes its stored action name to the order
 * data's result-code handling. The dismiss comes first, so the dialog is already closed when that
 * handling starts.
 */
package so.contacts.hub.services.open.core;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;

class ThemeActionClickListener implements View.OnClickListener {

    final AbstractGoodsCreateOrderView owner;

    final ThemeDialog themeButton;

    final String actionName;

    ThemeActionClickListener(AbstractGoodsCreateOrderView orderView, ThemeDialog dialog, String s) {
        owner = orderView;
        themeButton = dialog;
        actionName = s;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        this.themeButton.dismiss();
        // The action name is fixed at construction, so every click sends the same value.
        this.owner.orderData.handleResultCode(this.actionName);
    }
}
