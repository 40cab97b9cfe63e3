/*
 * Tests the express tracking flow against DevServer. query() opens the home screen, types a number
 * and clicks query. Depending on the number, the home screen starts the result activity, shows a
 * company dialog, or shows its tip view. Tests build each started activity themselves from the
 * captured intent. They check the history stored through ServiceManager's page DAO, the company
 * picker with its search and index bar, and how the picker's result reaches the result screen.
 */
package so.contacts.hub.services.express.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ServiceManager;
import so.contacts.hub.services.express.bean.ExpressCompanyTableBean;
import so.contacts.hub.services.express.bean.ExpressDto;
import so.contacts.hub.services.express.util.ExpressUtil;

@RunWith(RobolectricTestRunner.class)
public class ExpressQueryTest {

    @Before
    public void startServer() {
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    private YellowPageExpressSelectHome query(String number) {
        // The activity is set up before the number is typed, so the click finds the views ready.
        // The lookup may finish after query() returns, so callers wait for a started activity or a
        // dialog.
        YellowPageExpressSelectHome home = Robolectric.buildActivity(YellowPageExpressSelectHome.class).setup().get();
        ((EditText) home.findViewById(R.id.express_home_edit_no)).setText(number);
        home.findViewById(R.id.express_home_btn_query).performClick();
        return home;
    }

    @Test
    public void aTrackingNumberShowsItsStepsAndIsKeptInHistory() throws Exception {
        final YellowPageExpressSelectHome home = query("1234567890123");
        // peek leaves the intent queued, so the following getNextStartedActivity still returns it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ExpressQueryReslutActivity.class.getName(), detail.getComponent().getClassName());
        // The dev data are expected to resolve this 13-digit number to the company code yunda.
        assertEquals("yunda", detail.getStringExtra("extra_exp_com_name"));
        ExpressDto dto = (ExpressDto) detail.getSerializableExtra("extra_exp_param");
        assertEquals("1234567890123", dto.getNo());

        ExpressQueryReslutActivity result = Robolectric.buildActivity(ExpressQueryReslutActivity.class, detail).setup().get();
        LinearLayout steps = (LinearLayout) result.findViewById(R.id.exp_query_result_container);
        // The result page adds one child view per tracking step in the DTO.
        assertEquals(dto.getData().size(), steps.getChildCount());

        // The history is written asynchronously, and exactly one entry is expected for one query.
        waitFor(() -> ServiceManager.getInstance().getService().getPageDao().getQueryHistory().size() == 1);
        home.findViewById(R.id.next_setp_layout).performClick();
        final ExpressHistoryListActivity history = Robolectric.buildActivity(ExpressHistoryListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final ListView rows = (ListView) history.findViewById(R.id.exp_history_list);
        waitFor(() -> rows.getAdapter().getCount() == 1);

        // a long press selects the row for deleting; confirming removes it from the list and the database
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        history.findViewById(R.id.exp_delete_button).performClick();
        // The confirm button is found in the latest dialog by its id, spelled as it stands.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bootom_ok_btn).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 0);
        // The delete empties both the list and the stored history.
        assertTrue(ServiceManager.getInstance().getService().getPageDao().getQueryHistory().isEmpty());
    }

    @Test
    public void theCompanyPickerSwitchesTheQueryToTheChosenCompany() throws Exception {
        final YellowPageExpressSelectHome home = query("1234567890123");
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        final ExpressQueryReslutActivity result = Robolectric.buildActivity(ExpressQueryReslutActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        result.findViewById(R.id.express_query_result_change).performClick();
        // The change button starts the picker for a result. The captured intent is used both to
        // build the picker and, later, to route its result back.
        Intent pick = shadowOf(result).getNextStartedActivityForResult().intent;
        ExpressSelectCompanyActivity picker = Robolectric.buildActivity(ExpressSelectCompanyActivity.class, pick).setup().get();
        final ListView companies = (ListView) picker.findViewById(R.id.express_company_list);
        waitFor(() -> companies.getAdapter().getCount() > 0);
        // all companies, in pinyin order; a pinyin search finds one
        StringBuilder names = new StringBuilder();
        // Reads the last six entries, which needs at least six companies. Their names must come in
        // the expected pinyin order.
        for (int i = companies.getAdapter().getCount() - 6; i < companies.getAdapter().getCount(); i++) {
            names.append(((ExpressCompanyTableBean) companies.getAdapter().getItem(i)).getName()).append(' ');
        }
        assertEquals("EMS 申通快递 顺丰速运 圆通速递 韵达快递 中通快递 ", names.toString());
        ((EditText) picker.findViewById(R.id.express_company_search)).setText("yuantong");
        assertEquals(1, companies.getAdapter().getCount());
        companies.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());

        // Delivers the picker's result code and intent to the result activity, with pick as the
        // matching request intent.
        shadowOf(result).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        final TextView name = (TextView) result.findViewById(R.id.express_query_result_txt_company_name);
        waitFor(() -> "圆通速递".equals(name.getText().toString()));
        // Re-querying with the chosen company stores a history entry keyed by the number and the
        // new company code.
        waitFor(() -> !ServiceManager.getInstance().getService().getPageDao().findQueryHistory("1234567890123", "yuantong").isEmpty());
    }

    @Test
    public void aTouchedIndexLetterIsTheOneShownThere() throws Exception {
        final YellowPageExpressSelectHome home = query("1234567890123");
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        ExpressQueryReslutActivity result = Robolectric.buildActivity(ExpressQueryReslutActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        result.findViewById(R.id.express_query_result_change).performClick();
        ExpressSelectCompanyActivity picker = Robolectric.buildActivity(ExpressSelectCompanyActivity.class,
                shadowOf(result).getNextStartedActivityForResult().intent).setup().get();
        final ListView companies = (ListView) picker.findViewById(R.id.express_company_list);
        waitFor(() -> companies.getAdapter().getCount() > 0);
        // Idling the main looper lets layout finish, so the index bar has a real height before it
        // is divided.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        so.contacts.hub.basefunction.widget.IndexBarContacts bar = (so.contacts.hub.basefunction.widget.IndexBarContacts) picker.findViewById(R.id.express_company_index_bar);
        String[] keys = bar.getIndexes();
        // Each key gets an equal slot of the bar's height. For example, a height of 540 with 27
        // keys gives a slot of 20, and y = 30 lies inside the second slot, 20 to 40.
        int slot = bar.getHeight() / keys.length;
        // The arguments are downTime 0, eventTime 0, ACTION_DOWN, x at the bar's middle, y at the
        // middle of slot 1, and metaState 0.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, bar.getWidth() / 2, slot + slot / 2, 0));
        // The hint view must show the same key that was touched, keys[1].
        assertEquals(keys[1], picker.indexHintView.getText().toString());
    }

    @Test
    public void aNumberSeveralCompaniesUseAsksForTheCompany() throws Exception {
        // This 12-digit number is expected to match several companies, so a picker dialog opens
        // instead of a result page.
        final YellowPageExpressSelectHome home = query("123456789012");
        waitFor(() -> home.companyDialog != null);
        ArrayList<View> title = new ArrayList<>();
        home.companyDialog.getWindow().getDecorView().findViewsWithText(title, "请选择快递公司", View.FIND_VIEWS_WITH_TEXT);
        // Hidden or zero-height matches are dropped, so exactly one visible title must remain.
        title.removeIf(v -> !v.isShown() || v.getHeight() == 0);
        assertEquals(1, title.size());
        ListView companies = (ListView) home.companyDialog.findViewById(R.id.express_dialog_list);
        assertEquals(2, companies.getAdapter().getCount());
        // Picking position 1 passes the company code zhongtong and the typed number to the started
        // result activity.
        companies.performItemClick(null, 1, 1);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals("zhongtong", detail.getStringExtra("extra_exp_com_name"));
        assertEquals("123456789012", detail.getStringExtra("extra_exp_num"));
    }

    @Test
    public void aMobileNumberIsRefusedWithoutAQuery() {
        // A mobile number is refused: the tip view is shown and no query is running.
        YellowPageExpressSelectHome home = query("13800138000");
        assertEquals(View.VISIBLE, home.tipView.getVisibility());
        assertTrue(!home.isQuerying);
        // Too short an input gives an empty string. A number is taken out from between a prefix
        // and a trailing comma, with its letter X kept.
        assertEquals("", ExpressUtil.extractExpressNo("1234567", 0));
        assertEquals("12345678X", ExpressUtil.extractExpressNo("No:12345678X,", 0));
        // expressNo is still set when the number is refused.
        assertNotNull(home.expressNo);
    }
}
