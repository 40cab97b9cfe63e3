/*
 * Builds the content of one grid cell: an ImageView sized to the adapter's itemWidth by itemHeight
 * and stretched with FIT_XY. The view is added to the cell's LinearLayout, which then carries this
 * holder as its tag.
 */
package so.contacts.hub.services.movie.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class StillsGridHolder {
	final StillsGridAdapter grid;
	ImageView image;
	
	public StillsGridHolder(StillsGridAdapter grid, View convertView) {
		this.grid = grid;

		LinearLayout layout = (LinearLayout)convertView;
		LinearLayout.LayoutParams lpImage = new LinearLayout.LayoutParams(grid.itemWidth, grid.itemHeight);
		
		image = new ImageView(convertView.getContext());
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		layout.addView(image, lpImage);
		layout.setTag(this);
	}
}//end class StillsGridHolder
