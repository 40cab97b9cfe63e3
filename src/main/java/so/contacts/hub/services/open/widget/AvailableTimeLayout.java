/*
 * Panel that shows bookable hours for a list of days. setData turns each day's time slots into
 * start and end offsets, in hours from the opening hour, plus a text label. It stores them in the
 * parallel lists dayBars and dayLabels and tells the adapter built with this layout to redisplay.
 * Only the first three days are built unless setShowAllData(true) was called beforehand. The
 * show-more text carries the total day count.
 */
package so.contacts.hub.services.open.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlero.depend.theme.listener.ThemeDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.widget.ExpandListView;
import so.contacts.hub.services.open.bean.DateSlot;
import so.contacts.hub.services.open.bean.TimeSlot;

public class AvailableTimeLayout extends LinearLayout
{
	private View contentView;
	private AvailableTimeAdapter adapter;
	private TimeLineView timeLine;
	private ExpandListView listView;
	private TextView showMoreView;
	private ImageView closeView;
	private boolean showAll;
	ActionCallback closeListener;
	/**
	 * dayLabels.get(i) and dayBars.get(i) describe the same day; each bar list holds pairs of
	 * start and end offsets.
	 */
	List<String> dayLabels = new ArrayList();
	ArrayList<ArrayList<Float>> dayBars = new ArrayList();
	/**
	 * startTime and endTime are the opening and closing hours parsed as times, the base that
	 * timeToOffset measures from.
	 */
	private long startTime;
	private long endTime;
	int startHour;
	int endHour;
	Context context;
	List<DateSlot> dayList;

	public AvailableTimeLayout(Context paramContext)
	{
		this(paramContext, null);
	}

	public AvailableTimeLayout(Context paramContext, AttributeSet paramAttributeSet)
	{
		this(paramContext, paramAttributeSet, 0);
	}

	public AvailableTimeLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);
		this.context = paramContext;
		initViews();
	}

	private float timeToOffset(String time)
	{
		float offset = 0F;
		Date date = DateUtils.parseDateWithPattern(time, "HH:mm");
		if (date != null)
		{
			long timestamp = date.getTime();
			long interval = this.endTime - this.startTime;
			if (interval != 0L)
				offset = (float) (timestamp - this.startTime) * (this.endHour - this.startHour) / (float) interval;
		}
		return offset;
	}

	private String dayLabel(Context context, DateSlot date)
	{
		Calendar today = Calendar.getInstance();
		Calendar timestamp = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try
		{
			timestamp.setTime(format.parse(date.getDate()));
			// Fields 1 and 6 are Calendar.YEAR and DAY_OF_YEAR; the named labels need the same
			// year, so a date just past New Year gets its short date.
			if (today.get(1) == timestamp.get(1))
			{
				if (today.get(6) == timestamp.get(6))
					return context.getString(R.string.dratavia_calendar_date_today);
				if (today.get(6) + 1 == timestamp.get(6))
					return context.getString(R.string.dratavia_calendar_date_tomorrow);
				if (today.get(6) + 2 == timestamp.get(6))
					return context.getString(R.string.dratavia_calendar_date_after_tomorrow);
			}
		} catch (ParseException e)
		{
			e.printStackTrace();
			// An unparsable date yields an empty label rather than failing the whole list.
			return "";
		}
		return date.getShortDate();
	}

	private ArrayList<Float> buildBars(List<TimeSlot> times)
	{
		ArrayList<Float> list = new ArrayList<Float>();
		if (!CommonUtils.isListEmpty(times))
		{
			// The first slot decides the format for the whole day: ranges written as start-end, or
			// single times listed in order.
			if (times.get(0).getTime().contains("-"))
			{
				for (TimeSlot slot : times)
				{
					if (slot.getIsAvailable() != 1)
						continue;
					// Both ends of each available range are added, so the list grows by pairs.
					String sizes[] = slot.getTime().split("-");
					for (String size : sizes)
					{
						list.add(Float.valueOf(timeToOffset(size)));
					}

				}
			} else
			{
				for (TimeSlot slot : times)
				{
					if (slot.getIsAvailable() == 1)
					{
						// An available slot opens a range only when none is open (even size), and
						// an unavailable one closes it only when one is open; e.g. 09:00 open,
						// 09:30 open, 10:00 closed gives the pair for 9:00 and 10:00.
						if (list.size() % 2 == 0)
							list.add(Float.valueOf(timeToOffset(slot.getTime())));
						continue;
					}
					if (list.size() % 2 == 1)
						list.add(Float.valueOf(timeToOffset(slot.getTime())));
				}
				// An open range is closed with a short tail after the last slot
				if (list.size() % 2 == 1)
				{
					// The tail grows with the last slot's offset: an offset of 7 gets 0.2, giving
					// 7.2.
					TimeSlot slot = times.get(times.size() - 1);
					if (timeToOffset(slot.getTime()) > 10.0F)
						list.add(0.25F + timeToOffset(slot.getTime()));
					else if (timeToOffset(slot.getTime()) > 6.0F)
						list.add(0.2F + timeToOffset(slot.getTime()));
					else if (timeToOffset(slot.getTime()) > 3.0F)
						list.add(0.1F + timeToOffset(slot.getTime()));
					else
						list.add(0.05F + timeToOffset(slot.getTime()));
				}
			}
		}
		return list;
	}

	private void initViews()
	{
		this.contentView = View.inflate(this.context, R.layout.dratavia_available_time_layout, null);
		addView(this.contentView);
		this.timeLine = ((TimeLineView) this.contentView.findViewById(R.id.available_time_lineview));
		this.listView = ((ExpandListView) this.contentView.findViewById(R.id.available_time_listview));
		this.showMoreView = ((TextView) this.contentView.findViewById(R.id.available_time_alldata));
		this.closeView = ((ImageView) this.contentView.findViewById(R.id.available_time_close));
		this.showMoreView.setOnClickListener(new AvailableTimeClickListener(this));
		this.closeView.setOnClickListener(new AvailableTimeCloseListener(this));
		this.adapter = new AvailableTimeAdapter(this);
		this.listView.setAdapter(this.adapter);
	}

	private void setHours(String startTime, String endTime)
	{
		if (!(TextUtils.isEmpty(startTime)))
			this.startHour = NumberUtil.toInt(startTime);
		if (!(TextUtils.isEmpty(startTime)))
			this.endHour = NumberUtil.toInt(endTime);
		Date date = DateUtils.parseDateWithPattern(startTime, "HH");
		if (date != null)
			this.startTime = date.getTime();
		date = DateUtils.parseDateWithPattern(endTime, "HH");
		if (date != null)
			this.endTime = date.getTime();
	}

	public void setData(List<DateSlot> dateSlots, String startTime, String endTime)
	{
		this.dayList = dateSlots;
		if (!(CommonUtils.isListEmpty(dateSlots)))
		{
			// setHours must run before the bars are built, since timeToOffset reads the times it
			// sets.
			setHours(startTime, endTime);
			// Start and end must be integer strings here, as Integer.parseInt throws on anything
			// else.
			this.timeLine.setRange(Integer.parseInt(startTime), Integer.parseInt(endTime));
			this.dayBars.clear();
			this.dayLabels.clear();
			int i = 0;
			while ((i < dateSlots.size()) && ((this.showAll) || (i < 3)))
			{
				DateSlot dateSlot = dateSlots.get(i);
				ArrayList<Float> bars = buildBars(dateSlots.get(i).getTimeslot());
				this.dayBars.add(bars);
				String label = dayLabel(this.context, dateSlot);
				this.dayLabels.add(label);
				++i;
			}
			this.adapter.notifyDataSetChanged();
			if (this.showAll)
			{
				this.listView.setNoOverride(true);
				this.showMoreView.setVisibility(View.GONE);
				this.closeView.setVisibility(View.VISIBLE);
				ThemeDialog.adjustListHeight(this.listView, 15);
			} else
			{
				this.showMoreView.setVisibility(View.VISIBLE);
				this.closeView.setVisibility(View.GONE);
			}
			// The show-more text always gets the full day count, even when fewer rows are built.
			this.showMoreView.setText(getResources().getString(R.string.dratavia_available_time_alldata, dateSlots.size()));
			setVisibility(View.VISIBLE);
			this.contentView.setVisibility(View.VISIBLE);
		} else
		{
			// An empty day list hides the panel and leaves the earlier bars and labels in place.
			setVisibility(View.GONE);
			this.contentView.setVisibility(View.GONE);
		}
	}
	
	 public void setShowAllData(boolean showAll) {
		    this.showAll = showAll;
	}

	public void setOnCloseClickListener(ActionCallback listener)
	{
		this.closeListener = listener;
	}
}
