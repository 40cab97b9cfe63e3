package so.contacts.hub.services.open.widget;

/**
 * Told when a photo of a PhotoUploadViewGroup finishes uploading or is deleted.
 */
public interface PhotoChangeListener {
	void onPhotoChanged();
}
