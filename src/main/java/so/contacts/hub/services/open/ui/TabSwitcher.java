/*
 * Implemented by screens that can switch to a tab by id.
 */
package so.contacts.hub.services.open.ui;

public interface TabSwitcher {
    void switchTab(int id);
}
