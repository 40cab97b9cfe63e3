/*
 * Loads 60 days of month grids starting today and checks the layout and day types at both ends of
 * the range. Each month's list starts with padding beans whose day is -1, one for each weekday
 * before the 1st, counting from Sunday. Today and the last day are type 3, and days outside the
 * range are type 0.
 */
package so.contacts.hub.basefunction.widget.calendar.data;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.contacts.hub.basefunction.widget.calendar.bean.CalendarBean;
import so.contacts.hub.basefunction.widget.calendar.bean.CalendarViewItemData;

@RunWith(RobolectricTestRunner.class)
public class CalendarDataLoaderTest {

    @Test
    public void monthsRunFromTodayAndOnlyDaysInTheRangeCanBePicked() {
        Calendar today = Calendar.getInstance();
        List<CalendarViewItemData> months = CalendarDataLoader.loadMonths(RuntimeEnvironment.getApplication(), 60);

        CalendarViewItemData first = months.get(0);
        Calendar firstDay = (Calendar) today.clone();
        firstDay.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so lead is the number of blank cells. For
        // example, a month starting on a Wednesday (4) has 3.
        int lead = firstDay.get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < lead; i++) {
            assertEquals(-1, first.calendarList.get(i).getDay());
        }
        // Today's cell comes after the blanks. With lead 3 and today the 10th, its index is 3 + 10
        // - 1 = 12.
        CalendarBean todayBean = first.calendarList.get(lead + today.get(Calendar.DAY_OF_MONTH) - 1);
        assertEquals(today.get(Calendar.DAY_OF_MONTH), todayBean.getDay());
        assertEquals(3, todayBean.getType());
        // On the 1st there is no earlier day in the month to check, so the test skips this.
        if (today.get(Calendar.DAY_OF_MONTH) > 1) {
            assertEquals(0, first.calendarList.get(lead).getType());
        }

        Calendar last = (Calendar) today.clone();
        // The last pickable day is today plus 60, which may fall in a later month or year;
        // Calendar.add rolls the date over.
        last.add(Calendar.DAY_OF_MONTH, 60);
        List<CalendarBean> lastMonth = months.get(months.size() - 1).calendarList;
        CalendarBean end = null;
        CalendarBean after = null;
        for (CalendarBean bean : lastMonth) {
            if (bean.getDay() == last.get(Calendar.DAY_OF_MONTH)) {
                end = bean;
            } else if (bean.getDay() == last.get(Calendar.DAY_OF_MONTH) + 1) {
                after = bean;
            }
        }
        // Calendar.MONTH is zero-based, while the bean's month runs from 1 to 12.
        assertEquals(last.get(Calendar.MONTH) + 1, end.getMonth());
        assertEquals(3, end.getType());
        if (after != null) {
            assertEquals(0, after.getType());
        }
        // toString must give a zero-padded year-month-day, for example 2025-03-07.
        assertEquals(String.format("%04d-%02d-%02d", end.getYear(), end.getMonth(), end.getDay()), end.toString());
    }
}
