package so.contacts.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.location.FixedGeocoderShadow;
import so.contacts.hub.basefunction.location.LocationManagerTest;

/**
 * The start (the README's start command): the launcher fades in and opens the home screen, which
 * shows its tabs, the located street and the services page (common services, seckill, activities, cards, screen ad) from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FixedGeocoderShadow.class, qualifiers = "h1600dp")
public class YellowPageSplashActivityTest {

    public static void texts(View v, StringBuilder out) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.append(' ').append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    public static final String VOUCHERS = "so.contacts.hub.basefunction.operate.couponcenter.ui.VoucherCenterActivity";

    /** Taps an ad slot's first image until it opens something (the bundled placeholder opens nothing): the screen started. */
    public static Intent tapAd(View slot, Activity host) throws Exception {
        while (shadowOf(host).getNextStartedActivity() != null) { }
        LoginActivityTest.waitFor(() -> {
            View image = slot;
            while (image instanceof ViewGroup && ((ViewGroup) image).getChildCount() > 0) {
                image = ((ViewGroup) image).getChildAt(0);
            }
            image.performClick();
            return shadowOf(host).peekNextStartedActivity() != null;
        });
        return shadowOf(host).getNextStartedActivity();
    }

    /** A view's first image shows a picture the server sent (not the placeholder nor nothing). */
    public static boolean pictured(View image) {
        while (image instanceof ViewGroup && ((ViewGroup) image).getChildCount() > 0) {
            image = ((ViewGroup) image).getChildAt(0);
        }
        Drawable d = ((ImageView) image).getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() > 0;
    }

    /** Grants the permissions the home screen asks for and gives the device a fix on 体育西路 in 广州. */
    public static void grantAndLocate() {
        grantAndLocate(23.13, 113.26, "广州市", "天河区", "体育西路");
    }

    /** The device located in Beijing, then the home screen, which makes it the app's city. */
    public static void homeInBeijing() throws Exception {
        grantAndLocate(39.9087, 116.3975, "北京市", "东城区", "东长安街");
        YellowPageMainActivityTest.home();
        LoginActivityTest.waitFor(() -> "北京".equals(CityPrefs.getTargetCityName()));
    }

    public static void grantAndLocate(double latitude, double longitude, String city, String district, String street) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        LocationManagerTest.lastFix(LocationManager.NETWORK_PROVIDER, latitude, longitude);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        address.setSubLocality(district);
        address.setThoroughfare(street);
        FixedGeocoderShadow.ADDRESSES.clear();
        FixedGeocoderShadow.ADDRESSES.add(address);
    }

    @Test
    public void splashFadesInThenOpensTheHomeScreenWithItsTabs() throws Exception {
        grantAndLocate();
        YellowPageSplashActivity splash = Robolectric.buildActivity(YellowPageSplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(YellowPageMainActivity.class.getName(), next.getComponent().getClassName());

        YellowPageMainActivity main = Robolectric.buildActivity(YellowPageMainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.dratavia_main_tab);
        LoginActivityTest.waitFor(() -> tabs.getChildCount() == 5); // the server's tab list
        StringBuilder shown = new StringBuilder();
        texts(tabs, shown);
        System.out.println("home screen tabs:" + shown);
        assertEquals(" 首页 分类 会员卡 我的 活动", shown.toString());
        assertEquals(null, main.getActionBar()); // the app's own bars only
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 50 && !(page.toString().contains("快递查询") && page.toString().contains("新人领券")
                && page.toString().contains("两小时保洁1元秒杀") && page.toString().contains("酒店 优惠券")); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
            page.setLength(0);
            texts(main.findViewById(R.id.header), page);
            texts(main.findViewById(R.id.contents), page);
        }
        System.out.println("services page:" + page);
        assertTrue(page.toString().startsWith(" 体育西路"));
        assertTrue(page.toString().contains("常用服务 打车 快递 机票 电影 酒店 优惠券"));
        assertTrue(page.toString().contains("热门服务 快递查询"));
        // The seckill that starts in half an hour counts down; the activities and the screen ad show.
        assertTrue(page.toString().contains(main.getString(R.string.not_start) + " 00 : 29 : "));
        assertTrue(page.toString().contains("两小时保洁1元秒杀"));
        assertTrue(page.toString().contains("周末保洁特惠 满100减20 新人领券 洗车5元券"));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.screen_ad_image).isShown());
        LoginActivityTest.waitFor(() -> pictured(ShadowDialog.getLatestDialog().findViewById(R.id.screen_ad_image)));
        // The page's ad slot (scene 0) holds the server's ad, its picture from the CMS's image host.
        LoginActivityTest.waitFor(() -> pictured(((ViewGroup) main.findViewById(R.id.contents)).getChildAt(0)));
        assertEquals(VOUCHERS, tapAd(((ViewGroup) main.findViewById(R.id.contents)).getChildAt(0), main).getComponent().getClassName());

        // The server has a dot version for the Mine tab newer than none: its dot shows.
        assertEquals(View.VISIBLE, tabs.getChildAt(3).findViewById(R.id.home_tab_remind).getVisibility());
        tabs.getChildAt(3).performClick();
        assertEquals(3, main.viewPager.getCurrentItem());
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, tabs.getChildAt(3).findViewById(R.id.home_tab_remind).getVisibility());
        TextView mine = (TextView) tabs.getChildAt(3).findViewById(R.id.home_tab_text);
        assertEquals(Color.parseColor("#2BA245"), mine.getCurrentTextColor());

        main.onBackPressed();
        assertEquals(main.getString(R.string.dratavia_exit_application), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
