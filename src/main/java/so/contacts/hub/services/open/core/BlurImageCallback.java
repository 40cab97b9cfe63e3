/*
 * Image-load callback that crops a loaded bitmap to a 40 by 40 dp target and shows the result in
 * the given view. The dp size is converted to pixels for the device through the app context.
 */
package so.contacts.hub.services.open.core;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.image.DataFillListener;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.open.goods.BitmapCropper;

class BlurImageCallback implements DataFillListener {

    final AbstractGoodsCreateOrderView host;

    BlurImageCallback(AbstractGoodsCreateOrderView orderView) {
        host = orderView;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void fillDataInView(Object bitmap, View iv) {
        // Null or recycled bitmaps are skipped, because a recycled bitmap cannot be read for
        // cropping.
        if (bitmap != null && !((Bitmap) bitmap).isRecycled()) {
            Bitmap cropped = BitmapCropper.cropToAspect((Bitmap) bitmap, CommonUtils.dip2px(ContactsApp.getAppContext(), 40.0f), CommonUtils.dip2px(ContactsApp.getAppContext(), 40.0f));
            // If cropping yields null or a recycled bitmap, the view keeps whatever it showed
            // before. The target view must be an ImageView, or the cast throws.
            if (cropped != null && !cropped.isRecycled()) {
                ((ImageView) iv).setImageBitmap(cropped);
            }
        }
    }
}
