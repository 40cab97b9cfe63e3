/*
 * Pages through movie stills full screen, one TouchImageView per page, using its own image loader
 * built in the constructor. Each page's view is both what instantiateItem returns and the key
 * ViewPager hands back. isViewFromObject therefore compares identity, and destroyItem removes that
 * same view. releaseLoader clears the loader's cache.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.widget.TouchImageView;

public class StillsPagerAdapter extends PagerAdapter {
	final MovieStillsShowActivity activity;
	private String[] stills;
	private Context context;
	private DataLoader imageLoader;
	
	public StillsPagerAdapter(MovieStillsShowActivity activity, Context context, String[] stills ) {
		this.activity = activity;
		this.stills = stills;
		this.context = context;
		imageLoader = new ImageLoaderBuilder(context).build(false);
	}

	public void releaseLoader() {
		if (imageLoader != null)
			imageLoader.clearCache();
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public int getCount() {
		return stills == null ? 0 : stills.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(context, R.layout.stills_item_view, null);
		TouchImageView iv = (TouchImageView)view.findViewById(R.id.imageView);
		// A new StillsClickListener is attached to each page, so a tap on any still finishes the
		// viewer.
		iv.setOnClickListener(new StillsClickListener(this));
		imageLoader.load(stills[position], iv);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}//end class StillsPagerAdapter
