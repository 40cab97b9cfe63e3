/*
 * Walks the car-entry path of the order form for goods 1005. The form's car row starts
 * CarInfoActivity, whose brand row starts CarBrandSelectActivity, and each result intent is fed
 * back by hand with receiveResult. Along the way it checks the empty-submit toast, that brand
 * search filters and clears, and that a brand, a series entry, a colour from a dialog list and a
 * plate can be picked. The returned CarInfoBean must carry the brand, the type name and an
 * upper-cased plate, which must also reach the server's car-type list and the end of the form's
 * car text.
 */
package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.CarTypeApi;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.services.open.bean.CarInfoBean;

@RunWith(RobolectricTestRunner.class)
public class CarInfoActivityTest {

    @Test
    public void aCarIsPickedByBrandSeriesAndTypeThenGivenColourAndPlateAndKept() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        GoodsCreateOrderActivity form = OpenTestSupport.open(GoodsCreateOrderActivity.class, "goodsId", 1005L,
                "user_address", GoodsCreateOrderActivityTest.ADDRESS);
        final android.view.View entry = form.findViewById(R.id.car_layout);
        // Clicking inside the wait retries the tap on each poll. peekNextStartedActivity leaves
        // the intent in place for the get that follows.
        OpenTestSupport.waitFor(() -> { // the row opens the car screen once the goods' order config has loaded
            entry.performClick();
            return shadowOf(form).peekNextStartedActivity() != null;
        });
        Intent open = shadowOf(form).getNextStartedActivity();
        assertEquals(true, ((android.widget.TextView) form.findViewById(R.id.car_tv_infomation)).getHint().length() > 0);
        CarInfoActivity car = Robolectric.buildActivity(CarInfoActivity.class, open).setup().get();
        for (int id : new int[] {R.id.brand_layout, R.id.picker_layout}) { // rows a finger can hit, saying what they pick
            android.view.ViewGroup row = (android.view.ViewGroup) car.findViewById(id);
            // measure(0, 0) passes unspecified specs, so each row reports its natural height
            // without a layout pass.
            row.measure(0, 0);
            assertEquals(true, row.getMeasuredHeight() > 0 && ((android.widget.TextView) row.getChildAt(0)).getHint().length() > 0);
        }
        car.findViewById(R.id.submit).performClick();
        // With no car type chosen, submit keeps the screen open and toasts toast_no_cartype.
        assertEquals(car.getString(R.string.toast_no_cartype), ShadowToast.getTextOfLatestToast());

        car.findViewById(R.id.brand_layout).performClick();
        Intent pick = shadowOf(car).getNextStartedActivity();
        final CarBrandSelectActivity brands = Robolectric.buildActivity(CarBrandSelectActivity.class, pick).setup().get();
        final ListView list = (ListView) brands.findViewById(R.id.lv_contacts_list);
        OpenTestSupport.waitFor(() -> brands.brandAdapter.getCount() > 2);
        assertEquals(false, brands.findViewById(R.id.title_search_clear).isShown()); // nothing typed, nothing to clear
        // The full count is kept so that filtering and clearing can be told apart by count alone.
        final int all = brands.brandAdapter.getCount();
        ((EditText) brands.findViewById(R.id.searchInput)).setText("奥");
        OpenTestSupport.waitFor(() -> brands.brandAdapter.getCount() != all);
        android.view.View clear = brands.findViewById(R.id.title_search_clear); // typed, the clear button shows its picture
        assertEquals(true, clear.isShown() && clear instanceof android.widget.ImageView && ((android.widget.ImageView) clear).getDrawable() != null);
        clear.performClick();
        OpenTestSupport.waitFor(() -> brands.brandAdapter.getCount() == all);
        // Picking position 1, then child 1 of series group 0, is what the later checks expect to
        // yield 奥迪 and 2.0T 豪华型.
        list.performItemClick(null, 1, 0);
        brands.seriesListView.expandGroup(0);
        brands.onChildClick(brands.seriesListView, null, 0, 1, 0);
        // The two activities are built separately, so the brand screen's result is delivered to
        // the car screen by hand.
        shadowOf(car).receiveResult(pick, Activity.RESULT_OK, shadowOf(brands).getResultIntent());

        car.findViewById(R.id.picker_layout).performClick();
        ListView colours = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // The adapter's own row view is passed as the clicked view, and position 0 picks the first
        // colour.
        colours.performItemClick(colours.getAdapter().getView(0, null, colours), 0, 0);
        ((EditText) car.findViewById(R.id.plate)).setText("京a12345");
        android.widget.ImageView plateClear = (android.widget.ImageView) car.findViewById(R.id.clear); // typed, the plate's clear shows its picture
        assertEquals(true, plateClear.isShown() && plateClear.getDrawable() != null);
        car.findViewById(R.id.submit).performClick();
        CarInfoBean entered = (CarInfoBean) shadowOf(car).getResultIntent().getSerializableExtra("car_info");
        assertEquals("奥迪", entered.getCarBrand());
        assertEquals("2.0T 豪华型", entered.getCarTypeName());
        assertEquals("京A12345", entered.getPlate());
        // The server query runs through offMain, off the main thread, and the wait polls until the
        // saved plate appears in the response.
        OpenTestSupport.waitFor(() -> OpenTestSupport.offMain(() -> HttpClientFactory.getDefault()
                .postParams(CarTypeApi.queryCarTypeInfoUrl, new NoParamsRequest())).contains("京A12345"));
        shadowOf(form).receiveResult(open, Activity.RESULT_OK, shadowOf(car).getResultIntent());
        assertEquals(true, ((android.widget.TextView) form.findViewById(R.id.car_tv_infomation)).getText().toString().endsWith("京A12345"));
    }
}
