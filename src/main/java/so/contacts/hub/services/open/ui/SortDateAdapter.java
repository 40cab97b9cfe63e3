/*
 * Binds the date rows of GoodsListActivity's sort popup. Row 0 is the no-limit entry. Other rows
 * show today, tomorrow or the day after by name, or else the short date with its description in
 * brackets. Rows are greyed with a full marker when no real time slot is free. The label shown is
 * stored back on the DateSlot. The row whose label equals the adapter's tag is highlighted and
 * becomes the selected position, and its time slots go into the activity's subSortAdapter, so
 * binding also drives the time list.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.Iterator;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.open.adapter.ItemListAdapter;
import so.contacts.hub.services.open.adapter.ViewHolder;
import so.contacts.hub.services.open.bean.DateSlot;
import so.contacts.hub.services.open.bean.TimeSlot;

class SortDateAdapter extends ItemListAdapter<DateSlot>
{
    final GoodsListActivity activity;

    SortDateAdapter( GoodsListActivity goodslistactivity, AbsListView abslistview, int i )
    {
        super( abslistview, i );
        activity = goodslistactivity;
    }

    @Override
    protected void bindView( ViewHolder viewholder, DateSlot dateslot, int i )
    {
        // A null slot leaves the recycled row as it was.
        if( dateslot != null )
        {
            String s = dateslot.getDateDesc();
            String s1 = dateslot.getShortDate();
            String s2 = dateslot.getDate();
            TextView textview = ( TextView )viewholder.findView( R.id.goods_list_popwin_time_tv );
            View view;
            boolean flag;
            Iterator iterator;
            // Row 0 counts as available and its full marker is hidden.
            if( i == 0 )
            {
                s2 = context.getString( R.string.date_no_limit );
                viewholder.findView( R.id.goods_list_popwin_full_tv ).setVisibility( 8 );
                flag = true;
            } else
            {
                // getDateLabel may give one of the three relative-day names; any other result
                // becomes the short date with the description, so short date S and description D
                // give "S (D)".
                s2 = CommonUtils.getDateLabel( s2 );
                if( !s2.equals( context.getString( R.string.dratavia_calendar_date_today ) ) && !s2.equals( context.getString( R.string.dratavia_calendar_date_tomorrow ) ) && !s2.equals( context.getString( R.string.dratavia_calendar_date_after_tomorrow ) ) )
                    s2 = (new StringBuilder(s1)).append( " (" ).append( s ).append( ")" ).toString();
                flag = false;
                iterator = dateslot.getTimeslot().iterator();
                // the day is available if any of its time slots is
                do
                {
                    if( !iterator.hasNext() )
                        break;
                    TimeSlot timeslot = ( TimeSlot )iterator.next();
                    // The no-limit time entry is skipped, so a day whose only free slot is
                    // no-limit shows as full.
                    if( !context.getString( R.string.time_no_limit ).equals( timeslot.getTime() ) && timeslot.getIsAvailable() == 1 )
                    {
                        flag = true;
                        break;
                    }
                } while( true );
                view = viewholder.findView( R.id.goods_list_popwin_full_tv );
                // Full days get the third text colour and the marker; available days get the tag
                // colour.
                if( !flag )
                {
                    view.setVisibility( View.VISIBLE );
                    textview.setTextColor( context.getResources().getColor( R.color.dratavia_text_color_third ) );
                } else
                {
                    view.setVisibility( View.GONE );
                    textview.setTextColor( context.getResources().getColor( R.color.dratavia_service_tag_color ) );
                }
            }
            textview.setText( s2 );
            // SortTimeItemClickListener compares this stored label against the same three
            // special labels.
            dateslot.setTransformDesc( s2 );
            // tag holds the label chosen in SortDateItemClickListener, so the match is by text,
            // not by position.
            if( s2.equals( tag ) )
            {
                viewholder.getRootView().setBackgroundColor( context.getResources().getColor( R.color.dratavia_white ) );
                // A full day keeps its grey text even when selected.
                if( flag )
                    textview.setTextColor( context.getResources().getColor( R.color.dratavia_theme ) );
                // Selection and the time list follow the bind, so they change only when this row
                // is bound.
                setSelectedPosition( i );
                activity.subSortAdapter.setItems( dateslot.getTimeslot() );
            } else
            {
                viewholder.getRootView().setBackgroundColor( context.getResources().getColor( R.color.dratavia_bg_grey ) );
                if( flag )
                    textview.setTextColor( context.getResources().getColor( R.color.dratavia_text_color_primary ) );
            }
        }
    }
}
