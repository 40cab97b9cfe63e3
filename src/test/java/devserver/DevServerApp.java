package devserver;

import so.contacts.hub.ContactsApp;

/** The app under test (robolectric.properties): EnvironmentConfig picks its hosts once per class loader, so every test sets the dev hosts before any code reads them. */
public class DevServerApp extends ContactsApp {
    @Override
    public void onCreate() {
        DevServer.start(this);
        super.onCreate();
    }
}
