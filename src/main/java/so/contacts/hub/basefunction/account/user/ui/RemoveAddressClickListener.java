/*
 * Deletes the address from the owner's in-memory addressMap and from HistoryHabitHelper's store
 * under the activity's habitType and subType. It then re-runs filterHistory with the current edit
 * text, so the shown list reflects the removal.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.view.View;

import so.contacts.hub.basefunction.account.user.habit.HistoryHabitHelper;

/**
 * Removes an entry from the history when clicked.
 */
class RemoveAddressClickListener implements View.OnClickListener {
            
            final HistoryAdapter owner;
            final String address;
            
            RemoveAddressClickListener(HistoryAdapter owner, String address) {
                this.owner = owner;
                this.address = address;
            }
            
            @Override
            public void onClick(View v) {
                owner.addressMap.remove(address);
                HistoryHabitHelper.getInstance().deleteHistoryData(
                        owner.activity.habitType,
                        address,
                        owner.activity.subType);
                owner.activity.filterHistory(owner.activity.editText.getText().toString());
            }
            
        }
