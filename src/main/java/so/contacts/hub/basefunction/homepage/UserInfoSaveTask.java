package so.contacts.hub.basefunction.homepage;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.account.user.bean.UserBean;
import so.contacts.hub.basefunction.utils.ServiceManager;

/**
 * Saves the user, then posts message 16 so HomeMessageHandler refreshes the profile only after
 * saveUser returns.
 */
class UserInfoSaveTask implements Runnable {
        final HomeFragment fragment;
        final UserBean user;

        UserInfoSaveTask(HomeFragment homeFragment, UserBean userBean) {
            this.fragment = homeFragment;
            this.user = userBean;
            Class<Hack> hackClass = Hack.class;
        }

        @Override
        public void run() {
            ServiceManager.getInstance().getService().getUserDataManager().saveUser(user);
            fragment.handler.sendEmptyMessage(16);
        }
    }
