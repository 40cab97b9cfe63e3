/*
 * Parses the share recommendation reply with Gson. When it carries a non-empty url, the
 * recommendation is cached as JSON in preferences, stored on HomeFragment, and the recommendation
 * views are redrawn. Network errors, empty bodies, malformed JSON and replies with no data or no
 * url leave both the cache and the fragment unchanged.
 */
package so.contacts.hub.basefunction.homepage;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.net.bean.ShareRecommendVo;
import so.contacts.hub.basefunction.net.bean.ShareRecommendVoResponse;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import com.lorlero.depend.log.AppLogger;

class ShareRecommendCallback implements RequestListener {
        final HomeFragment fragment;

        ShareRecommendCallback(HomeFragment homeFragment) {
            this.fragment = homeFragment;
            Class<Hack> hackClass = Hack.class;
        }
        @Override
        public void onError(int errorCode) {
        }

        @Override
        public void onSuccess(String result) {
            if (!TextUtils.isEmpty(result)) {
                // Starting at null means a JsonSyntaxException is logged and then reaches the null
                // check below instead of escaping.
                ShareRecommendVoResponse response = null;
                try {
                    response = new Gson().fromJson(result, ShareRecommendVoResponse.class);
                } catch (JsonSyntaxException e) {
                    AppLogger.warn(fragment.TAG, "catch JsonSyntaxException throw by run.", e);
                }
                if (response != null) {
                    ShareRecommendVo vo = response.getData();
                    if (vo != null && !TextUtils.isEmpty(vo.url)) {
                        // The whole object is serialized back to JSON before it is saved under
                        // key_invite_new_data in c_setting.
                        PreferenceStore.getInstance().putString(false, "c_setting", "key_invite_new_data", new Gson().toJson(vo));
                        fragment.shareRecommend = vo;
                        fragment.refreshRecommendViews();
                    }
                }
            }
        }
    }
