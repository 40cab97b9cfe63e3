/*
 * Counts whole calendar days from aDate to bDate, negative when bDate is earlier. Both dates are
 * first cut to midnight by a yyyy-MM-dd format-and-parse round trip.
 */
package so.contacts.hub.basefunction.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** 
 * @ClassName: DateDiffUtils
 * @Description: 计算两个日期之间的天数
 */
public class DateDiffUtils {
	/**
	 * 计算两个日期之间的天数
	 */
	public static int daysBetweenDates(Date aDate, Date bDate) throws ParseException
	{
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    aDate = sdf.parse(sdf.format(aDate));
	    bDate = sdf.parse(sdf.format(bDate));
	    
	    Calendar aCal = Calendar.getInstance();
	    aCal.setTime(aDate);
	    long aTime = aCal.getTimeInMillis();
	    Calendar bCal = Calendar.getInstance();
	    bCal.setTime(bDate);
	    long bTime = bCal.getTimeInMillis() ;
	    // Rounding instead of truncating absorbs a daylight-saving hour: two midnights 23 hours
	    // apart give 0.958 days, which rounds to 1.
	    long between_days=Math.round((bTime - aTime) / (double) (1000 * 60 * 60 * 24));
	    return Integer.parseInt(String.valueOf(between_days)) ;
	}
}
