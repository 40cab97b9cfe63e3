/*
 * Holds the views of one search result row as public fields, so a binder can find them once and
 * reuse them, along with the row's context and the data bound to it.
 */
package so.contacts.hub.basefunction.search.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SearchItemViewHolder {
	/**
	 * The factory that created this holder; it is set once in the constructor and cannot change
	 * afterwards.
	 */
	final SearchViewItemFactory owner;
	
	public TextView nameView;
	public TextView tagView;
	public TextView addressView;
	public TextView distanceView;
	public TextView priceView;
	public ImageView iconView;
	public ImageView logoView;
	public ImageView arrowView;
	public RatingBar ratingBar;
	public Context context;
	public Object data;
	public RelativeLayout layoutTop;
	public RelativeLayout layoutMiddle;
	public RelativeLayout layoutBottom;
	public View divider;
	public View itemView;
	public SearchItemViewHolder(SearchViewItemFactory owner){
		super();
		this.owner = owner;
	}
}
