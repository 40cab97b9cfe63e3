package so.contacts.hub.services.open.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Applies the upload steps of a PhotoUploadViewGroup on the main thread. obj is {keyTag, path} for
 * SHOW_IMAGE and the keyTag for UPLOADED and FAILED.
 */
class UploadHandler extends Handler {
	static final int SHOW_IMAGE = 1;
	static final int UPLOADED = 2;
	static final int FAILED = 3;

	final PhotoUploadViewGroup group;

	UploadHandler(PhotoUploadViewGroup group) {
		super(Looper.getMainLooper());
		this.group = group;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SHOW_IMAGE:
			Object[] shown = (Object[]) msg.obj;
			group.showImage((Integer) shown[0], (String) shown[1]);
			break;
		case UPLOADED:
			group.markUploaded((Integer) msg.obj);
			break;
		case FAILED:
			group.showFailed((Integer) msg.obj);
			break;
		}
	}
}
