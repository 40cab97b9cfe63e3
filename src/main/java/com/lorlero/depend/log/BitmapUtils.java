/*
 * Static helpers for view backgrounds and bitmap reshaping: scaling tab icons against screen
 * width, center cropping to a square or an aspect ratio, scaling to a width or height, rounding
 * corners and masking. Most transforms pass a crop or scale to roundCorners, then recycle
 * intermediates that are neither the caller's source nor the result. The source stays usable, but
 * the result may be the source itself.
 */
package com.lorlero.depend.log;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.lorlero.depend.R;

public class BitmapUtils {
	
	/**
	 * 28 labels: a star, then '#', then A to Z.
	 */
	public static final String[] CHINESE_INDEX_LABELS = new String[] { "☆", "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", 
		"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	/**
	 * 27 labels: '#' then A to Z, without the leading star.
	 */
	public static final String[] ALPHABET_INDEX_LABELS = new String[] { "#", "A", "B", "C", "D", "E", "F", "G", "H", 
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	@TargetApi(16)
	public static void setViewBackground(View view, Drawable drawable) {
		// setBackground exists from API 16; older devices fall back to the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}
	
	@TargetApi(16)
	public static void setViewBackground(View view, Bitmap bm) {
		if (Build.VERSION.SDK_INT >= 16) {
			// Building the drawable with the view's Resources gives it the display density, so the
			// bitmap is not rescaled as if it were mdpi.
			view.setBackground(new BitmapDrawable(view.getContext().getResources(), bm));
		} else {
			view.setBackgroundDrawable(new BitmapDrawable(view.getContext().getResources(), bm));
		}
	}
	
	public static DisplayMetrics getDisplayMetrics(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}
	
	public static Bitmap scaleTabIcon(Context context, Bitmap source) {
		if (source == null)
			return null;
		
		Bitmap bitmap = null;
		int baseWidth = context.getResources().getDimensionPixelOffset(R.dimen.dratavia_tab_icon_width);

		int width = source.getWidth();
		int height = source.getHeight();
		// Scales the width by the tab icon dimension over a 72 px reference, multiplying first for
		// integer precision; the next line keeps the aspect ratio. For example, base 48 and a
		// 144x96 source give 96x64.
		width = baseWidth * width / 72;
		height = (int) ((float) width / source.getWidth() * source.getHeight());
		bitmap = Bitmap.createScaledBitmap(source, width, height, true);

		width = bitmap.getWidth();
		height = bitmap.getHeight();

		int maxWidth = context.getResources().getDimensionPixelOffset(R.dimen.dratavia_tab_icon_width_max);
		int minWidth = context.getResources().getDimensionPixelOffset(R.dimen.dratavia_tab_window_width);
		// The cap grows with screen width by the ratio of the two dimensions; for example, a 1080
		// px screen with max 60 and window 360 gives 180, so a 96 px icon is kept and a 240 px
		// icon is shrunk to 180 in proportion.
		int values = getDisplayMetrics(context).widthPixels * maxWidth / minWidth;
		if (width >= values) {
			width = values;
			height = (int) ((float) width / bitmap.getWidth() * bitmap.getHeight());
			
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		}
		
		return bitmap;
	}
	
	/**
	 * Returns the input itself, not a copy, when the radius is zero or negative, the bitmap is
	 * null or empty, or allocating the output runs out of memory.
	 */
	public static Bitmap roundCorners(Bitmap bitmap, float pixel) {
		if (pixel <= 0 || bitmap == null) {
			return bitmap;
		}
		
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		if (width == 0 || height == 0) {
			return bitmap;
		}
		
		Bitmap result = null;
		
		try {
			result = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		} catch (OutOfMemoryError error) {
			// On allocation failure a GC is requested and the unrounded bitmap is returned, so
			// callers still get an image.
			System.gc();
			
			return bitmap;
		}
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, width, height);
		RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		// The opaque rounded rectangle acts as the mask; its colour does not matter, because
		// SRC_IN then keeps source pixels only where the mask has alpha, which leaves the corners
		// transparent.
		canvas.drawRoundRect(rectF, pixel, pixel, paint);
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		
		return result;
	}
	
	/**
	 * Produces an edgeLength square: very elongated images are first center-cropped, while others
	 * are scaled whole and may be stretched. An edgeLength of zero or less skips resizing and only
	 * rounds the corners.
	 */
	public static Bitmap centerCropSquare(Bitmap source, float pixel, int edgeLength) {
		if (source == null) {
			return null;
		}
		
		int rawWidth = source.getWidth();
		int rawHeight = source.getHeight();
		int scaleSize = edgeLength;
		int x = 0; 
		int y = 0; 
		int width = rawWidth;
		int height = rawHeight;
		
		if (rawWidth == 0 || rawHeight == 0) {
			return null;
		}
		
		// Crops only along a side longer than the target and takes a shorter side whole; for
		// example, 900x300 with edge 200 crops 200x200 from (350, 50).
		if (rawWidth > scaleSize) {
			x = (rawWidth - scaleSize) / 2;
			width = scaleSize;
		}
		
		if (rawHeight > scaleSize) {
			y = (rawHeight - scaleSize) / 2;
			height = scaleSize;
		}
		
		if ((x+width) > rawWidth) { 
			x = 0;
			width = rawWidth;
		}
		
		if ((y+height) > rawHeight) {
			y = 0;
			height = rawHeight;
		}

		Bitmap scale = source;
		Bitmap temp = null;
		
		if (edgeLength > 0) {
			// Integer division: 900x300 gives 3 and is cropped, while 500x300 gives 1 and is
			// scaled whole.
			if ((rawWidth / rawHeight > 2) || (rawHeight / rawWidth > 2)) {
				temp = Bitmap.createBitmap(source, x, y, width, height);
				scale = Bitmap.createScaledBitmap(temp, scaleSize, scaleSize, false);
				
				// The crop is freed only when it is neither the scaled result nor the source, so
				// the caller's bitmap is never recycled here.
				if (temp != null && !temp.equals(scale)) {
					if (!temp.equals(source)) {
						recycleBitmap(temp);
					}
				}
			} else {
				scale = Bitmap.createScaledBitmap(source, scaleSize, scaleSize, false);
			}
		}
		
		Bitmap bitmap = roundCorners(scale, pixel);
		
		if (scale != null && !scale.equals(bitmap)) {
			if (!scale.equals(source)) {
				recycleBitmap(scale);
			}
		}
		
		return bitmap;
	}
	
	/**
	 * Center-crops to the scaleWidth:scaleHeight aspect ratio, scales the crop to exactly that
	 * size, then rounds the corners; if either target size is not positive, the source is only
	 * rounded.
	 */
	public static Bitmap centerCropScaled(Bitmap source, float pixel, int scaleWidth, int scaleHeight) {
		if (source == null)
			return null;
		
		int rawWidth = source.getWidth();
		int rawHeight = source.getHeight();
		
		if (rawWidth == 0 || rawHeight == 0) {
			return null;
		}
		
		int x = 0; 
		int y = 0; 
		int width = rawWidth;
		int height = rawHeight;
		
		Bitmap temp = null;
		Bitmap scale = source;
		
		if (scaleHeight > 0 && scaleWidth > 0) {
			// When the source is larger both ways, the central target-sized block is cut at full
			// resolution; for example, 800x600 to 400x300 takes the block at (200, 150).
			if (rawWidth >= scaleWidth && rawHeight >= scaleHeight) {
				x = (rawWidth - scaleWidth) / 2;
				y = (rawHeight - scaleHeight) / 2;
				width = scaleWidth;
				height = scaleHeight;
			} else if (rawWidth <= scaleWidth && rawHeight >= scaleHeight) {
				width = rawWidth;
				height = rawWidth * scaleHeight / scaleWidth;
				x = 0;
				y = (rawHeight - height) / 2;
			} else if (rawWidth >= scaleWidth && rawHeight <= scaleHeight) {
				// Wide but short: keeps the full height and cuts a centered strip at the target
				// ratio.
				width = rawHeight * scaleWidth / scaleHeight;
				height = rawHeight;
				x = (rawWidth- width) / 2;
				y = 0;
			} else if (rawWidth / rawHeight > scaleWidth / scaleHeight) {
				height = rawHeight;
				width = rawHeight * scaleWidth / scaleHeight;
				x = (rawWidth - width) / 2;
				if (x < 0) {
					x = 0;
					y = 0;
					width = rawWidth;
					height = rawHeight;
				} else {
					y = 0;
				}
			} else {
				// Otherwise keeps the full width and a centered band; a negative offset means the
				// band would be taller than the image, so the full height is used.
				width = rawWidth;
				height = rawWidth * scaleHeight / scaleWidth;
				x = 0;
				y = (rawHeight - height) / 2;
				if (y < 0) {
					y = 0;
					height = rawHeight;
				}
			}
			
			if ((x+width) > rawWidth) { 
				x = 0;
				width = rawWidth;
			}
			if ((y+height) > rawHeight) {
				y = 0;
				height = rawHeight;
			}

			temp = Bitmap.createBitmap(source, x, y, width, height);
			scale = Bitmap.createScaledBitmap(temp, scaleWidth, scaleHeight, false);
			
			if (temp != null && !temp.equals(scale)) {
				if (!temp.equals(source)) {
					recycleBitmap(temp);
				}
			}
		}
		
		Bitmap bitmap = roundCorners(scale, pixel);
		
		if (scale != null && !scale.equals(bitmap)) {
			if (!scale.equals(source)) {
				recycleBitmap(scale);
			}
		}
		
		return bitmap;
	}
	
	public static Bitmap scaleToWidth(Bitmap source, int targetWidth, float pixel) {
		if (source == null)
			return null;
		
		int rawWidth = source.getWidth();
		int rawHeight = source.getHeight();
		
		if (rawWidth == 0 || rawHeight == 0) {
			return null;
		}
		int longSide = 4096;
		// Height follows the aspect ratio but is capped at 4096, which then distorts the image:
		// 100x2000 scaled to width 300 would need 6000 and gets 4096.
		int targetHeight = targetWidth * rawHeight / rawWidth;
		if (targetHeight > longSide)
			targetHeight = longSide;
		Bitmap temp = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
		AppLogger.info("UiHelper", "targetBitmap:" + temp);
		Bitmap bitmap = roundCorners(temp, pixel);
		
		if (temp != null && !temp.equals(bitmap)) {
			if (!temp.equals(source))
				recycleBitmap(temp);
		}
		
		return bitmap;
	}

	public static Bitmap scaleToHeight(Bitmap source, int targetHeigth, float pixel) {
		if (source == null)
			return null;
		
		int rawWidth = source.getWidth();
		int rawHeight = source.getHeight();
		
		if (rawWidth == 0 || rawHeight == 0) {
			return null;
		}
		int targetWidth = targetHeigth * rawWidth / rawHeight;
		int longSide = 4096;
		if (targetWidth > longSide)
			targetWidth = longSide;
		Bitmap temp = Bitmap.createScaledBitmap(source, targetWidth, targetHeigth, false);
		Bitmap bitmap = roundCorners(temp, pixel);
		
		if (temp != null && !temp.equals(bitmap)) {
			if (!temp.equals(source))
				recycleBitmap(temp);
		}
		
		return bitmap;
	}

	public static Bitmap scaleBitmap(Bitmap source, int targetWidth, int targetHeight) {
		if (source == null)
			return null;
		int width = source.getWidth();
		int height = source.getHeight();
		Matrix matrix = new Matrix();
		// Separate float factors let the Matrix stretch each axis independently, and filtering is
		// on, unlike the unfiltered scaling in the crop helpers.
		float scaleWidth = ((float) targetWidth) / width;
		float scaleHeight = ((float) targetHeight) / height;
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
		return newbmp;
	}
	
	public static Bitmap applyCircleMask(Bitmap source, Bitmap mask) {
		int rawWidth = source.getWidth();
		int rawHeight = source.getHeight();
		if (rawWidth == 0 || rawHeight == 0) {
			return null;
		}
		
		Bitmap result = null;
		int x = 0, y =0, targetEdge = 0;
		// Takes the centered square of the shorter side; for example, 300x200 yields a 200x200
		// square at x=50.
		if (rawWidth > rawHeight) {
			x = (rawWidth - rawHeight)/2;
			y = 0;
			targetEdge = rawHeight;
		} else if (rawHeight >= rawWidth) {
			y = (rawHeight - rawWidth)/2;
			x = 0;
			targetEdge = rawWidth;
		}
		
		if (x + targetEdge > rawWidth || y + targetEdge > rawHeight) {
			return null;
		}
		Bitmap squareSource = Bitmap.createBitmap(source, x, y, targetEdge, targetEdge);
		Bitmap scaledMask = scaleBitmap(mask, targetEdge - 1, targetEdge - 1);
		if(scaledMask != null) {
			result = Bitmap.createBitmap(targetEdge, targetEdge, Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			Paint paint = new Paint();
			Rect rect = new Rect(0, 0, targetEdge, targetEdge);

			paint.setAntiAlias(true);
			canvas.drawBitmap(scaledMask, rect, rect, paint);
			// With SRC_IN, the square source shows only where the stretched mask has alpha, and
			// the rest of the result stays transparent.
			paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
			canvas.drawBitmap(squareSource, rect, rect, paint);
			if (!squareSource.equals(source)) {
				recycleBitmap(squareSource);
			}
			if (!scaledMask.equals(mask)) {
				recycleBitmap(scaledMask);
			}
		}
		
		return result;
	}
	
	/**
	 * Makes the same square crop as applyCircleMask but draws in the reverse order: the source
	 * goes down first, then the full-size mask is painted with SRC_ATOP. The mask therefore covers
	 * only pixels the source already fills, and the source's alpha is kept.
	 */
	public static Bitmap applyCircleMaskAtop(Bitmap source, Bitmap mask) {
		int rawWidth = source.getWidth();
		int rawHeight = source.getHeight();
		if (rawWidth == 0 || rawHeight == 0) {
			return null;
		}
		
		Bitmap result = null;
		int x = 0, y =0, targetEdge = 0;
		if (rawWidth > rawHeight) {
			x = (rawWidth - rawHeight)/2;
			y = 0;
			targetEdge = rawHeight;
		} else if (rawHeight >= rawWidth) {
			y = (rawHeight - rawWidth)/2;
			x = 0;
			targetEdge = rawWidth;
		}
		
		if (x + targetEdge > rawWidth || y + targetEdge > rawHeight) {
			return null;
		}
		Bitmap squareSource = Bitmap.createBitmap(source, x, y, targetEdge, targetEdge);
		Bitmap scaledMask = scaleBitmap(mask, targetEdge, targetEdge);
		if(scaledMask != null) {
			result = Bitmap.createBitmap(targetEdge, targetEdge, Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			Paint paint = new Paint();
			Rect rect = new Rect(0, 0, targetEdge, targetEdge);

			paint.setAntiAlias(true);
			canvas.drawBitmap(squareSource, rect, rect, paint);
			paint.setXfermode(new PorterDuffXfermode(Mode.SRC_ATOP));
			canvas.drawBitmap(scaledMask, rect, rect, paint);
			
			if (!squareSource.equals(source)) {
				recycleBitmap(squareSource);
			}
			if (!scaledMask.equals(mask)) {
				recycleBitmap(scaledMask);
			}
		}
		
		return result;
	}
	
	private static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
	}
}
