/*
 * Login callback that, after a successful login, opens the VIP detail page at the URL of
 * HomeFragment's current share recommendation; cancelling or failing does nothing.
 */
package so.contacts.hub.basefunction.homepage;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class ShareOnLoginCallback implements LoginCallback {
        final HomeFragment fragment;

        ShareOnLoginCallback(HomeFragment homeFragment) {
            this.fragment = homeFragment;
            Class<Hack> hackClass = Hack.class;
        }
        @Override
        public void onCancel() {
        }

        @Override
        public void onFail(int errorCode, String reason) {
        }

        @Override
        public void onSuccess() {
            // ShareRecommendCallback sets shareRecommend only when the recommendation's url is
            // non-empty.
            ServiceNavigator.startDetailPage(fragment.getActivity(), fragment.getString(R.string.detail_vip), fragment.shareRecommend.url);
        }
    }
