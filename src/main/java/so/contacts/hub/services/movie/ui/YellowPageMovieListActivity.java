/*
 * Shows the movie section as two tabs, movies now showing and cinemas, on top of the shared tab
 * activity, and opens number search from the search icon. The starting tab comes from the tab
 * value of clickParam. Each tab's fragment loads its data when the tab is selected; the cinema tab
 * loads once per new fragment. Leaving the screen stops location updates.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.location.LocationManager;
import so.contacts.hub.basefunction.search.ui.YellowPageSearchNumberActivity;
import so.contacts.hub.services.baseservices.ui.YellowPageIndicatorFragmentActivity;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

public class YellowPageMovieListActivity extends YellowPageIndicatorFragmentActivity
{

    
    /**
     * Tab ids, which also equal list positions because addTabs adds the movie tab first, then the
     * cinema tab.
     */
    private final static int TAB_MOVIE = 0;

    private final static int TAB_CINEMA = 1;
    
    public YellowPageMovieListActivity()
    {
    }

    private void initTabs()
    {
        this.setSearchIcon(R.drawable.search_icon);
        setSearchVisible(true);
    }

    @Override
    protected int addTabs(List<TabInfo> tabs)
    {
        // 正在上映的电影
        tabs.add(new TabInfo(this, TAB_MOVIE, getString(R.string.comm_movie_showing), MovieListFragment.class));
        // 影院
        tabs.add(new TabInfo(this, TAB_CINEMA, getString(R.string.comm_cinema), CinemaListFragment.class));
        // Returns currentPosition, the tab index chosen in onPrepareContent.
        return currentPosition;
    }

    @Override
    protected void onPrepareContent()
    {
        super.onPrepareContent();
        currentPosition = clickParam.getIntExtra("tab", TAB_MOVIE);
        // Any value other than 1 falls back to the movie tab, so 5 or -1 becomes 0.
        currentPosition = currentPosition == TAB_CINEMA ? TAB_CINEMA : TAB_MOVIE;
    }

    @Override
    protected void onFragmentCreated(int position, Fragment fragment)
    {
        int tabId = tabs.get(position).getTabId();

        if (TAB_CINEMA == tabId)
        {
            CinemaListFragment cinemaFragment = (CinemaListFragment) fragment;
            // Marking a new cinema fragment visible lets the next selection of that tab load it
            // once.
            cinemaFragment.setUserVisible(true);
        }
    }

    @Override
    protected void onTabSelected(int position, Fragment selected)
    {
        switch (tabs.get(position).getTabId())
        {
            case TAB_MOVIE:
                // When the caller passes no fragment, the one stored on the tab is used.
                selected = selected == null ? tabs.get(position).fragment : selected;
                if (selected != null)
                {
                    MovieListFragment indicatorFragment = (MovieListFragment) selected;
                    if (indicatorFragment.isUserVisible())
                    {
                        // The movie list reloads on every selection while it reports being visible
                        // to the user.
                        indicatorFragment.loadData();
                    }
                }
                break;
            case TAB_CINEMA:
                // Logged on every selection of the cinema tab, even when no fragment exists yet.
                Analytics.onEvent(this, "cnt_movie_cinema_buy");
                selected = selected == null ? tabs.get(position).fragment : selected;
                if (selected != null)
                {
                    CinemaListFragment indicatorFragment = (CinemaListFragment) selected;
                    if (indicatorFragment.isUserVisible())
                    {
                        // The flag is cleared before loadData(null), so later selections do not
                        // reload unless the flag is set again.
                        indicatorFragment.setUserVisible(false);
                        indicatorFragment.loadData(null);
                    }
                }
                break;
        }
    }

    @Override
    protected void onSearchClick()
    {
        // 跳转search number 界面
        AppLogger.info(getClass().getSimpleName(), "SpeedLog onClick=" + System.currentTimeMillis());
        Intent intent = new Intent(this, YellowPageSearchNumberActivity.class);
        intent.putExtra("search_entry_type", 1);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initTabs();
    	
    	if(!AccountManager2.getInstance().isLoggedIn()){
	        AccountManager2.getInstance().logout((LoginCallback) null);
        }

    }
    
    @Override
    protected void onDestroy()
    {
        // 停止定位
        LocationManager.getInstance().stopLocating();
        
        // Location updates are stopped before super.onDestroy runs.
        super.onDestroy();
    }

}
