/*
 * Thumbnail view that draws a supplied bitmap at its top-left corner; its size is set from code
 * through its layout params.
 */
package so.contacts.hub.services.movie.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class SelectSeatThumView extends View {

	private Bitmap bitmap;

	public SelectSeatThumView(Context context, AttributeSet set) {
		super(context, set);
	}

	/**
	 * 设置缩略图宽高
	 */
	public void setThumbSize(int width, int height) {
		// Needs existing layout params, such as after the view is placed in a layout;
		// requestLayout then applies the new size.
		getLayoutParams().height = height;
		getLayoutParams().width = width;
		requestLayout();
	}

	/**
	 * 设置缩略图图片
	 */
	public void setBitmap(Bitmap bitmap) {
		// Does not call invalidate, so the new bitmap appears only on the next redraw.
		this.bitmap = bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Until a bitmap is set, only the default view drawing happens.
		if (bitmap != null)
			canvas.drawBitmap(bitmap, 0, 0, null);
	}

}
