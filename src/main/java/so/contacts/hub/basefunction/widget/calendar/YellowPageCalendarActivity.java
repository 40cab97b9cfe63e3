/*
 * Date picker screen. onCreate reads the picker mode from the starting intent, builds the weekday
 * header and the month list, and starts a DataLoadThread that loads the months off the main
 * thread. The loaded list reaches MonthAdapter through ActivityHandler, which also dismisses the
 * loading dialog. Day clicks arrive in onDateClick, which updates the selection, puts the chosen
 * date or range in the result intent, and asks the handler to finish the screen 300 ms later.
 */
package so.contacts.hub.basefunction.widget.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.widget.ExpandGridView;
import so.contacts.hub.basefunction.widget.calendar.bean.CalendarBean;
import so.contacts.hub.basefunction.widget.calendar.bean.CalendarViewItemData;
import so.contacts.hub.basefunction.widget.calendar.data.CalendarDataLoader;
import so.contacts.hub.basefunction.widget.calendar.grid.MonthAdapter;
import so.contacts.hub.basefunction.widget.calendar.grid.OnDateClickListener;

/**
 *  黄页的工具类日历Activity
 *
 */
public class YellowPageCalendarActivity extends BaseActivity implements OnDateClickListener{
	private ExpandGridView dayGrid = null;
	private ListView monthList = null;
	MonthAdapter calendarAdapter = null;
	String [] weekNames = new String[7];
	/**
	 * Created during field initialization on the main thread, so its messages are handled there
	 * even when loadCalendarData posts them from the loader thread.
	 */
	Handler handler = new ActivityHandler(this,this);
	
	private int dateNum = 0; // 日期数量
	private CalendarBean firstDate = null; // 入住或出发
	private CalendarBean secondDate = null; // 离店或到达
	
	private int selectStyle = 0; //选择器风格，1日选择器，2航班选择器，3旅行选择器
	
	private CalendarBean rangeStart =null;//航班选择器，起始点的日期
	private CalendarBean rangeEnd =null;//航班结束点的日期
	
	private boolean needClearOut = false; // 是否清除离店
	
	private DataLoadThread loadThread = null;
	
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		if(intent!=null){
			// When the extras are missing, dateNum defaults to one date and selectStyle to 3;
			// missing date extras leave the date fields null.
			dateNum = intent.getIntExtra("CALENDAR_DATE_NUM", 1);
			firstDate =(CalendarBean) intent.getSerializableExtra("CALENDAR_DATE_FIRST");
			secondDate =(CalendarBean) intent.getSerializableExtra("CALENDAR_DATE_SECOND");
			selectStyle = intent.getIntExtra("CALENDAR_DATE_SELECT_STYLE", 3);
		}
	}

	private void initViews() {
		setTitle(R.string.yp_select_depart_date);
		weekNames = getResources().getStringArray(R.array.yp_calendar_weeken_names);
		dayGrid = (ExpandGridView) findViewById(R.id.yp_calendar_title_grid);
		LayoutInflater inflater = LayoutInflater.from(this);
		dayGrid.setAdapter(new WeekDayAdapter(this,inflater));
		monthList = (ListView) findViewById(R.id.yp_calendar_month);	
		
	}


	/**
	 * Runs on the loader thread; only the posted message touches the adapter, because view updates
	 * must happen on the main thread.
	 */
	void loadCalendarData(int timeSub) {
		
		List<CalendarViewItemData> datas = CalendarDataLoader.loadMonths(this,timeSub);
		if(handler!=null){
			Message msg = handler.obtainMessage();
			msg.what = 8193;
			msg.obj = datas;
			handler.sendMessage(msg);
		}
	}

	private void setupCalendar() {
		
		// The count passed to CalendarDataLoader.loadMonths is 365 for style 1 and 60 for every
		// other style.
		int timeSub = 60;
		
		if(selectStyle == 1){
			timeSub = 365;
			calendarAdapter = new MonthAdapter(this,this.getString(R.string.hid_calendar_hotel_checkin), 
					this.getString(R.string.hid_calendar_hotel_checkout),selectStyle);
		}else if(selectStyle == 2){
			calendarAdapter = new MonthAdapter(this,this.getString(R.string.hid_new_depart_time), 
					this.getString(R.string.hid_new_arrival_time),selectStyle);
		}else{
			calendarAdapter = new MonthAdapter(this,"", "",selectStyle);
		}
		// Seeds the highlighted dates from the intent before any data arrives, so the first draw
		// already marks them.
		calendarAdapter.setSelection(firstDate, secondDate);
		calendarAdapter.setListener(this);
		monthList.setAdapter(calendarAdapter);
		
		// Keeps a second loader from starting if setupCalendar runs again.
		if(loadThread==null){			
			super.showLoadingDialog();
			loadThread = new DataLoadThread(this, timeSub);
			loadThread.start();
		}
	}

	@Override
	public void onDateClick(int groupPosition, int itemPosition,
			CalendarViewItemData data) {
		CalendarBean bean = data.calendarList.get(itemPosition);
		// Only cells whose CalendarBean type is 3 respond; clicks on other types are ignored.
		if(bean != null && bean.getType() == 3) {
			//航班选择器
			if(dateNum ==2){
				if( rangeStart != null && bean.compareTo(rangeStart)>0 ){
					if(rangeEnd == null){
						calendarAdapter.selectDate(groupPosition,itemPosition,2);
						Intent intent = new Intent();
						intent.putExtra("SelectCalendarIn", rangeStart);
						intent.putExtra("SelectCalendarOut", bean);
						setResult(RESULT_OK,intent);
						// The delay lets the highlighted selection show before message 8194
						// finishes the screen.
						handler.sendEmptyMessageDelayed(8194, 300L);
					}
				}else{
					// A click on or before the current start restarts the range: the same day
					// clears the start, and any other day becomes the new start.
					if(bean.compareTo(rangeStart) ==0){//再次点击同一个日期，清除开始日期
						rangeStart = null;
						calendarAdapter.clearSelectedStart();
					}else{
						calendarAdapter.selectDate(groupPosition, itemPosition, 1);
						rangeStart = bean;
					}
					calendarAdapter.clearSelectedEnd();
				}
			}else{
				
				if(dateNum == 1){
					// Example: with the end date on the 10th, picking the 10th or the 12th drops
					// the end date and sets NeedClearOutCalendar so the caller clears it too.
					if(secondDate !=null && bean.compareTo(secondDate) >=0 ){
						secondDate = null;
						calendarAdapter.clearSelectedEnd();
						needClearOut = true;
					}	
					firstDate = bean;	
				}else if(dateNum == 2){
					if(firstDate != null && bean.compareTo(firstDate) <= 0) {
						Toast.makeText(this, R.string.hid_departcalendar_tip, Toast.LENGTH_SHORT).show();
						return;
					}					
					secondDate = bean;
				}
				// dateNum doubles as the selection type here, so a value of 1 marks the start cell
				// in MonthAdapter.
				calendarAdapter.selectDate(groupPosition, itemPosition, dateNum);
				Intent intent = new Intent();
				
				if(needClearOut){
					intent.putExtra("NeedClearOutCalendar", true);
				}
				intent.putExtra("SelectCalendar", bean);
				setResult(RESULT_OK,intent);
				handler.sendEmptyMessageDelayed(8194, 300L);
			}
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yp_calendar);
		readIntentExtras();
		initViews();
		setupCalendar();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the loader and drops every handler message queued so far, so none of them reaches
		// the destroyed activity.
		if(loadThread != null && loadThread.isAlive()) {
			loadThread.interrupt();
			loadThread = null;
		}
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
		}
	}
}
