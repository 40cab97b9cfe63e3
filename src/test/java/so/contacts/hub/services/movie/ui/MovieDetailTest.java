/*
 * Follows one movie from the poster grid into its detail screen. The detail's reviews are read and
 * scrolled to, and its stills open first as a grid and then full screen. Its trailer and buy
 * buttons are also checked. Each later screen is taken by MovieTestSupport.follow from the
 * activity that started it, after DevServer is started for the test.
 */
package so.contacts.hub.services.movie.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.movie.resp.MovieReview;

/** Job 2: a movie's detail from the poster grid, its reviews, stills (grid, then full screen), trailer and buy. */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailTest {

    @Before
    public void startServer() {
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPosterOpensTheDetailWithStillsAndTrailer() throws Exception {
        // Opened through the app's routing with an empty ClickAction, not from the home screen.
        YellowPageMovieListActivity list = MovieTestSupport.open(YellowPageMovieListActivity.class, ClickAction.newInstance());
        GridView grid = (GridView) list.findViewById(R.id.body_grid);
        // Five cells: a header row of three cells followed by the two movies, so position 3 is the
        // first movie.
        MovieTestSupport.waitFor(() -> grid.getAdapter().getCount() == 5);
        grid.performItemClick(null, 3, 0);
        MovieDetailActivity detail = MovieTestSupport.follow(list, MovieDetailActivity.class);
        // Director text arriving is taken as the sign that the detail finished loading.
        MovieTestSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.movie_detail_director)).length() > 0);
        assertEquals("星际归途", detail.getTitleTextView().getText().toString());
        assertEquals("片长：128分钟", ((TextView) detail.findViewById(R.id.movie_detail_length)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.movie_stills_container).getVisibility());
        ListView reviews = (ListView) detail.findViewById(R.id.listview);
        // Counts reviews only, leaving out headers and footers.
        MovieTestSupport.waitFor(() -> reviews.getAdapter().getCount() - reviews.getHeaderViewsCount() - reviews.getFooterViewsCount() == 2);
        assertEquals("影迷小王", ((MovieReview) reviews.getAdapter().getItem(reviews.getHeaderViewsCount())).getAuthor());
        // Selecting the first review position scrolls the list so that review's row is laid out.
        reviews.setSelection(reviews.getHeaderViewsCount()); // down to the reviews: the first reviewer's head is drawn
        // The child index is the adapter position minus the first visible position. For example,
        // with one header and first visible 0, the first review is child 1.
        MovieTestSupport.waitFor(() -> reviews.getLastVisiblePosition() >= reviews.getHeaderViewsCount() && ((ImageView) reviews
                .getChildAt(reviews.getHeaderViewsCount() - reviews.getFirstVisiblePosition()).findViewById(R.id.poster)).getDrawable() != null);

        // This button opens the stills grid, not a video.
        detail.findViewById(R.id.movie_detail_raw_video).performClick();
        MovieStillsShowGridActivity stills = MovieTestSupport.follow(detail, MovieStillsShowGridActivity.class);
        GridView stillsGrid = (GridView) stills.findViewById(R.id.stillsGridView);
        assertEquals(3, stillsGrid.getAdapter().getCount());
        // Position 1 of three stills shows the 1-based indicator "2/3".
        stillsGrid.performItemClick(null, 1, 1);
        MovieStillsShowActivity still = MovieTestSupport.follow(stills, MovieStillsShowActivity.class);
        assertEquals("2/3", ((TextView) still.findViewById(R.id.indicator_text)).getText().toString());
        ViewGroup pages = (ViewGroup) still.findViewById(R.id.stills_pager);
        // Polls until the pager's first page has a drawable in its image view.
        MovieTestSupport.waitFor(() -> pages.getChildCount() > 0 && ((ImageView) pages.getChildAt(0).findViewById(R.id.imageView)).getDrawable() != null); // the still drawn

        detail.findViewById(R.id.movie_detail_play_video).performClick();
        VideoPlayActivity video = MovieTestSupport.follow(detail, VideoPlayActivity.class);
        // The video screen's title comes from the same movie, 星际归途.
        assertEquals("星际归途", video.getTitleView().getText().toString());

        detail.findViewById(R.id.movie_detail_list_cinema).performClick(); // buy: the movie's cinemas
        CinemaListActivity cinemas = MovieTestSupport.follow(detail, CinemaListActivity.class);
        // The buy button passes the movie's id 101 to the cinema list.
        assertEquals(101L, cinemas.getIntent().getLongExtra("movie_id", 0));
    }
}
