/*
 * Caches the six TextViews of one violation row; ViolationDetailAdapter fills it and keeps it as
 * the row's tag.
 */
package so.contacts.hub.services.trafficoffence.ui;

import android.widget.TextView;

class ViolationViewHolder {

    TextView statusText;

    TextView reasonText;

    TextView addressText;

    TextView timeText;

    TextView pointText;

    TextView fineText;

}
