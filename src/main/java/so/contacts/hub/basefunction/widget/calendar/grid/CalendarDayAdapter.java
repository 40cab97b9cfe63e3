/*
 * Draws the day cells of one month grid from a list of CalendarBean. It highlights the selected
 * start and end dates, colors the days between them, and marks holidays and rest or work days.
 * MonthAdapter pushes in the selection and label strings, through the constructor for a new grid
 * and through updateData for a recycled one. displayMode carries the picker style: modes 1 and 2
 * replace a selected day's lunar text with the passed labels, and mode 3 shows today, tomorrow and
 * the day after by name. Cells whose day is -1 are drawn empty.
 */
package so.contacts.hub.basefunction.widget.calendar.grid;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.widget.calendar.bean.CalendarBean;

public class CalendarDayAdapter extends BaseAdapter{
	private int holidayColor = 0;
	private int normalColor = 0;
	private int rangeColor = 0;
	private int selectedBgRes = 0;
	/**
	 * Shown instead of the lunar text on the start cell in modes 1 and 2; selectedLunarOut does
	 * the same for the end cell.
	 */
	private String selectedLunarIn = "";
	private String selectedLunarOut = "";
	private CalendarBean selectedStart =null;
	private CalendarBean selectedEnd =null;
	
	private LayoutInflater inflater = null;
	private List<CalendarBean> dates = new ArrayList<CalendarBean>();
	private int displayMode = 0;
	
	/**
	 * Today, tomorrow and the day after are computed once, when the adapter is built.
	 */
	private CalendarBean todayBean = null; //新增今天时间
	private CalendarBean tomorrowBean = null;
	private CalendarBean dayAfterBean = null;
	
	private String todayLabel;
	private String tomorrowLabel;
	private String dayAfterLabel;
	
	private String restLabel = ""; // "休"字的多国语言
	private String workLabel = ""; // "班"字的多国语言
	
	
	/**
	 * Splits year-month-day text on '-'. Text that does not split into exactly three parts returns
	 * a bean with its fields left at their defaults. dayOfWeek is not read.
	 */
	private CalendarBean parseDate(String dateStr,int dayOfWeek) {
		String[] infos = dateStr.split("-");
		
		CalendarBean calendarBean = new CalendarBean();
		
		if (infos.length == 3) {
			calendarBean.setYear(NumberUtil.toInt(infos[0]));
			calendarBean.setMonth(NumberUtil.toInt(infos[1]));
			calendarBean.setDay(NumberUtil.toInt(infos[2]));
		}
		return calendarBean;
	}
	
	private void initResources(Context context){
		
		inflater = LayoutInflater.from(context);
		holidayColor = context.getResources().getColor(R.color.yp_calendar_holiday_color);
		normalColor = context.getResources().getColor(R.color.yp_calendar_normal_color);
		rangeColor = context.getResources().getColor(R.color.yp_calendar_range_color);
		selectedBgRes = R.drawable.yp_calendar_selected_bg;
		//初始化今天时间
		todayLabel = context.getResources().getString(R.string.hid_flight_today);
		tomorrowLabel = context.getResources().getString(R.string.hid_flight_tomorrow);
		dayAfterLabel = context.getResources().getString(R.string.hid_flight_day_after_tomorrow);
		todayBean = parseDate(DateUtils.getToday(),DateUtils.getDayOfWeek());
		tomorrowBean = parseDate(DateUtils.getTomorrow(),DateUtils.getDayOfWeek());
		//后天
        dayAfterBean = parseDate(DateUtils.getNextDay(tomorrowBean.getYear(), tomorrowBean.getMonth(), tomorrowBean.getDay()),DateUtils.getDayOfWeek());
        
        restLabel = context.getString(R.string.yp_calendar_rest_text); 
        workLabel = context.getString(R.string.yp_calendar_work_text);
	}

	public CalendarDayAdapter(Context context,List<CalendarBean> dates,CalendarBean selectedStart,CalendarBean selectedEnd,
			String startLunar,String endLunar,int dispMode) {
		initResources(context);
		// Holds the day list by reference from the month data.
		this.dates = dates;
		this.selectedStart = selectedStart;
		this.selectedEnd = selectedEnd;
		selectedLunarIn = startLunar;
		selectedLunarOut = endLunar;
		displayMode = dispMode;
	}
	
	public void updateData(List<CalendarBean> dates,CalendarBean selectedStart,CalendarBean selectedEnd,
			String startLunar,String endLunar) {
		this.dates = dates;
		this.selectedStart = selectedStart;
		this.selectedEnd = selectedEnd;
		this.selectedLunarIn = startLunar;
		this.selectedLunarOut = endLunar;
		// Redraws the grid so the new selection and labels show.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dates == null ? 0 : dates.size();
	}

	@Override
	public Object getItem(int position) {
		return dates == null ? null : dates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DayViewHolder holder = null;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.yp_calendar_item,null);
			holder = new DayViewHolder();
			holder.dayNumber = (TextView) convertView.findViewById(R.id.yp_calendar_grid_item_text);
			holder.lunarText = (TextView) convertView.findViewById(R.id.yp_calendar_grid_item_lunar);
			holder.background = convertView.findViewById(R.id.yp_calendar_grid_hover);
			holder.statusText = (TextView) convertView.findViewById(R.id.yp_calendar_grid_item_status);
			convertView.setTag(holder);
		} else {
			holder = (DayViewHolder) convertView.getTag();
		}
		CalendarBean date = dates.get(position);
		int month = date.getMonth();
		int day = date.getDay();
		String lunar = date.getLunarDate();
		//是否是选择的 日期,大背景
		boolean selected = false;
		if(date.equals(selectedStart)){
			selected = true;
			//农历
			if(displayMode == 1 || displayMode == 2){
				lunar = selectedLunarIn;
			}
		}else if(date.equals(selectedEnd)){
			selected = true;
			//农历
			if(displayMode == 1 || displayMode == 2){
				lunar = selectedLunarOut;
			}
		}
		// Background and colors are set on every bind, because cells are recycled and would
		// otherwise keep a previous day's look.
		if(selected){
			holder.background.setBackgroundResource(selectedBgRes);
			holder.dayNumber.setTextColor(Color.WHITE);
			holder.lunarText.setTextColor(Color.WHITE);
		} else {
			holder.background.setBackgroundResource(0);
			// Only days strictly between the two ends get the range color. For example, with a
			// start on the 5th and an end on the 9th, the 6th to the 8th get the range color,
			// while the 5th and the 9th get the selected background.
			if(selectedStart != null && selectedEnd != null 
					&& date.compareTo(selectedStart)>0 && date.compareTo(selectedEnd)<0){
				holder.dayNumber.setTextColor(rangeColor);
				holder.lunarText.setTextColor(rangeColor);
			}else if(date.getType() == 1) {
				holder.dayNumber.setTextColor(holidayColor);
				holder.lunarText.setTextColor(holidayColor);
			} else if(date.getType() == 2) {
				holder.dayNumber.setTextColor(holidayColor);
				holder.lunarText.setTextColor(holidayColor);
			} else {
				holder.dayNumber.setTextColor(normalColor);
				holder.lunarText.setTextColor(normalColor);
			}
		}	
		// A day of -1 marks a blank padding cell, so its text is cleared and its badge is hidden.
		if(day == -1) {
			holder.dayNumber.setText("");
			holder.lunarText.setText("");
			holder.statusText.setVisibility(View.GONE);
		} else {
			if(displayMode != 3){
				bindHolder(holder, date, lunar, selected);
			}
			else{
				// Mode 3 replaces the number with a word for the three nearest days and hides the
				// lunar and status text. bindHolder makes the lunar text visible again when the
				// cell is reused for another day.
				if(date.equals(todayBean)){
					holder.dayNumber.setText(todayLabel);
					holder.lunarText.setVisibility(View.GONE);
					holder.statusText.setVisibility(View.GONE);
				}else if(date.equals(tomorrowBean)){
					holder.dayNumber.setText(tomorrowLabel);
					holder.lunarText.setVisibility(View.GONE);
					holder.statusText.setVisibility(View.GONE);
				}else if(date.equals(dayAfterBean)){
					holder.dayNumber.setText(dayAfterLabel);
					holder.lunarText.setVisibility(View.GONE);
					holder.statusText.setVisibility(View.GONE);
				}else {
					bindHolder(holder, date, lunar, selected);
				}
			}
		}
		
		return convertView;
	}
	
	/**
	 * Writes the day number and lunar text and makes the lunar text visible, then sets the rest or
	 * work badge.
	 */
	private void bindHolder(DayViewHolder holder, CalendarBean date,
			String lunar, boolean selected){
		holder.dayNumber.setText( String.valueOf(date.getDay()) );
		holder.lunarText.setText(lunar);
		holder.lunarText.setVisibility(View.VISIBLE);
		// 选中的日期不显示休/班标记
		if (selected) {
			holder.statusText.setVisibility(View.GONE);
			return;
		}
		
		int workType = date.getWorkday_type();
		// A workday_type of 2 shows the rest label and 3 shows the work label; any other value
		// hides the badge.
		if(workType == 2){
			holder.statusText.setText(restLabel);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.statusText.setBackgroundResource(R.drawable.yp_calendar_status_bg_rest);
			holder.statusText.setTextColor(rangeColor);
		}else if(workType==3){
			holder.statusText.setText(workLabel);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.statusText.setBackgroundResource(R.drawable.yp_calendar_status_bg_work);
			holder.statusText.setTextColor(holidayColor);
		}else{
			holder.statusText.setVisibility(View.GONE);
		}
	}

}
