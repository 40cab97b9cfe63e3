/*
 * Applies list-state changes to the hotel list activity on the handler's thread, chosen by
 * msg.what. The failure and empty-result messages choose their display by whether any hotels are
 * already loaded. With none, the list is swapped for the empty layout with a message; otherwise
 * the list stays and a toast is shown. Unknown codes are ignored.
 */
package so.contacts.hub.services.hotel.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ToastUtil;

class HotelListHandler extends Handler {
    final YellowPageHotelListActivity activity;

    /**
     * The no-argument Handler constructor binds to the constructing thread's Looper, so this must
     * be created on the thread that owns the activity's views.
     */
    HotelListHandler(YellowPageHotelListActivity activity) {
        super();
        this.activity = activity;
        // Nuwa hotfix: reference Hack so this class is not pre-verified
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 631: // query failed
                if (activity.hotelList.size() == 0) {
                    activity.hotelListView.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.emptyTextView.setText(R.string.query_hotels_fail);
                } else {
                    ToastUtil.showToast(activity,
                            R.string.query_hotels_fail, false);
                }
                break;
            case 8194: // stop refreshing
                activity.hotelListView.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.GONE);
                activity.setRefreshing(false);
                break;
            case 8195: // refresh
                activity.refreshHotelList();
                break;
            case 8197: // nothing found
                if (activity.hotelList.size() == 0) {
                    activity.hotelListView.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.emptyTextView.setText(R.string.no_hotel_find);
                } else {
                    ToastUtil.showToast(activity,
                            R.string.no_hotel_find_load_err, false);
                }
                break;
            case 8193: // show loaded hotels
                if (activity.hotelList != null
                        && activity.hotelList.size() > 0) {
                    // The refresh message is only queued, so setHotels below runs first and
                    // refreshHotelList runs after this call returns.
                    activity.handler.sendEmptyMessage(8195);
                    activity.hotelAdapter.setHotels(activity.hotelList);
                }
                break;
            case 626: // network error
                // Drops any network-error messages still queued, so a burst of them yields one
                // toast.
                activity.handler.removeMessages(626);
                ToastUtil.showToast(activity, R.string.net_error_tips, false);
                break;
            default:
                break;
        }
    }
}
