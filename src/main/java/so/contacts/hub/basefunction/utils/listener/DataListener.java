/*
 * Callback for changed data, passed with a time value and an int type code.
 */
package so.contacts.hub.basefunction.utils.listener;

public interface DataListener {

    void onDataChanged(Object data, long time, int nType);
}
