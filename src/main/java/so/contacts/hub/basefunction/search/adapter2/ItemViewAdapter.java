/*
 * Contract for rendering list rows of type T: newView creates a row view, bindView fills it for an
 * item and position, and isEnabledAt decides whether that row is enabled.
 */
package so.contacts.hub.basefunction.search.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import so.contacts.hub.basefunction.image.DataLoader;

public interface ItemViewAdapter<T>{
	
	public View newView(Context context, T data, ViewGroup parent);
	
	public void setPosition(int currentPosition);
	
	public void bindView(View view, Context context,T data,int currentPosition,DataLoader dataLoader);
	
	public boolean isEnabledAt(T data,int position);

}
