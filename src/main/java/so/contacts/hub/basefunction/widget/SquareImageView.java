/*
 * An ImageView measured with its width constraint for both dimensions, so the height follows the
 * same limit as the width.
 */
package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

	public SquareImageView(Context context) {
		super(context);
	}
	
	public SquareImageView(android.content.Context context,
			android.util.AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SquareImageView(android.content.Context context,
                           android.util.AttributeSet attrs,
                           int defStyle) {
		super(context, attrs, defStyle);
	};
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is passed as the height spec as well. With an exact width of 200, the
		// height is measured against that same 200.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
