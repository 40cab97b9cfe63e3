/*
 * Drives the daily sign-in flow. requestSignIn checks for a network and an account, then runs
 * SignInTask in the background. The task reuses today's cached SignInBean from PreferenceStore, or
 * posts a sign-in request and caches the reply. Callers then pass the bean to handleSignIn or
 * handleSignInWithCallback, which picks by type: nothing, a coupon toast, or a coupon dialog. Each
 * path reports to an optional ResultCallback.
 */
package so.contacts.hub.basefunction.operate.cms.ads;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;
import com.lorlero.depend.theme.task.TaskQueue;

import java.util.ArrayList;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.SignInBean;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

public class SignInHelper {
    
    static final String TAG = SignInHelper.class.getSimpleName();

    /**
     * Returns the cached bean only if it was saved on the current day. With no saved timestamp,
     * daysSinceLastLogin stays 0, so stored JSON still counts. For example, data saved yesterday
     * gives 1 day and the method returns null, which makes SignInTask request a fresh sign-in.
     * Unparsable JSON is logged and also yields null.
     */
    public static SignInBean loadSavedSignIn() {
        String oldJSON = PreferenceStore.getInstance().getString(true, "pt_preferences", "pt_user_signin_info", ""); // 检查登陆信息
        if (!TextUtils.isEmpty(oldJSON)) {
            long oldDate = PreferenceStore.getInstance().getLong("pt_preferences", "pt_user_signin_time", 0); // 检查上次登陆日期
            long daysSinceLastLogin = oldDate > 0 ? DateUtils.daysBetweenMillis(oldDate, System.currentTimeMillis()) : 0;

            if (daysSinceLastLogin == 0) {
                try {
                    Gson gson = new Gson();
                    SignInBean newSign = gson.fromJson(oldJSON, SignInBean.class);
                    return newSign;
                } catch (JsonSyntaxException e) {
                    AppLogger.warn(TAG, "catch JsonSyntaxException throw by refreshLoginSignInfo.", e);
                }
            }
        }
        return null;
    }
    
    public static void showCouponToast(Context context, SignInBean s) {
        if (s != null && context != null) {
            // The coupon and its type are joined into one string, so the highlighted text is
            // exactly what the formatted message shows after the count.
            String couponCode = s.getCoupon() + s.getCouponType();
            if (!TextUtils.isEmpty(couponCode)) {
                String msg = context.getString(R.string.open_signin_message, s.getCount(), couponCode);
                // lastIndexOf is used because the count is formatted into the message before the
                // coupon, so the coupon's own occurrence is the later one.
                int startPos = msg.lastIndexOf(couponCode);
                SpannableString message = new SpannableString(msg);

                // 优惠码
                message.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dratavia_red_fa3e3e)), startPos, startPos + couponCode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ToastUtil.showLongToast(context, message);
            }
        }
    }

    /**
     * Shows nothing and reports false when the bean has no coupon. With a null context or bean, it
     * neither shows anything nor calls the callback.
     */
    public static void showCouponDialog(Context context, SignInBean s, ResultCallback callback) {
        if (s != null && context != null) {
        	String coupon = s.getCoupon();
			if (!TextUtils.isEmpty(coupon)) {
                String daysText = String.valueOf(s.getLogining_days());
                // The dialog is attached to the activity just below the given one in
                // ActivityStack. If that activity is finishing, the given context is used instead.
                Activity topActivity = findPreviousActivity((Activity) context);
                boolean isFinishing = topActivity.isFinishing();
                ThemeDialog mdialog = ThemeDialogFactory.create(isFinishing ? context : topActivity, R.style.DrataviaHub_Theme_Dialog);

                // Content1 from the server, when present, replaces the default message. The
                // highlight searches below then run against that text.
                String discount = context.getString(R.string.open_signin_dialog_message1, s.getLogining_days(),  s.getCoupon() + s.getCouponType());
                String message = s.getContent1();
                if (!TextUtils.isEmpty(message)) {
                	discount = message;
                }
                SpannableString discountMessage = new SpannableString(discount);

                // 登陆天数
                int startPos = discount.indexOf(daysText);
                if (startPos >= 0) {
                    discountMessage.setSpan(new AbsoluteSizeSpan(CommonUtils.sp2px(context, 18)), startPos, startPos + daysText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    discountMessage.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dratavia_blue_48a7e7)), startPos, startPos + daysText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // 优惠码
                startPos = discount.indexOf(coupon);
                if (startPos >= 0) {
                    discountMessage.setSpan(new AbsoluteSizeSpan(CommonUtils.sp2px(context, 18)), startPos, startPos + coupon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    discountMessage.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dratavia_blue_48a7e7)), startPos, startPos + coupon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                mdialog.setMessage((CharSequence)discountMessage);
                if (!TextUtils.isEmpty(s.getContent2())) {
                    mdialog.setSubMessage(s.getContent2());
                }

                
                mdialog.setPositiveButton(R.string.dialog_btn_ok, new DialogDismissListener(mdialog));
                mdialog.setCancelable(true);
                mdialog.setCanceledOnTouchOutside(true);

                // The dialog is queued rather than shown directly, so TaskQueue decides when it
                // appears.
                TaskQueue.getInstance().enqueue(mdialog, 2);
                // When the dialog sits on the fallback context, the callback waits until the user
                // cancels it. Otherwise the callback is told true at once, right after queueing.
                if (isFinishing) {
                    mdialog.setOnCancelListener(new DialogCancelListener(callback));
				} else if (callback != null) {
					callback.onResult(true);
                }
            } else if (callback != null) {
                callback.onResult(false);
            }
        }
    }

	/**
	 * Walks ActivityStack from the top down to find currentActivity and returns the entry beneath
	 * it. For example, with stack [A, B, C] and C current, it returns B. It returns
	 * currentActivity itself when that activity is at index 0 or is not in the stack, where
	 * currentIndex stays -1 and previousIndex becomes -2.
	 */
	private static Activity findPreviousActivity(Activity currentActivity) {
		ArrayList<Activity> activities = ActivityStack.getInstance().getActivities();
		int currentIndex = -1;
		if (!CommonUtils.isListEmpty(activities)) {
			for (int index = activities.size() - 1; index >= 0; index--) {
				Activity activity = activities.get(index);
				if (activity == currentActivity) {
					currentIndex = index;
					break;
				}
			}
		}
		int previousIndex = currentIndex - 1;
		return (previousIndex >= 0) ? activities.get(previousIndex) : currentActivity;
	}

    /**
     * Without a network or an account name, the callback gets null synchronously on the caller's
     * thread. Otherwise it is called later, from the thread that runs SignInTask.
     */
    public static void requestSignIn(SignInCallback callback) {
        Context appContext = ContactsApp.getAppContext();
        if (!NetworkUtils.isNetworkAvailable(appContext) || !GoodsPriceUtils.hasAccountName()) {
            AppLogger.info(TAG, "no net or isn't by mobile.");
        	if (callback != null) {
        		callback.onSignInResult(null);
        	}
            return;
        }
        TaskRunner.execute(new SignInTask(callback));
    }

    public static void handleSignIn(Context context, SignInBean bean) {
    	handleSignInWithCallback(context, bean, null);
    }

	public static void handleSignInWithCallback(Context context, SignInBean bean, ResultCallback callback) {
		if (context == null || bean == null) {
        	if (callback != null) {
        		callback.onResult(false);
        	}
			return;
		}
		
        // Type 0 means the bean came from today's cache and is treated as already signed in. Type
        // 1 shows a toast and type 2 a dialog. For any other type, the callback is never called.
        int s_type = bean.getType();
        if (s_type == 0) { // 已经登陆
        	if (callback != null) {
        		callback.onResult(false);
        	}
        } else if (s_type == 1) {
            showCouponToast(context, bean);
        	if (callback != null) {
        		callback.onResult(false);
        	}
        } else if (s_type == 2) {
            showCouponDialog(context, bean, callback);
        }
	}
}
