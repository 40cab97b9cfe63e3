/*
 * Fills in the exception area of an Activity: an image, a title and a description located by fixed
 * view ids, so that layout must already be in the Activity's content. A resource id of zero or
 * less skips the image or title but hides the description. The network-error helpers apply fixed
 * resources and an optional replacement title.
 */
package so.contacts.hub.basefunction.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.CommonUtils;

public class ExceptionViewUtil {

    public static void setException(Activity activity, int imageResId, int titleResId, int descResId) {
        // A margin of 0 leaves the image's top margin unchanged.
        setException(activity, imageResId, titleResId, descResId, 0);
    }

    public static void setException(Activity activity, int imageResId, int titleResId, int descResId, int marginTopDp) {
        if (imageResId > 0) {
            ImageView img = (ImageView) activity.findViewById(R.id.iv_exception);
            if (marginTopDp > 0) {
                // The image's layout params must be MarginLayoutParams. The dp value is converted
                // to pixels with CommonUtils.dip2px before it is applied.
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) img.getLayoutParams();
                mp.topMargin = CommonUtils.dip2px(activity, marginTopDp);
                img.setLayoutParams(mp);
            }
            img.setImageResource(imageResId);
        }

        if (titleResId > 0) {
            TextView titleTxv = (TextView) activity.findViewById(R.id.exception_title_txv);
            titleTxv.setText(titleResId);
        }
        if (descResId > 0) {
            TextView descTxv = (TextView) activity.findViewById(R.id.exception_desc_txv);
            descTxv.setText(descResId);
        } else {
            // Only the description is hidden for a missing id. The image and title keep whatever
            // they showed before.
            activity.findViewById(R.id.exception_desc_txv).setVisibility(View.GONE);
        }
    }

    /**
     * 无网络的异常View
     */
    public static void showNetException(Activity activity) {

        // The image is placed 106 dp from the top of its container.
        setException(activity, R.drawable.exception_type_cry_090401, R.string.net_error, R.string.net_err_dscr, 106);
    }

    /**
     * 无网络的异常View
     */
    public static void showNetException(Activity activity, String netErrorTitle) {
        // The default title is set first and then replaced, so the custom text wins. An empty or
        // null title keeps the default.
        showNetException(activity);
        if (!TextUtils.isEmpty(netErrorTitle)) {
            TextView titleTxv = (TextView) activity.findViewById(R.id.exception_title_txv);
            titleTxv.setText(netErrorTitle);
        }
    }

}
