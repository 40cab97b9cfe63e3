package so.contacts.hub.basefunction.utils;

/** Told when a view's show or hide animation starts and ends. */
public interface ToggleListener {
    void onStart();

    void onEnd();
}
