/*
 * Callback with a single no-argument hook that a widget fires on an action.
 */
package so.contacts.hub.services.open.widget;

public interface ActionCallback
{
    public void onAction();
}
