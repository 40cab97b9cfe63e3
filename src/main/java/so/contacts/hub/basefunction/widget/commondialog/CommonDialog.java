package so.contacts.hub.basefunction.widget.commondialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import so.contacts.hub.R;

/**
 * A dialog with a title and, as its factory sets it up, a list, a message with two buttons, or
 * its own content (the wheels) with two buttons.
 */
public class CommonDialog extends Dialog {
	private final TextView titleView;
	private final TextView messageView;
	private final ListView listView;
	private final LinearLayout contentLayout;
	private final TextView positiveButton;
	private final TextView negativeButton;
	private final TextView closeButton;

	CommonDialog(Context context) {
		super(context);
		setContentView(R.layout.common_dialog);
		titleView = (TextView) findViewById(R.id.common_dialog_title);
		messageView = (TextView) findViewById(R.id.common_dialog_message);
		listView = (ListView) findViewById(R.id.common_dialog_list);
		contentLayout = (LinearLayout) findViewById(R.id.common_dialog_content);
		positiveButton = (TextView) findViewById(R.id.common_dialog_ok);
		negativeButton = (TextView) findViewById(R.id.common_dialog_cancel);
		closeButton = (TextView) findViewById(R.id.common_dialog_close);
	}

	/** Shows one part of the dialog: the list, the message or the content, and the buttons or not. */
	void showParts(boolean list, boolean message, boolean content, boolean buttons) {
		listView.setVisibility(list ? View.VISIBLE : View.GONE);
		messageView.setVisibility(message ? View.VISIBLE : View.GONE);
		contentLayout.setVisibility(content ? View.VISIBLE : View.GONE);
		findViewById(R.id.common_dialog_buttons).setVisibility(buttons ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}

	public TextView getTitleView() {
		return titleView;
	}

	public TextView getMessageView() {
		return messageView;
	}

	public ListView getListView() {
		return listView;
	}

	public LinearLayout getContentLayout() {
		return contentLayout;
	}

	public void setItems(String[] items) {
		setItemList(Arrays.asList(items));
	}

	public void setItemList(List<String> items) {
		listView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.common_dialog_item, items));
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public static void setChoiceMode(ListView listView, int choiceMode) {
		listView.setChoiceMode(choiceMode);
	}

	public void setPositiveButtonListener(View.OnClickListener listener) {
		positiveButton.setOnClickListener(listener);
	}

	public void setPositiveButtonText(String text) {
		positiveButton.setText(text);
	}

	public void setNegativeButtonText(String text) {
		negativeButton.setText(text);
	}

	/** Shows the negative (second) button, which a one-button dialog hides. */
	public void showSecondButton() {
		negativeButton.setVisibility(View.VISIBLE);
	}

	/** Shows the close mark in the title row; it calls the listener. */
	public void setCloseButtonListener(View.OnClickListener listener) {
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(listener);
	}

	public void setNegativeButtonListener(View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
	}

	/** Both buttons close the dialog and report BUTTON_POSITIVE or BUTTON_NEGATIVE. */
	public void setOnButtonClickListener(final DialogInterface.OnClickListener listener) {
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onClick(CommonDialog.this, DialogInterface.BUTTON_POSITIVE);
			}
		});
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onClick(CommonDialog.this, DialogInterface.BUTTON_NEGATIVE);
			}
		});
	}
}
