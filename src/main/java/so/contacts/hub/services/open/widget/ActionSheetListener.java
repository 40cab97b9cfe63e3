package so.contacts.hub.services.open.widget;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

/**
 * The photo action sheet: item 0 takes a photo into tempImageUri (request code 1), item 1 picks one
 * from the album (request code 0).
 */
class ActionSheetListener implements AdapterView.OnItemClickListener {
	final PhotoUploadViewGroup group;

	ActionSheetListener(PhotoUploadViewGroup group) {
		this.group = group;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		group.actionSheet.dismiss();
		if (position == 0) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, group.tempImageUri);
			group.getActivity().startActivityForResult(intent, 1);
		} else {
			group.pickImage();
		}
	}
}
