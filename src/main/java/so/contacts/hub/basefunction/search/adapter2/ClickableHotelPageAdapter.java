/*
 * Row delegate for hotel search results: it builds each row from the factory's simple layout and
 * fills it through the factory's shared bindView. Taps go to SearchViewItemFactory.openShopDetail,
 * which receives only the tapped view.
 */
package so.contacts.hub.basefunction.search.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.widget.adapter.AbstractItemDelegate;

public class ClickableHotelPageAdapter extends AbstractItemDelegate<YelloPageItem> implements View.OnClickListener {

	final SearchViewItemFactory delegate;

	public ClickableHotelPageAdapter(SearchViewItemFactory delegate) {
		this.delegate = delegate;
	}

	@Override
	public View newView(Context context, YelloPageItem item, ViewGroup parent) {
		View view = delegate.createSimpleView(context, item, parent);
		// The adapter itself is the listener for every row it creates, so onClick gets no item and
		// must work from the view alone.
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void bindView(View view, Context context, YelloPageItem item, int position,
			DataLoader dataLoader) {
		delegate.bindView(view, context, item, dataLoader);
	}

	@Override
	public void onClick(View v) {
		AppLogger.info("HotelData", "SpeedLog onClick=" + System.currentTimeMillis());
		SearchViewItemFactory.openShopDetail(v);
	}

}
