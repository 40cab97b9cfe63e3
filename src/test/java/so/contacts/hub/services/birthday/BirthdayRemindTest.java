/*
 * Robolectric tests for the birthday reminder. A contact is saved as JSON in the expand field of
 * an order, and that order's number is passed as contact_id through the click-action navigator to
 * the detail screen, which must show the contact's name, group and birthday. The first test then
 * follows the card path: the card grid, a picked card's picture written under the app's external
 * files dir, the send page, and a share chooser whose stream points at that picture. Both tests
 * need the order saved before the detail screen is set up.
 */
package so.contacts.hub.services.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.Md5Hasher;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

@RunWith(RobolectricTestRunner.class)
public class BirthdayRemindTest {

    /**
     * Finds the view and casts it, so a missing id fails with a NullPointerException and a view
     * that is not a TextView fails with a ClassCastException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theReminderShowsTheContactAndItsChosenCardIsShared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContactInfo contact = new ContactInfo();
        contact.setName("李四");
        contact.setNumber("13900000000");
        contact.setBirthday("1990/5/12");
        contact.setGroup(new String[]{"同事"});
        // The order is built with Gson so order_no can be set without a setter; "birth-1" is the
        // key passed as contact_id further down.
        PTOrderBean order = new Gson().fromJson("{\"order_no\":\"birth-1\",\"title\":\"生日提醒\"}", PTOrderBean.class);
        // The contact goes in as a JSON string in expand, which the detail screen reads back to
        // fill its views.
        order.setExpand(new Gson().toJson(contact));
        OrderManager.getInstance().saveOrder(order);

        ClickAction action = ClickAction.newInstance();
        action.setKey(BirthDetailActivity.class.getName());
        Bundle extras = new Bundle();
        // This value must equal the saved order_no, or the detail screen is opened for an order
        // that was never saved.
        extras.putString("contact_id", "birth-1");
        Intent intent = ServiceNavigator.createClickIntent(app, action, extras);
        BirthDetailActivity detail = Robolectric.buildActivity(BirthDetailActivity.class, intent).setup().get();
        assertEquals("李四", text(detail, R.id.birth_card_name));
        assertEquals("同事", text(detail, R.id.group));
        // The birthday "1990/5/12" gives month 5 and day 12; comparing with
        // DateUtils.formatMonthDay keeps the test independent of the date format.
        assertEquals(DateUtils.formatMonthDay(5, 12), text(detail, R.id.birth_type));

        detail.findViewById(R.id.ll_card).performClick();
        Intent choose = shadowOf(detail).getNextStartedActivity();
        BirthdayCardChooseActivity cards = Robolectric.buildActivity(BirthdayCardChooseActivity.class, choose).setup().get();
        GridView grid = (GridView) cards.findViewById(R.id.menu_list);
        assertEquals(4, grid.getAdapter().getCount());

        // the picked card's picture is loaded and kept, then the send page opens with it
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // The picture is fetched asynchronously. peek leaves the started intent queued, so
        // getNextStartedActivity can still take it when the send page is built.
        waitFor(() -> shadowOf(cards).peekNextStartedActivity() != null);
        String cardId = cards.cardUrls[1];
        // The expected path is <external files dir>/birth/<md5 of the card URL>.jpg, and a
        // non-empty file proves the picture was written.
        File file = new File(app.getExternalFilesDir(null), "/birth/" + Md5Hasher.hash(cardId) + ".jpg");
        assertTrue(file.length() > 0);
        // Storage is marked mounted before the send page is set up, so that page sees a mounted
        // state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BirthdayCardSendActivity send = Robolectric.buildActivity(BirthdayCardSendActivity.class,
                shadowOf(cards).getNextStartedActivity()).setup().get();
        send.findViewById(R.id.ll_plus).performClick();
        Intent chooser = shadowOf(send).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals("file://" + file.getAbsolutePath(), share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void aContactWithoutAGroupShowsTheNoGroupText() {
        // No group and no number are set, so the group view has nothing of its own to show.
        ContactInfo contact = new ContactInfo();
        contact.setName("王五");
        contact.setBirthday("1990/5/12");
        PTOrderBean order = new Gson().fromJson("{\"order_no\":\"birth-2\",\"title\":\"生日提醒\"}", PTOrderBean.class);
        order.setExpand(new Gson().toJson(contact));
        OrderManager.getInstance().saveOrder(order);

        ClickAction action = ClickAction.newInstance();
        action.setKey(BirthDetailActivity.class.getName());
        Bundle extras = new Bundle();
        extras.putString("contact_id", "birth-2");
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, extras);
        BirthDetailActivity detail = Robolectric.buildActivity(BirthDetailActivity.class, intent).setup().get();
        assertEquals(detail.getString(R.string.birthday_no_group), text(detail, R.id.group));
    }
}
