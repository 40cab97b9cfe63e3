package so.contacts.hub;

import android.view.View;

class YellowPageRetryClickListener implements View.OnClickListener {
    final YellowPageMainActivity activity;

    YellowPageRetryClickListener(final YellowPageMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Same as the refresh listener: calls requestLocation and reloads the services fragment if it
     * exists.
     */
    @Override
    public void onClick(final View v) {
        activity.requestLocation();
        if (activity.servicesFragment != null) {
            activity.servicesFragment.refreshFragment();
        }
    }
} // end class
