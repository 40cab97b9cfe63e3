/*
 * Re-sorts the displayed cinemas when the user picks a sort order, clears all recommendation tags
 * and gives the list back to the adapter.
 */
package so.contacts.hub.services.movie.ui;

import com.lorlero.depend.theme.customstyle.OnItemSelectListener;

import so.contacts.hub.services.movie.resp.CinemaListResp.Cinema;

class SortSelectListener implements OnItemSelectListener {

    final CinemaListFragment fragment;

    SortSelectListener(CinemaListFragment argFragment) {
        fragment = argFragment;
    }

    /**
     * Tags are cleared after sorting because the pinned cheapest and previously used rows are no
     * longer at the top. Position 0 is distance order and 1 is lowest price.
     */
    @Override
    public void onItemSelect(int position, String label) {
        fragment.sortSpinner.setSelectedIndex(position);
        fragment.applySortOrder(position, label);

        for (Cinema c : fragment.displayedCinemas) {
            c.setRecommendType(0);
        }

        fragment.cinemaAdapter.setCinemas(fragment.displayedCinemas);
        fragment.sortSpinner.dismiss();
    }
}
