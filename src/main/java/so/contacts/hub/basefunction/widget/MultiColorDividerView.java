/*
 * Draws a single-row divider by repeating one bitmap side by side across the display width, and
 * sizes itself to that width and the bitmap's height. When inflated from XML, a styled attribute
 * can choose the image; otherwise a default drawable is used. Each constructor calls parseAttr
 * before init, so init decodes whichever resource was chosen. init caches the bitmap size and the
 * screen width, which onMeasure and onDraw then read.
 */
package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.dratavia.live.R;

public class MultiColorDividerView extends View {

    private int mViewWidth = 0;

    private int mImgWidth = 0;
    private int mImgHeight = 0;

    private Bitmap mBitmap = null;

    private int imgResourceId = R.drawable.dratavia_bg_oder_address;

    public MultiColorDividerView(Context context) {
        super(context);
        init(context);
    }

    public MultiColorDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttr(attrs, 0);
        init(context);
    }

    public MultiColorDividerView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttr(attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (mBitmap == null) {
            mBitmap = BitmapFactory.decodeResource(getResources(),
                    imgResourceId);
            mImgWidth = mBitmap.getWidth();
            mImgHeight = mBitmap.getHeight();
        }
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        // Uses the default display's full width, not the width the parent offers, so the divider
        // always spans the screen.
        mViewWidth = wm.getDefaultDisplay().getWidth();
    }

    private void parseAttr(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.MultiColorDividerView, defStyleAttr, 0);
        if (a != null) {
            // Reads the first attribute of the styleable and keeps the current default drawable if
            // it is unset.
            imgResourceId = a
                    .getResourceId(0,
                            imgResourceId);
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tile the bitmap horizontally across the screen width
        if (mImgWidth > 0) {
            // One extra tile covers any remainder, e.g. a 1080-pixel screen and 100-pixel image
            // give 11 draws, and the last, at x=1000, is clipped at the edge.
            int count = mViewWidth / mImgWidth + 1;
            float x = 0;
            for (int i = 0; i < count; i++) {
                canvas.drawBitmap(mBitmap, x, 0, null);
                x += mImgWidth;
                if (x > mViewWidth) {
                    x = mViewWidth;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With a zero-height image, the size from super.onMeasure is kept.
        if (mViewWidth > 0 && mImgHeight > 0) {
            setMeasuredDimension(mViewWidth, mImgHeight);
        }
    }
}
