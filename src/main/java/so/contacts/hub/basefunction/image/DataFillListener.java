package so.contacts.hub.basefunction.image;

import android.view.View;

/** Receives the loaded image (a Bitmap, or null when loading failed) and the view to fill. */
public interface DataFillListener {
	void fillDataInView(Object data, View view);
}
