/*
 * Wraps one platform Dialog inflated from a fixed layout. The constructor looks up the title,
 * message, button, list, content and progress views once. Each setter fills a view and makes it
 * visible, so unused parts keep the layout's own visibility. Both button setters end in setButton,
 * which also reveals the bottom bar. The class is a Task whose run just shows the dialog. The many
 * alias methods, such as close and applyStyle, only forward to one implementation, and
 * configureListView caps a view's height by row count.
 */
package com.lorlero.depend.theme.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import com.lorlero.depend.R;
import com.lorlero.depend.theme.dialog.AbstractDialog;
import com.lorlero.depend.theme.task.Task;

/**
 * The app's themed dialog: title, message, an optional list or custom content and two buttons,
 * on the same view ids as CustomDialog. A loading dialog shows a spinner and no buttons.
 */
public class ThemeDialog extends AbstractDialog implements Task {

	private final Dialog dialog;
	private final TextView titleView, messageView, positiveButton, negativeButton;
	private final ListView listView;
	private final ViewGroup contentView;
	private final ProgressBar progressBar;
	private ColorStateList listTextColor;
	private int priority;

	public ThemeDialog(Context context, int styleId, boolean loading) {
		// Stored in the field inherited from AbstractDialog; show and the resource-id setters read
		// it.
		this.context = context;
		dialog = new Dialog(context, styleId);
		dialog.setContentView(R.layout.dratavia_common_ok_cancel_dialog);
		titleView = (TextView) dialog.findViewById(R.id.dialog_title_tv);
		messageView = (TextView) dialog.findViewById(R.id.message_tv);
		positiveButton = (TextView) dialog.findViewById(R.id.dialog_bootom_ok_btn);
		negativeButton = (TextView) dialog.findViewById(R.id.dialog_bootom_cancel_btn);
		listView = (ListView) dialog.findViewById(R.id.list);
		contentView = (ViewGroup) dialog.findViewById(R.id.content);
		progressBar = (ProgressBar) dialog.findViewById(R.id.loading);
		// A loading dialog hides the title, shows the progress bar and ignores outside touches; a
		// back press still cancels it unless setCancelable(false) is called.
		if (loading) {
			titleView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			setCanceledOnTouchOutside(false);
		}
	}

	public void show() {
		// A finishing Activity gets no dialog; any non-Activity context is shown without this
		// check.
		if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
			dialog.show();
		}
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/** Run by TaskQueue: shows the dialog; TaskHandler pops the queue when it is dismissed. */
	public void run() {
		show();
	}

	public boolean isQueueable() {
		return true;
	}

	public void show(CharSequence message) {
		setMessage(message);
		show();
	}

	public void setTitle(int titleId) {
		titleView.setText(titleId);
		titleView.setVisibility(View.VISIBLE);
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
		// Unlike the resource-id overload, empty or null text hides the title.
		titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
	}

	public TextView getTitleView() {
		return titleView;
	}

	public void setMessage(int resId) {
		// getText keeps any styling of the string resource.
		setMessage(context.getText(resId));
	}

	public void setMessage(CharSequence message) {
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
	}

	public ViewGroup getContentView() {
		// Asking for the container makes it visible, so call this only when adding content.
		contentView.setVisibility(View.VISIBLE);
		return contentView;
	}

	public ListView getListView() {
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
		// Setting any adapter also makes the list visible.
		listView.setVisibility(View.VISIBLE);
	}

	public void setItems(CharSequence[] items) {
		setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_single_choice, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// The color is read at bind time, so setListTextColor affects rows bound after it,
				// whether it is called before or after setItems.
				if (listTextColor != null) {
					((TextView) view).setTextColor(listTextColor);
				}
				return view;
			}
		});
		// Single choice lets callers mark a row checked with setItemChecked.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	public void setItems(List<? extends CharSequence> items) {
		// Copies the list into an array; a null list throws.
		setItems(items.toArray(new CharSequence[items.size()]));
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void setPositiveButton(int textId, View.OnClickListener listener) {
		setPositiveButton(context.getText(textId), listener);
	}

	public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
		setButton(DialogInterface.BUTTON_POSITIVE, text, new DialogClickListener(listener));
	}

	public void setPositiveButtonStyle(ColorStateList textColor, int backgroundRes) {
		positiveButton.setTextColor(textColor);
		positiveButton.setBackgroundResource(backgroundRes);
	}

	public void setNegativeButton(int textId, View.OnClickListener listener) {
		setNegativeButton(context.getText(textId), listener);
	}

	public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
		setButton(DialogInterface.BUTTON_NEGATIVE, text, new DialogClickListener(listener));
	}

	/**
	 * Shows the button with its text; a click runs the listener, which closes the dialog when it
	 * is null.
	 */
	public void setButton(int whichButton, CharSequence text, final DialogInterface.OnClickListener listener) {
		// Any value other than BUTTON_POSITIVE, BUTTON_NEUTRAL included, selects the negative
		// button.
		final TextView button = whichButton == DialogInterface.BUTTON_POSITIVE ? positiveButton : negativeButton;
		// The first button set reveals the bar, and nothing here hides it again.
		dialog.findViewById(R.id.dialog_bottom_layout).setVisibility(View.VISIBLE);
		button.setVisibility(View.VISIBLE);
		button.setText(text);
		final int which = whichButton;
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(dialog, which);
				} else {
					// Reached only when the listener is null. The public button setters always
					// wrap their listener in a DialogClickListener, so only direct setButton calls
					// get this default.
					dismiss();
				}
			}
		});
	}

	public void setCancelable(boolean flag) {
		dialog.setCancelable(flag);
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void dismiss() {
		// Does nothing when the dialog is not showing.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void cancel() {
		// Unlike dismiss, cancel also runs the cancel listener before the dismiss listener.
		dialog.cancel();
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		dialog.setOnCancelListener(listener);
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
	}

	public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
		dialog.setOnKeyListener(listener);
	}

	public void setProgressStyle(int style) {
		// Only reveals the progress bar; setMax and setProgress then drive it.
		progressBar.setVisibility(View.VISIBLE);
	}

	public void setMax(int max) {
		progressBar.setMax(max);
	}

	public void setProgress(int value) {
		progressBar.setProgress(value);
	}

	public void setMessageRes(int resId) {
		setMessage(resId);
	}

	public void setSubMessage(CharSequence message) {
		// Found by id on each call rather than cached like the constructor's views.
		TextView view = (TextView) dialog.findViewById(R.id.sub_message_tv);
		view.setText(message);
		view.setVisibility(View.VISIBLE);
	}

	/** Shows the icon drawable, tinted with the colour resource. */
	public void setIcon(int colorRes, int drawableRes) {
		ImageView icon = (ImageView) dialog.findViewById(R.id.dialog_icon_iv);
		icon.setImageResource(drawableRes);
		icon.setColorFilter(context.getResources().getColor(colorRes));
		icon.setVisibility(View.VISIBLE);
	}

	public void setListVisible(boolean visible) {
		listView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setListTextColor(ColorStateList textColor, int backgroundColor) {
		// The background applies at once; the text color only reaches rows from setItems on their
		// next bind.
		listView.setBackgroundColor(backgroundColor);
		listTextColor = textColor;
	}

	/** The one button of a notice dialog. */
	public void setActionButton(int textId, View.OnClickListener listener) {
		setPositiveButton(textId, listener);
	}

	public void setCloseListener(View.OnClickListener listener) {
		// The close icon stays hidden until a listener is set here.
		View close = dialog.findViewById(R.id.dialog_close_iv);
		close.setOnClickListener(listener);
		close.setVisibility(View.VISIBLE);
	}

	public void setOnCloseListener(View.OnClickListener listener) {
		setCloseListener(listener);
	}

	public void setButtonStyle(ColorStateList textColor, int backgroundRes) {
		setPositiveButtonStyle(textColor, backgroundRes);
	}

	public void setButtonTextColor(ColorStateList positiveColor, int negativeColor) {
		positiveButton.setTextColor(positiveColor);
		// The negative color is a plain color int, not a state list.
		negativeButton.setTextColor(negativeColor);
	}

	public void close() {
		dismiss();
	}

	public void closeDialog() {
		dismiss();
	}

	public void dismissDialog() {
		dismiss();
	}

	/** Caps a list (or a dialog's content) at maxRows rows of 48dp; shorter ones keep their height. */
	public static void configureListView(View view, int maxRows) {
		// Row height is 48dp in pixels: at density 2.0 it is 96 px, so maxRows 5 caps at 480 px.
		int rowHeight = (int) (48 * view.getResources().getDisplayMetrics().density);
		// A view that is not a ListView with an adapter counts as maxRows + 1 rows, so it is
		// always capped.
		int count = view instanceof ListView && ((ListView) view).getAdapter() != null
				? ((ListView) view).getAdapter().getCount() : maxRows + 1;
		// A list of 3 rows with maxRows 5 keeps its height, while 8 rows get the cap. The view
		// must already have layout params.
		if (count > maxRows) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.height = rowHeight * maxRows;
			view.setLayoutParams(params);
		}
	}

	public static void applyStyle(ListView listView, int maxRows) {
		configureListView(listView, maxRows);
	}

	public static void adjustListHeight(ListView listView, int maxRows) {
		configureListView(listView, maxRows);
	}

	public static void adjustDialogLayout(ViewGroup content, int maxRows) {
		configureListView(content, maxRows);
	}
}
