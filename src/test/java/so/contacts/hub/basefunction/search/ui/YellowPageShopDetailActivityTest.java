/*
 * Tests YellowPageShopDetailActivity on two paths. Built from a YellowPageItemDratavia parsed with
 * TaskRunner.GSON, its container rows dial the number, open the website, and copy the number after
 * a long press and a confirm. Reached by clicking a 全季 hotel in a number search, it shows a
 * round-masked photo, every room, a stay calendar from today to tomorrow, a map row, and a details
 * row that opens YellowPageHotelDetailActivity. GraphicsMode NATIVE makes Robolectric draw real
 * pixels, which the photo's alpha check reads.
 */
package so.contacts.hub.basefunction.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.search.item.DrataViaResultItem;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.item.YellowPageItemDratavia;
import so.contacts.hub.services.hotel.ui.YellowPageHotelDetailActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YellowPageShopDetailActivityTest {

    @Test
    public void theDetailDialsItsNumberOpensItsSiteAndCopiesOnLongPress() {
        // The JSON holds the fields the screen reads: name, source_type 1, website, and one number
        // with its description.
        DrataViaResultItem data = TaskRunner.GSON.fromJson("{\"name\":\"好帮手家政\",\"source_type\":1,"
                + "\"website\":\"http://m.example/cp/201\",\"numbers\":[{\"number\":\"4006001234\",\"number_description\":\"客服\"}]}",
                DrataViaResultItem.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YellowPageShopDetailActivity.class);
        intent.putExtra("YelloPageItem", new YellowPageItemDratavia(data));
        YellowPageShopDetailActivity a = Robolectric.buildActivity(YellowPageShopDetailActivity.class, intent).setup().get();
        assertEquals("好帮手家政", ((TextView) a.findViewById(R.id.name)).getText().toString());
        LinearLayout rows = (LinearLayout) a.findViewById(R.id.container);
        // The container holds at least three rows. The first is the number row and the second
        // opens the website, as the clicks below rely on.
        assertTrue(rows.getChildCount() >= 3);

        View numberRow = rows.getChildAt(0);
        assertEquals("4006001234", ((TextView) numberRow.findViewById(R.id.yellowpage_details_number_text)).getText().toString());
        numberRow.performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, rather than
        // placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4006001234", dial.getDataString());

        rows.getChildAt(1).performClick();
        assertEquals("http://m.example/cp/201", shadowOf(a).getNextStartedActivity().getDataString());

        // A long press shows a confirm dialog, and its OK button copies the number to the
        // clipboard.
        numberRow.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bootom_ok_btn).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("4006001234", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aHotelOfTheSearchShowsItsRoomsForTheStayAndOpensTheMap() throws Exception {
        final YellowPageSearchNumberActivity search = Robolectric.buildActivity(YellowPageSearchNumberActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_input)).setText("全季");
        search.findViewById(R.id.search_btn).performClick();
        // The wait is for more than one entry, assuming the hotel is listed by then. The loop then
        // walks to the hotel's row.
        YellowPageSearchNumberActivityTest.waitFor(() -> search.resultList.size() > 1);
        int pos = 0;
        while (!(search.resultList.get(pos) instanceof YelloPageItem)
                || !"全季酒店(后海店)".equals(((YelloPageItem) search.resultList.get(pos)).getName())) {
            pos++;
        }
        search.resultAdapter.getView(pos, null, search.resultListView).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(YellowPageShopDetailActivity.class.getName(), intent.getComponent().getClassName());

        final YellowPageShopDetailActivity a = Robolectric.buildActivity(YellowPageShopDetailActivity.class, intent).setup().get();
        final ImageView photo = (ImageView) a.findViewById(R.id.photo);
        YellowPageSearchNumberActivityTest.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
        Bitmap masked = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // The centre of a round mask lies inside the circle, so a non-zero alpha there shows the
        // photo was drawn rather than left fully transparent.
        assertTrue(Color.alpha(masked.getPixel(masked.getWidth() / 2, masked.getHeight() / 2)) > 0); // the hotel's photo, masked round
        final ListView rooms = (ListView) a.findViewById(R.id.hotel_header_list);
        // The first wait is for the rooms to load. The second is for every adapter row to be laid
        // out as a child of the list.
        YellowPageSearchNumberActivityTest.waitFor(() -> rooms.getAdapter().getCount() > 1);
        YellowPageSearchNumberActivityTest.waitFor(() -> rooms.getChildCount() == rooms.getAdapter().getCount()); // every room shows in the page
        LinearLayout calendar = (LinearLayout) a.findViewById(R.id.hotel_calendar);
        StringBuilder dates = new StringBuilder();
        // The calendar's texts are joined in order. They must read 入住 with today's MM-dd, then 离店
        // with the date one day (86400000 ms) later, both in the default time zone.
        for (int i = 0; i < calendar.getChildCount(); i++) {
            dates.append(((TextView) calendar.getChildAt(i)).getText());
        }
        SimpleDateFormat day = new SimpleDateFormat("MM-dd");
        assertEquals("入住 " + day.format(new Date()) + "离店 " + day.format(new Date(System.currentTimeMillis() + 86400000L)),
                dates.toString()); // the stay: today to tomorrow
        // The map row is the parent of its image. It must be laid out at least as tall as its
        // minimum height, and tapping it starts an ACTION_VIEW intent.
        View mapRow = (View) a.findViewById(R.id.row_map_img).getParent();
        assertTrue(mapRow.getHeight() >= mapRow.getMinimumHeight());
        mapRow.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        java.util.ArrayList<View> more = new java.util.ArrayList<>(); // its 酒店详情 row: the hotel's page, with its details loaded
        // findViewsWithText finds the label by its string resource. The clickable row is the
        // label's parent.
        a.getWindow().getDecorView().findViewsWithText(more, a.getString(R.string.hotel_list_hotel_more_info), View.FIND_VIEWS_WITH_TEXT);
        ((View) more.get(0).getParent()).performClick();
        final YellowPageHotelDetailActivity hotel = Robolectric.buildActivity(YellowPageHotelDetailActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("全季酒店(后海店)", ((TextView) hotel.findViewById(R.id.hotel_detail_name)).getText().toString());
        // The click is repeated inside the poll because it starts nothing until the hotel's
        // details have arrived. The first click that starts an activity ends the wait.
        YellowPageSearchNumberActivityTest.waitFor(() -> { // 酒店信息 opens once the details came
            hotel.findViewById(R.id.hotel_detail_info).performClick();
            return shadowOf(hotel).getNextStartedActivity() != null;
        });
    }
}
