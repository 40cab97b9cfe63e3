package so.contacts.hub.basefunction.utils;

/** Told by ActivityStack when the app goes to the background and comes back. */
public interface ForegroundListener {

	void onForeground();

	void onBackground();
}
