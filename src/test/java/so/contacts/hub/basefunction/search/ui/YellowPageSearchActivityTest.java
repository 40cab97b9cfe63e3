/*
 * Runs YellowPageSearchActivity with a YellowParams keyword in the TargetIntentParams extra, the
 * way a search suggestion opens it. Each check counts the YelloPageItem entries in its results
 * list with a given name. The tests check that each matching goods appears exactly once with its
 * icon loaded, that a keyword brings movies and cinemas by name, and that group-buy deals come
 * from the picked city. pickCity stores an address through AddressManager before the screen is
 * built, and the number-search tests reuse it.
 */
package so.contacts.hub.basefunction.search.ui;

import static org.junit.Assert.assertEquals;
import static so.contacts.hub.basefunction.search.ui.YellowPageSearchNumberActivityTest.waitFor;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.contacts.hub.basefunction.address.AddressInfo;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.services.baseservices.bean.YellowParams;

@RunWith(RobolectricTestRunner.class)
public class YellowPageSearchActivityTest {

    /**
     * Entries that are not YelloPageItem, such as section rows, are skipped. Duplicates are
     * counted, so an item listed by two channels gives 2.
     */
    private static int count(YellowPageSearchActivity a, String name) {
        int n = 0;
        for (Object o : a.results) {
            if (o instanceof YelloPageItem && name.equals(((YelloPageItem) o).getName())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void aSuggestedSearchListsTheMatchesOfEveryChannelOnce() throws Exception {
        // What a search suggestion of a shop detail sends (SearchResultClickListener).
        YellowParams params = new YellowParams();
        params.setWords("保洁");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YellowPageSearchActivity.class);
        intent.putExtra("TargetIntentParams", params);
        final YellowPageSearchActivity a = Robolectric.buildActivity(YellowPageSearchActivity.class, intent).setup().get();
        // Waiting for at least one and then asserting exactly one catches an item that arrives
        // twice.
        waitFor(() -> count(a, "日常保洁 2小时") > 0);
        assertEquals(1, count(a, "日常保洁 2小时"));
        assertEquals(1, count(a, "深度保洁 4小时"));
        assertEquals("保洁", a.getTitle().toString());
        // the goods' row shows the goods' own icon
        int i = 0;
        // Walks the results to the index of the goods row. The earlier wait guarantees it is
        // present, so the loop stops before the end.
        while (!(a.results.get(i) instanceof YelloPageItem) || !"日常保洁 2小时".equals(((YelloPageItem) a.results.get(i)).getName())) {
            i++;
        }
        // Passing a null convert view makes the adapter inflate and bind a new row for that
        // position.
        final android.widget.ImageView icon = (android.widget.ImageView) a.adapter.getView(i, null, a.listView).findViewById(so.contacts.hub.R.id.goods_item_icon);
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap() != null);
        // The icon is loaded asynchronously. The check passes once a bitmap 120 pixels wide is set
        // on it.
        assertEquals(120, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
    }

    /** As an address picked in a city is kept (ShoppingCartActivity.onActivityResult). */
    static void pickCity(String city, double lat, double lng) {
        AddressInfo address = new AddressInfo();
        address.city = city;
        address.latitude = lat;
        address.longitude = lng;
        AddressManager.getInstance().saveLocation(true, address);
    }

    @Test
    public void theMovieAndCinemaSourcesAnswerAKeywordOfTheirNames() throws Exception {
        pickCity("深圳", 22.54, 113.95);
        YellowParams params = new YellowParams();
        params.setWords("城");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YellowPageSearchActivity.class);
        intent.putExtra("TargetIntentParams", params);
        final YellowPageSearchActivity a = Robolectric.buildActivity(YellowPageSearchActivity.class, intent).setup().get();
        waitFor(() -> count(a, "小城故事") > 0 && count(a, "海岸影城") > 0);
        // 长安影城 also contains 城, yet it must be absent, so the cinemas listed are not every name
        // that matches the keyword.
        assertEquals(0, count(a, "长安影城"));
    }

    @Test
    public void theGroupBuySourceAnswersWithTheDealsOfTheChosenCity() throws Exception {
        // The same keyword search is run with Beijing picked, and the wait is for a deal from that
        // city.
        pickCity("北京", 39.909, 116.461);
        YellowParams params = new YellowParams();
        params.setWords("KTV");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YellowPageSearchActivity.class);
        intent.putExtra("TargetIntentParams", params);
        final YellowPageSearchActivity a = Robolectric.buildActivity(YellowPageSearchActivity.class, intent).setup().get();
        waitFor(() -> count(a, "东城KTV欢唱三小时") > 0);
    }
}
