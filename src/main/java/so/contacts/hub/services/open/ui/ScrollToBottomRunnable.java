/*
 * Delayed task that scrolls the listener's scroll view fully down, reading the view through the
 * listener that created it.
 */
package so.contacts.hub.services.open.ui;

import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable {
    
    final ScrollToBottomClickListener parent;

    ScrollToBottomRunnable(ScrollToBottomClickListener parent){
        this.parent = parent;
    }
    
    @Override
    public void run() {
        this.parent.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
