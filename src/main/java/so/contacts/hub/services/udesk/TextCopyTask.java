package so.contacts.hub.services.udesk;

import cn.jiajixin.nuwa.Hack;
import udesk.core.util.CommonUtils;

/**
 * 以 toast 显示指定文本的任务
 */
class TextCopyTask implements Runnable {
    final String text;

    /**
     * Keeps the activity and text for the single showToast call made in run.
     */
    TextCopyTask(UdeskChatActivity udeskChatActivity, String string) {
        this.activity = udeskChatActivity;
        text = string;
        Class<Hack> hackClass = Hack.class;
    }

    final UdeskChatActivity activity;

    @Override
    public void run() {
       
        CommonUtils.showToast(activity, text);
    }
}
