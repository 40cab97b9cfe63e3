package so.contacts.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import so.contacts.hub.basefunction.h5.ui.H5Fragment;
import so.contacts.hub.basefunction.permission.PermissionUtils;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;

/** The home screen: its permission requests, and a stored tab list whose VIP tab is an H5 page. */
@RunWith(RobolectricTestRunner.class)
public class YellowPageMainActivityTest {

    @Test
    public void refusedPermissionsAreNamedAndTheDialogOpensTheAppSettings() {
        YellowPageMainActivity main = Robolectric.buildActivity(YellowPageMainActivity.class).setup().get();
        // The user refuses the first request (code 100: all the groups).
        int[] refused = new int[PermissionUtils.ALL.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(100, PermissionUtils.ALL, refused);

        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.message_tv)).getText().toString();
        assertTrue(message, message.contains("位置,电话,存储"));
        dialog.findViewById(R.id.dialog_bootom_cancel_btn).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void aStoredTabListWithAnH5VipTabOpensItsPage() {
        String tab = "{\"name\":\"%s\",\"key\":\"%s\",\"icon\":\"btn_vip_normal\",\"icon_selected\":\"btn_vip_normal\","
                + "\"click_action\":{\"key\":\"%s\",\"params\":{\"click_link\":\"%s\",\"show_title\":\"%s\"}}}";
        PreferenceStore.getInstance().putString(false, "shared_prefs_yellow_page", "key_get_tab_infos", "["
                + String.format(tab, "首页", "TAB_HOME", "YellowPageServicesFragment", "", "") + ","
                + String.format(tab, "会员", "VIP_CARD", "YellowPageDetailActivity", "http://m.vip.example/card", "会员卡") + "]");
        YellowPageMainActivity main = Robolectric.buildActivity(YellowPageMainActivity.class).setup().get();
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.dratavia_main_tab);
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        H5Fragment page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            page = f instanceof H5Fragment && f.isVisible() ? (H5Fragment) f : page;
        }
        assertEquals("http://m.vip.example/card", page.getArguments().getString("fragment_url_key"));
        assertEquals("vip_page_h5", PreferenceStore.getInstance().getString(false, "c_setting", "vip_page_data", ""));
    }
}
