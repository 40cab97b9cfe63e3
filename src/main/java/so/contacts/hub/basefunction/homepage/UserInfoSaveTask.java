/*
 * Background job that writes the given user profile to the local store and then posts message 16
 * to HomeFragment's handler, which calls refreshUserProfile only after the write has finished.
 */
package so.contacts.hub.basefunction.homepage;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.storage.db.UserInfoStore;
import so.contacts.hub.basefunction.usercenter.bean.UserInfo;

class UserInfoSaveTask implements Runnable {
        final HomeFragment fragment;
        final UserInfo user;

        UserInfoSaveTask(HomeFragment homeFragment, UserInfo userBean) {
            this.fragment = homeFragment;
            this.user = userBean;
            Class<Hack> hackClass = Hack.class;
        }

        @Override
        public void run() {
            new UserInfoStore().saveUserInfo(user);
            fragment.handler.sendEmptyMessage(16);
        }
    }
