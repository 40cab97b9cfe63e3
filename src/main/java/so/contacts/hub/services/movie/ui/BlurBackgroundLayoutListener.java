/*
 * Sets a blurred, darkened copy of a poster bitmap as the background of the movie detail
 * activity's poster container. It runs once, when the view tree first lays out, so the container
 * has real width and height. It shrinks the bitmap, blurs it, scales it to the container, stores
 * the result in activity.coverBitmap and recycles the intermediate bitmaps. bitmapSource must be a
 * Bitmap when it is not null.
 */
package so.contacts.hub.services.movie.ui;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import so.contacts.hub.services.movie.util.BitmapUtils;

import com.lorlero.depend.log.AppLogger;

class BlurBackgroundLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View targetView;
    final MovieDetailActivity activity;
    final Object bitmapSource;

    BlurBackgroundLayoutListener(MovieDetailActivity activity, View targetView, Object bitmapSource) {
        this.activity = activity;
        this.targetView = targetView;
        this.bitmapSource = bitmapSource;
    }

    @TargetApi(16)
    @Override
    public void onGlobalLayout() {
        ViewTreeObserver vto = targetView.getViewTreeObserver();
        if (Build.VERSION.SDK_INT >= 16) {
            // Unregisters itself first so the work runs on one layout pass only; API 16 renamed
            // the removal method, hence the version check.
            vto.removeOnGlobalLayoutListener(this);
        } else {
            vto.removeGlobalOnLayoutListener(this);
        }

        int vh = activity.posterContainer.getHeight();
        int vw = activity.posterContainer.getWidth();

        if (bitmapSource != null) {
            Bitmap src = (Bitmap) bitmapSource;
            // The blur runs on a quarter-size copy, so an 800x1200 source is blurred at 200x300
            // and then scaled up to the container's width and height.
            int srcW = src.getWidth() / 4;
            int srcH = src.getHeight() / 4;
            
            Bitmap scaleded = BitmapUtils.scaleBitmap(src, srcW, srcH);
            
            Bitmap map = null;
            try {
                map = BitmapUtils.blur(scaleded, 2);
            } catch (Exception e) {
                AppLogger.warn("MovieDetailActivity", "Bitmap fastblur occur an exception", e);
                map = null;
            }

            if (map != null) {
                activity.coverBitmap = BitmapUtils.scaleAndDarken(map, vw, vh);
                if (activity.coverBitmap != null && !activity.coverBitmap.isRecycled()) {
                    com.lorlero.depend.log.BitmapUtils.setViewBackground(activity.posterContainer, activity.coverBitmap);
                }
            }
            
            // Each intermediate is recycled only when it is a different object from the bitmap it
            // is checked against: the scaled copy against the source, the blurred copy against the
            // cover now shown.
            if (scaleded != null && !scaleded.isRecycled() && !scaleded.equals(src)) {
                scaleded.recycle();
            }
            
            if (map != null && !map.isRecycled() && !map.equals(activity.coverBitmap)) {
                map.recycle();
            }
            
            activity.posterContainer.invalidate();
        }
    }

}
