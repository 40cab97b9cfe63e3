package so.contacts.hub;

import android.view.View;

class YellowPageRefreshClickListener implements View.OnClickListener {
    final YellowPageMainActivity activity;

    YellowPageRefreshClickListener(final YellowPageMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls requestLocation and reloads the services fragment if it exists. The retry listener
     * does the same.
     */
    @Override
    public void onClick(final View v) {
        activity.requestLocation();
        if (activity.servicesFragment != null) {
            activity.servicesFragment.refreshFragment();
        }
    }
} // end class
