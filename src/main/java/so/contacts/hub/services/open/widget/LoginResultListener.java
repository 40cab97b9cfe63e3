/*
 * Login callback used when a quick order is tapped while no account name exists; on success it
 * re-runs the tapped order's click handling, while cancel and failure do nothing.
 */
package so.contacts.hub.services.open.widget;

import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

class LoginResultListener implements LoginCallback
{
    final QuickOrderClickListener clickListener;

    LoginResultListener(QuickOrderClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess()
    {
        // Checked again because the order should proceed only once an account name exists.
        if (GoodsPriceUtils.hasAccountName())
        {
            clickListener.quickOrderView.onQuickOrderClick(clickListener.quickOrder);
        }
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onFail(int errorCode, String uiMessage)
    {
    }
}
