/*
 * Dispatches HomeFragment's UI updates by message code on the handler's own thread, so background
 * tasks such as CacheImageLoadTask and UserInfoSaveTask can post results without touching views
 * themselves. Every message is dropped once the activity is gone or finishing. Code 1 runs a full
 * refresh of user info, balance, share recommendation, cart count, coupon count and coupons; each
 * other code updates one part.
 */
package so.contacts.hub.basefunction.homepage;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;

class HomeMessageHandler extends Handler {
        final HomeFragment fragment;

        HomeMessageHandler(HomeFragment homeFragment) {
            this.fragment = homeFragment;
            Class<Hack> hackClass = Hack.class;
        }
        @Override
        public void handleMessage(Message msg) {
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                switch (msg.what) {
                    case 1:
                        fragment.refreshUserInfo();
                        fragment.refreshBalance();
                        fragment.loadShareRecommend();
                        fragment.loadCartCount();
                        fragment.loadCouponCount();
                        fragment.refreshCoupons();
                        break;

                    case 3:
                        fragment.refreshBalance();
                        break;

                    case 4:
                        fragment.loadCartCount();
                        break;

                    case 6:
                        fragment.refreshCoupons();
                        break;

                    // Message 9 carries the avatar URL from CacheImageLoadTask; the image loader
                    // is created on first use and reused after that.
                    case 9:
                        String url = (String)msg.obj;
                        if (!TextUtils.isEmpty(url)) {
                            if (fragment.imageLoader == null) {
                                fragment.imageLoader = new ImageLoaderBuilder(fragment.getSafeContext()).build();
                            }
                            fragment.imageLoader.display(url, fragment.avatarView);
                        } else {
                            fragment.avatarView.setImageResource(R.drawable.ic_mine_head_default);
                        }
                        break;

                    // Sent by UserInfoSaveTask after the profile has been saved.
                    case 16:
                        fragment.refreshUserProfile();
                        break;

                    // msg.obj must be a Long. A balance of 0 or less clears the text instead of
                    // showing an amount: 0 shows nothing, while 150 is formatted through the
                    // balance_with_unit string.
                    case 17:
                        if (fragment.balanceView != null) {
                            long balance = (Long)msg.obj;
                            if (balance <= 0) {
                                fragment.balanceView.setText("");
                            } else {
                                fragment.balanceView.setText(fragment.getActivity().getString(R.string.balance_with_unit, balance));
                            }
                        }
                        break;
                    
                    case 18:
                        fragment.showVipDialog();
                        break;
                    
                    case 19:
                    	fragment.dotView.setVisibility(View.GONE);
                    	break;

                    default:
                        break;
                }
            }
        }
    }
