/*
 * A click listener that passes every click to the given activity's onHeadReady() hook; the clicked
 * view itself is never used.
 */
package so.contacts.hub;

import android.view.View;

class NextStepClickListener implements View.OnClickListener {
        final BaseUIActivity activity;

        NextStepClickListener(final BaseUIActivity activity) {
            this.activity = activity;
        }


        /**
         * Each click calls the activity's onHeadReady() hook.
         */
        @Override
        public void onClick(final View v) {
            activity.onHeadReady();
        }
    }
