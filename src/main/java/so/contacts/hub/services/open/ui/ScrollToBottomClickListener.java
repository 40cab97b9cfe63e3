/*
 * Click handler that schedules a ScrollToBottomRunnable on the activity's handler 200 ms later.
 * The runnable reaches the scroll view passed to this constructor through this listener.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;
import android.widget.ScrollView;

/**
 * 点击后延时将ScrollView滚动到底部
 *
 */
class ScrollToBottomClickListener implements View.OnClickListener {
    
    final PayMoreCreatActivity activity;
    final ScrollView scrollView;

    ScrollToBottomClickListener(PayMoreCreatActivity activity, ScrollView scrollView){
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        
        activity.handler.postDelayed(new ScrollToBottomRunnable(this), 200);
    }
}
