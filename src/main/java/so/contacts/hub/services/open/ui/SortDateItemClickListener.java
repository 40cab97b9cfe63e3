/*
 * Handles a tap on a date row in GoodsListActivity's sort popup. The first row clears the time
 * list, drops the date filter and reloads at once. Every row becomes the date adapter's tag, so
 * SortDateAdapter highlights it and shows its time slots.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.services.open.bean.DateSlot;

class SortDateItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	 final GoodsListActivity activity;

    SortDateItemClickListener( GoodsListActivity goodslistactivity )
    {
        activity = goodslistactivity;
    }

    @Override
    public void onItemClick( AdapterView adapterview, View view, int i, long l )
    {
        DateSlot dateslot = activity.sortAdapter.getItem( i );
        if( i == 0 )
        {
            activity.subSortAdapter.clear();
            activity.sortParam = "0";
            // Paging restarts at 1 before the reload.
            activity.pageIndex = 1;
            activity.loadGoods();
            activity.sortFilterText.setText( dateslot.getDateDesc() );
            activity.sortPopup.dismiss();
            Analytics.onEvent( activity, "cnt_goodlist_switch_time" );
        }
        // Other rows only set the tag; the filter and list change once a time is picked.
        activity.sortAdapter.setTag( dateslot.getTransformDesc() );
    }

}
