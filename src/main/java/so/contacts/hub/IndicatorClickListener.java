/*
 * Click listener that makes the indicator fragment rebuild its tabs through initTabs whenever the
 * bound view is clicked.
 */
package so.contacts.hub;

import android.view.View;

class IndicatorClickListener implements View.OnClickListener {
        final BaseIndicatorFragment fragment;

        IndicatorClickListener(final BaseIndicatorFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(final View view) {
            fragment.initTabs();
        }
    } // end class
