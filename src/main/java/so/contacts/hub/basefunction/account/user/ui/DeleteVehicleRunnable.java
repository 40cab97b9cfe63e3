/*
 * Confirmed action that removes the vehicle at the position stored on the tapped delete icon's tag
 * and redraws the list.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.view.View;

class DeleteVehicleRunnable implements Runnable {

    final CarListAdapter adapter;
    final View view;

    DeleteVehicleRunnable(CarListAdapter ca, View v) {
        adapter = ca;
        view = v;
    }

    @Override
    public void run() {
        int position = (Integer) view.getTag();
        // A position past the end, such as one from a stale tag, removes nothing.
        if (position < adapter.vehicles.size()) {
            adapter.vehicles.remove(position);
            adapter.activity.vehicleAdapter.notifyDataSetChanged();
        }
    }
}
