/*
 * Login callback that resumes a pending game recharge: on success it checks the login state again
 * and, only if the user is logged in, calls the fragment's submitRecharge; cancel and failure do
 * nothing.
 */
package so.contacts.hub.services.charge.game.ui;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;

class GameRechargeLoginListener implements LoginCallback {

    final GameRechargeFragment fragment;

    GameRechargeLoginListener(GameRechargeFragment gameRechargeFragment) {
        fragment = gameRechargeFragment;
        // keeps a reference to the hotfix library's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFail(int statusCode, String errorInfo) {

    }

    @Override
    public void onSuccess() {
        if (AccountManager2.getInstance()
                .isLoggedIn()) {
            fragment.submitRecharge();
        }
    }
    
}
