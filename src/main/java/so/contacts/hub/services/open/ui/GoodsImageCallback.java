package so.contacts.hub.services.open.ui;

import android.graphics.Bitmap;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.BitmapUtils;

import so.contacts.hub.basefunction.image.DataFillListener;

/**
 * Puts the loaded goods picture into the header and sizes the zoom header to it.
 */
class GoodsImageCallback implements DataFillListener {

    final GoodsDetailActivity activity;

    GoodsImageCallback(GoodsDetailActivity activity) {
        this.activity = activity;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void fillDataInView(Object data, View view) {
        // Null data leaves the current image and header size unchanged.
        if (data != null) {
            Bitmap bitmap = (Bitmap) data;
            // The loader is built for the screen width; only a width mismatch triggers scaling to it.
            int width = BitmapUtils.getDisplayMetrics(activity).widthPixels;
            if (bitmap.getWidth() != width) {
                bitmap = BitmapUtils.scaleToWidth(bitmap, width, 0.0F);
            }
            activity.iconView.setImageBitmap(bitmap);
            // The header uses the scaled size, so it matches what is shown.
            activity.zoomScrollView.setHeaderViewSize(bitmap.getWidth(),
                    bitmap.getHeight());
        }
    }

}
