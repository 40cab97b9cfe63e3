/*
 * Parses the VIP recommendation reply with Gson, stores its VipCard on HomeFragment and redraws
 * the recommendation views. Errors, empty bodies and malformed JSON change nothing.
 */
package so.contacts.hub.basefunction.homepage;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import so.contacts.hub.basefunction.net.bean.VipRecommendResponse;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.VIP.bean.VipCard;
import com.lorlero.depend.log.AppLogger;

class VipRecommendCallback implements RequestListener {
        final HomeFragment fragment;

        VipRecommendCallback(HomeFragment homeFragment) {
            this.fragment = homeFragment;
            Class<Hack> hackClass = Hack.class;
        }
        @Override
        public void onError(int errorCode) {
        }

        @Override
        public void onSuccess(String result) {
            if (!TextUtils.isEmpty(result)) {
                // Stays null on a JsonSyntaxException, which is logged, so the update below is
                // skipped rather than the exception escaping.
                VipRecommendResponse response = null;
                try {
                    response = new Gson().fromJson(result, VipRecommendResponse.class);
                } catch (JsonSyntaxException e) {
                    AppLogger.warn(fragment.TAG, "catch JsonSyntaxException throw by run.", e);
                }
                if (response != null) {
                    // Unlike ShareRecommendCallback, this stores the card even when getData
                    // returns null, so a reply without data clears fragment.vipCard.
                    VipCard vipCard = response.getData();
                    fragment.vipCard = vipCard;
                    fragment.refreshRecommendViews();
                }
            }
        }
    }
