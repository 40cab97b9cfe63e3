/*
 * Reads the message center's vibrate and sound switches from the multi-process preferences file
 * message_center. Each switch counts as on until false is stored.
 */
package so.contacts.hub.basefunction.msgcenter;

import android.content.Context;

import so.contacts.hub.ContactsApp;

public class MessagePreferences {
    
    public static boolean isVibrateEnabled() {
        return ContactsApp.getAppContext().getSharedPreferences(
                "message_center", Context.MODE_MULTI_PROCESS).getBoolean("vibrate",
                true);
    }

    public static boolean isSoundEnabled() {
        return ContactsApp.getAppContext().getSharedPreferences(
                "message_center", Context.MODE_MULTI_PROCESS).getBoolean("sound",
                true);
    }

}
