/*
 * Runnable that shows a short toast with a fixed text. Toast.makeText needs a thread with a
 * Looper, so post it to the main thread.
 */
package so.contacts.hub.services.udesk;

import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

/** udesk 找不到客服提示的处理 */
class ServiceNotFoundToast implements Runnable {
    final UdeskChatActivity activity;

    ServiceNotFoundToast(UdeskChatActivity udeskChatActivity) {
        this.activity = udeskChatActivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "客服不存在，请核对输入的客服ID是否正确", Toast.LENGTH_SHORT).show();
    }
}
