/*
 * Feeds an array of still-image URLs to a list view, one row per URL, with DataLoader fetching
 * each image into the row's poster view. A null array gives zero rows. Row views are recycled
 * through DetailViewHolder tags, and release clears the loader's cache.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;

class MovieDetailAdapter extends BaseAdapter {
	private String[] stills;
	private DataLoader loader;
	final MovieDetailActivity activity;
	public MovieDetailAdapter(MovieDetailActivity activity,String[] stills, DataLoader loader) {
		this.activity = activity;
		this.stills = stills;
		this.loader = loader;
	}

	public String getUrl(int position){
		// Positions at or past the end yield null instead of throwing: with three URLs, position 5
		// returns null.
		return stills == null ? null : stills.length > position ? stills[position] : null;
	}
	
	public String[] getUrls(){
		return stills;
	}
	
	public void release(){
		loader.clearCache();
	}
	
	@Override
	public int getCount() {
		return stills == null ? 0 : stills.length;
	}

	@Override
	public Object getItem(int position) {
		return getUrl(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailViewHolder holder = null;
		Context con = parent.getContext();
		// A row is inflated and its holder stored only when there is no view to reuse; a reused
		// view already carries its holder in its tag.
		if(convertView == null) {
			holder = new DetailViewHolder(this);
			convertView = View.inflate(con, R.layout.stills_detail_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.poster);
			convertView.setTag(holder);
		}else {
			holder = (DetailViewHolder) convertView.getTag();
		}

		loader.load(getUrl(position), holder.image);
		
		return convertView;
	}
}
