/*
 * Fills an image view on the payment screen with a loaded bitmap sized for a 40dp slot.
 * BitmapCropper first crops the bitmap to the 40dp by 40dp aspect. BitmapUtils.centerCropSquare,
 * with a 2dp argument, then produces the bitmap that is set on the view.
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

class ImageFillCallback implements DataFillListener {
    final GoodsPaymentActivity activity;

    ImageFillCallback(GoodsPaymentActivity activity2) {
        this.activity = activity2;
        // Reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void fillDataInView(Object obj, View targetView) {
        // A null or already recycled bitmap is skipped and the view keeps its current image; the
        // cropped result is checked the same way before use.
        if (obj != null && !((Bitmap) obj).isRecycled()) {
            Bitmap bmp = BitmapCropper.cropToAspect((Bitmap) obj, CommonUtils.dip2px(this.activity.getApplicationContext(), 40.0f), CommonUtils.dip2px(this.activity.getApplicationContext(), 40.0f));
            if (bmp != null && !bmp.isRecycled()) {
                ((ImageView) targetView).setImageBitmap(BitmapUtils.centerCropSquare(bmp, (float) CommonUtils.dip2px(this.activity.getApplicationContext(), 2.0f), CommonUtils.dip2px(this.activity.getApplicationContext(), 40.0f)));
            }
        }
    }
}
