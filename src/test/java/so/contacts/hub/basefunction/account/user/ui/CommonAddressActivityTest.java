package so.contacts.hub.basefunction.account.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.net.AddressApi;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.listener.RequestListener;

@RunWith(RobolectricTestRunner.class)
public class CommonAddressActivityTest {

    @Test
    public void anOrderPicksOneOfTheSavedAddresses() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        final boolean[] saved = {false};
        NoParamsRequest address = new NoParamsRequest();
        address.setParam("booker", "李四");
        address.setParam("mobile", "13800000000");
        address.setParam("city", "深圳");
        address.setParam("location", "科技园");
        address.setParam("address", "1栋101");
        HttpClientFactory.getDefault().postParamsAsync(AddressApi.addressAddUrl, address, new RequestListener() {
            public void onSuccess(String response) { saved[0] = true; }
            public void onError(int code) { }
        });
        LoginActivityTest.waitFor(() -> saved[0]);

        // As the goods order page opens it: from=1 returns the pick.
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), CommonAddressActivity.class).putExtra("from", 1);
        CommonAddressActivity screen = Robolectric.buildActivity(CommonAddressActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.common_service_address_list);
        LoginActivityTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        shadowOf(list).performItemClick(0);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONObject picked = new JSONObject(shadowOf(screen).getResultIntent().getStringExtra("result"));
        assertEquals("李四", picked.getString("booker"));
    }
}
