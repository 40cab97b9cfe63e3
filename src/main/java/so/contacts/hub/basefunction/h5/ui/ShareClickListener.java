/*
 * Sends a click on the share button to the host fragment's shareCurrentPage.
 */
package so.contacts.hub.basefunction.h5.ui;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final H5Fragment host;
    ShareClickListener(H5Fragment host) {
        this.host = host;
    }
    @Override
    public void onClick(View v) {
        host.shareCurrentPage();
    }
}
