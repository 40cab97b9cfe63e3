package so.contacts.hub.services.open.widget;

/**
 * Callback for page indexes; a changed index and a selected index are reported separately.
 */
public interface IndexChangeListener
{
    public void onPageIndexChanged(int index);
    
    public void onPageIndexSelected(int index);
}
