/*
 * Shows the activity's index hint while a touch is held on the view, and hides it when the touch
 * is released or cancelled.
 */
package so.contacts.hub.services.express.ui;

import android.view.MotionEvent;
import android.view.View;

class PressVisibilityListener implements View.OnTouchListener
{
	private final ExpressSelectCompanyActivity activity;
    
    PressVisibilityListener(ExpressSelectCompanyActivity activity){
    	this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                activity.indexHintView.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.indexHintView.setVisibility(View.GONE);
                break;
        }
        // Returning false leaves the event unconsumed, so the touched view still gets to handle
        // it.
        return false;
    }
}
