package so.contacts.hub.basefunction.opensdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devserver.DevServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceEntryActivityTest {

    @Before
    public void pointTheAppAtTheStandInServer() {
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    private Intent open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(ServiceEntryActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        ServiceEntryActivity entry = Robolectric.buildActivity(ServiceEntryActivity.class, view).setup().get();
        return shadowOf(entry).getNextStartedActivity();
    }

    @Test
    public void aGoodsLinkOpensTheGoodsDetail() {
        Intent next = open("grapelife://www.entry.example?type=2&id=123");
        assertEquals("so.contacts.hub.services.open.ui.GoodsDetailActivity", next.getComponent().getClassName());
    }

    @Test
    public void aGoodsListLinkOpensTheCpsGoodsList() {
        Intent next = open("grapelife://www.entry.example?type=4&id=7");
        assertEquals("so.contacts.hub.services.open.ui.GoodsListActivity", next.getComponent().getClassName());
    }
}
