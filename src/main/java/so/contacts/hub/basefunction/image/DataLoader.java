package so.contacts.hub.basefunction.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * Loads images by URL over universal-image-loader with the options ImageLoaderBuilder made:
 * into an ImageView, as a view's background, or handed to a DataFillListener.
 */
public class DataLoader {

	private final Context context;
	private final DisplayImageOptions options;
	private final ImageSize size;

	public DataLoader(Context context, DisplayImageOptions options, ImageSize size) {
		this.context = context.getApplicationContext();
		this.options = options;
		this.size = size;
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this.context));
		}
	}

	public DisplayImageOptions getOptions() {
		return options;
	}

	public void load(String url, ImageView view) {
		load(url, view, null);
	}

	public void load(String url, View view) {
		load(url, view, null);
	}

	/**
	 * Without a listener an ImageView shows the image and any other view gets it as background;
	 * with one, the listener fills the view, with null when loading failed.
	 */
	public void load(String url, final View view, final DataFillListener listener) {
		if (listener == null && view instanceof ImageView && size == null) {
			ImageLoader.getInstance().displayImage(url, (ImageView) view, options);
			return;
		}
		if (listener == null && view instanceof ImageView && options.shouldShowImageOnLoading()) {
			((ImageView) view).setImageDrawable(options.getImageOnLoading(context.getResources()));
		}
		// The bitmap goes to fill(), not to a shown view, so the options' displayer (rounded corners need an ImageView) is left out.
		DisplayImageOptions plain = new DisplayImageOptions.Builder().cloneFrom(options).displayer(new SimpleBitmapDisplayer()).build();
		// The request's id is the view's and the url's (loadImage's is the url's alone), so two views loading one url at
		// once each get it, and a view shown from a url by displayImage can still hand it to a listener.
		NonViewAware target = new NonViewAware(url, size != null ? size : new ImageSize(0, 0), ViewScaleType.CROP) {
			@Override
			public int getId() {
				return 31 * System.identityHashCode(view) + super.getId();
			}
		};
		ImageLoader.getInstance().displayImage(url, target, plain, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
				fill(view, bitmap, listener);
			}

			@Override
			public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
				fill(view, null, listener);
			}
		});
	}

	private void fill(View view, Bitmap bitmap, DataFillListener listener) {
		if (listener != null) {
			listener.fillDataInView(bitmap, view);
		} else if (bitmap != null && view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else if (bitmap != null) {
			view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
		}
	}

	public void display(String url, ImageView view) {
		load(url, view, null);
	}

	public void displayImage(String url, ImageView view) {
		load(url, view, null);
	}

	public void loadImage(String url, ImageView view) {
		load(url, view, null);
	}

	public void loadImage(String url, ImageView view, DataFillListener listener) {
		load(url, view, listener);
	}

	/** The image of this url already in the memory cache, or null. */
	public Bitmap getBitmap(String url, ImageView view) {
		java.util.List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(url,
				ImageLoader.getInstance().getMemoryCache());
		return cached.isEmpty() ? null : cached.get(0);
	}

	public void setPauseWork(boolean pause) {
		if (pause) {
			ImageLoader.getInstance().pause();
		} else {
			ImageLoader.getInstance().resume();
		}
	}

	/** Paused while a list flings. */
	public void setRefreshing(boolean refreshing) {
		setPauseWork(refreshing);
	}

	public void setLoading(boolean loading) {
		setPauseWork(loading);
	}

	public void setExitTasksEarly(boolean exit) {
		if (exit) {
			ImageLoader.getInstance().stop();
		} else {
			ImageLoader.getInstance().resume();
		}
	}

	public void clearCache() {
		ImageLoader.getInstance().clearMemoryCache();
	}

	public void release() {
		ImageLoader.getInstance().stop();
	}

	public void cancel() {
		release();
	}

	public void close() {
		release();
	}

	public void destroy() {
		release();
	}
}
