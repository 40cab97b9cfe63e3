/*
 * Login callback used by submitRecharge when no user is logged in; after a successful login it
 * re-runs submitRecharge, but only if the account manager now reports a login, while cancel and
 * failure do nothing.
 */
package so.contacts.hub.services.charge.game.ui;

import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;

class LoginResultListener implements LoginCallback {
  final QQServiceRechargeFragment fragment;

  LoginResultListener(final QQServiceRechargeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCancel() {
  }

  @Override
  public void onFail(int errorCode, String errorMsg) {
  }

  @Override
  public void onSuccess() {
    {
      if (AccountManager2.getInstance().isLoggedIn())
        fragment.submitRecharge();
    }
  }
}
