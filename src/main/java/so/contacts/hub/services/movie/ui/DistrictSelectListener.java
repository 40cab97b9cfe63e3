/*
 * Applies the district the user picks from the spinner to the cinema list, then closes the
 * spinner.
 */
package so.contacts.hub.services.movie.ui;

import com.lorlero.depend.theme.customstyle.OnItemSelectListener;

class DistrictSelectListener implements OnItemSelectListener {

    final CinemaListFragment fragment;

    DistrictSelectListener(CinemaListFragment argFragment) {
        fragment = argFragment;
    }

    @Override
    public void onItemSelect(int position, String label) {
        // The selection is recorded before filtering; position 0 means all districts.
        fragment.districtSpinner.setSelectedIndex(position);
        fragment.applyDistrictFilter(position);
        fragment.districtSpinner.dismiss();
    }
}
