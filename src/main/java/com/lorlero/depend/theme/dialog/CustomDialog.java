/*
 * Wraps an android Dialog built from a given style and layout, binding title, button, message and
 * progress views by id. Which views get bound depends on the layout. The download layout binds a
 * progress bar, progress text and a cancel button. The progress layout binds a message view and,
 * in image style, a rotating image. Setters do nothing when their view was not bound, show starts
 * the rotation before showing, and dismiss stops it.
 */
package com.lorlero.depend.theme.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlero.depend.R;
import com.lorlero.depend.theme.anim.rotate.RotateAnimator;

public class CustomDialog extends AbstractDialog {
	
	/**
	 * Package-visible so the click listeners can hand this wrapped Dialog to their callers.
	 */
	Dialog dialog = null;
	
	private RotateAnimator animator = null;
	
	private TextView titleView, negativeButton, positiveButton;
	
	/**
	 * Set at construction; it decides which of the two progress containers is visible and whether
	 * progressImage is bound.
	 */
	private boolean useImageStyle = true;
	
	private TextView messageView = null;
	
	private ProgressBar progressBar = null;
	
	private TextView progressText = null;
	
	private ImageView progressImage = null;
	
	public CustomDialog(Context context, int dialogStyleId, int dialogLayoutId, boolean useImageAnim) {
		useImageStyle = useImageAnim;
		this.context = context;
		initViews(dialogLayoutId, dialogStyleId);
	}

	private void initViews(int dialogLayoutId, int dialogStyleId) {
		dialog = new Dialog(context, dialogStyleId);
		dialog.setContentView(dialogLayoutId);
		titleView = (TextView) dialog.findViewById(R.id.dialog_title_tv);
		positiveButton = (TextView) dialog.findViewById(R.id.dialog_bootom_ok_btn);
		// Views are looked up only for these two layouts, so for any other layout the progress,
		// message and negative button fields stay null.
		if(dialogLayoutId==R.layout.dratavia_version_update_download){
			progressBar = (ProgressBar) dialog.findViewById(R.id.dialog_update_progress);
			progressText = (TextView) dialog.findViewById(R.id.dialog_update_progress_txt);
			negativeButton = (TextView) dialog.findViewById(R.id.dialog_bootom_cancel_btn);
		} else if(dialogLayoutId==R.layout.dratavia_progress_dialog) {
			Window window = dialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.dimAmount = 0.1f;
			// The flags are assigned rather than or-ed, so this set replaces the window's earlier
			// flags. Not focusable and not touch modal let touches outside the dialog reach the
			// windows behind it, under a light 0.1 dim.
			params.flags=WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			window.setAttributes(params);
			
			messageView = (TextView) dialog.findViewById(R.id.message_tv);
			View plainView = dialog.findViewById(R.id.dratavia_progress_dialog);
			View viewWithBg = dialog.findViewById(R.id.dratavia_progress_dialog_with_bg);
			if(useImageStyle){
				progressImage = (ImageView)dialog.findViewById(R.id.dratavia_progress_image);
				viewWithBg.setVisibility(View.VISIBLE);
				plainView.setVisibility(View.GONE);
			}else{
				viewWithBg.setVisibility(View.GONE);
				plainView.setVisibility(View.VISIBLE);
				plainView.setBackgroundResource(R.color.dratavia_transparent);
				messageView.setTextColor(context.getResources().getColor(R.color.dratavia_progress_dialog_text_grey));
			}
			setCanceledOnTouchOutside(false);
		}
		
	}
	
	/**
	 * Creates the animator on first use and reuses it afterwards; every call starts it with the
	 * same arguments.
	 */
	private void startAnimation() {
		if(animator==null){
			animator = new RotateAnimator(progressImage);
			animator.start(0, 0f, 90f);
		}else{
			animator.start(0, 0f, 90f);
		}
	}
	
	public void show() {
		// Skips showing when the context is an Activity that is finishing; a context that is not
		// an Activity always shows.
		if(!(context instanceof Activity) || !((Activity)context).isFinishing()) {
			// Only the image style binds progressImage, so only it starts the animation.
			if (progressImage!=null){
				startAnimation();
			}
			dialog.show();
		}
	}
	
	public void setTitle(int titleId) {
		if(titleView!=null){
			titleView.setText(titleId);
		}
	}
	
	public void setTitle(CharSequence title) {
		if(titleView!=null){
			titleView.setText(title);
		}
	}
	
	public void setCancelable(boolean flag) {
		dialog.setCancelable(flag);
	}
	
	public void setMessage(int resId) {
		// Zero or negative ids are ignored; unlike the CharSequence overload, this one also makes
		// the message visible.
		if(messageView!=null && resId>0){
			messageView.setText(resId);
			messageView.setVisibility(View.VISIBLE);
		}
	}
	
	public void setMessage(CharSequence message) {
		if(messageView!=null){
			messageView.setText(message);
		}
	}
	
	public void setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
	}
	
	public boolean isShowing() {
		return dialog.isShowing();
	}
	
	public void dismiss() {
		// A null context leaves the dialog and the animation untouched.
		if(context!=null) {
			if(animator!=null){
				animator.stop();
			}
			dialog.dismiss();
		}
	}
	
	public void setProgressStyle(int style) {
		
	}
	
	public void setButton(int whichButton, CharSequence text, final DialogInterface.OnClickListener listener) {
		// The bottom bar is shown whenever any button is set, even if the matching button view is
		// missing.
		View bottomLayout = dialog.findViewById(R.id.dialog_bottom_layout);
		if(bottomLayout!=null){
			bottomLayout.setVisibility(View.VISIBLE);
		}
		if(whichButton==DialogInterface.BUTTON_POSITIVE) {
			if(positiveButton!=null){
				// A null or empty text leaves the button's text and visibility unchanged, but a
				// listener is still attached.
				if(!TextUtils.isEmpty(text)){
					positiveButton.setVisibility(View.VISIBLE);
					positiveButton.setText(text);
				}
				if(listener!=null){
					positiveButton.setOnClickListener(new PositiveClickListener(this, listener));
				}
			}
		} else if(whichButton==DialogInterface.BUTTON_NEGATIVE) {
			if(negativeButton!=null){
				if(!TextUtils.isEmpty(text)){
					negativeButton.setVisibility(View.VISIBLE);
					negativeButton.setText(text);
				}
				if(listener!=null){
					negativeButton.setOnClickListener(new NegativeClickListener(this, listener));
				}
			}
		}
	}
	
	public void setOnCancelListener(Dialog.OnCancelListener listener) {
		dialog.setOnCancelListener(listener);
	}
	
	public void setOnDismissListener(Dialog.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
	}
	
	public void setOnKeyListener(Dialog.OnKeyListener listener) {
		dialog.setOnKeyListener(listener);
	}
	
	public void setMax(int max) {
		if(progressBar!=null){
			progressBar.setMax(max);
		}
	}
	
	public void setProgress(int value) {
		if(progressBar!=null){
			progressBar.setProgress(value);
		}
		if(progressText!=null){
			// The text is formatted with the raw value, so setProgress(40) shows 40 whatever the
			// maximum is.
			progressText.setText(context.getString(R.string.dratavia_vupdate_download_progress_txt, value));
		}
	}
	
	public void cancel() {
		dialog.cancel();
	}
}
