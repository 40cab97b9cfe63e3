/*
 * Draws a corner ribbon: a diagonal band filled with one color, with the view's text rotated 45
 * degrees to lie along it. The constructors call init, which derives the band sizes from the text
 * paint's font metrics. onMeasure turns those sizes into a fixed square and rebuilds the band
 * path. onDraw fills the path, then draws the text rotated. setBeltContent changes the text and
 * the color, and white always stands for the default red.
 */
package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Path;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dratavia.live.R;

import so.contacts.hub.basefunction.utils.CommonUtils;

public class TiltTextView extends TextView {
    /**
     * Color.WHITE means unset, so a white belt can never be shown.
     */
    private int      mBeltBgColor = Color.WHITE;	// 缎带的背景色
    private int      mBeltDefaultColor = Color.WHITE;
    private Path     mDrawPath;
    private float    mBeltLengthToTopPoint = 40;	// 缎带距离树顶点的长度
    private float 	 mBeltHeight;		// 缎带的高度
    private float    mBeltToBottom;		// 缎带到底部的距离
    private float    mTextHeight;		// 缎带对应字符的高度
    private int      mBeltTransMistake = 0;	//rotate后，视觉误差
    private Paint    mBgPaint;
    private static final float REAGAN_TWO = (float) Math.sqrt(2);	// 根号2
    private static final float ANGEL_DATA = -45;

    public TiltTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TiltTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TiltTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * 初始化数据
     * @param context
     * @param attrs
     * @param defStyle
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.TiltTextView, defStyle, 0);

        if (a != null) {
            mBeltBgColor = a.getColor(R.styleable.TiltTextView_belt_bg_color, Color.WHITE);

            a.recycle();
        }
        
        mBeltDefaultColor = getResources().getColor(R.color.common_red_color);
        mBeltTransMistake = getResources().getDimensionPixelSize(R.dimen.tilt_text_transMistake);
        if (mBeltBgColor == Color.WHITE) {
            mBeltBgColor = mBeltDefaultColor;
        }
        if(null == mBgPaint) {
            mBgPaint = new Paint();
            mBgPaint.setAntiAlias(true);
            mBgPaint.setStyle(Paint.Style.FILL);
        }
        
        mDrawPath = new Path();
        TextPaint paint = getPaint();
        FontMetrics fontMetrics = paint.getFontMetrics();
        // Uses the text size in effect at construction; later size changes don't resize the belt.
        mTextHeight = (float) Math.ceil(fontMetrics.bottom - fontMetrics.top) - CommonUtils.dip2px(context, 1);
        // The band's perpendicular thickness is the text height times root 2.
        mBeltHeight = mTextHeight * REAGAN_TWO;
        // With a 20px text height: belt height is about 28.28 and this distance is about 68.28.
        mBeltToBottom = mBeltHeight + mBeltLengthToTopPoint;
        
        // Passing false only sets the paint color without requesting a redraw.
        invalidateContent(false);
    }

    /**
     * 更新内容
     * @param isToUpdate
     */
    private void invalidateContent(boolean isToUpdate) {
        mBgPaint.setColor(mBeltBgColor);

        if (isToUpdate) {
            invalidate();
        }
    }

    /**
     * 绘制图形
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The path is filled before the canvas is transformed, so the band stays unrotated and the
        // text is drawn over it.
        canvas.drawPath(mDrawPath, mBgPaint);
        canvas.save();
        // Shifts the text up and left by half its height, less the visual correction, to center it
        // on the band.
        float textTransXY = mTextHeight / 2 - mBeltTransMistake;
        canvas.translate(-textTransXY, -textTransXY);
        canvas.rotate(ANGEL_DATA, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }

    /**
     * 测量控件宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by super is overwritten below, so the layout specs have no effect on the
        // final size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        // The size is square: 68.28 times root 2 gives 96.
        int width = (int) (mBeltToBottom * REAGAN_TWO);
        int height = (int) (mBeltToBottom * REAGAN_TWO);
        
        mDrawPath.reset();
        // For the 96px square, the band's horizontal and vertical extent is 40, so the corners are
        // (0,96), (0,56), (56,0) and (96,0): a strip from the bottom-left edge to the top-right
        // edge.
        mDrawPath.moveTo(0, height);
        mDrawPath.lineTo(0, height - mBeltHeight * REAGAN_TWO);
        mDrawPath.lineTo(width - mBeltHeight * REAGAN_TWO, 0);
        mDrawPath.lineTo(width, 0);
        mDrawPath.close();
        
        // Keeps only the size bits, clearing the measured-state flags in the top byte.
        width  &= 0xFFFFFF;
        height &= 0xFFFFFF;
        setMeasuredDimension(width, height);
    }

    
    /**
     * 设置缎带内容
     * @param beltContent
     */
    public void setBeltContent(String beltContent) {
        setBeltContent(beltContent, Color.WHITE);
    }
    
    /**
     * 设置缎带内容及背景色，背景色为白色时使用默认色
     * @param ribbonText
     * @param beltBgColor
     */
    public void setBeltContent(String ribbonText, int beltBgColor) {
        // Null or empty text leaves both the text and the color unchanged.
        if (TextUtils.isEmpty(ribbonText)) {
            return;
        }
        
        if (beltBgColor != Color.WHITE) {
            mBeltBgColor = beltBgColor;
        } else {
            mBeltBgColor = mBeltDefaultColor;
        }

        // Only the first four UTF-16 characters are shown.
        if (ribbonText!= null && ribbonText.length() > 4){
            ribbonText = ribbonText.substring(0, 4);
        }
        setText(ribbonText);
        invalidateContent(true);
    }
}
