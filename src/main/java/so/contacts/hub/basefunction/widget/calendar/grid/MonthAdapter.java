/*
 * Lists the months one per row, each with a title and a GridView of days driven by a
 * CalendarDayAdapter. It owns the selected start and end dates. The activity changes them through
 * setSelection, selectDate and the two clear methods, and every getView passes the current values
 * down to the row's day adapter. Clicks in a row's grid reach the listener through a
 * DayClickListener made for that row.
 */
package so.contacts.hub.basefunction.widget.calendar.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.widget.calendar.bean.CalendarBean;
import so.contacts.hub.basefunction.widget.calendar.bean.CalendarViewItemData;

public class MonthAdapter extends BaseAdapter {
	
	private Context context;
	private String lunarIn;
	private String lunarOut;
	
	/**
	 * Stays null until setData is called, and getCount reports zero rows until then.
	 */
	private List<CalendarViewItemData> months = null;
	OnDateClickListener listener = null;
	private CalendarBean selectedStart =null;
	private CalendarBean selectedEnd =null;

	private int selectMode = 0; //模式

	public MonthAdapter(Context context,String lunarIn,String lunarOut,int selectMode) {
		this.context = context;
		this.lunarIn = lunarIn;
		this.lunarOut = lunarOut;
		this.selectMode = selectMode;
	}
	
	/**
	 * 清除已选的结束日期
	 */
	public void clearSelectedEnd(){
		// Only resets the field; unlike selectDate it does not call notifyDataSetChanged, so the
		// grids show the change at their next redraw.
		selectedEnd = null;
	}
	
	public void selectDate(int groupPosition, int itemPosition, int dateType) {
		
		// Needs months to be set; rows, and so clicks, exist only after setData.
		CalendarBean selectDate = months.get(groupPosition).calendarList.get(itemPosition);
		// A dateType of 1 sets the start and 2 sets the end; any other value changes nothing but
		// still redraws.
		if(dateType == 1) {			
			selectedStart = selectDate;
		} else if(dateType == 2){
			selectedEnd = selectDate;
		}
		notifyDataSetChanged();
	}
	
	public void setSelection(CalendarBean start,CalendarBean end) {
		// Does not redraw; the activity calls this before the list has any data.
		selectedStart = start;
		selectedEnd = end;
	}
	
	public void setData(List<CalendarViewItemData> datas) {
		this.months = datas;
		// A null list is replaced with an empty one, so getView and selectDate never see null
		// months.
		if(this.months == null) {
			this.months = new ArrayList<CalendarViewItemData>();
		}
		notifyDataSetChanged();
	}
	
	public void setListener(OnDateClickListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 清除已选的开始日期
	 */
	public void clearSelectedStart(){
		selectedStart = null;
	}
	
	@Override
	public int getCount() {
		return months == null ? 0 : months.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MonthViewHolder holder = null;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.yp_calendar_month_item, null);
			holder = new MonthViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.yp_calendar_month_title_text);
			holder.gridView = (GridView) convertView.findViewById(R.id.yp_calendar_title_grid);			
			convertView.setTag(holder);
		} else {
			holder = (MonthViewHolder) convertView.getTag();
		}
		
		CalendarViewItemData data = months.get(position);
		if(data != null) {
			holder.titleView.setText(data.month);
			
			// A recycled row keeps its day adapter, which updateData refreshes instead of a new
			// one being built.
			CalendarDayAdapter dayAdapter = (CalendarDayAdapter)holder.gridView.getAdapter();
			if(dayAdapter == null) {
				dayAdapter = new CalendarDayAdapter(context,data.calendarList,selectedStart,selectedEnd,
						lunarIn,lunarOut,selectMode);
				holder.gridView.setAdapter(dayAdapter);
			} else {
				dayAdapter.updateData(data.calendarList,selectedStart,selectedEnd,lunarIn,lunarOut);
			}
			// Replaced on every bind because a recycled row may now show a different month.
			holder.gridView.setOnItemClickListener(new DayClickListener(this,position,data));
		}
		
		return convertView;
	}

}
