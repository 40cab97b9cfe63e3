package so.contacts.hub.services.open.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/** The note page's answers on the main thread: what 1 shows the goods' note tags (a list), what 2 the suggested note (a String). */
class MainHandler extends Handler {
    final ForStaffInfoActivity activity;

    MainHandler(ForStaffInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.showTags((List<String>) msg.obj);
            break;
        case 2:
            activity.showHint(msg.obj);
            break;
        }
    }
}
