package so.contacts.hub.basefunction.h5.webview;

/**
 * Marks an H5 page host (taxi H5 tabs); the page events reach it through its BaseWebViewClient.
 */
public interface H5PageCallbacks {
}
