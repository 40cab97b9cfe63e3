/*
 * Click listener for one quick order entry: with an account name it goes straight to
 * QuickOrderView.onQuickOrderClick, and otherwise it starts a login and lets LoginResultListener
 * continue on success.
 */
package so.contacts.hub.services.open.widget;

import android.app.Activity;
import android.view.View;

import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.services.open.bean.QuickOrderBean;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

class QuickOrderClickListener implements View.OnClickListener
{
    final QuickOrderBean quickOrder;

    final QuickOrderView quickOrderView;

    QuickOrderClickListener(QuickOrderView orderView, QuickOrderBean quickOrder)
    {
        quickOrderView = orderView;
        this.quickOrder = quickOrder;
    }

    @Override
    public void onClick(View v)
    {

        if (!GoodsPriceUtils.hasAccountName())
        {
            // The view's context must be an Activity, or this cast throws a ClassCastException.
            AccountManager2.getInstance().login((Activity)quickOrderView.context,new LoginResultListener(this));
        }
        else
        {
            quickOrderView.onQuickOrderClick(quickOrder);
        }
    }

}
