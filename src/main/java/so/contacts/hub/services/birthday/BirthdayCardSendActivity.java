/*
 * Shows a chosen birthday card and shares it. onCreate wires the share button, then loads the
 * image for the "cardId" extra from the app's external files directory, in a file named after the
 * MD5 hash of the id under birth/. Tapping share sends the image through a chooser; if the earlier
 * load gave no bitmap, the tap retries loading it instead. cardReady records whether external
 * storage was mounted and an id was given.
 */
package so.contacts.hub.services.birthday;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.ui.BaseRemindActivity;
import com.lorlero.depend.analytics.Analytics;
import so.contacts.hub.basefunction.utils.Md5Hasher;

public class BirthdayCardSendActivity extends BaseRemindActivity implements View.OnClickListener{

	private ImageView cardImage;
	
	private Uri cardUri;
	
	private String cardId;
	
	/**
	 * False when storage was not mounted or cardId was missing or empty.
	 */
	private boolean cardReady;
	
	/**
	 * With an image, the intent carries the stream, an image MIME type and an sms_body copy of the
	 * message; without one it is plain text. The message goes into EXTRA_TEXT in both cases.
	 */
	private void shareCard(String shareMessage, Uri uri){
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if(uri != null) {
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.setType("image/*");
			intent.putExtra("sms_body", shareMessage);
		}else {
			intent.setType("text/plain");
		}
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(intent, getString(R.string.birth_send_card_send)));
	}
	
	private void loadCardImage() {
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cardId = getIntent().getStringExtra("cardId");
			if (!TextUtils.isEmpty(cardId)) {
				cardImage = (ImageView) findViewById(R.id.card_image);
				// The screen width in pixels is the target width passed to CardBitmapLoader.
				int width = getResources().getDisplayMetrics().widthPixels;
				File file = new File(getExternalFilesDir(null), "/birth/" + Md5Hasher.hash(cardId) + ".jpg");
				Bitmap bitmap = CardBitmapLoader.load(file, width);
				if (bitmap != null) {
					cardImage.setImageBitmap(bitmap);
					cardUri = Uri.parse("file://" + file.getAbsolutePath());
				}
				// Set even when decoding returned null, so a later share tap can retry the load.
				cardReady = true;
			}
		} else {
			Toast.makeText(this, R.string.sdk_not_fluent, Toast.LENGTH_LONG).show();
			cardReady = false;
		}
	}
	
	private void initViews(){
		setTitle(R.string.fun_title_send_card);
		ImageView rightSettingIcon = (ImageView) findViewById(R.id.right_setting_icon);
		View settingView = findViewById(R.id.ll_plus);
		settingView.setOnClickListener(this);
		settingView.setVisibility(View.VISIBLE);
		rightSettingIcon.setImageResource(R.drawable.title_right_btn_icon_share);
		rightSettingIcon.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.ll_plus:
			Analytics.onEvent(this, "cnt_notify_card_item_birth_send_wish_share");
			if(cardReady) {
				// If this retry decodes the image, the tap only displays it; sharing takes another
				// tap.
				if(cardUri == null) {
					File file = new File(getExternalFilesDir(null), "/birth/" + Md5Hasher.hash(cardId) + ".jpg");
					int width = getResources().getDisplayMetrics().widthPixels;
					Bitmap bitmap = CardBitmapLoader.load(file, width);
					if (bitmap != null) {
						cardImage.setImageBitmap(bitmap);
						cardUri = Uri.parse("file://" + file.getAbsolutePath());
					}else {
						Toast.makeText(this, R.string.birth_image_loading, Toast.LENGTH_LONG).show();
					}
				} else {
					shareCard(getString(R.string.birth_send_card_send), cardUri);
				}
			}else {
				Toast.makeText(this, R.string.sdk_not_fluent, Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birth_card_send);
		
		initViews();
		loadCardImage();
		
	}
	
	
	
}
