package so.contacts.hub.services.open.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p>
 * A re-usable view holder class that uses a {@link SparseArray} to store child
 * view references.
 * </p>
 * <p>
 * Note the use of "unchecked" cast inside
 * {@link #findView(int)} method. This method should be called
 * for each view that needs to be cached inside the convert view.
 * </p>
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();
    private final View rootView;
    
    /**
     * Inflates with the parent for layout params but does not attach, and tags the root with this
     * holder so get() can recover it from a recycled view.
     */
    private ViewHolder(Context context, int position, ViewGroup parent, int resource) {
        rootView = LayoutInflater.from(context).inflate(resource, parent, false);
        rootView.setTag(this);
    }

    /**
     * Retrieves the ViewHolder associated with the given view. Or if it is the first time this
     * trick is called on this view, a new instance of ViewHolder is created and all its cache is
     * cleared.
     */
    public static ViewHolder get(Context context, int position, View convertView, ViewGroup parent, int resource) {
        // A non-null convertView must have been built by this class, or its tag is not a
        // ViewHolder and the cast throws.
        return (convertView == null) ? new ViewHolder(context, position, parent, resource) : (ViewHolder)convertView.getTag();
    }

    public View getRootView() {
    	return rootView;
    }
    
    /**
     * Finds the cached child view inside the current convert view.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        // Each id is looked up once per row view and then served from the cache.
        View view = views.get(resId);
        if (view == null) {
            view = rootView.findViewById(resId);
            views.put(resId, view);
        }
        // A wrong target type fails with ClassCastException where the result is assigned.
        return (T)view;
    }
}
