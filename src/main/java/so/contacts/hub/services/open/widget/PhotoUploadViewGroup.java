/*
 * Shows a grid of photo slots, three per row and at most six, where each slot can be tapped to
 * pick a photo and later deleted. A preview tap opens an action sheet and posts a delayed
 * PickImageTask. The hosting activity passes its results to handleActivityResult, which starts an
 * UploadImageTask on TaskRunner for the chosen image Uri. Slot views sit in itemViews under an
 * integer key that is also the tag of their preview and delete views, and pendingUrls and
 * uploadedUrls use the same keys. sendMessage forwards work to the UploadHandler bound to this
 * view, and release drops its queued messages and callbacks.
 */
package so.contacts.hub.services.open.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;
import com.dratavia.live.R;

import java.io.File;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.FeedbackUploader;
import so.contacts.hub.basefunction.utils.ToastUtil;

public class PhotoUploadViewGroup extends ViewGroup implements View.OnClickListener {
	static final String TAG = PhotoUploadViewGroup.class.getSimpleName();

	ThemeDialog actionSheet;
	/**
	 * The camera output file in the external cache dir. After an album pick it is replaced by the
	 * picked image's Uri.
	 */
	Uri tempImageUri = null;
	/**
	 * Keyed by slot. markUploaded moves a slot's entry from here to uploadedUrls, and
	 * hasPendingUploads reports whether any remain.
	 */
	SparseArray<String> pendingUrls = new SparseArray<String>(6);
	private SparseArray<String> uploadedUrls = new SparseArray<String>(6);
	/**
	 * Set when showImage finds six children already present, so no empty slot exists. The next
	 * delete then adds a new empty slot.
	 */
	private boolean maxReached;
	private SparseArray<View> itemViews = new SparseArray<View>(6);

	SparseBooleanArray clickedFlags = new SparseBooleanArray(6);
	/**
	 * Key of the slot whose preview was tapped last. A delete while maxReached adds the new empty
	 * slot with key pendingPosition + 1.
	 */
	int pendingPosition = -1;

	/**
	 * While true, further preview taps are ignored.
	 */
	boolean pickingInProgress = false;

	Handler handler = new UploadHandler(this);
	PhotoChangeListener photoChangeListener;

	public PhotoUploadViewGroup(Context context) {
		this(context, null);
	}

	public PhotoUploadViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 上方提示的百分比提示
	 * 
	 * @param percent
	 */
	private void updatePercent(int keyTag, int percent) {
		AppLogger.info(TAG, "keyTag:" + keyTag + "percent:" + percent
				+ " getName():" + Thread.currentThread().getName());
		// Looks the slot up by key and skips the update if that slot has been deleted.
		View uploadView = itemViews.get(keyTag);
		if (uploadView != null) {
			TextView uploadTextView = (TextView) uploadView
					.findViewById(R.id.tv_image_upload);
			uploadTextView.setText(percent + "%");
		}
	}

	/**
	 * Builds a fresh Message, leaves obj unset when null is given, and sends it to the
	 * UploadHandler.
	 */
	void sendMessage(int what, Object obj) {
		Message m = new Message();
		m.what = what;
		if (obj != null) {
			m.obj = obj;
		}
		handler.sendMessage(m);
	}

	/**
	 * 显示照片
	 * 
	 * @param keyTag
	 * @param imagePath
	 */
	void showImage(int keyTag, String imagePath) {
		View uploadView = itemViews.get(keyTag);
		if (uploadView != null) {
			uploadView.findViewById(R.id.img_upload_bg).setVisibility(VISIBLE);
			uploadView.findViewById(R.id.img_upload_delete).setVisibility(
					VISIBLE);
			ImageView imgView = (ImageView) uploadView
					.findViewById(R.id.img_preview);
			imgView.setEnabled(false);
			imgView = (ImageView) uploadView.findViewById(R.id.img_preview);
			// Decodes a down-sampled bitmap sized to the preview view's current width and height.
			imgView.setImageBitmap(FeedbackUploader.decodeSampledBitmap(
					imagePath, imgView.getWidth(), imgView.getHeight()));
		}
		updatePercent(keyTag, 0);
		// Each shown photo adds the next empty slot, keyed keyTag + 1, while fewer than six
		// children exist. With 5 children a sixth is added; with 6, maxReached is set and nothing
		// is added.
		if (getChildCount() < 6) {
			maxReached = false;
			addView(createItemView(keyTag + 1, this));
		} else {
			maxReached = true;
		}
	}

	private void init(Context context) {
		try {
			// The catch lets construction continue if the temp file Uri can't be built, leaving
			// tempImageUri null.
			tempImageUri = Uri.fromFile(new File(context.getExternalCacheDir(),
					"temp_img.jpg"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The first empty slot has key 0.
		this.addView(createItemView(0, this));

		actionSheet = ThemeDialogFactory.create(context,
				R.style.ThemeDialog_TopHidden);

		actionSheet.setTitle(context.getString(R.string.ui_action_sheet_title));

		String[] actions = new String[] {
				context.getString(R.string.ui_action_take_a_photo),
				context.getString(R.string.ui_action_choose_from_album) };

		actionSheet.setItems(actions);
		actionSheet.setOnItemClickListener(new ActionSheetListener(this));
	}

	private boolean isFlagged(int index) {
		return clickedFlags.get(index);
	}

	private void markFlagged(int index) {
		clickedFlags.put(index, true);
	}

	final void showFailed(int keyTag) {
		View uploadView = itemViews.get(keyTag);
		if (uploadView != null) {
			uploadView.findViewById(R.id.tv_upload_failed).setVisibility(
					VISIBLE);
			uploadView.findViewById(R.id.img_upload_bg).setVisibility(VISIBLE);
			uploadView.findViewById(R.id.tv_image_upload).setVisibility(GONE);
		}
	}

	/**
	 * Moves the slot's pending URL to uploadedUrls, hides the overlay and notifies the listener.
	 * Nothing happens if the slot has been deleted.
	 */
	final void markUploaded(int keyTag) {
		View uploadView = itemViews.get(keyTag);
		if (uploadView != null) {
			uploadedUrls.put(keyTag, pendingUrls.get(keyTag));
			pendingUrls.remove(keyTag);
			uploadView.findViewById(R.id.img_upload_bg).setVisibility(GONE);
			if (photoChangeListener != null) {
				photoChangeListener.onPhotoChanged();
			}
		}
	}

	final void pickImage() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Request code 0 marks an album pick, and handleActivityResult takes the image Uri
			// from the result Intent for that code.
			getActivity().startActivityForResult(intent,
					0);
		} catch (Exception e) {
			ToastUtil.showLongToast(getContext(), R.string.fb_open_album_error);
		}
	}

	private void scanMedia() {
		if (tempImageUri != null) {
			String picPath = tempImageUri.toString();
			String fileTag = "file://";
			if (picPath.startsWith(fileTag)) {
				String filePath = picPath.substring(fileTag.length());
				File f = new File(filePath);
				if (f.exists()) {
					try {
						Intent mediaScanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								tempImageUri);
						getContext().sendBroadcast(mediaScanIntent);
					} catch (Exception e) {
						// Nothing
					}
				}
			}
		}
	}

	/**
	 * 标记所有已选择的删除
	 */
	private void clearFlags() {
		// Ends with clickedFlags empty.
		int size = clickedFlags.size();
		for (int i = 0; i < size; i++) {
			int key = clickedFlags.keyAt(i);
			markFlagged(key);
		}
		clickedFlags.clear();
	}

	final BaseActivity getActivity() {
		// The context must be a BaseActivity, or the cast throws ClassCastException.
		return (BaseActivity) this.getContext();
	}

	/**
	 * Inflates a slot, tags its preview and delete views with keyTag so onClick can find the slot,
	 * and registers it in itemViews. The caller adds it to the group.
	 */
	public View createItemView(int keyTag, View.OnClickListener listener) {
		View view = View.inflate(getContext(), R.layout.item_upload_photo, null);

		View item = view.findViewById(R.id.img_preview);
		item.setTag(keyTag);
		item.setOnClickListener(listener);

		View deleteView = view.findViewById(R.id.img_upload_delete);
		deleteView.setTag(keyTag);
		deleteView.setOnClickListener(listener);
		itemViews.put(keyTag, view);
		return view;
	}

	public void uploadImage(Uri imgUri) {
		TaskRunner.execute(new UploadImageTask(this, imgUri));
	}

	public boolean hasPendingUploads() {
		return pendingUrls.size() > 0;
	}

	public boolean handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Runs on every result, before the result code is checked.
		scanMedia();
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Code 0 replaces tempImageUri with the picked image's Uri and falls through to code
			// 1, so both cases upload tempImageUri. Returns true only for these two codes with
			// RESULT_OK.
			case 0:
				tempImageUri = data.getData();
			case 1:
				if (tempImageUri != null) {
					uploadImage(tempImageUri);
				}
				return true;
			}
		}
		return false;
	}

	public boolean hasUploadedUrls() {
		return uploadedUrls.size() > 0;
	}

	public void release() {
		clearFlags();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Joins the non-empty uploaded URLs in ascending key order with commas, then drops the
	 * trailing comma, e.g. "a,b". With none it returns "".
	 */
	public String getUploadedImgUrls() {
		StringBuffer buffer = new StringBuffer();

		int size = uploadedUrls.size();
		for (int i = 0; i < size; i++) {
			int key = uploadedUrls.keyAt(i);
			String url = uploadedUrls.get(key);
			if (!TextUtils.isEmpty(url)) {
				buffer.append(url).append(",");
			}
		}

		if (buffer.length() > 0) {
			buffer.deleteCharAt(buffer.length() - 1);
		}

		return buffer.toString();
	}

	@Override
	public void onClick(View v) {
		// Only views tagged with an Integer key, as set by createItemView, are handled.
		int keyTag = -1;
		if (v.getTag() != null && v.getTag() instanceof Integer) {
			keyTag = (Integer) v.getTag();
		}

		if (keyTag == -1) {
			return;
		}

		switch (v.getId()) {
		case R.id.img_upload_delete: // 删除图片
			String imgUrl = uploadedUrls.get(keyTag);

			// Removes the slot from the layout and from all three key maps.
			markFlagged(keyTag);

			removeView(itemViews.get(keyTag));
			uploadedUrls.remove(keyTag);
			pendingUrls.remove(keyTag);
			itemViews.remove(keyTag);

			// After a delete at six slots, one new empty slot is added so a photo can be picked
			// again.
			if (maxReached) {
				maxReached = false;
				addView(createItemView(pendingPosition + 1, this));
			}

			if (photoChangeListener != null) {
				photoChangeListener.onPhotoChanged();
			}
			break;
		case R.id.img_preview: // 选择照片
			if (pickingInProgress)
				return;
			pickingInProgress = true;// 只能选择一张图片，完成以后，再进行其他操作
			pendingPosition = keyTag;

			actionSheet.show();
			// PickImageTask is posted to run 500 ms after the sheet is shown.
			handler.postDelayed(new PickImageTask(this), 500);
			break;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}

		int left = 0;
		int top = 0;

		top = getPaddingTop();
		left = getPaddingLeft();

		for (int i = 0; i < count; i++) {
			View childView = getChildAt(i);
			int measuredWidth = childView.getMeasuredWidth();
			int measuredHeight = childView.getMeasuredHeight();

			// Every child after the first in a row gets a 9 dip gap on its left.
			if (i % 3 != 0) {
				left += CommonUtils.dip2px(getContext(), 9);
			}

			childView.layout(left, top, left + measuredWidth, top
					+ measuredHeight);
			left = left + measuredWidth;
			// After a row's third child, moves down by the child height plus 2 dip and back to the
			// left padding. For example, child index 4 sits in row 2, column 2, at paddingLeft +
			// width + 9 dip.
			if (i % 3 == 2) {
				top += CommonUtils.dip2px(getContext(), 2)
						+ measuredHeight;
				left = 0 + getPaddingLeft();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		int measuredWidth = getMeasuredWidth();
		int measuredHeight = 0;

		// Both sides read photo_item_width, so every slot is measured as a square of that size.
		int perWidth = getResources().getDimensionPixelOffset(
				R.dimen.photo_item_width);
		int perHeight = getResources().getDimensionPixelOffset(
				R.dimen.photo_item_width);

		// Rows are count / 3 rounded up. For example, 4 slots give 2 rows and a height of 2 *
		// perHeight + paddings + 2 dip.
		int lineCount = 0;
		if (count % 3 == 0) {
			lineCount = count / 3;
		} else {
			lineCount = (count / 3) + 1;
		}

		measuredHeight = lineCount
				* perHeight
				+ getPaddingBottom()
				+ getPaddingTop()
				+ (lineCount - 1)
				* CommonUtils.dip2px(getContext(), 2);

		for (int i = 0; i < count; i++) {
			View childView = getChildAt(i);
			childView.measure(
					MeasureSpec.makeMeasureSpec(perWidth,
							MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(perHeight,
							MeasureSpec.EXACTLY));
		}
		// The width comes from super.onMeasure. With no children, super's measurement is kept as
		// is.
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	public void setPhotoChangeListener(PhotoChangeListener listener) {
		this.photoChangeListener = listener;
	}
}
