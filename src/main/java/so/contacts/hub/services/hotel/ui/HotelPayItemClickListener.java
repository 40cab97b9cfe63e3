/*
 * Applies a choice from the shared selection dialog on the pay screen. activity.selectListType
 * says whether the list shows banks or card types. The tapped index is saved, its name is shown,
 * and the dialog is then closed.
 */
package so.contacts.hub.services.hotel.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 银行卡和卡类型 的提示选择框
 */
class HotelPayItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final YellowPageHotelPayActivity activity;

    HotelPayItemClickListener(YellowPageHotelPayActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // 1: bank list, 2: card type list
        if (activity.selectListType == 1) {
            activity.bankIndex = i;
            activity.bankText.setText(activity.bankNames[activity.bankIndex]);
        } else if (activity.selectListType == 2) {
            activity.cardTypeIndex = i;
            activity.cardTypeText.setText(activity.cardTypeNames[activity.cardTypeIndex]);
        }
        if (activity.selectListDialog != null) {
            activity.selectListDialog.dismiss();
        }
    }
}
