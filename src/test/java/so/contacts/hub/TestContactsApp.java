package so.contacts.hub;

import devserver.DevServer;

/** The Application under Robolectric (it takes "Test" + the manifest's class): dev hosts and stand-in server first. */
public class TestContactsApp extends ContactsApp {

    @Override
    public void onCreate() {
        DevServer.start(this);
        super.onCreate();
    }
}
