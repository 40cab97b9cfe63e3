package so.contacts.hub.basefunction.account.user.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of a list item.
 */
class ViewHolder {

        /**
         * A plain holder with no logic; all three views start null.
         */
        ImageView iconView;
        TextView titleView;
        TextView subtitleView;
    }
