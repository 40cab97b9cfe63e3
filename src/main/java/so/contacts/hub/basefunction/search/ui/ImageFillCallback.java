/*
 * Fills an ImageView with a loaded bitmap passed through BitmapUtils.applyCircleMask together with
 * the bitmap given at construction, then asks the loader to clear its cache.
 */
package so.contacts.hub.basefunction.search.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lorlero.depend.log.BitmapUtils;

import so.contacts.hub.basefunction.image.DataFillListener;
import so.contacts.hub.basefunction.image.DataLoader;

class ImageFillCallback implements DataFillListener {
	final YellowPageShopDetailActivity activity;
	final Bitmap bitmap;
	final DataLoader callback;
	
	ImageFillCallback(final YellowPageShopDetailActivity activity, final Bitmap bitmap, final DataLoader callback) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.callback = callback;
	}

	@Override
	public void fillDataInView(Object data, View v) {
		// A null result leaves the view unchanged and the cache untouched; the view must be an
		// ImageView or the cast throws.
		if (data != null) {
			Bitmap bitmap = BitmapUtils.applyCircleMask((Bitmap) data,this.bitmap);
			((ImageView) v).setImageBitmap(bitmap);
			
			// The cache is cleared only after a successful fill.
			callback.clearCache();
		}
	}
}
