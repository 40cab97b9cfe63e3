/*
 * Covers the movie listing. The home screen's 电影 tile opens two tabs: a poster grid of the city's
 * movies and a cinema list. A cinema list opened for one movie is sorted by price and filtered by
 * district. cinemaRows counts data rows below the list headers. popupList and clickPopupItem drive
 * the sort and district popups through the latest PopupWindow Robolectric recorded. DevServer is
 * started before each test.
 */
package so.contacts.hub.services.movie.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.YellowPageMainActivityTest;
import so.contacts.hub.basefunction.homepage.adapter.HomepageFragmentTest;
import so.contacts.hub.services.movie.resp.CinemaListResp.Cinema;
import so.contacts.hub.services.movie.resp.MovieBean;

/** Job 1: movies now showing and cinemas in two tabs; a movie's cinemas by district and price. */
@RunWith(RobolectricTestRunner.class)
public class MovieListTest {

    @Before
    public void startServer() {
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    private static int cinemaRows(ListView list) {
        // A null adapter counts as 0 rows; only header views are subtracted. For example, a count
        // of 4 with one header gives 3.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    @Test
    public void theTabsShowTheCityMoviesAndCinemas() throws Exception {
        YellowPageMainActivity main = YellowPageMainActivityTest.home();
        // Clicks the home screen's shown 电影 entry, which starts the movie list screen.
        HomepageFragmentTest.clickShown(main.findViewById(R.id.contents), "电影");
        YellowPageMovieListActivity screen = MovieTestSupport.follow(main, YellowPageMovieListActivity.class);
        assertEquals("电影", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        GridView grid = (GridView) screen.findViewById(R.id.body_grid);
        // More than three cells means data has arrived beyond the three-cell header row.
        MovieTestSupport.waitFor(() -> grid.getAdapter().getCount() > 3);
        ListAdapter movies = grid.getAdapter();
        // one header row of three cells, then the two movies shown in the city
        assertEquals(5, movies.getCount());
        assertEquals("星际归途", ((MovieBean) movies.getItem(3)).getMoviename());
        // Child 3 is the first movie's cell; the wait ends once its poster drawable is set.
        MovieTestSupport.waitFor(() -> grid.getChildCount() > 3 && ((ImageView) grid.getChildAt(3).findViewById(R.id.movie_poster)).getDrawable() != null); // its poster

        LinearLayout tabs = (LinearLayout) screen.findViewById(R.id.indicator_tabs);
        assertEquals("影院", ((TextView) tabs.getChildAt(1)).getText().toString());
        // The second tab switches the screen to its cinema list.
        tabs.getChildAt(1).performClick();
        ListView cinemas = (ListView) screen.findViewById(R.id.lv_content);
        MovieTestSupport.waitFor(() -> cinemaRows(cinemas) == 3);
        assertTrue(cinemas.getHeight() > 0); // no ad: the empty slot takes no room
        // nearest first (no location yet: the default place in Nanshan)
        assertEquals("海岸影城", ((Cinema) cinemas.getAdapter().getItem(1)).getCinemaname());
        assertEquals("湖畔电影院", ((Cinema) cinemas.getAdapter().getItem(3)).getCinemaname());
    }

    @Test
    public void aMoviesCinemasAreFilteredByDistrictAndSortedByPrice() throws Exception {
        // the detail screen's "buy" button opens the movie's cinemas
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CinemaListActivity.class);
        // The same extras the detail's buy button sends: the movie id and its name.
        intent.putExtra("movie_id", 101L);
        intent.putExtra("movie_name", "星际归途");
        CinemaListActivity screen = Robolectric.buildActivity(CinemaListActivity.class, intent).setup().get();
        ListView cinemas = (ListView) screen.findViewById(R.id.lv_content);
        // Only two cinemas show this movie.
        MovieTestSupport.waitFor(() -> cinemaRows(cinemas) == 2);
        assertEquals("海岸影城", ((Cinema) cinemas.getAdapter().getItem(1)).getCinemaname());

        // The sort control opens a popup list, which clickPopupItem then waits for.
        screen.findViewById(R.id.spinner_sort).performClick();
        clickPopupItem(1); // 价格最低
        // After the price sort, 中心影院 moves ahead of 海岸影城.
        assertEquals("中心影院", ((Cinema) cinemas.getAdapter().getItem(1)).getCinemaname());

        screen.findViewById(R.id.spinner_district).performClick();
        // The district popup loads its three entries before it is read.
        MovieTestSupport.waitFor(() -> popupList() != null && popupList().getCount() == 3);
        assertEquals("南山区", popupList().getAdapter().getItem(1));
        clickPopupItem(1);
        // Filtering to 南山区 leaves only 海岸影城.
        assertEquals(1, cinemaRows(cinemas));
        assertEquals("海岸影城", ((Cinema) cinemas.getAdapter().getItem(1)).getCinemaname());
    }

    private static ListView popupList() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Returns null while no popup exists or after the latest one is dismissed, so callers can
        // poll it; the popup's content view is cast to ListView.
        return popup == null || !popup.isShowing() ? null : (ListView) popup.getContentView();
    }

    private static void clickPopupItem(int position) throws Exception {
        MovieTestSupport.waitFor(() -> popupList() != null);
        ListView list = popupList();
        // The same value is passed as position and id, so listeners reading either see the same
        // index.
        list.performItemClick(null, position, position);
    }
}
