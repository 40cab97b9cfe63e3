/*
 * Takes no action on any touch event and always returns false, so touches are never consumed and
 * still reach the view's other handlers.
 */
package so.contacts.hub.services.charge.game.ui;

import android.view.MotionEvent;
import android.view.View;

class SelectTouchListener implements View.OnTouchListener
{

    final GameSelectActivity activity;

    SelectTouchListener(GameSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
        }
        return false;
    }
}
