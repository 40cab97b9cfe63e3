/*
 * Draws the hour axis for a time chart: a "时段" title, an hour label every two hours, and a tick
 * for each hour above a full-width line. setRange sets the span. onSizeChanged turns the span into
 * pixels per hour and pushes that scale and the offsets into SingleTimeView's static fields, so
 * the rows below share this axis. setRange must therefore run before the view is first sized.
 */
package so.contacts.hub.services.open.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class TimeLineView extends View {
	
    private int startHour;
    private int endHour;
	/**
	 * Stays 0 until setRange runs, since both hours start at 0.
	 */
	private int timeSpan;//要显示的时间跨距，endHour - startHour
	
    private float unitWidth;//每单位时间所占像素宽
    private int leftOffset;//起始时间距最左侧的距离
    private int rightPadding;
	
	private int viewWidth;//屏幕宽度，作为该控件的总宽度
	
	private Paint labelPaint;
	private Paint axisPaint;
	
	public TimeLineView(Context context) {
		super(context);
		initPaints();
	}
	
	public TimeLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	
	public TimeLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	private void initPaints() {
		axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		axisPaint.setTextAlign(Paint.Align.CENTER);
		axisPaint.setStyle(Paint.Style.STROKE);
		axisPaint.setColor(Color.parseColor("#616161"));
		
		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		labelPaint.setTextAlign(Paint.Align.LEFT);
		labelPaint.setStyle(Paint.Style.FILL);
		labelPaint.setColor(Color.parseColor("#9e9e9e"));
		labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,12f, getResources().getDisplayMetrics()));
		
		timeSpan = endHour - startHour;
	}
	
    /**
	 * 绘制时段
	 */
	private void drawTitle(Canvas canvas) {
		labelPaint.setTextAlign(Paint.Align.LEFT);
		labelPaint.setColor(Color.parseColor("#9e9e9e"));
		canvas.drawText("时段", getPaddingLeft(), getPaddingTop() + 25, labelPaint);
	}
	
	/**
	 * 绘制时间文字标签
	 */
	private void drawHourLabels(Canvas canvas) {
		labelPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setColor(Color.parseColor("#616161"));
		// Labels every second hour from startHour: 8 to 20 gives 8, 10, …, 20, while 8 to 19 stops
		// at 18.
		for (int i = startHour; i <= endHour; i += 2) {
			// Labels sit on a baseline 25 px below the top padding, above the ticks, which run
			// from 30 to 45.
			canvas.drawText(i + "", leftOffset + (i - startHour) * unitWidth, getPaddingTop() + 25, labelPaint);
		}
	}

	/**
	 * 绘制刻度
	 */
	private void drawTicks(Canvas canvas) {
		axisPaint.setStrokeWidth(1);
		axisPaint.setColor(Color.parseColor("#e4e4e4"));
		canvas.drawLine(0, getPaddingTop() + 45, viewWidth, getPaddingTop() + 45, axisPaint);
		// One tick per hour; even offsets from startHour get the darker colour, matching the
		// labelled hours.
		for (int i = 0; i <= timeSpan; i++) {
			if (i % 2 == 0) {
				axisPaint.setColor(Color.parseColor("#939393"));
				canvas.drawLine(leftOffset + unitWidth * i, getPaddingTop() + 30, leftOffset + unitWidth * i, getPaddingTop() + 45, axisPaint);
			} else {
				axisPaint.setColor(Color.parseColor("#e4e4e4"));
				canvas.drawLine(leftOffset + unitWidth * i, 30 + getPaddingTop(), leftOffset + unitWidth * i, getPaddingTop() + 45, axisPaint);
			}
		}
	}
	
	/**
	 * 设定起始时间与终止时间
	 */
    public void setRange(int startHour, int endHour) {
    	this.startHour = startHour;
    	this.endHour = endHour;
    	timeSpan = endHour - startHour;
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawTicks(canvas);
		drawTitle(canvas);
		drawHourLabels(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int height;
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else {
			// Default height ends at the axis line drawn at 45 px.
			height = getPaddingTop() + 45 + getPaddingBottom();
		}
		
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		viewWidth = getResources().getDisplayMetrics().widthPixels;
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		int labelWidth = (int) labelPaint.measureText("时段");
		// The scale starts after the title width, 12 dp of gap and the left padding.
		leftOffset = labelWidth + padding + getPaddingLeft();
		rightPadding = getPaddingRight();
		// Screen width 1080, leftOffset 150, rightPadding 30 and span 12 give (1080 - 150 - 30) /
		// 12 = 75 px per hour.
		unitWidth = (float) (viewWidth - leftOffset - rightPadding) / (float)timeSpan;
		
		// Shared through statics with every SingleTimeView row.
		SingleTimeView.setUnitWidth(unitWidth);
		SingleTimeView.setLeftPadding(leftOffset);
		SingleTimeView.setRightPadding(rightPadding);
	}
	
}
