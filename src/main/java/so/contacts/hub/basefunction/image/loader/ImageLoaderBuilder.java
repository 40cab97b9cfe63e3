/*
 * Every public method ends in one private create call, which turns its flags and ints into
 * DisplayImageOptions plus an optional decode size and wraps them in a new DataLoader. The
 * overloads and aliases differ only in which arguments they fix. Memory caching is off only when a
 * caller passes false for it, and disk caching is on unless its flag is false.
 */
package so.contacts.hub.basefunction.image.loader;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import so.contacts.hub.basefunction.image.DataLoader;

/**
 * Makes DataLoaders. The first flag keeps images on disk, the second in memory; the ints are
 * the decode width and height, the corner radius and the placeholder (a drawable id; 0 or -1
 * for none).
 */
public class ImageLoaderBuilder {

	/**
	 * Passed to each DataLoader, which keeps only the application context.
	 */
	private final Context context;

	public ImageLoaderBuilder(Context context) {
		this.context = context;
	}

	private DataLoader create(boolean disk, boolean memory, int width, int height, int radius, int defaultRes) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheOnDisk(disk)
				.cacheInMemory(memory);
		// A top byte of 0x7f marks an id in the app's own resource package, so 0 and -1 (top bytes
		// 0x00 and 0xff) give no placeholder; a valid id is used while loading, for an empty uri
		// and on failure.
		if ((defaultRes >>> 24) == 0x7f) {
			builder.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes);
		}
		// DataLoader uses these options' displayer only on its direct path (no size and no
		// listener); any other path swaps in a plain displayer, so corners round only on the
		// direct path.
		if (radius > 0) {
			builder.displayer(new RoundedBitmapDisplayer(radius));
		}
		// Example: width 120 and height 0 give 120x120; 0 and 0 give null, which lets DataLoader
		// display straight into an ImageView.
		ImageSize size = width > 0 || height > 0 ? new ImageSize(Math.max(width, 1), Math.max(height > 0 ? height : width, 1)) : null;
		return new DataLoader(context, builder.build(), size);
	}

	public DataLoader build() {
		// Disk and memory caching, with no size, corners or placeholder.
		return create(true, true, 0, 0, 0, 0);
	}

	public DataLoader buildDefault() {
		return build();
	}

	public DataLoader createDefaultLoader() {
		return build();
	}

	public DataLoader createImageLoader() {
		return build();
	}

	/** Images decoded to size by size, with the placeholder. */
	public DataLoader getImageLoader(int defaultRes, int size) {
		// A square decode size of size by size.
		return create(true, true, size, size, 0, defaultRes);
	}

	public DataLoader build(boolean disk) {
		return create(disk, true, 0, 0, 0, 0);
	}

	public DataLoader build(int defaultRes) {
		return create(true, true, 0, 0, 0, defaultRes);
	}

	public DataLoader buildWithDefaultImage(int defaultRes) {
		return build(defaultRes);
	}

	public DataLoader build(int defaultRes, int radius) {
		return create(true, true, 0, 0, radius, defaultRes);
	}

	public DataLoader build(boolean disk, int defaultRes) {
		return create(disk, true, 0, 0, 0, defaultRes);
	}

	public DataLoader build(boolean disk, boolean memory) {
		return create(disk, memory, 0, 0, 0, 0);
	}

	public DataLoader buildLoader(boolean disk, boolean memory) {
		return build(disk, memory);
	}

	public DataLoader createLoader(boolean disk, boolean memory) {
		return build(disk, memory);
	}

	/**
	 * The third flag has no effect on the loader that is built.
	 */
	public DataLoader build(boolean disk, boolean memory, boolean unused) {
		return build(disk, memory);
	}

	public DataLoader createLoader(boolean disk, boolean memory, boolean unused) {
		return build(disk, memory);
	}

	public DataLoader createImageLoader(boolean disk, boolean memory, boolean unused) {
		return build(disk, memory);
	}

	public DataLoader build(boolean disk, boolean memory, int defaultRes) {
		return create(disk, memory, 0, 0, 0, defaultRes);
	}

	public DataLoader createLoaderWithDefault(boolean disk, boolean memory, int defaultRes) {
		return build(disk, memory, defaultRes);
	}

	public DataLoader build(int width, int height, int radius) {
		return create(true, true, width, height, radius, 0);
	}

	public DataLoader buildWithSize(int width, int height, int radius) {
		return build(width, height, radius);
	}

	public DataLoader createSizedLoader(int width, int height, int radius) {
		return build(width, height, radius);
	}

	public DataLoader createCornerLoader(boolean disk, int radius, int defaultRes) {
		return create(disk, true, 0, 0, radius, defaultRes);
	}

	public DataLoader build(boolean disk, int width, int height, int defaultRes) {
		// When the last int is an app resource id, it is the placeholder and corners stay square;
		// any other value is used as the corner radius and gives no placeholder.
		return create(disk, true, width, height, (defaultRes >>> 24) == 0x7f ? 0 : defaultRes, defaultRes);
	}

	public DataLoader build(boolean disk, int width, int height, int radius, int defaultRes) {
		return create(disk, true, width, height, radius, defaultRes);
	}

	public DataLoader createLoaderWithOptions(boolean disk, int width, int height, int radius, int defaultRes) {
		return build(disk, width, height, radius, defaultRes);
	}
}
