/*
 * Lays out movie stills in a three-column grid of equal cells and loads each URL through the
 * activity's imageLoader. Cell size is computed once in the constructor and read by
 * StillsGridHolder when it builds a cell.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.lorlero.depend.log.BitmapUtils;

import so.contacts.hub.R;

public class StillsGridAdapter extends BaseAdapter {

	final MovieStillsShowGridActivity activity;
	int itemWidth;
	int itemHeight;
	private Context context;
	private String[] stills;
	
	public StillsGridAdapter(MovieStillsShowGridActivity activity, Context context, String[] stills ){
		this.activity = activity;
		this.context = context;
		this.stills = stills;
		int space = context.getResources().getDimensionPixelOffset(R.dimen.grid_padding);
		// Three columns share the width left after four grid_padding gaps. With a 1080-pixel
		// screen and 12-pixel padding, (1080 - 48) / 3 gives 344 wide, and (int)(344 * 0.67) gives
		// 230 high.
		itemWidth = (BitmapUtils.getDisplayMetrics(context).widthPixels - 4 * space) / 3;
		itemHeight = (int) (itemWidth * 0.67);
	}
	
	public String getStillUrl(int index) {
		return stills == null ? null : stills[index];
	}
	
	@Override
	public int getCount() {
		return stills == null ? 0 : stills.length;
	}

	@Override
	public Object getItem(int index) {
		return getStillUrl(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new LinearLayout(context);
			// The holder constructor adds the image view and sets itself as the layout's tag,
			// which the getTag call below relies on.
			new StillsGridHolder(this, convertView);
		}
		
		StillsGridHolder holder = (StillsGridHolder)convertView.getTag();
		activity.imageLoader.load(stills[index], holder.image);
		
		return convertView;
	}

}//end class StillsGridAdapter
