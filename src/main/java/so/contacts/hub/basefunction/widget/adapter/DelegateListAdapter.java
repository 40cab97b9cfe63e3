/*
 * List adapter that hands each row to a delegate chosen by the item's view type. A
 * ViewTypeProvider maps (item, position) to a type and creates a delegate for that type. Delegates
 * are created on first need and kept in a SparseArray keyed by type, so one delegate instance
 * serves every row of that type. getView sets the delegate's position, reuses convertView or asks
 * the delegate for a new view, then binds it with the image loader. The constructor installs the
 * scroll listener on the given list view.
 */
package so.contacts.hub.basefunction.widget.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.search.adapter2.ItemViewAdapter;
import so.contacts.hub.basefunction.search.adapter2.ViewTypeProvider;

public class DelegateListAdapter extends BaseListAdapter {

    private final Context context;

    private final ViewTypeProvider factory;
    private final SparseArray<ItemViewAdapter<?>> delegates;
    private final AbsListView.OnScrollListener scrollListener;
    private final List<Object> items = new ArrayList<Object>();


    public DelegateListAdapter(Context context, AbsListView view, AbsListView.OnScrollListener scrollListener,
                               List<Object> items, ViewTypeProvider factory) {
        this.context = context;
        this.factory = factory;
        this.scrollListener = scrollListener;
        // The listener is installed on the list view here, so the caller does not set it
        // separately.
        view.setOnScrollListener(this.scrollListener); 
       
        // addAll copies the element references into the adapter's own list. Later changes to the
        // caller's list do not show until setItems, and a null list leaves the adapter empty.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }

        // The type count only sizes the SparseArray up front; delegates are added lazily.
        delegates = new SparseArray<ItemViewAdapter<?>>(factory.getViewTypeCount());
    }

    @SuppressWarnings("unchecked")
	private final ItemViewAdapter<Object> getDelegate(Object item, int position) {
        // The type is recomputed on every call, but the factory creates a delegate only the first
        // time a type is seen.
        int viewType = factory.getViewType(item, position);
        ItemViewAdapter<Object> delegate = (ItemViewAdapter<Object>) delegates.get(viewType);
        if (delegate == null) {
            delegate = (ItemViewAdapter<Object>) factory.getViewCreator(item, position);
            delegates.put(viewType, delegate);
        }
        return delegate;
    }

    private DataLoader imageLoader;

    @Override
    public DataLoader getImageLoader() {
        return imageLoader;
    }

    public void setItems(List<Object> mlist) {
        this.items.clear();
        // Unlike the constructor, this does not accept null: ArrayList.addAll throws
        // NullPointerException for a null list.
        this.items.addAll(mlist);
        notifyDataSetChanged();
    }

    public void setImageLoader(DataLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
    	Object item = items.get(position);
    	// ListView requires this value to lie in 0 to getViewTypeCount() - 1.
    	int viewType = factory.getViewType(item, position);
        return viewType;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Object item = items.get(position);
        ItemViewAdapter<Object> delegate = getDelegate(item, position);
        delegate.setPosition(position);
        // ListView only passes a convertView of the same view type, so the delegate for this type
        // can bind it directly.
        View itemView = (view == null ? delegate.newView(context, item, viewGroup) : view);
        delegate.bindView(itemView, context, item,0, imageLoader);
        AppLogger.info(this.getClass().getSimpleName(), "SpeedLog getView=" +System.currentTimeMillis());
        return itemView;
    }

    @Override
    public int getViewTypeCount() {
        return factory.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(int position) {
        // Enablement is decided per item by its delegate, which may be created here if getView has
        // not yet needed it.
        Object item = items.get(position);
        ItemViewAdapter<Object> delegate = getDelegate(item, position);
        return delegate.isEnabledAt(item, position);
    }
}
