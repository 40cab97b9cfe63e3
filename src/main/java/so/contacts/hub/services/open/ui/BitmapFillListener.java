/*
 * Fills an ImageView with a loaded bitmap after passing it through BitmapUtils.applyCircleMask
 * together with the bitmap given at construction.
 */
package so.contacts.hub.services.open.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.BitmapUtils;

import so.contacts.hub.basefunction.image.DataFillListener;

class BitmapFillListener implements DataFillListener {

    final GoodsCreateOrderActivity2 activity;
    final Bitmap bitmap;

    BitmapFillListener(GoodsCreateOrderActivity2 activity,Bitmap bitmap){
        this.activity = activity;
        this.bitmap = bitmap;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void fillDataInView(Object data, View v) {
        // A null result leaves the view's current image in place. The view must be an ImageView,
        // or the cast throws.
        if (data != null) {
            Bitmap resizedBitmap0 = BitmapUtils.applyCircleMask((Bitmap) data,bitmap);
            ((ImageView) v).setImageBitmap(resizedBitmap0);
        }
    }
}
