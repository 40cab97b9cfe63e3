/*
 * Checks the service-manager screen on seeded CMS data: one common service (id 1) on the home
 * grid, and a category holding that service plus a second one (id 2). The test expects only id 2
 * to appear in the spare grid. It clicks that spare item and lets the main looper run the move. It
 * then presses back and reads the home list from the fun-config manager, expecting the activity to
 * have saved it on leaving.
 */
package so.contacts.hub.basefunction.servermanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.database.CmsDataDB;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.CMSResponseBaseData;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/** Editing the home grid: a spare function moves up, and leaving saves the home list. */
@RunWith(RobolectricTestRunner.class)
public class YellowPageServerManagerActivityTest {

    /**
     * Wraps a JSON payload in a CMS response at data version 1, the form both CMS cache writers
     * below take.
     */
    private static CMSResponseBaseData data(String json) {
        CMSResponseBaseData data = new CMSResponseBaseData();
        data.setData_version(1);
        data.setData(json);
        return data;
    }

    @Test
    public void spareFunctionMovesToTheHomeGridAndIsSaved() {
        Context context = RuntimeEnvironment.getApplication();
        CmsDataDB cms = TaskRunner.getInstance().getCmsCache();
        // Seeds the home list with id 1 only; the category below lists ids 1 and 2, and the
        // assertions expect the spare grid to hold only id 2.
        cms.updateCommonServicesData(context, data("{\"general_services\":[{\"name\":\"家政\",\"click_action\":{\"params\":{\"id\":1}}}]}"));
        cms.insertCategoryAndService(context, data("[{\"type\":1,\"services_category\":[{\"name\":\"生活\",\"fun_views\":["
                + "{\"name\":\"家政\",\"click_action\":{\"params\":{\"id\":1}}},{\"name\":\"洗衣\",\"click_action\":{\"params\":{\"id\":2}}}]}]}]"));

        ClickAction action = ClickAction.newInstance();
        action.setKey(YellowPageServerManagerActivity.class.getName());
        // Opens the screen the way the app's navigator does, from a ClickAction keyed by the
        // activity's class name; setup() runs create, start and resume so both grids are filled
        // before they are counted.
        YellowPageServerManagerActivity activity = Robolectric.buildActivity(YellowPageServerManagerActivity.class,
                ServiceNavigator.createClickIntent(context, action, null)).setup().get();
        GridView home = (GridView) activity.findViewById(R.id.dragGridView);
        GridView spare = (GridView) activity.findViewById(R.id.expandGridView);
        assertEquals(1, home.getCount());
        assertEquals(1, spare.getCount());
        assertEquals("洗衣", ((TextView) spare.getChildAt(0).findViewById(R.id.tv_expandGridItemName)).getText().toString());

        // Idling the main looper for one second runs whatever the click posted before the counts
        // are read: home goes from 1 to 2 and spare from 1 to 0.
        spare.performItemClick(spare.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, home.getCount());
        assertEquals(0, spare.getCount());

        // Back must both finish the activity and persist the grid; the list read with
        // getHomeFunViews(false) must hold the moved service second, after the original id 1
        // entry.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        List<FunView> saved = TaskRunner.getInstance().getFunConfigManager().getHomeFunViews(false);
        assertEquals("洗衣", saved.get(1).getName());
    }
}
