/*
 * Contract for a host that loads operations from a local path, sets a scene and resets its state.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

public interface OperationCallback {
    void loadOperations(String localPath, boolean showUpData, boolean isOffline);
    void setOperationScene(int scene);
    void reset();
}
