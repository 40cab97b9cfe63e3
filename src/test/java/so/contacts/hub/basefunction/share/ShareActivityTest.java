/*
 * Opens the share sheet and two payment-result screens against DevServer, started before each
 * test. ShareHelper.startShareActivity only sends an intent from the host. The test takes that
 * intent from the host's shadow and builds ShareActivity from it, so the sheet reads exactly the
 * extras the helper wrote. The platform list argument decides how many buttons fill the rows, and
 * the payment-result tests wait for a share entry, its dialog text and its picture to load.
 */
package so.contacts.hub.basefunction.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.share.sharing.ShareHelper;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Before
    public void pointTheAppAtTheStandInServer() {
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theSheetOffersEveryPlatformAndWeChatNeedsTheApp() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // "ALL" asks for every platform; the sheet lays them out as two full rows of three, as the
        // counts below expect.
        ShareHelper.startShareActivity(host, "http://example.test/goods/1", "好物", "快来看", "", "ALL", 4, "goods");
        // The helper only starts an activity; reading the host's next started intent shows the url
        // extra carries the link unchanged.
        Intent sent = shadowOf(host).getNextStartedActivity();
        assertEquals("http://example.test/goods/1", sent.getStringExtra("url"));
        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, sent).setup().get();

        LinearLayout top = (LinearLayout) sheet.findViewById(R.id.button_row_1);
        LinearLayout bottom = (LinearLayout) sheet.findViewById(R.id.button_row_2);
        assertEquals(3, top.getChildCount());
        assertEquals(3, bottom.getChildCount());

        assertEquals("微信好友", ((android.widget.TextView) top.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("朋友圈", ((android.widget.TextView) top.getChildAt(1).findViewById(R.id.text)).getText().toString());
        // With the app for the first platform not installed under Robolectric, a tap on its button
        // shows the not-installed toast and closes the sheet.
        top.getChildAt(0).performClick();
        assertEquals(sheet.getString(R.string.weixin_not_install_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void theMovieOrderSheetOffersWeChatAndQq() {
        // The two platforms a movie order's share asks for.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // "1,3" lists two platform codes, so the first row holds two buttons, the second carrying
        // the label checked below; an empty url is accepted.
        ShareHelper.startShareActivity(host, "", "购票成功", "取票码 1234", "", "1,3", 1, "MovieOrderDetailsActivity");
        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        LinearLayout top = (LinearLayout) sheet.findViewById(R.id.button_row_1);
        assertEquals(2, top.getChildCount());
        assertEquals("QQ", ((android.widget.TextView) top.getChildAt(1).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void aPaidOrderOffersItsCashbackShare() throws Exception {
        // The pay result page, as the pay centre opens it once an order is paid.
        so.contacts.hub.basefunction.operate.cms.bean.ClickAction action = so.contacts.hub.basefunction.operate.cms.bean.ClickAction.newInstance();
        // The click action names the result activity by class and carries order number A100 and
        // RESULT_OK as result_code, the extras the page reads for a paid order.
        action.setKey(so.contacts.hub.basefunction.paycenter.PaymentResultActivityNew.class.getName());
        action.getParams().putExtra("order_num", "A100");
        action.getParams().putExtra("result_code", Activity.RESULT_OK);
        Activity order = Robolectric.buildActivity(so.contacts.hub.basefunction.paycenter.PaymentResultActivityNew.class,
                so.contacts.hub.services.baseservices.navigation.ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null)).setup().get();
        android.view.View entry = order.findViewById(R.id.share_ui);
        // The entry turns visible asynchronously, so waitFor polls for it before its label and the
        // dialog are read.
        so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor(() -> entry.getVisibility() == android.view.View.VISIBLE);
        assertEquals("分享领红包", ((android.widget.TextView) entry).getText().toString());
        // The latest dialog is taken as the one the page opened for the cashback share; its
        // share_content text is checked.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("分享给好友，你和好友都得红包",
                ((android.widget.TextView) dialog.findViewById(R.id.share_content)).getText().toString());
        // Polls YellowPageSplashActivityTest.pictured on the dialog's top image until it holds.
        so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor(() -> so.contacts.hub.YellowPageSplashActivityTest.pictured(
                dialog.findViewById(R.id.share_acts_img))); // its top picture
    }

    @Test
    public void aVipPaymentResultOffersTheInviteFriendsShare() throws Exception {
        // As VipPaymentActivity opens the result once paid.
        Intent paid = new Intent(RuntimeEnvironment.getApplication(), so.contacts.hub.services.VIP.VipPaymentResultActivity.class)
                .putExtra("vipGoods", "{\"goods_name\":\"月卡\",\"real_value\":5000,\"sale_price\":4000}").putExtra("orderNo", "V200");
        // The goods extra is JSON with a real value of 5000 and a sale price of 4000; orderNo V200
        // names the paid order.
        Activity result = Robolectric.buildActivity(so.contacts.hub.services.VIP.VipPaymentResultActivity.class, paid).setup().get();
        android.widget.TextView entry = (android.widget.TextView) result.findViewById(R.id.vip_payment_result_share);
        // The dialog appears asynchronously; only once it exists is the share entry expected to be
        // visible.
        so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertEquals(android.view.View.VISIBLE, entry.getVisibility());
        assertEquals("邀请好友注册，各得优惠券", ((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.share_content)).getText().toString());
        // The dialog is fetched again inside the lambda so each poll reads whichever dialog is
        // latest at that moment.
        so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor(() -> so.contacts.hub.YellowPageSplashActivityTest.pictured(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.share_acts_img)));
    }
}
