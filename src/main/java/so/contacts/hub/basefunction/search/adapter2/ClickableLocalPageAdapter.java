/*
 * Each row is created once in newView with this adapter as its click listener. Later binds only
 * refresh content through the factory. A tap first logs a timestamp, then hands the bare view on.
 */
package so.contacts.hub.basefunction.search.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.widget.adapter.AbstractItemDelegate;

/**
 * Row delegate that uses the factory's createDrataviaView layout and shared bindView. Clicks are
 * passed to SearchViewItemFactory.handleItemClick.
 */
public class ClickableLocalPageAdapter extends AbstractItemDelegate<YelloPageItem> implements View.OnClickListener {

	final SearchViewItemFactory delegate;

	public ClickableLocalPageAdapter(SearchViewItemFactory delegate) {
		this.delegate = delegate;
	}

	@Override
	public View newView(Context context, YelloPageItem item, ViewGroup parent) {
		View view = delegate.createDrataviaView(context, item, parent);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void bindView(View view, Context context, YelloPageItem item, int position,
			DataLoader dataLoader) {
		// The position argument is dropped; the factory's bindView works from the view, item and
		// loader alone.
		delegate.bindView(view, context, item, dataLoader);
	}

	@Override
	public void onClick(View v) {
		AppLogger.info("AcmeLocalData", "SpeedLog onClick=" + System.currentTimeMillis());
		SearchViewItemFactory.handleItemClick(v);
	}
}
