/*
 * Draws a horizontal step indicator: a row of icons joined by gray lines, each with a label below
 * it. setResAndIndex takes the normal images, gray images, labels and a reached index, decodes one
 * bitmap per item into mBitmapList, then computes spacing and redraws. onSizeChanged redoes the
 * spacing once the real width is known. onDraw moves the canvas origin from item to item, drawing
 * each icon and label around (0, 0). onDestory recycles the decoded bitmaps.
 */
package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.CommonUtils;

/** * 顶部状态台 */
public class CustomStateView extends View {
	/**
	 * Sizes in dp, converted to pixels in initSize; LINE_PADDING is the downward offset from an
	 * icon's center to its label baseline.
	 */
	private static final int CIRCLR_DIMEN = 4;
	private static final int TEXT_SIZE = 10;
	private static final int LINE_PADDING = 32;
	/**
	 * Pixel distance between adjacent icon centers; mLineLengthTemp keeps the 132dp default so
	 * calculation can restore it before deciding on a layout.
	 */
	private float mLineLength;
	private float mLineLengthTemp;
	private float mMarginTop;
	private float mLinePadding;
	private float mPaddingLeft;
	private int mCircleRadius;
	private int mTextSize;
	/**
	 * Used as the loop index while onDraw walks the items; drawText reads it to pick the label and
	 * its color.
	 */
	private int mCurrentState = 0; // 当前固定状态
	private int mIndexState;// 当前设置状态
	private Paint mPaint;
	private TextPaint mTextPaint;
	private int mCurrentStateColor;
	private int mNormalStateColor;
	private int mLineColor;
	private int[] mBitmapResArr;
	private int[] mGrayBitmapResArr;
	private String[] mStringArr;
	private int width;
	/**
	 * Last valid array index (length minus one), not the item count, so a single item gives 0.
	 */
	private int stateCounts;
	private List<Bitmap> mBitmapList = new ArrayList<Bitmap>();
	private Context mContext;

	public CustomStateView(Context context) {
		super(context);
		mContext = context;
		initSize(mContext);
		initPaint();
	}

	/**
	 * initSize must run before initPaint, because initPaint reads the colors and text size that
	 * initSize sets.
	 */
	public CustomStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initSize(context);
		initPaint();
	}

	/** 初始化一些长度 */
	private void initSize(Context context) {
		mCircleRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CIRCLR_DIMEN, context.getResources()
				.getDisplayMetrics());
		// Truncated to whole pixels; at density 3 this 10dp text becomes 30 px.
		mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE, context.getResources()
				.getDisplayMetrics());
		mLinePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LINE_PADDING, context.getResources()
				.getDisplayMetrics());
		mMarginTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources()
				.getDisplayMetrics());
		mLineLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 132, context.getResources()
				.getDisplayMetrics()); // 默认圆点间的距离
		mLineLengthTemp = mLineLength;

		mCurrentStateColor = mContext.getResources().getColor(R.color.blue1); // 当前选择状态的字体颜色
		mNormalStateColor = mContext.getResources().getColor(R.color.color_black_title); // 未选择状态的字体颜色
		mLineColor = mContext.getResources().getColor(R.color.line_color);// 线颜色

	}

	/** 初始化相关画笔 */
	private void initPaint() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mLineColor);
		mPaint.setStrokeWidth(5);

		mTextPaint = new TextPaint(Paint.SUBPIXEL_TEXT_FLAG | Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setColor(mNormalStateColor);
		// Centered alignment puts each label's middle at x = 0, directly under its icon.
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(mTextSize);
	}

	/** 计算两个图片间的距离 */
	private void calculation() {
		// A single item has no gap to space out, so the view is hidden.
		if (stateCounts == 0) {
			setVisibility(GONE);
		} else {
			if (getVisibility() == GONE) {
				setVisibility(VISIBLE);
			}
			mLineLength = mLineLengthTemp;
			if (stateCounts <= 2) // 状态较少时使用默认线长并居中
			{
				// Width 1080 at density 3 with stateCounts 2 gives gaps of 396 px and a left
				// padding of (1080 - 792) / 2 = 144.
				mPaddingLeft = (width - mLineLength * stateCounts) / 2;
			} else { // 状态较多时按宽度均分
				// Splits the width into one slot per state and centers each dot in its slot. Width
				// 1080 with stateCounts 4 gives 216 per gap, starting at x = 108.
				mLineLength = (float) width / (stateCounts + 1);
				mPaddingLeft = mLineLength / 2;
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Width is 0 until the first layout, so spacing computed earlier in setResAndIndex is
		// redone here.
		width = w;
		calculation();
	}

	/** 绘制圆点 */
	private void drawCircle(Canvas canvas) {
		canvas.drawCircle(0, 0, mCircleRadius, mPaint);
	}

	/** 绘制文字 */
	private void drawText(Canvas canvas) {
		// save and restore limit the downward shift to this label, keeping onDraw's running
		// horizontal translation.
		canvas.save();
		canvas.translate(0, mLinePadding);
		mTextPaint.setColor(mNormalStateColor);
		if (mCurrentState <= mIndexState)
			mTextPaint.setColor(mCurrentStateColor);
		canvas.drawText(mStringArr[mCurrentState], 0, 0, mTextPaint);
		canvas.restore();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.translate(mPaddingLeft, mMarginTop);
		// This fixed gray replaces the mLineColor set in initPaint for both icons and lines.
		mPaint.setColor(Color.parseColor("#e7e7e7"));
		mCurrentState = 0;
		// Runs stateCounts + 1 times, once per item, reading mBitmapList and mStringArr at every
		// index.
		for (int i = 0; i <= stateCounts; i++) {
			Bitmap normBitmap =  mBitmapList.get(i);
			canvas.drawBitmap(normBitmap, (0-normBitmap.getWidth())/2, (0-normBitmap.getHeight())/2, mPaint);
			drawText(canvas);
			if (mCurrentState != stateCounts) {
				// Spans from 5dp past this icon's right edge to 5dp before the next icon's left
				// edge, taking both icons to have the same width.
				canvas.drawLine(normBitmap.getWidth()/2+CommonUtils.dip2px(mContext, 5), 0, mLineLength-CommonUtils.dip2px(mContext, 5)-normBitmap.getWidth()/2, 0, mPaint);
				canvas.translate(mLineLength, 0);
				mCurrentState++;
			}
		}
	}

	/**
	 * 销毁方式，节约内存
	 * */
	public void onDestory(){
		// The list is left empty, so setResAndIndex must run again before the view draws.
		if(mBitmapList != null && mBitmapList.size() > 0){
			for(Bitmap bitmap : mBitmapList){
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			mBitmapList.clear();
		}
	}
	
	/**
	 * grayArr and stringArr need as many entries as normalArr; an index past the last item marks
	 * every item as reached.
	 */
	public void setResAndIndex(int[] normalArr, int[] grayArr, String[] stringArr, int index) {
		mBitmapResArr = normalArr;
		mGrayBitmapResArr = grayArr;
		mStringArr = stringArr;
		mIndexState = index;
		stateCounts = mBitmapResArr.length - 1;
		initBitmap();
	}

	/**
	 * 加载好所有图片，用list存放
	 * */
	private void initBitmap(){
		mBitmapList.clear();
		for(int i=0; i < mBitmapResArr.length; i++){
			Bitmap temp = null;
			// With 4 images and index 1, items 0 and 1 use the normal image and items 2 and 3 the
			// gray one.
			if(i <= mIndexState){
				temp = BitmapFactory.decodeResource(mContext.getResources(), mBitmapResArr[i]);
			}else temp = BitmapFactory.decodeResource(mContext.getResources(), mGrayBitmapResArr[i]);
			mBitmapList.add(temp);
		}
		calculation();
		invalidate();
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// EXACTLY uses the given height; AT_MOST caps the computed height at the spec size;
		// UNSPECIFIED returns it unchanged.
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// Height comes from mPaint's font metrics plus vertical padding, the top margin and the
			// text offset.
			result = (int) (Math.abs(mPaint.descent() - mPaint.ascent()) + getPaddingTop() + getPaddingBottom() + mMarginTop + mLinePadding);
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}
}
