/*
 * Forwards each action callback to the activity's handleFourthFilterAction, so this listener holds
 * no state of its own and all handling of that filter lives in YellowPageHotelListActivity.
 */
package so.contacts.hub.services.hotel.ui;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.customstyle.OnActionListener;

class HotelListActionFour implements OnActionListener {
    final YellowPageHotelListActivity activity;

    HotelListActionFour(YellowPageHotelListActivity activity) {
        this.activity = activity;
        // Nuwa hotfix: reference Hack so this class is not pre-verified
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onAction() {
        activity.handleFourthFilterAction();
    }
}
