/*
 * Background job that reads the stored user profile and sends its avatar URL to HomeFragment's
 * handler as message 9. HomeMessageHandler then shows that image, or the default head when the URL
 * is null or empty.
 */
package so.contacts.hub.basefunction.homepage;

import android.os.Message;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.storage.db.UserInfoStore;
import so.contacts.hub.basefunction.usercenter.bean.UserInfo;

class CacheImageLoadTask implements Runnable {
        final HomeFragment fragment;

        CacheImageLoadTask(HomeFragment homeFragment) {
            this.fragment = homeFragment;
            Class<Hack> hackClass = Hack.class;
        }
        
        @Override
        public void run() {
            UserInfo info = new UserInfoStore().getUserInfo();
            // A missing profile gives a null URL rather than an exception.
            String avatarUrl = info == null ? null : info.getAvatarUrl();
            Message msg = Message.obtain();
            msg.what = 9;
            msg.obj = avatarUrl;
            fragment.handler.sendMessage(msg);
        }
    }
