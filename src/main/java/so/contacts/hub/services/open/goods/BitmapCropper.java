package so.contacts.hub.services.open.goods;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Utility class for cropping bitmaps to a specific aspect ratio.
 */
public class BitmapCropper {

    /**
     * Center-crops the width of a bitmap toward the target aspect ratio (targetW:targetH).
     *
     * The full height is kept; the cropped part is scaled by the larger of
     * targetW / width and targetH / height.
     *
     * @param source  the original bitmap
     * @param targetW target width in pixels
     * @param targetH target height in pixels
     * @return the cropped and scaled bitmap
     */
    public static Bitmap cropToAspect(Bitmap source, int targetW, int targetH) {
        // Output height is srcH * scale, which is at least targetH; the crop keeps the full source
        // height.
        int srcW = source.getWidth();
        int srcH = source.getHeight();

        // Calculate scale so the image covers both target dimensions
        float scaleX = (float) targetW / srcW;
        float scaleY = (float) targetH / srcH;
        float scale = Math.max(scaleX, scaleY);

        // Scale the source bitmap
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // Create cropped bitmap from center
        int cropW = targetW * srcH / targetH; // width proportional to target aspect
        // Integer math. Example: target 300x200 from 1000x400 gives cropW 600 and left 200, then
        // scale 0.5 yields 300x200. A source narrower than the target aspect is clamped to full
        // width, so that aspect is not reached.
        if (cropW > srcW) cropW = srcW;

        int left = (srcW - cropW) / 2;
        int top = 0;

        // The matrix scales the cropped region, not the whole source. targetH must be nonzero, or
        // the int division above throws.
        return Bitmap.createBitmap(source, left, top, cropW, srcH, matrix, true);
    }
}
