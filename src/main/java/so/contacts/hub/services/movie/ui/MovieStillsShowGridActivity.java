/*
 * Shows a movie's stills as a scrollable grid, titled with the movie name. setupGrid builds an
 * image loader and reads the URLs and name from the intent. It then attaches the adapter, a scroll
 * listener and an item-click listener that receives the same URLs and name.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;

public class MovieStillsShowGridActivity extends BaseActivity {

    private StillsGridAdapter gridAdapter = null;
    
    /**
     * Package-private, created in setupGrid; its cache is cleared in onDestroy.
     */
    DataLoader imageLoader;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_stills_grid_show);
        
        setupGrid();
        
        AppLogger.info(getClass().getSimpleName(), "SpeedLog oncreate end=" + System.currentTimeMillis());
    }
    
    @Override
    protected void onDestroy() {
        // The cache is cleared before the superclass teardown runs.
        if (imageLoader != null) {
            imageLoader.clearCache();
        }
        super.onDestroy();
    }
    
    private void setupGrid() {
        imageLoader = new ImageLoaderBuilder(this).build(false);
        
        Intent i = getIntent();
        String[] urls = i.getStringArrayExtra("stills");
        String movieName = i.getStringExtra("movie_name");
        setTitle(movieName);
        
        GridView gridView = (GridView) findViewById(R.id.stillsGridView);
        gridAdapter = new StillsGridAdapter(this, this, urls);
        gridView.setAdapter(gridAdapter);
        gridView.setOnScrollListener(new GridScrollListener(this));
        gridView.setOnItemClickListener(new StillsGridItemClickListener(this, urls, movieName));
    }
}
