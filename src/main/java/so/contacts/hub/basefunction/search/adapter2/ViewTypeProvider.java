/*
 * Picks a row view type for each item, and the ItemViewAdapter that renders each type.
 */
package so.contacts.hub.basefunction.search.adapter2;

public interface  ViewTypeProvider{
	public <T> int getViewType(T data, int position);
	
	public int getViewTypeCount();
	
	public <T> ItemViewAdapter<?> getViewCreator(T data, int viewType);
}
