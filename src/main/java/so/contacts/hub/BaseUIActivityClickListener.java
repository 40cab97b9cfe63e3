package so.contacts.hub;

import android.view.View;

class BaseUIActivityClickListener implements View.OnClickListener {
        final BaseUIActivity activity;

        BaseUIActivityClickListener(final BaseUIActivity activity) {
            this.activity = activity;
        }
        /**
         * Each click calls the activity's back handling, onBackClicked().
         */
        @Override
        public void onClick(final View v) {
            activity.onBackClicked();
        }
    } // end class
