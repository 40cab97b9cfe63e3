/*
 * Click listener that forwards a click to its layout's closeListener, read at click time, and does
 * nothing while that field is null.
 */
package so.contacts.hub.services.open.widget;

import android.view.View;

class AvailableTimeCloseListener implements View.OnClickListener
{
    
    final AvailableTimeLayout layout;

    AvailableTimeCloseListener(AvailableTimeLayout layout)
    {
       this.layout = layout;
    }

    @Override
    public void onClick(View v)
    {
        if(layout.closeListener!=null)
        {
            layout.closeListener.onAction();
        }
    }
}
