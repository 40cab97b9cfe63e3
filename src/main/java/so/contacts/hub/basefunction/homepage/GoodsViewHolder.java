/*
 * Caches a goods row's child views, so GoodsAdapter looks them up once per inflated row and reuses
 * them when rows are recycled.
 */
package so.contacts.hub.basefunction.homepage;

import android.widget.Button;
import android.widget.TextView;

import so.contacts.hub.basefunction.widget.TiltTextView;

class GoodsViewHolder {
	
	final GoodsAdapter adapter;
	
	public TiltTextView tagView;
	public TextView nameView;
	public TextView descView;
	public TextView priceView;
	public Button buyButton;
	
	GoodsViewHolder(GoodsAdapter a) {
		adapter = a;
	}
	
}
