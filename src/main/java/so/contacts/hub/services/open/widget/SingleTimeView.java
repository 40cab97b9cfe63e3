/*
 * Draws one row of a time chart: a left label ("时段" unless setDateStr replaces it), a grey track,
 * and green bars for each span passed to setData. Scale and offsets are static and shared by every
 * instance. TimeLineView sets them in its onSizeChanged, so rows line up with the axis and should
 * be drawn after it is sized. A value is a distance in time units from the axis start, placed at
 * leftPadding + value * unitWidth.
 */
package so.contacts.hub.services.open.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

import so.contacts.hub.basefunction.utils.CommonUtils;

public class SingleTimeView extends View {
	
    /**
     * Static, so every row uses the same offsets; they are written only through the setters.
     */
    private static int leftPadding;
    private static int rightPadding;

    private static float unitWidth;//每单位时间所占的比宽

	private Paint barPaint;
	private Paint textPaint;

	private int viewWidth;
	private int viewHeight;
	
	private String dateStr = "时段";
	
	/**
	 * Flat list of start/end pairs, in time units from the axis start.
	 */
	private ArrayList<Float> data;
	
	public SingleTimeView(Context context) {
		super(context);
        initPaints();
	}
	
	public SingleTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public SingleTimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	private void initPaints() {
		barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.parseColor("#9e9e9e"));
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,12f, getResources().getDisplayMetrics()));
		textPaint.setTextAlign(Paint.Align.LEFT);
	}

	/**
	 * 绘制时段
	 */
    private void drawDate(Canvas canvas) {
    	textPaint.setColor(Color.parseColor("#9e9e9e"));
    	// Centres the text vertically: ascent is negative, so subtracting half of (descent +
    	// ascent) moves the baseline below the middle by half the glyph height.
    	float baseline = (viewHeight / 2) - (textPaint.descent() + textPaint.ascent()) / 2;
    	canvas.drawText(dateStr, getPaddingLeft(), baseline, textPaint);
    }
    
    /**
     * 绘制某个时间段
     * @param startPercent 该时间段起点据刻度起点的距离所占的度量比
     * @param endPercent 该时间段终点据刻度起点的距离所占的度量比
     */
    private void drawBar(Canvas canvas, float startPercent, float endPercent) {
		// With unitWidth 50 and leftPadding 100, a span from 2 to 4 covers x = 200 to 300.
		float startX = (unitWidth * startPercent) + leftPadding;
		float endX = (unitWidth * endPercent) + leftPadding;
		barPaint.setColor(Color.parseColor("#c6eab9"));
		canvas.drawRect(startX, getPaddingTop() + 5, endX, viewHeight - getPaddingBottom() - 5, barPaint);
    }
    
    /**
     * 绘制多个时间段
     * @param range 时间段的数组，数组各自相邻两个数字构成一个时间段，如8,10,12,13
     */
    private void drawBars(Canvas canvas, ArrayList<Float> range) {
		// Steps through the list in pairs; an unpaired last value is skipped, so [8, 10, 12] draws
		// only 8 to 10.
		for(int i = 0; i < range.size()-1; i+=2) {
			float startPercent = range.get(i);
			float endPercent = range.get(i + 1);
			drawBar(canvas, startPercent, endPercent);
		}
    }
    
    public static void setLeftPadding(int leftPadding) {
    	SingleTimeView.leftPadding = leftPadding;
    }

    public static void setRightPadding(int rightPadding) {
    	SingleTimeView.rightPadding = rightPadding;
    }
    
	public static void setUnitWidth(float perPixel) {
		SingleTimeView.unitWidth = perPixel;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		drawDate(canvas);
		
		//绘制一个底条
		float startX = leftPadding;
		float endX = viewWidth - rightPadding;
		barPaint.setColor(Color.parseColor("#ededed"));
		canvas.drawRect(startX, getPaddingTop() + 5, endX, viewHeight - getPaddingBottom() - 5, barPaint);
		if (!CommonUtils.isListEmpty(data)) {
			drawBars(canvas, data);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int height = MeasureSpec.getMode(heightMeasureSpec);
		if (height == MeasureSpec.EXACTLY){
			viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		} else {
			// Without an exact height, the row is one text line tall plus padding.
			viewHeight = (int) (getPaddingTop() + getPaddingBottom() + (textPaint.descent() - textPaint.ascent()));
		}
		
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, viewHeight);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Track width comes from the screen width rather than w, so the row assumes it spans the
		// whole screen.
		viewWidth = getResources().getDisplayMetrics().widthPixels;
	}
	
	public void setData(ArrayList<Float> data) {
		this.data = data;
	}
	
	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}
	
}
