/*
 * Vertical strip of index labels, each drawn in an equal-height slot, that reports which label a
 * finger is over. onLayout divides the padded height by the label count to get the slot height.
 * onTouchEvent uses that same slot height to turn a touch Y into an index, which it stores,
 * redraws and passes to the listener. setIndexes swaps the labels and the position-to-label map,
 * recomputes the item width from text widths and requests a new layout. The current slot is
 * outlined with a rectangle only when mDisplaySelected is true.
 */
package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorlero.depend.log.BitmapUtils;

import java.util.Arrays;
import java.util.Map;

public class IndexBarContacts extends View {

    /**
     * Starts as BitmapUtils.CHINESE_INDEX_LABELS until setIndexes replaces it; it may become null,
     * which the drawing, layout and touch code check for.
     */
    private String[] mIndexes = BitmapUtils.CHINESE_INDEX_LABELS;
    private Paint mIndexPaint;
    private Paint mIndexBackgroundPaint;
    /**
     * Height of one label slot, set in onLayout; both onDraw and onTouchEvent depend on it.
     */
    private float mItemHeight;
    private int mCurrentIndex;
    private final int mIndexTextColor = 0xFFA6A9AA;
    private final int mIndexHasTextColor = 0xFFA6A9AA;
    /**
     * Widest measured text width from setIndexes; measureWidth adds 10 pixels and the horizontal
     * padding to it.
     */
    private float mItemWidth;
    private boolean mDisplaySelected;

    private OnIndexChangeListener mChangeListener;
    
    /**
     * Position-to-label map; onDraw only checks whether a label appears among its values.
     */
    private Map<Integer,String> mPosMap;

    public interface OnIndexChangeListener {
        /**
         * @param index
         *            the index item.
         * @param indexText
         *            the text of the index item.
         */
        void onChange(int index, String indexText);
    }

    public IndexBarContacts(Context context) {
        super(context);
        init();
    }

    public IndexBarContacts(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexBarContacts(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mDisplaySelected = false;
        mIndexPaint = new Paint();
        mIndexPaint.setAntiAlias(true);
        mIndexPaint.setTextAlign(Align.CENTER);
        mIndexPaint.setColor(mIndexTextColor);
        // A temporary TextView converts 14sp into pixels using the current font scale.
        TextView textview = new TextView(getContext());
        textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        float scaledTextSize = textview.getTextSize();
        mIndexPaint.setTextSize(scaledTextSize);
        mIndexBackgroundPaint = new Paint();
        mIndexBackgroundPaint.setColor(mIndexHasTextColor);
        // STROKE style makes the selection box an outline rather than a filled block.
        mIndexBackgroundPaint.setStyle(Paint.Style.STROKE);
        mIndexBackgroundPaint.setStrokeWidth(3);
    }

    private int measureHeight(int measureSpec) {

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Wanted height is 300 pixels plus vertical padding: EXACTLY takes the parent size,
        // AT_MOST caps the wanted height at it, and UNSPECIFIED keeps it.
        int result = 300 + getPaddingTop() + getPaddingBottom();
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * @see android.view.View#measure(int, int)
     */
    private int measureWidth(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Wanted width is the widest label plus 10 plus horizontal padding, with the same spec
        // rules as measureHeight; a 30-pixel label with 4 pixels of padding on each side wants 48.
        result += mItemWidth + 10;
        result += getPaddingLeft() + getPaddingRight();

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    public String[] getIndexes() {
        return mIndexes;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int measuredWidth = getMeasuredWidth();
        // Labels are centered on this x because init sets CENTER text alignment.
        final float widthCenter = measuredWidth / 2;
        Rect rect = new Rect();
        if (mIndexes != null) {
            for (int i = 0; i < mIndexes.length; i++) {
                if (mPosMap != null && mPosMap.containsValue(mIndexes[i])) {
                    mIndexPaint.setColor(mIndexTextColor);
                    mIndexBackgroundPaint.setColor(mIndexHasTextColor);
                } else {
                    mIndexPaint.setColor(mIndexTextColor);
                    mIndexBackgroundPaint.setColor(mIndexTextColor);
                }
                // The outline spans the item width plus 5 pixels on each side, and vertically
                // covers one slot shifted down by half the spare space around the text.
                if (mCurrentIndex == i && mDisplaySelected) {
                    mIndexPaint.getTextBounds(mIndexes[i], 0, mIndexes[i].length(), rect);
                    float yPos = (mItemHeight - rect.height()) / 2;
                    RectF rectF = new RectF((getWidth() - mItemWidth) / 2 - 5, i * mItemHeight + yPos
                            + getPaddingTop(), (getWidth() + mItemWidth) / 2 + 5, (i + 1)
                            * mItemHeight + yPos + getPaddingTop());
                    canvas.drawRect(rectF, mIndexBackgroundPaint);
                }
                // A "~" label keeps its slot but draws no text.
                if (!mIndexes[i].equals("~")) {

                    // The baseline sits at the middle of the slot; with 20-pixel slots and 8
                    // pixels of top padding, slot 2 draws at y = 2.5 * 20 + 8 = 58.
                    canvas.drawText(mIndexes[i], widthCenter, (i + 0.5f) * mItemHeight
                            + getPaddingTop(), mIndexPaint);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = getMeasuredHeight();
        if (mIndexes != null) {
            // For example, a 540-pixel height with 10 pixels of padding top and bottom and 26
            // labels gives 520 / 26 = 20-pixel slots.
            mItemHeight = (height - getPaddingBottom() - getPaddingTop()) / mIndexes.length;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexes != null) {
            super.onTouchEvent(event);
            // The slot is counted below the top padding, as drawn, and is clamped to 0..length-1,
            // so a drag past either end reports the end label.
            int pressI = (int) (((int) event.getY() - getPaddingTop()) / mItemHeight);
            if (pressI >= mIndexes.length) {
                pressI = mIndexes.length - 1;
            } else if (pressI < 0) {
                pressI = 0;
            }

            // Both down and move update the selection and notify the listener, so a drag reports
            // each move event, including repeats of the same slot.
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    || event.getAction() == MotionEvent.ACTION_MOVE) {
                mCurrentIndex = pressI;
                invalidate();
                if (mChangeListener != null) {
                    mChangeListener.onChange(pressI, mIndexes[pressI]);
                }
                setPressed(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setPressed(false);
            }
        }
        // Always consumes the event, so the rest of the gesture keeps arriving at this view.
        return true;
    }

    /**
     * A null posMap keeps the previous map. A layout is requested, so slot height and measured
     * width follow the new labels.
     */
    public void setIndexes(String[] indexes,Map<Integer,String> posMap) {
        this.mIndexes = indexes;
        if (posMap != null) {
            mPosMap = posMap;
        }
        if (mIndexes != null) {
            // getTextWidths fills the width slots from the joined label text; after sorting, the
            // largest value becomes mItemWidth.
            float[] widths = new float[mIndexes.length];
            mIndexPaint.getTextWidths(Arrays.toString(mIndexes), 0, mIndexes.length - 1, widths);
            Arrays.sort(widths);
            mItemWidth = widths[widths.length - 1];
        }
        requestLayout();
        invalidate();
    }

    public void setOnIndexChangeListener(OnIndexChangeListener listener) {
        this.mChangeListener = listener;
    }

    /**
     * Only moves the highlight and redraws; the listener is not called.
     */
    public void setSelectIndex(int position) {
        mCurrentIndex = position;
        invalidate();
    }
}
