/*
 * Date and time helpers that format, parse and compare dates, mostly as yyyy-MM-dd strings in the
 * default time zone and locale. Day differences are found by formatting instants to yyyy-MM-dd and
 * parsing them back, so the time of day is dropped before subtracting. daysBetweenMillis and
 * getRelativeDayLabel build on daysBetweenDates this way. Display labels such as today, yesterday,
 * tomorrow, weekday names and am/pm times come from app string resources. Parse helpers report
 * text they cannot parse through null, -1 or 0 return values, and each call creates its own
 * SimpleDateFormat.
 */
package so.contacts.hub.basefunction.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;

public class DateUtils {
    
    /**
     * Both instants lose their time of day before counting, so 23:59 and 00:01 the next day are
     * one day apart. A -1 result also comes back when the formatted strings fail to parse.
     */
    public static long daysBetweenMillis(long aMill, long bMill) {
        return daysBetweenDates(formatDate(new Date(aMill)), formatDate(new Date(bMill)));
    }
    
	public static String getToday() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
	
	/**
	 * Pads to at least two digits: 5 gives "05", while 123 stays "123".
	 */
	public static String formatTwoDigits(int d) {
		return new DecimalFormat("00").format(d);
	}
	
	/**
	 * month is zero-based as in Calendar (0 = January), unlike getNextDay and getDateString. The
	 * day is forced to 1, so the current day of month never carries into the result.
	 */
	public static String getFirstDayOfMonth(int year, int month) {
		String date = null;
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.YEAR, year);
		date = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
		
		return date;
	}
	
	/**
	 * month is one-based and converted with month - 1. Calendar rolls over month and year ends, so
	 * month 12, day 31 gives January 1 of the next year.
	 */
	public static String getNextDay(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		 c.set(year, month - 1, day);
		 c.add(Calendar.DATE, 1);
		 Date d = c.getTime();
		 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		 return formatter.format(d);
	}
	
	/**
	 * A timestamp from today becomes an hour:minute label chosen by am/pm. Yesterday gets a fixed
	 * label, and anything else shows month and day.
	 */
	public static String getRelativeTimeText(long timestamp) {
		Resources res = ContactsApp.getAppContext().getResources();
		String relativeTimeString = "";
		Calendar now = Calendar.getInstance();
		Calendar target = Calendar.getInstance();
		target.setTimeInMillis(timestamp);
		if (target.get(Calendar.YEAR) == now.get(Calendar.YEAR) && target.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
			switch (target.get(Calendar.AM_PM)) {
			case Calendar.AM:
				// Calendar.HOUR runs 0 to 11, so 00:30 shows hour "00".
				relativeTimeString = res.getString(R.string.timestamp_hhmm_am,
						formatTwoDigits(target.get(Calendar.HOUR)),
						formatTwoDigits(target.get(Calendar.MINUTE)));
				break;
			case Calendar.PM:
				int hour = target.get(Calendar.HOUR_OF_DAY);
				// Noon has HOUR 0, so this case uses its own resource with HOUR_OF_DAY; 12:15
				// passes "12" and "15".
				if(hour==12){
					relativeTimeString = res.getString(R.string.timestamp_hhmm_pm_12,
							formatTwoDigits(hour),
							formatTwoDigits(target.get(Calendar.MINUTE)));
				}else{
					relativeTimeString = res.getString(R.string.timestamp_hhmm_pm,
							formatTwoDigits(target.get(Calendar.HOUR)),
							formatTwoDigits(target.get(Calendar.MINUTE)));
				}
				break;
			}
		} else if (target.get(Calendar.YEAR) == now.get(Calendar.YEAR) && target.get(Calendar.DAY_OF_YEAR) + 1 == now.get(Calendar.DAY_OF_YEAR)) {
			relativeTimeString = res.getString(R.string.timestamp_yesterday);
		} else {
			// Calendar months are zero-based, hence the + 1.
			relativeTimeString = res.getString(R.string.timestamp_mmdd,
					formatTwoDigits(target.get(Calendar.MONTH) + 1),
					formatTwoDigits(target.get(Calendar.DAY_OF_MONTH)));
		}
		
		return relativeTimeString;
	}
	
	/**
	 * Returns the today or yesterday resource text with HH:mm, "MM-dd HH:mm" for other days this
	 * year, and the full "yyyy-MM-dd HH:mm" otherwise.
	 */
	public static String formatRelativeDateTime(long timeStamp,Context context) {
		String timeString = "";
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		timeString = sd.format(new Date(timeStamp));
		long nowStamp = System.currentTimeMillis();
		String nowTimeStamp =  sd.format(new Date(nowStamp));
		// Fixed offsets into "yyyy-MM-dd HH:mm": 0-4 is the year, 5-7 the month, 8-10 the day and
		// 11-16 the hour and minute.
		int timeYear = Integer.parseInt(timeString.substring(0, 4));
		int timeMonth= Integer.parseInt(timeString.substring(5, 7));
		int timeDay = Integer.parseInt(timeString.substring(8, 10));
		
		int nowYear = Integer.parseInt(nowTimeStamp.substring(0, 4));
		int nowMonth = Integer.parseInt(nowTimeStamp.substring(5, 7));
		int nowDay = Integer.parseInt(nowTimeStamp.substring(8, 10));
		
		if(timeYear == nowYear && timeMonth == nowMonth && timeDay == nowDay) {
			timeString = String.format(context.getResources().getString(R.string.today_time), timeString.substring(11, 16));
		} else if(daysBetweenMillis(timeStamp, nowStamp) == 1){
			timeString = String.format(context.getResources().getString(R.string.yesterday_time), timeString.substring(11, 16));
		}else if (timeYear == nowYear) {
			timeString =  timeString.substring(5, 10) + " " +  timeString.substring(11, 16);
		}
		return timeString;
		
	}
	public static String formatDateMillis(long millis, String aPattern)
    {
        String f = null;
        // An empty or null pattern means yyyy-MM-dd; an invalid pattern leaves the result null.
        if (TextUtils.isEmpty(aPattern)) {
            aPattern = "yyyy-MM-dd";
        }
        try
        {
            SimpleDateFormat formatter = new SimpleDateFormat(aPattern);
            f = formatter.format(millis);
        }
        catch (Exception e)
        {
        }
        return f;
    }
	/**
	 * Dates from today up to 30 days ahead get "today" or an N-days text. Past dates, dates 31 or
	 * more days ahead, and a -1 parse failure fall back to yyyy-MM-dd.
	 */
	public static String getRelativeDayLabel(Context context, long dateMilliSeconds) {
		
		String relativeDayLabel = "";
		String dateStr = formatDateMillisSafe(dateMilliSeconds, "yyyy-MM-dd");
		
		long tmpB2TDays = daysBetweenDates(getToday(), dateStr);
		
		// 只检测一个月内的日期
		if (tmpB2TDays < 31 && tmpB2TDays > -1) {
			if(tmpB2TDays == 0){
				relativeDayLabel =  context.getString(R.string.text_today);
			}else{
				relativeDayLabel =  context.getString(R.string.text_days_time,tmpB2TDays);
			}
		} else {//其他情况用普通格式 yyyy-MM-dd
			relativeDayLabel = formatDateMillis(dateMilliSeconds, null);
		}
		
		return relativeDayLabel;
	}
	
	/**
	 * Today, tomorrow and the day after get their own labels, matched only within the same year.
	 * Other dates index text_weekdays by DAY_OF_WEEK - 1, so index 0 is used for Sunday.
	 */
	public static String getWeekdayLabel(Context context, Date date) {
		Calendar now = Calendar.getInstance();
		Calendar target = Calendar.getInstance();
		target.setTime(date);
		int weekday = 0;
		if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR)) {
			return context.getString(R.string.text_today);
		} else if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR)
				&& (now.get(Calendar.DAY_OF_YEAR) + 1) == target.get(Calendar.DAY_OF_YEAR)) {
			return context.getString(R.string.text_tomorrow);
		} else if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR)
				&& (now.get(Calendar.DAY_OF_YEAR) + 2) == target.get(Calendar.DAY_OF_YEAR)) {
			return context.getString(R.string.text_afterTomorrow);
		}

		weekday = target.get(Calendar.DAY_OF_WEEK);
		return context.getResources().getStringArray(R.array.text_weekdays)[weekday - 1];
	}
	
	
	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
	/**
	 * 格式化时间，默认格式： yyyy-MM-dd
	 */
	public static String formatDateWithPattern(Date date, String pattern) {
		String dfStr = null;
		// An empty or null pattern means yyyy-MM-dd; a formatting exception leaves the result
		// null.
		if (TextUtils.isEmpty(pattern)) {
			pattern = "yyyy-MM-dd";
		}
		try {
			SimpleDateFormat df = new SimpleDateFormat(pattern);
			dfStr = df.format(date);
		} catch (Exception e) {
		}
		return dfStr;
	}
	
	/**
	 * Returns null for empty input or text that does not parse as yyyy-MM-dd; parse ignores any
	 * text after a valid date.
	 */
	public static Date parseDate(String dateStr) {
		Date date = null;
		if (!TextUtils.isEmpty(dateStr)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				date = sdf.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}
	
	public static Date parseDateWithPattern(String dateStr, String pattern) {
		Date date = null;
		if (!TextUtils.isEmpty(dateStr)) {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			try {
				date = sdf.parse(dateStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return date;
	}
	
	
	/**
	 * month is zero-based; a leap year with month 1 (February) gives 29.
	 */
	public static int getMaxDayOfMonth(int year, int month) {
		Calendar cd = Calendar.getInstance();
		cd.set(Calendar.DAY_OF_MONTH, 1);
		cd.set(Calendar.YEAR, year);
		cd.set(Calendar.MONTH, month);
		
		int day = cd.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		return day;
	}
	
	/**
	 *  取得两个日期之间的天数
	 */
	public static long daysBetweenDates(String beginDate, String endDate) {
		long days = -1;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date bDate = sdf.parse(beginDate);
			Date eDate = sdf.parse(endDate);
			long bT = bDate.getTime();
			long eT = eDate.getTime();
			days = Math.round((eT - bT) / (double) (1000 * 60 * 60 * 24));
		} catch (Exception e) {
		}
		
		return days;
	}
	
	public static String getTomorrow() {
		Date nextTimeStamp = new Date();;
		Calendar c = Calendar.getInstance();
		 c.setTime(nextTimeStamp);
		 c.add(Calendar.DATE, 1);
		 Date tomorrow = c.getTime();
		 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		 return formatter.format(tomorrow);
	}
	
	
	/**
	 * Sets day - 1 and then adds one day, which lands on the given day itself. mon is one-based.
	 */
	public static String getDateString(int year, int mon, int day) {
		Calendar c = Calendar.getInstance();
		c.set(year, mon - 1, day-1);
		c.add(Calendar.DATE, 1);
		Date d = c.getTime();
		 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		 return formatter.format(d);
	}
	
	public static String formatMonthDay(int month, int day) {
		return formatTwoDigits(month) + "月" + formatTwoDigits(day) + "日";
	}

	/**
	 * A contact's birthday with "-" between its parts: "1990/5/12" and "1990.5.12" give
	 * "1990-5-12", and the yearless "--05-12" gives "05-12". Null gives "".
	 */
	public static String normalizeBirthday(String birthday) {
		if (TextUtils.isEmpty(birthday)) {
			return "";
		}
		String normalized = birthday.trim().replace('/', '-').replace('.', '-');
		return normalized.startsWith("--") ? normalized.substring(2) : normalized;
	}

	public static String formatMonthDay(long timestamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
		return sdf.format(new Date(timestamp));
	}
	
	/**
	 * Today shows HH:mm, and yesterday within the same month gets the yesterday resource.
	 * Everything else is MM-dd, so on the first of a month the previous day shows as MM-dd.
	 */
	public static String formatShortTime(long timestamp,Context context) {
		String timeString = "";
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		timeString = sd.format(new Date(timestamp));
		long nowStamp = System.currentTimeMillis();
		String nowTimeStamp =  sd.format(new Date(nowStamp));
		int timeYear = Integer.parseInt(timeString.substring(0, 4));
		int timeMonth= Integer.parseInt(timeString.substring(5, 7));
		int timeDay = Integer.parseInt(timeString.substring(8, 10));
		
		int nowYear = Integer.parseInt(nowTimeStamp.substring(0, 4));
		int nowMonth = Integer.parseInt(nowTimeStamp.substring(5, 7));
		int nowDay = Integer.parseInt(nowTimeStamp.substring(8, 10));
		
		if(timeYear == nowYear && timeMonth == nowMonth && timeDay == nowDay) {
			timeString = timeString.substring(11, 16);
		} else if(timeYear == nowYear && timeMonth == nowMonth && timeDay + 1 == nowDay){
			timeString = String.format(context.getResources().getString(R.string.yesterday_time), timeString.substring(11, 16));
		} else {
			timeString = timeString.substring(5, 10);
		}
		return timeString;
	}
	
	/**
	 * pattern must be given. A format failure yields "" here, where formatDateMillis yields null.
	 */
	public static String formatDateMillisSafe(long millis,String pattern){
		String dateStr="";
		SimpleDateFormat sd=new SimpleDateFormat(pattern);
		try {
			dateStr=sd.format(new Date(millis));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateStr;
	}
	
	public static String formatDateTime(Date date){
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
	
	/**
	 * Expects an English month abbreviation, day, comma, year, then hh:mm:ss with AM/PM. Returns
	 * null for empty or unparseable text.
	 */
	public static Date parseEnglishDateTime(String timeStamp){
		Date date=null;
		if(!TextUtils.isEmpty(timeStamp)){
			SimpleDateFormat sdf=new SimpleDateFormat("MMM dd,yyyy hh:mm:ss aa",Locale.ENGLISH);
			try{
				date=sdf.parse(timeStamp);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return date;
	}
	public static int getDayOfMonth(){
		Calendar c=Calendar.getInstance();
		return c.get(Calendar.DAY_OF_MONTH);
	}
	/**
	 * Empty text gives -1, text that fails to parse gives 0, and valid text gives epoch
	 * milliseconds.
	 */
	public static long parseTimeMillis(String timeStr, String pattern){
		long ms = 0;
		if (TextUtils.isEmpty(timeStr)) {
			ms = -1;
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			try {
				ms = sdf.parse(timeStr).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return ms;
	}
	
	public static String formatHourMinute(long millis) {
		Date time = new Date(millis);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String s = format.format(time);
        return s;
    }
	public static String getNextDayString(String dayStr) {
		String nextStr = "";

		// Empty input gives "".
		if (TextUtils.isEmpty(dayStr)) {
		} else {
			Date date = null;
			SimpleDateFormat dateDf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				date = dateDf.parse(dayStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			Date nowDate;
			// Unparseable input advances from the current date instead, so "abc" yields tomorrow.
			if (date == null) {
				nowDate = new Date();
			} else {
				nowDate = date;
			}

			Calendar cd = Calendar.getInstance();
			cd.setTime(nowDate);
			cd.add(Calendar.DATE, 1);// 往后加一天，设置为减1就是减去一天

			Date nextDate = cd.getTime();
			nextStr = dateDf.format(nextDate);
		}
		return nextStr;
	}
	
	/**
	 * Compares minutes since midnight; 9:30 is 570. A current time equal to hour:minute counts as
	 * after.
	 */
	public static boolean isAfterTime(int hour, int minute) {
		boolean b = false;
		
		Calendar cd = Calendar.getInstance();
		int cdh = cd.get(Calendar.HOUR_OF_DAY);
		int cdm = cd.get(Calendar.MINUTE);
		int cdtime = cdh * 60 + cdm;
		int hm = hour *60 + minute;
		
		b = (cdtime >= hm);
		return b;
	}
	public static int getDayOfWeek(){
		Calendar c=Calendar.getInstance();
		return c.get(Calendar.DAY_OF_WEEK);
	}
	/**
	 * Returns -1 for empty input, 0 to 6 with Sunday as 0 for a valid date, and 0 when parsing
	 * fails.
	 */
	public static int getWeekIndex(String dayStr){
		int indexWeek = -1;
		
		if (!TextUtils.isEmpty(dayStr)) {
			indexWeek = 0;
			
			SimpleDateFormat dateDf = new SimpleDateFormat("yyyy-MM-dd");
			
			try {
				Date date = dateDf.parse(dayStr);
				
				Calendar cd = Calendar.getInstance();
				cd.setTime(date);
				indexWeek = cd.get(Calendar.DAY_OF_WEEK) - 1;
			} catch (Exception e) {
			}
		}
		
		return indexWeek;
	}
	
	public static int getYear(){
		Calendar c=Calendar.getInstance();
		return c.get(Calendar.YEAR);
	}
	/**
	 * One-based month, unlike Calendar.MONTH.
	 */
	public static int getMonth(){
		Calendar c=Calendar.getInstance();
		return c.get(Calendar.MONTH)+1;
	}
	
}
