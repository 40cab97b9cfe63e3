/*
 * Login callback that calls HomeFragment.resumeHome after a successful login; on failure or
 * cancellation it does nothing and leaves the fragment untouched.
 */
package so.contacts.hub.basefunction.homepage;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.account.LoginCallback;

class ResumeOnLoginCallback implements LoginCallback {
        final HomeFragment fragment;

        ResumeOnLoginCallback(HomeFragment homeFragment) {
            this.fragment = homeFragment;
            Class<Hack> hackClass = Hack.class;
        }
        @Override
        public void onCancel() {
        }

        @Override
        public void onFail(int errorCode, String errorMsg) {
        }

        @Override
        public void onSuccess() {
            fragment.resumeHome();
        }
    }
