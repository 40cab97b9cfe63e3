/*
 * Checks that YellowPageCalendarActivity decodes its jump_params extra, the JSON from
 * ClickParam.toJsonStr, into clickParam on creation and again when a new intent arrives.
 */
package so.contacts.hub;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.widget.calendar.YellowPageCalendarActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Builds an intent whose jump_params carries a show title and an int extra named days, the two
     * values read back below.
     */
    private static Intent open(String title, int days) {
        ClickParam param = new ClickParam();
        param.setShow_title(title);
        param.putExtra("days", days);
        return new Intent(RuntimeEnvironment.getApplication(), YellowPageCalendarActivity.class)
                .putExtra("jump_params", param.toJsonStr());
    }

    @Test
    public void jumpParamsExtraIsParsedIntoClickParamAndAgainOnNewIntent() {
        ActivityController<YellowPageCalendarActivity> controller =
                Robolectric.buildActivity(YellowPageCalendarActivity.class, open("选择入住日期", 2)).setup();
        YellowPageCalendarActivity activity = controller.get();
        assertEquals("选择入住日期", activity.clickParam.getShow_title());
        assertEquals(2, activity.clickParam.getIntExtra("days", 0));
        // titleText takes the show title on creation; after newIntent only clickParam is checked
        // again.
        assertEquals("选择入住日期", activity.titleText);

        // newIntent delivers the intent to the running instance, so the same activity object must
        // now hold the second params.
        controller.newIntent(open("选择离店日期", 3));
        assertEquals("选择离店日期", activity.clickParam.getShow_title());
        assertEquals(3, activity.clickParam.getIntExtra("days", 0));
    }
}
