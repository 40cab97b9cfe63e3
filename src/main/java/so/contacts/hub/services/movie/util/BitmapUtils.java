package so.contacts.hub.services.movie.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/** Poster backgrounds: a small copy is blurred, then stretched and darkened behind the text. */
public class BitmapUtils {

	public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
		return com.lorlero.depend.log.BitmapUtils.scaleBitmap(source, width, height);
	}

	/** Box blur (horizontal then vertical pass) of the given radius, on a copy. */
	public static Bitmap blur(Bitmap source, int radius) {
		int w = source.getWidth(), h = source.getHeight();
		int[] pix = new int[w * h];
		source.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		pass(pix, tmp, w, h, radius, 1, w);
		pass(tmp, pix, h, w, radius, w, 1);
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pix, 0, w, 0, 0, w, h);
		return out;
	}

	/** Averages each pixel over +-radius along a line; step moves along it, lineStep between lines. */
	private static void pass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
					int c = in[base + k * step];
					a += Color.alpha(c);
					r += Color.red(c);
					g += Color.green(c);
					b += Color.blue(c);
					n++;
				}
				out[base + i * step] = Color.argb(a / n, r / n, g / n, b / n);
			}
		}
	}

	/** The image stretched to width x height under a half-black layer; null for an empty size. */
	public static Bitmap scaleAndDarken(Bitmap source, int width, int height) {
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawBitmap(source, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
		canvas.drawColor(Color.argb(128, 0, 0, 0));
		return out;
	}
}
