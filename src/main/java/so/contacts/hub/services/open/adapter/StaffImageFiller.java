/*
 * Fills an avatar view once its bitmap loads, combining the bitmap with the adapter's placeholder
 * through BitmapUtils.applyCircleMaskAtop.
 */
package so.contacts.hub.services.open.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lorlero.depend.log.BitmapUtils;
import so.contacts.hub.basefunction.image.DataFillListener;

//头像是圆形
class StaffImageFiller implements DataFillListener {
	final StaffAdapter owner;

	StaffImageFiller(StaffAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void fillDataInView(Object data, View tg) {
		// Nothing is set when data is null or release has recycled the placeholder, so the view
		// keeps what it had. data must be a Bitmap and the target an ImageView.
		if(data != null){
			Bitmap bitmap = (Bitmap) data;
			if (owner.placeholderBitmap != null && !owner.placeholderBitmap.isRecycled()) {
				Bitmap newBitmap = BitmapUtils.applyCircleMaskAtop(bitmap, owner.placeholderBitmap);
				((ImageView) tg).setImageBitmap(newBitmap);
			}
		}
	}
}
