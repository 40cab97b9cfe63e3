/*
 * Caches a row's child views in the view tag so that ViolationCarsAdapter can rebind recycled rows
 * without looking the views up again.
 */
package so.contacts.hub.services.trafficoffence.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

class ViolationItemViewHolder {
    CheckBox checkBox;
    TextView finesText;
    TextView pointsText;
    TextView plateNoText;
    TextView violationCountText;
    TextView cityText;
    ImageView arrowIcon;
    ImageView icon;

    ViolationItemViewHolder() {
        // reference to the Nuwa patch class
        Class<Hack> hackClass = Hack.class;
    }
}
