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
        // resolveActivity checks the manifest's intent filter for the link. If nothing resolves,
        // reading activityInfo throws.
        assertEquals(ServiceEntryActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        ServiceEntryActivity entry = Robolectric.buildActivity(ServiceEntryActivity.class, view).setup().get();
        // Returns null when the entry started nothing, which the test for a screen that is not a
        // service relies on.
        return shadowOf(entry).getNextStartedActivity();
    }

    @Test
    public void aGoodsLinkOpensTheGoodsDetail() {
        // Type 2 with id 123 must go straight to the goods detail screen.
        Intent next = open("grapelife://www.entry.example?type=2&id=123");
        assertEquals("so.contacts.hub.services.open.ui.GoodsDetailActivity", next.getComponent().getClassName());
    }

    @Test
    public void aGoodsListLinkOpensTheCpsGoodsList() throws Exception {
        Intent next = open("grapelife://www.entry.example?type=4&id=1");
        assertEquals("so.contacts.hub.services.open.ui.GoodsListActivity", next.getComponent().getClassName());
        android.app.Activity list = Robolectric.buildActivity(so.contacts.hub.services.open.ui.GoodsListActivity.class, next).setup().get();
        // the list is laid out once the goods have come
        so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor(() -> list.findViewById(so.contacts.hub.R.id.goods_list_listview) != null);
        android.widget.ListView goods = (android.widget.ListView) list.findViewById(so.contacts.hub.R.id.goods_list_listview);
        so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor(() -> goods.getAdapter() != null
                && goods.getAdapter().getCount() == goods.getHeaderViewsCount() + goods.getFooterViewsCount() + 3);
        // the list takes the screen's rest under the filter bar (over a third of it on the small test screen)
        assertEquals(true, goods.getHeight() * 3 > list.getWindow().getDecorView().getHeight());
        // the filter bar reads its starting words before anything is picked: all shops, service time, sort
        String bar = "";
        // Each text is followed by a space, so the expected string ends with one.
        for (int id : new int[] {so.contacts.hub.R.id.goods_cp_text, so.contacts.hub.R.id.goods_sort_text, so.contacts.hub.R.id.goods_servicetime_text}) {
            bar += ((android.widget.TextView) list.findViewById(id)).getText() + " ";
        }
        assertEquals("全部商家 服务时间 排序 ", bar);
    }

    @Test
    public void aClickActionLinkToAServiceScreenOpensIt() {
        // In the clickAction JSON, key names the screen and params.expend_params is itself an
        // escaped JSON string carrying goodsId 123. Uri.encode keeps the braces and quotes intact
        // inside the query.
        Intent next = open("grapelife://www.entry.example?clickAction="
                + Uri.encode("{\"key\":\"GoodsDetailActivity\",\"params\":{\"expend_params\":\"{\\\"goodsId\\\":123}\"}}"));
        assertEquals("so.contacts.hub.services.open.ui.GoodsDetailActivity", next.getComponent().getClassName());
    }

    @Test
    public void aClickActionLinkToAScreenThatIsNoServiceOpensNothing() {
        // Here key is the full class name of a screen that is not a service, and the entry is
        // expected to start nothing.
        Intent next = open("grapelife://www.entry.example?clickAction=" + Uri.encode("{\"key\":\"so.contacts.hub.basefunction.address.AddressSelectActivity\","
                + "\"params\":{\"expend_params\":\"{\\\"extra_entry_str\\\":\\\"default\\\"}\"}}"));
        assertEquals(null, next);
    }

    @Test
    public void aServiceLinkLooksTheActionUpAndOpensThatService() throws Exception {
        // This case skips open() because the service screen starts only after the action lookup
        // finishes. peekNextStartedActivity waits without consuming the intent, and
        // getNextStartedActivity then takes it.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("grapelife://www.entry.example?type=1&id=103"));
        ServiceEntryActivity entry = Robolectric.buildActivity(ServiceEntryActivity.class, view).setup().get();
        so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
        assertEquals("so.contacts.hub.services.express.ui.YellowPageExpressSelectHome",
                shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCpLinkOpensTheCpDetail() {
        Intent next = open("grapelife://www.entry.example?type=3&id=5");
        assertEquals("so.contacts.hub.services.open.ui.CpDetailActivity", next.getComponent().getClassName());
        // The link's id 5 must arrive as cp_id in the ClickParam read from jump_params.
        assertEquals(5L, new so.contacts.hub.basefunction.operate.cms.bean.ClickParam(next.getStringExtra("jump_params")).getLongExtra("cp_id", 0));
    }

    @Test
    public void anActionIdOfATabOpensTheHomeScreenOnThatTab() {
        // The entry is started by an action_id extra of -13 instead of a link. The test expects it
        // to forward to the main activity with page_index 2 and to finish itself.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ServiceEntryActivity.class).putExtra("action_id", -13L);
        ServiceEntryActivity entry = Robolectric.buildActivity(ServiceEntryActivity.class, start).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals("so.contacts.hub.YellowPageMainActivity", next.getComponent().getClassName());
        assertEquals(2, new so.contacts.hub.basefunction.operate.cms.bean.ClickParam(next.getStringExtra("jump_params")).getIntExtra("page_index", 0));
        assertEquals(true, entry.isFinishing());
    }
}
