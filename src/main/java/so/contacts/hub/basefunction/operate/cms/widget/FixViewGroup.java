/*
 * Lays out tag labels in one horizontal row and keeps only the children that fit its width.
 * addTags builds small styled TextViews from Tag objects. onMeasure and onLayout both walk
 * children in order and stop at the first one whose width plus margins would overflow, so later
 * children are neither counted nor laid out. The measured width is the used width unless the width
 * is EXACTLY. Because the measured width becomes getWidth(), both passes pick the same children.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.open.bean.Tag;

public class FixViewGroup extends ViewGroup {

	/**
	 * Holds the children chosen in the last onLayout pass; it is rebuilt on every layout.
	 */
	private List<View> childViews = new ArrayList<View>();

	public FixViewGroup(Context context) {
		super(context);
	}

	public FixViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FixViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * All labels share one params object: -2 and -1 are WRAP_CONTENT width and MATCH_PARENT
	 * height, with a 2 dp right margin. LinearLayout.LayoutParams extends MarginLayoutParams, so
	 * the casts in measure and layout succeed. Blank tags are skipped, and kept tags are trimmed.
	 */
	public void addTags(Context context, List<Tag> list) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				-2, -1);
		int ph = CommonUtils.dip2px(context, 5);
		params.rightMargin = CommonUtils.dip2px(context, 2);
		for (Tag tag : list) {
			if (!CommonUtils.isBlank(tag.getTag())) {
				TextView tv = new TextView(context);
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(ph, 0, ph, 0);
				tv.setText(tag.getTag().trim());
				tv.setTextSize(10);
				tv.setTextColor(context.getResources().getColor(
						R.color.open_bule_4ca0f2));
				tv.setBackgroundResource(R.drawable.open_sign_lable_bg);
				tv.setLayoutParams(params);
				addView(tv);
			}
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Children inflated from XML also get MarginLayoutParams, which onMeasure and onLayout
		// cast to.
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		childViews.clear();
		// 只保留一行放得下的childView
		final int width = getWidth();
		int cWidth = 0;// 当前宽度
		final int cCount = getChildCount();
		for (int j = 0; j < cCount; j++) {
			View childView = getChildAt(j);
			MarginLayoutParams cParams = (MarginLayoutParams) childView
					.getLayoutParams();
			int cw = childView.getMeasuredWidth();
			// Stops at the first child that overflows, even if a narrower one after it would fit.
			// For example, with width 100 and children 40, 50 and 30 wide including margins, only
			// the first two are placed, using 90.
			if (cw + cParams.leftMargin + cParams.rightMargin + cWidth > width) {
				break;
			}
			cWidth += cParams.leftMargin + cw + cParams.rightMargin;
			childViews.add(childView);
		}

		// 布局childView
		int cl, ct, cr, cb;
		// top stays 0, so every child sits on the same row, offset only by its own top margin.
		int left = 0, top = 0;
		for (int i = 0, size = childViews.size(); i < size; i++) {
			View childView = childViews.get(i);
			MarginLayoutParams cParams = (MarginLayoutParams) childView
					.getLayoutParams();
			// 加上外边距
			cl = left + cParams.leftMargin;
			ct = top + cParams.topMargin;
			cr = cl + childView.getMeasuredWidth();
			cb = ct + childView.getMeasuredHeight();
			childView.layout(cl, ct, cr, cb);
			AppLogger.debug("FixViewGroup", childView + " , l = " + cl
					+ " , t = " + t + " , r =" + cr + " , b = " + cb);
			// Advances past this child's full margin box, keeping the same spacing that was used
			// in the fit check.
			left += cParams.leftMargin + childView.getMeasuredWidth()
					+ cParams.rightMargin;
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int wMode = MeasureSpec.getMode(widthMeasureSpec);
		int hMode = MeasureSpec.getMode(heightMeasureSpec);
		AppLogger.debug("FixViewGroup", width + "," + height);
		int mHeight = 0;//记录当前实际高度
		int cWidth = 0; // 当前宽度
		final int cCount = getChildCount();
		for (int i = 0; i < cCount; i++) {
			View childView = getChildAt(i);
			// Each child is measured before the fit test, so the first overflowing child is
			// measured and the children after it are not.
			measureChild(childView, widthMeasureSpec, heightMeasureSpec);
			MarginLayoutParams cParams = (MarginLayoutParams) childView
					.getLayoutParams();
			int cw = childView.getMeasuredWidth();
			int ch = childView.getMeasuredHeight();
			cw = cw + cParams.leftMargin + cParams.rightMargin;
			ch = ch + cParams.topMargin + cParams.bottomMargin;
			if (cWidth + cw > width) {
				break;
			}
			cWidth += cw;
			// The row is as tall as its tallest fitting child, margins included. The height of the
			// overflowing child is ignored.
			mHeight = Math.max(mHeight, ch); // 取高度最大值。 
			
		}
		// Under AT_MOST or UNSPECIFIED, the width shrinks to the fitting children, so onLayout's
		// getWidth() check admits exactly the same children.
		int newWidth = (wMode == MeasureSpec.EXACTLY) ? width : cWidth;
		int newHeight = (hMode == MeasureSpec.EXACTLY) ? height : mHeight;
		setMeasuredDimension(newWidth, newHeight);
	}

}
