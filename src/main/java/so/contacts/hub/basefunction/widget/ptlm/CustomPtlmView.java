/*
 * Wraps a single content view and, once that content can no longer scroll toward its end, lets the
 * finger keep lifting the whole group through this view's own scroll offset. dispatchTouchEvent
 * records each gesture: on a move it either hands the event to the children or consumes it and
 * calls moveContent. moveContent scrolls with growing resistance and reports state 0 or 1 to the
 * listener. On release or cancel it reports 2 or 0, and animateBack runs the Scroller back to
 * offset zero through computeScroll.
 */
package so.contacts.hub.basefunction.widget.ptlm;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.lorlero.depend.log.AppLogger;

/**
 * PtlmView 上拉视图:内容滑到底后可继续上拉,松手后回弹并通知状态变化。
 * <p/>
 * 区分上下滑动还是左右滑动,左右滑动的距离大于上下滑动距离时,事件交给子View处理。
 */
public class CustomPtlmView extends ViewGroup {

    /**
     * Takes only 0 (offset below refreshOffset), 1 (dragged past refreshOffset) and 2 (released at
     * or past it), and is passed as-is to the listener.
     */
    private int state = 0;
    /**
     * The latest ACTION_MOVE event, which supplies the times, coordinates and meta state for the
     * synthetic cancel and down events.
     */
    private MotionEvent lastMotionEvent;
    private float downY;
    private float lastX;
    private float lastY;
    private float currentY;
    /**
     * 200dp in pixels, set in init; the divisor of the pull resistance in moveContent.
     */
    private float maxOffset;
    /**
     * 48dp in pixels; the offset that decides between states 0/1 while dragging and 2/0 on
     * release.
     */
    private int refreshOffset = 0;
    private Scroller scroller;
    private PtlmStateChangeListener stateChangeListener;
    /**
     * isScrolling lets computeScroll act only after animateBack and is cleared on every move,
     * which stops a running return as soon as the finger drags. cancelSent limits the synthetic
     * cancel to once per gesture.
     */
    private boolean isScrolling, cancelSent, isTouching;
    private View contentView;
    private int touchSlop;

    public CustomPtlmView(Context context) {
        super(context);
        init();
    }

    public CustomPtlmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomPtlmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Rounds to the nearest pixel; with density 2, 48dp gives (int) 96.5 = 96.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        scroller = new Scroller(getContext());
        refreshOffset = dpToPx(getContext(), 48);
        maxOffset = dpToPx(getContext(), 200);
    }

    /**
     * deltaY is lastY - y, so it is positive when the finger moves up the screen and the offset
     * should grow.
     */
    private void moveContent(float deltaY) {
        int currentOffset = getScrollY();

        //开始移动内容时,给子View发送取消事件
        if (isTouching && !cancelSent && currentY != downY) {
            cancelSent = true;
            sendCancelEvent();
        }

        if (deltaY > 0) {//上拉

            // Resistance falls linearly with the current offset: at density 2 maxOffset is 400, so
            // an offset of 200 and a deltaY of 10 give (int)(10 * 0.5 + 0.5) = 5. At an offset of
            // 400 the lift rounds to 0.
            int liftY = (int) (deltaY * (1 - currentOffset / maxOffset) + 0.5);


            scrollBy(0, liftY);

            // Compares the offset from before this scrollBy, so state 1 is reported on the move
            // after the threshold is crossed.
            if (currentOffset >= refreshOffset && contentView != null && state != 1) {
                state = 1;
                notifyStateChange();

            }

        } else {//下拉
            if (currentOffset < refreshOffset && contentView != null && state != 0) {
                state = 0;
                notifyStateChange();
            }

            // Clamps the return at zero: an offset of 30 and a deltaY of -50 scroll by -30. A
            // synthetic down then lets the children start a fresh gesture.
            if (currentOffset > 0) {
                if (currentOffset + deltaY > 0) {
                    scrollBy(0, Math.round(deltaY));

                } else {
                    scrollBy(0, -currentOffset);
                    sendDownEvent();

                }
            }

        }


    }

    private boolean dispatchToSuper(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }

    /**
     * True while the view can still scroll its content further toward the end, i.e. further down
     * its content.
     */
    public static boolean canScrollDown(View v) {
        boolean result = true;

        // Before API 14, only AbsListView and ScrollView are checked by hand, and any other view
        // counts as unable to scroll. A list counts as scrollable until its last item is visible
        // and that item's bottom fits inside the bottom padding.
        if (Build.VERSION.SDK_INT < 14) {
            if (v instanceof AbsListView) {
                AbsListView listView = (AbsListView) v;
                if (listView.getLastVisiblePosition() != listView.getCount() - 1) {
                    result = true;
                } else {
                    View lastChild = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());

                    result = lastChild.getBottom() > listView.getHeight() - listView.getPaddingBottom();


                }
            } else {
                result = v instanceof ScrollView && ((ScrollView) v).getChildCount() > 0
                        && ((ScrollView) v).getChildAt(0).getBottom() > v.getScrollY() + v.getHeight() - v.getPaddingBottom();
            }
        } else {
            result = v.canScrollVertically(1);
        }
        return result;

    }

    /**
     * The cancel is dispatched through super so that it reaches the children without passing
     * through this class's own handling again.
     */
    private void sendCancelEvent() {
        if (lastMotionEvent == null) {
            return;
        }
        MotionEvent e = lastMotionEvent;
        MotionEvent last = MotionEvent.obtain(e.getDownTime(), e.getEventTime()
                + ViewConfiguration.getLongPressTimeout(), MotionEvent.ACTION_CANCEL, e.getX(), e.getY(),
                e.getMetaState());
        dispatchToSuper(last);
    }

    private void sendDownEvent() {
        MotionEvent e = lastMotionEvent;
        MotionEvent last = MotionEvent.obtain(e.getDownTime(), e.getEventTime(), MotionEvent.ACTION_DOWN, e.getX(), e.getY(),
                e.getMetaState());
        dispatchToSuper(last);
    }

    private void notifyStateChange() {
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(state);
        }
    }

    /**
     * Runs from the current offset to 0 over 400 ms. It is called on every release, even at offset
     * 0, where the delta is simply zero.
     */
    private void animateBack() {
        isScrolling = true;
        int currentY = getScrollY();
        scroller.startScroll(0, currentY, 0, 0 - currentY, 400);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called while drawing; each frame applies the Scroller position and asks for another
        // frame until computeScrollOffset returns false.
        if (isScrolling && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // With no child, or when disabled, events go straight to the children untouched.
        if (!isEnabled() || contentView == null) {
            return dispatchToSuper(e);
        }

        int action = e.getAction();


        final float y = e.getY();
        final float x = e.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {

                // A down only resets the gesture bookkeeping and then reaches the children through
                // the dispatch after the switch.
                downY = y;
                lastX = x;
                lastY = downY;
                cancelSent = false;
                isTouching = true;
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                isTouching = false;

                // The listener is told on every release or cancel, so a tap with offset 0 also
                // reports state 0.
                if (getScrollY() >= refreshOffset) {
                    state = 2;
                } else {
                    state = 0;
                }

                notifyStateChange();

                animateBack();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                lastMotionEvent = e;
                isScrolling = false;

                float deltaY = lastY - y;
                float deltaX = lastX - x;
                currentY = y;
                lastY = y;
                lastX = x;
                // A move whose horizontal step exceeds both the touch slop and its vertical step
                // goes to the children; the steps are measured per move, not from the down point.
                if (Math.abs(deltaX) > touchSlop && Math.abs(deltaX) > Math.abs(deltaY)) {//为了滚动listView,将左右滑动事件发给listView
                    return dispatchToSuper(e);
                }
                boolean isDraggingUp = deltaY < 0;
                boolean isDraggingDown = !isDraggingUp;

                boolean isPullingUp = getScrollY() > 0;

                // With deltaY zero or positive, the content keeps the event while it can still
                // scroll.
                if (isDraggingDown && canScrollDown(contentView)) {
                    AppLogger.debug("wt", "no reach bottom");
                    return dispatchToSuper(e);
                } else if ((isDraggingUp && isPullingUp) || isDraggingDown) {

                    moveContent(deltaY);
                    return true;

                }
            }
            default:
                return dispatchToSuper(e);
        }

        return dispatchToSuper(e);

    }

    @Override
    protected void onFinishInflate() {

        // More than one child is rejected; with none, getChildAt(0) gives null and all touches are
        // passed through.
        if (getChildCount() > 1) {
            throw new IllegalStateException(" can only contains 1 children");
        }
        contentView = getChildAt(0);

        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int currentTop = 0;
        // Stacks visible children top to bottom at their measured sizes; with the single allowed
        // child, it sits at the top.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                child.layout(0, currentTop, w, currentTop + h);
                currentTop += h;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            try {
                View child = getChildAt(i);
                // Each child is measured with this view's own specs, unchanged.
                child.measure(widthMeasureSpec, heightMeasureSpec);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setPtlmStateChangeListener(PtlmStateChangeListener listener) {
        this.stateChangeListener = listener;
    }
}
