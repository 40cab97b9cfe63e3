/*
 * Login callback for the order entry: once login succeeds and the fragment is still attached, it
 * starts the order task; cancel and failure do nothing.
 */
package so.contacts.hub.services.flight.ui;

import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;

class OrderLoginCallback implements LoginCallback {

    final FlightSearchFragment searchFragment;

    OrderLoginCallback(FlightSearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onSuccess() {
        // A non-null activity keeps the task from starting after the fragment was detached.
        if (AccountManager2.getInstance().isLoggedIn() && null != searchFragment.getActivity()) {
            searchFragment.startOrderTask();
        }

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFail(int error, String msg) {

    }
}
