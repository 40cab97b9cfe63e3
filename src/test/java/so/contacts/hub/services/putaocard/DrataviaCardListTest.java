/*
 * Opens the card goods list through the navigator's click intent with the card-select flag set,
 * waits for its adapter to fill from the dev server, and checks that the message view is gone. It
 * then taps the first goods row and expects the goods detail screen to be the next activity
 * started.
 */
package so.contacts.hub.services.putaocard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.ui.GoodsDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class DrataviaCardListTest {

    @Before
    public void startServer() {
        // Started before each test so the list's goods request has a server to answer it.
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theCardGoodsListAndATapOpensTheGoodsForTheCheckout() throws Exception {
        ClickAction action = ClickAction.newInstance();
        action.setKey(DrataviaCardListActivity.class.getName());
        action.getParams().putExtra("key_is_from_putaocard_select", true);
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        final DrataviaCardListActivity list = Robolectric.buildActivity(DrataviaCardListActivity.class, intent).setup().get();
        // waitFor polls until the asynchronous goods load has put at least one item in the
        // adapter, so the message view is only checked after loading has ended.
        waitFor(() -> list.goodsAdapter.getCount() > 0);
        assertEquals(View.GONE, list.findViewById(R.id.tv_message).getVisibility());

        ListView view = list.listView;
        // Header views take the first adapter positions, so the first goods row is at
        // getHeaderViewsCount(); with one header that is position 1.
        int first = view.getHeaderViewsCount();
        // The row view comes from the list's own adapter, and the same position is passed, so the
        // click handler sees the goods item at that position.
        view.performItemClick(view.getAdapter().getView(first, null, view), first, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
