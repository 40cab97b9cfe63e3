/*
 * Shows a loaded bitmap as a 40 dp thumbnail. The bitmap is cropped with
 * BitmapCropper.cropToAspect to 40 by 40 dp, then passed to BitmapUtils.centerCropSquare with 2 dp
 * and 40 dp converted to pixels. The view is made INVISIBLE, keeping its space in the layout, when
 * the data is null or recycled or the crop gives nothing usable.
 */
package so.contacts.hub.services.open.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.BitmapUtils;

import so.contacts.hub.basefunction.image.DataFillListener;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.open.goods.BitmapCropper;

class ThumbnailFillListener implements DataFillListener {

	final android.app.Activity activity;
	
	ThumbnailFillListener(android.app.Activity activity){
		this.activity=activity;
		// reference Hack so that Nuwa can patch this class
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	public void fillDataInView(Object data, View mImageView) {
		// Recycled bitmaps can't be drawn, so they are rejected before any cropping.
		if (data != null && !((Bitmap) data).isRecycled()) {
			Bitmap bmp = (Bitmap) data;
			bmp = BitmapCropper.cropToAspect(bmp,
					CommonUtils.dip2px(activity.getApplicationContext(), 40), CommonUtils.dip2px(
							activity.getApplicationContext(), 40));
			// A null or recycled crop result hides the view instead of drawing it.
			if (bmp != null && !bmp.isRecycled()) {
				mImageView.setVisibility(View.VISIBLE);
				bmp = BitmapUtils.centerCropSquare(bmp,
						CommonUtils.dip2px(activity.getApplicationContext(), 2),
						CommonUtils.dip2px(activity.getApplicationContext(), 40));
				((ImageView) mImageView).setImageBitmap(bmp);
			} else {
				mImageView.setVisibility(View.INVISIBLE);
			}
		} else {
			mImageView.setVisibility(View.INVISIBLE);
		}
	}

}
