/*
 * Handles a tap on a greeting card. It loads the card picture through the activity's imageOptions
 * and writes it as a JPEG under the app's external files. Only when that write succeeds does it
 * open the send page, with the card URL as cardId.
 */
package so.contacts.hub.services.birthday;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataFillListener;
import so.contacts.hub.basefunction.utils.Md5Hasher;

/**
 * A chosen card is kept as a picture file (the file the send page shares), then the send page opens.
 */
class CardItemClickListener implements AdapterView.OnItemClickListener {
	final BirthdayCardChooseActivity activity;

	CardItemClickListener(BirthdayCardChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final String cardId = activity.cardUrls[position];
		activity.imageOptions.load(cardId, view, new DataFillListener() {
			@Override
			public void fillDataInView(Object data, View v) {
				// A non-bitmap result or a failed write shows the loading toast and keeps the user
				// on this page.
				if (!(data instanceof Bitmap) || !save((Bitmap) data, cardId)) {
					Toast.makeText(activity, R.string.birth_image_loading, Toast.LENGTH_SHORT).show();
					return;
				}
				activity.startActivity(new Intent(activity, BirthdayCardSendActivity.class).putExtra("cardId", cardId));
			}
		});
	}

	private boolean save(Bitmap bitmap, String cardId) {
		// The file name is the hash of the URL, so the same card always maps to the same file, and
		// saving it again overwrites that file.
		File file = new File(activity.getExternalFilesDir(null), "/birth/" + Md5Hasher.hash(cardId) + ".jpg");
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Writes at JPEG quality 90; any exception while opening or writing the file returns
			// false.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
