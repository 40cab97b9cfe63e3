/*
 * Tests the customer-service chat. A logged-in user reaches it from the service screen, sees the
 * offline agent state, and sends a message that shows as unsent. A long-pressed message can be
 * copied. A stored message of an unknown kind does not stop the chat from working. send() is the
 * shared step that clicks send and waits for the new row, and logOut() clears the login after each
 * test so the next test starts logged out.
 */
package so.contacts.hub.services.udesk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.udesk.db.UdeskDBManager;
import udesk.core.model.ChatMessage;

import devserver.AccountRoutes;
import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.manager.OperateConfigManager;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.baseservices.ui.CustomerServAndFeedBackActivity;

@RunWith(RobolectricTestRunner.class)
public class UdeskChatActivityTest {

    /** Clicks send; returns the newest row (earlier messages of this run stay in the store). */
    static View send(UdeskChatActivity chat) throws Exception {
        ListView list = (ListView) chat.findViewById(R.id.udesk_conversation);
        // Runs pending main-looper work first, so the count read next already includes earlier
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
        int before = list.getAdapter().getCount();
        chat.findViewById(R.id.udesk_bottom_send).performClick();
        // Waits until exactly one row has been added and the list has scrolled so that row is the
        // last one visible. This is what makes the last child below the new message.
        waitFor(() -> list.getAdapter().getCount() == before + 1 && list.getLastVisiblePosition() == before);
        return list.getChildAt(list.getChildCount() - 1);
    }

    @After
    public void logOut() {
        AccountManager.getInstance().clearLogin(RuntimeEnvironment.getApplication());
    }

    @Test
    public void customerServiceOpensTheChatAndATypedMessageShowsUnsentWhileNoAgentIsOnline() throws Exception {
        // Starts the dev server before logging in; AccountRoutes.code supplies the code it accepts
        // for this number.
        DevServer.start(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the callbacks record their outcome: 1 success, 2 failure, 3
        // cancel, and 0 while no callback has run.
        final int[] login = {0};
        AccountManager.getInstance().loginByCaptcha(host, "13800000000", AccountRoutes.code("13800000000"), new LoginCallback() {
            public void onSuccess() { login[0] = 1; }
            public void onFail(int code, String detail) { login[0] = 2; }
            public void onCancel() { login[0] = 3; }
        });
        waitFor(() -> login[0] != 0);
        assertEquals(1, login[0]);

        // the app's start fetches the operation config, which switches the online service on
        Thread start = new Thread(() -> OperateConfigManager.queryPaymentConfig(RuntimeEnvironment.getApplication()));
        // Runs the config query on its own thread and waits for it to end, because the service
        // screen built next reads what it set.
        start.start();
        waitFor(() -> !start.isAlive());
        ClickAction action = ClickAction.newInstance();
        action.setKey(CustomerServAndFeedBackActivity.class.getName());
        ServiceNavigator.doClickActionWithFlags(host, action);
        CustomerServAndFeedBackActivity service = Robolectric.buildActivity(CustomerServAndFeedBackActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The feedback button is expected to be visible once the config has been fetched.
        assertEquals(View.VISIBLE, service.findViewById(R.id.btn_to_feedback).getVisibility());
        service.findViewById(R.id.btn_to_feedback).performClick();
        Intent sent = shadowOf(service).getNextStartedActivity();
        assertEquals(UdeskChatActivity.class.getName(), sent.getComponent().getClassName());
        UdeskChatActivity chat = Robolectric.buildActivity(UdeskChatActivity.class, sent).setup().get();
        EditText input = (EditText) chat.findViewById(R.id.udesk_bottom_input);
        // The chat input starts filled with the logged-in number.
        assertEquals("13800000000", input.getText().toString());
        waitFor(() -> "客服不在线".equals(((TextView) chat.findViewById(R.id.udesk_agent_state)).getText().toString()));

        // Clears the prefilled number before typing the message.
        input.setText("");
        input.append("我的订单没有到");
        View row = send(chat);
        assertEquals("我的订单没有到", ((TextView) row.findViewById(R.id.udesk_msg_text)).getText().toString());
        // A visible status view marks the message as not delivered while no agent is online.
        assertEquals(View.VISIBLE, row.findViewById(R.id.udesk_msg_status).getVisibility());
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aLongPressedMessageIsCopied() throws Exception {
        // Built without an intent, so no login or config is set up for this chat.
        UdeskChatActivity chat = Robolectric.buildActivity(UdeskChatActivity.class).setup().get();
        EditText input = (EditText) chat.findViewById(R.id.udesk_bottom_input);
        input.append("订单号 1234");
        send(chat).findViewById(R.id.udesk_msg_text).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the long-press menu is the copy action, which is expected to put the text on
        // the clipboard and show a toast.
        shadowOf(menu.getListView()).performItemClick(0);
        // Runs posted work so the clipboard write and the toast are done before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("订单号 1234", clipboard.getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStoredMessageOfAnUnknownKindDoesNotCloseTheChat() throws Exception {
        ChatMessage file = new ChatMessage();
        // A stored incoming message with msgtype file; the chat is then opened over it, and the
        // test passes if sending still works.
        file.setMsgtype("file");
        file.setContent("报价单.pdf");
        file.setDirection(2);
        file.setCreateTime(System.currentTimeMillis());
        // The message id reuses the creation time, which gives each run's stored message a
        // different id.
        file.setMsgId(file.getCreateTime());
        UdeskDBManager.getInstance().addMessage(file);
        UdeskChatActivity chat = Robolectric.buildActivity(UdeskChatActivity.class).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.udesk_conversation);
        // Waits until the stored message is loaded and drawn, so the send happens with that row
        // already shown.
        waitFor(() -> chat.adapter.getCount() > 0 && list.getChildCount() > 0);
        ((EditText) chat.findViewById(R.id.udesk_bottom_input)).append("收到");
        assertEquals("收到", ((TextView) send(chat).findViewById(R.id.udesk_msg_text)).getText().toString());
    }
}
