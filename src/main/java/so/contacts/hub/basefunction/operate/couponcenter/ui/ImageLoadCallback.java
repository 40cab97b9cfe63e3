/*
 * Image-loader callback for coupon rows. It casts a non-null result to Bitmap and sets it on the
 * ImageView; null or not, it always dismisses the list activity's loading dialog.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import so.contacts.hub.basefunction.image.DataFillListener;

class ImageLoadCallback implements DataFillListener {
    
    final CpCouponAdapter adapter;
	
	ImageLoadCallback(CpCouponAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void fillDataInView(Object value, View view) {
		if(value != null) {
			Bitmap bitmap = (Bitmap) value;
			((ImageView)view).setImageBitmap(bitmap);
		}
		adapter.activity.dismissLoadingDialog();
	}
	
}
