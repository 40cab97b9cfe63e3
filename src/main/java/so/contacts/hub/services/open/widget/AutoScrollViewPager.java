/*
 * ViewPager that turns pages on a timer: start() queues message 0 on a handler, handleMessage
 * turns one page, and scrollToNext queues the next message, so turns repeat until stop() clears
 * the queue. A touch-down pauses the cycle and the matching up or cancel restarts it. Page speed
 * comes from a FixedSpeedScroller put in place of ViewPager's own scroller.
 */
package so.contacts.hub.services.open.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPagerBase implements Handler.Callback {
    private Handler handler;
    private long interval = 2000L;
    private int direction = 1;
    private boolean stopScrollWhenTouch = true;
    private int slideBorderMode = 0;
    private int autoScrollDurationFactor = 450;
    private int swipeScrollDurationFactor = 225;
    private boolean autoScrolling = false;
    /**
     * Set only when a touch paused auto-scrolling, so that the matching up or cancel knows to call
     * start().
     */
    private boolean pausedByTouch = false;
    private float lastTouchX = 0.0F;
    private float lastTouchY = 0.0F;
    private FixedSpeedScroller scroller = null;

    private void scheduleMessage(long delay)
    {
       // Clearing first leaves a single pending turn, so repeated calls don't stack timers.
       this.handler.removeMessages(0);
       this.handler.sendEmptyMessageDelayed(0, delay);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public AutoScrollViewPager(Context context)
    {
        super(context);
        init();
    }

    private void init() {
        this.handler = new Handler(this);
        initScroller();
    }

    // Replaces ViewPager's private scroller so the page switch duration can be scaled
    private void initScroller() {
        // The field is looked up on ViewPager.class because getDeclaredField only sees fields
        // declared by that exact class, not inherited ones.
        try {
            Field scrollerFiled = ViewPager.class.getDeclaredField("mScroller");
            scrollerFiled.setAccessible(true);
            AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
            this.scroller = new FixedSpeedScroller(getContext(), interpolator, this.swipeScrollDurationFactor);
            scrollerFiled.set(this, this.scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start()
    {
        this.autoScrolling = true;
        // getDuration() and the factor are ints, so the division truncates: with the default
        // factor 450 and a 900 ms duration the delay is 2000 + 2 = 2002 ms, and any duration under
        // 450 adds nothing.
        long delay = this.interval + this.scroller.getDuration() / this.autoScrollDurationFactor;
        scheduleMessage(delay);
    }

    public void stop() {
        this.autoScrolling = false;
        this.handler.removeMessages(0);
    }

    public void scrollToNext() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null)
            return;
        int item = getCurrentItem();
        if (this.direction == 0) {
            item--;
        }
        else
            item++;
        // The move is animated, and the next turn is queued at once with the full scroll duration
        // added to the interval, whether or not the page index changed.
        setCurrentItem(item, true);
        scheduleMessage(this.interval + this.scroller.getDuration());
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        PagerAdapter adapter = getAdapter();

        if (adapter == null) {
            return super.dispatchTouchEvent(ev);
        }
        int action = MotionEventCompat.getActionMasked(ev);
        float currentX = ev.getX();
        float currentY = ev.getY();

        // Actions 0, 1 and 3 are down, up and cancel.
        if (action == 0) {
            this.lastTouchX = currentX;
            this.lastTouchY = currentY;
            if ((this.autoScrolling) && (this.stopScrollWhenTouch))
            {
                this.pausedByTouch = true;
                // Switching to the swipe factor before stopping makes the user's drag settle at
                // swipe speed instead of auto speed.
                this.scroller.setScrollDurationFactor(this.swipeScrollDurationFactor);
                stop();
            }
        }
        else if (((action == 1) || (action == 3)) && 
                (this.pausedByTouch) && (this.stopScrollWhenTouch)) {
            this.pausedByTouch = false;
            start();
        }
        if (this.slideBorderMode == 2) {
            int totalItemCount = adapter.getCount();
            int currentItem = getCurrentItem();

            // At page 0 a rightward or still finger, and on the last page a leftward or still one,
            // asks the parent not to intercept.
            if (((currentItem == 0) && (this.lastTouchX <= currentX)) || ((currentItem == totalItemCount - 1) && (this.lastTouchX >= currentX)))
            {
                getParent().requestDisallowInterceptTouchEvent(true);
            }

        }

        // Runs after the border check, so its call has the last word: down at (100,100) then a
        // move to (160,120) gives 60 > 20 and keeps the parent out, while on the down event both
        // gaps are 0 and the parent may intercept.
        if (Math.abs(this.lastTouchX - currentX) > Math.abs(this.lastTouchY - currentY))
            getParent().requestDisallowInterceptTouchEvent(true);
        else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getDirection() {
        return this.direction == 0 ? 0 : 1;
    }

    public long getInterval() {
        return this.interval;
    }

    public int getSlideBorderMode() {
        return this.slideBorderMode;
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (this.autoScrolling) {
                    // The auto factor is set before each automatic turn because a touch may have
                    // left the swipe factor in place.
                    this.scroller.setScrollDurationFactor(this.autoScrollDurationFactor);
                    scrollToNext();
                }
        }
        return false;
    }

    public void setAutoScrollDurationFactor(int autoScrollDurationFactor)
    {
        this.autoScrollDurationFactor = autoScrollDurationFactor;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void setSwipeScrollDurationFactor(int swipeScrollDurationFactor) {
        this.swipeScrollDurationFactor = swipeScrollDurationFactor;
    }
}
