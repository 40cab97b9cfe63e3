/*
 * Checks that the background service's start-up fills the tables behind the shared
 * DatabaseHelper's DAOs, and that a list fed straight to ResourceTypeDispatcher replaces the
 * stored rows only when it parses. The first test starts the service and polls until loading has
 * finished. The second drives type 4 by hand and clears the table it changed.
 */
package so.contacts.hub.basefunction.utils.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.basefunction.service.PlugService;
import so.contacts.hub.basefunction.storage.database.DatabaseHelper;
import so.contacts.hub.basefunction.utils.ServiceManager;

/** The background service's start-up fills the static tables (from the stand-in file host, else the bundled lists); a bad file keeps the old rows. */
@RunWith(RobolectricTestRunner.class)
public class StaticDataLoadTest {

    @Test
    public void plugServiceStartupStoresTheStaticLists() throws Exception {
        Robolectric.buildService(PlugService.class).create();
        DatabaseHelper db = ServiceManager.getInstance().getService();
        // Loading runs off the test thread, so this polls up to 100 times at 100 ms (about ten
        // seconds) until both the flight and template tables hold a known city. If they never do,
        // the asserts below fail or throw.
        for (int i = 0; i < 100 && (!db.getFlightDao().hasCity("杭州") || db.getTemplateDao().queryCityByName("深圳") == null); i++) {
            Thread.sleep(100);
        }
        assertEquals("粤", db.getTemplateDao().queryCityByName("深圳").getCarProvince());
        // indexOfCity gives the group a station belongs to, and the assert expects another station
        // of the same city among that group's names.
        assertTrue(db.getTrainTicketDao().getCityNames(db.getTrainTicketDao().indexOfCity("北京南")).contains("北京西"));
        assertEquals("上海供电局", db.getWegDao().queryByCity(2, "上海").get(0).getCompany());
        assertTrue(db.getCityDao().hasData());
        assertTrue(db.getPageDao().hasCompanies());
    }

    @Test
    public void fetchedListReplacesTheStoredOneAndABadFileKeepsIt() throws Exception {
        // The assert after the bad stream relies on this call having put type 4's list, which
        // includes Nanjing, in the table first.
        ResourceTypeDispatcher.dispatchType(4);
        DatabaseHelper db = ServiceManager.getInstance().getService();
        ResourceTypeDispatcher.handleStream(new ByteArrayInputStream("not json".getBytes()), 4);
        assertEquals("苏", db.getTemplateDao().queryCityByName("南京").getCarProvince());
        String json = "[{\"province\":\"河北\",\"cityName\":\"石家庄\",\"pinyin\":\"shijiazhuang\",\"carProvince\":\"冀\"}]";
        ResourceTypeDispatcher.handleStream(new ByteArrayInputStream(json.getBytes("UTF-8")), 4);
        assertEquals("冀", db.getTemplateDao().queryCityByName("石家庄").getCarProvince());
        // A parsed stream replaces the whole table rather than merging with it, so the earlier
        // city is gone.
        assertNull(db.getTemplateDao().queryCityByName("南京"));
        db.getTemplateDao().deleteAllCities(); // the helper (and its file) outlives the test
    }
}
