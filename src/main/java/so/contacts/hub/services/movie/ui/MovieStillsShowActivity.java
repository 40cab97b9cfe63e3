/*
 * Shows a movie's stills full screen in a swipeable pager, starting at the index passed in the
 * intent. onCreate reads the image URLs, optional per-image descriptions, the start index and the
 * indicator flag. It then builds the pager and draws the first page's indicator and caption
 * through showPage. The adapter's image loader is released in onDestroy.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;

public class MovieStillsShowActivity extends BaseActivity {

    /**
     * Stays 0 when the intent carries no stills extra.
     */
    private int stillCount;
    private TextView indicatorView;
    private TextView descriptionView;
    private String[] descriptions;
    private boolean showIndicator;
    
    private StillsPagerAdapter pagerAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_stills_browse);

        Intent i = getIntent();
        String[] urls = i.getStringArrayExtra("stills");
        if (urls != null) {
            stillCount = urls.length;
        }
        descriptions = i.getStringArrayExtra("desc_arr");
        
        int position = i.getIntExtra("selectedIndex", 0);
        showIndicator = i.getBooleanExtra("showIndicator", true);
        
        setTitle(i.getStringExtra("movie_name"));
        
        ViewPager vp = (ViewPager) findViewById(R.id.stills_pager);
        pagerAdapter = new StillsPagerAdapter(this, this, urls);
        vp.setAdapter(pagerAdapter);
        vp.setCurrentItem(position);
        // The offscreen limit equals the image count, so every page stays loaded once created.
        vp.setOffscreenPageLimit(stillCount);
        vp.setOnPageChangeListener(new StillsPageChangeListener(this));
        
        // Only the indicator gets the wrapped index, while the pager received the raw one; for
        // example, index 7 with 5 stills shows 3/5.
        if (stillCount > 0) {
            position = position % stillCount;
        }
        indicatorView = (TextView) findViewById(R.id.indicator_text);
        descriptionView = (TextView) findViewById(R.id.description_text);
        showPage(position);
        
        AppLogger.info(getClass().getSimpleName(), "SpeedLog oncreate end=" + System.currentTimeMillis());
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        pagerAdapter.releaseLoader();
    }

    /**
     * Sets the n/total indicator and, when a description exists at this index, the caption; an
     * index past the descriptions leaves the previous caption in place.
     */
    void showPage(int position) {
        
        if (showIndicator) {
            indicatorView.setVisibility(View.VISIBLE);
        } else {
            indicatorView.setVisibility(View.GONE);
        }
        indicatorView.setText((position + 1) + "/" + stillCount);
        
        if (descriptions != null && position < descriptions.length) {
            descriptionView.setText(descriptions[position]);
        }
    }
}
