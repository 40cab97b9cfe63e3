/*
 * Click listener that forwards any click to the owning activity's onBackClicked, whichever view
 * was clicked.
 */
package so.contacts.hub;

import android.view.View;

class BackClickListener implements View.OnClickListener {
        final BaseUIActivity activity;

        BackClickListener(final BaseUIActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(final View v) {
            activity.onBackClicked();
        }
    } // end class
