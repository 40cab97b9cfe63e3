/*
 * Image-load callback that runs the loaded image through a circle mask using the stored mask
 * bitmap and sets the result on the target view. A null image leaves the view unchanged, and the
 * target must be an ImageView.
 */
package so.contacts.hub.services.open.core;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.BitmapUtils;

import so.contacts.hub.basefunction.image.DataFillListener;

class TintImageCallback implements DataFillListener {

    final AbstractGoodsCreateOrderView owner;

    final Bitmap bitmap;

    TintImageCallback(AbstractGoodsCreateOrderView orderView, Bitmap maskBitmap) {
        owner = orderView;
        bitmap = maskBitmap;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void fillDataInView(Object bitmap, View iv) {
        if (bitmap != null) {
            // The parameter shadows the field: the bitmap parameter is the loaded image, and
            // this.bitmap is the mask.
            Bitmap circleBitmap = BitmapUtils.applyCircleMask((Bitmap) bitmap, this.bitmap);
            ((ImageView) iv).setImageBitmap(circleBitmap);
        }
    }
}
