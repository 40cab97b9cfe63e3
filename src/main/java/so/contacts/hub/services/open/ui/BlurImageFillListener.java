/*
 * Fills an ImageView on the deposit order detail screen by passing the loaded bitmap and the
 * bitmap given at construction to BitmapUtils.applyCircleMaskAtop, then showing the result.
 */
package so.contacts.hub.services.open.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.BitmapUtils;

import so.contacts.hub.basefunction.image.DataFillListener;

class BlurImageFillListener implements DataFillListener{
	
	final DepositOrderDetailActivity activity;
	
	final Bitmap bitmap;
	
	BlurImageFillListener(DepositOrderDetailActivity activity,Bitmap bitmap){
		this.activity=activity;
		this.bitmap=bitmap;
		// reference Hack so that Nuwa can patch this class
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	public void fillDataInView(Object data, View mImageView) {

		// Null data leaves the view as it was; non-null data must be a Bitmap or the cast throws.
		if (data != null) {
			Bitmap blurBitmap = BitmapUtils.applyCircleMaskAtop((Bitmap) data,bitmap);
			((ImageView) mImageView).setImageBitmap(blurBitmap);
		}

	
	}

}
