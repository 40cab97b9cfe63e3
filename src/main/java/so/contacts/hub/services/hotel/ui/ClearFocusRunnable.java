package so.contacts.hub.services.hotel.ui;

import cn.jiajixin.nuwa.Hack;

/**
 * When run, this clears focus from the list activity's search input and does nothing else.
 */
class ClearFocusRunnable implements Runnable {
    final YellowPageHotelListActivity activity;

    ClearFocusRunnable(YellowPageHotelListActivity activity) {
        this.activity = activity;
        // Nuwa hotfix: reference Hack so this class is not pre-verified
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void run() {
        activity.searchInput.clearFocus();
    }
}
