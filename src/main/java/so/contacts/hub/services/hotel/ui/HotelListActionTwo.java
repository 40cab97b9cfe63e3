package so.contacts.hub.services.hotel.ui;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.customstyle.OnActionListener;

/**
 * Forwards the second filter's action to the list activity's handleSecondFilterAction.
 */
class HotelListActionTwo implements OnActionListener {
    final YellowPageHotelListActivity activity;

    HotelListActionTwo(YellowPageHotelListActivity activity) {
        this.activity = activity;
        // Nuwa hotfix: reference Hack so this class is not pre-verified
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onAction() {
        activity.handleSecondFilterAction();
    }
}
