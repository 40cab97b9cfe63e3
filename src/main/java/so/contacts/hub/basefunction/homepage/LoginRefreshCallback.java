/*
 * Login result handler for HomeFragment: success reloads the user profile, failure marks the
 * fragment logged out with no user, and cancelling leaves the screen as it was.
 */
package so.contacts.hub.basefunction.homepage;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.account.LoginCallback;

class LoginRefreshCallback implements LoginCallback {
        final HomeFragment fragment;

        LoginRefreshCallback(HomeFragment homeFragment) {
            this.fragment = homeFragment;
            Class<Hack> hackClass = Hack.class;
        }
        @Override
        public void onCancel() {
        }

        @Override
        public void onFail(int errorCode, String errorMsg) {
            fragment.updateLoginState(false, null);
        }

        @Override
        public void onSuccess() {
            fragment.refreshUserProfile();
        }
    }
