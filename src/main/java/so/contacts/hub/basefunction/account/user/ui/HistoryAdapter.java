/*
 * Adapter for the history drop-down built by HistoryPopupWindowHelper. Each row shows a saved
 * value, the name that the helper's historyMap holds for it, and a delete button bound to
 * RemoveAddressClickListener; tapping a row writes the value into the helper's field, reports it
 * to the helper's callback and dismisses the drop-down.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import so.contacts.hub.R;

/**
 * The history rows: the saved value, the contact name found for it, and a delete button. A tap
 * puts the value into the field and closes the drop-down.
 */
class HistoryAdapter extends BaseAdapter {
	final HistoryPopupWindowHelper activity;
	final Context context;
	Map<String, String> addressMap;
	private final List<String> data = new ArrayList<String>();

	HistoryAdapter(HistoryPopupWindowHelper activity, Context context, List<String> data) {
		this.activity = activity;
		this.context = context;
		setData(data);
	}

	void setData(List<String> list) {
		// The map is re-read from the helper on every setData, so names follow whatever map the
		// helper holds at that moment.
		addressMap = activity.historyMap;
		data.clear();
		// The entries are added into the adapter's own list, so later changes to the caller's list
		// do not show until the next setData.
		data.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated only when the list has no recycled view to reuse.
			convertView = View.inflate(context, R.layout.history_list_item, null);
		}
		final String value = data.get(position);
		((TextView) convertView.findViewById(R.id.history_item_text)).setText(value);
		String name = addressMap == null ? null : addressMap.get(value);
		TextView nameView = (TextView) convertView.findViewById(R.id.history_item_name);
		nameView.setText(TextUtils.isEmpty(name) ? "" : name);
		// Listeners are set again on every bind because a recycled row may now show a different
		// value; the old ones would act on the old value.
		convertView.findViewById(R.id.history_item_delete).setOnClickListener(new RemoveAddressClickListener(this, value));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.editText.setText(value);
				// Puts the cursor after the inserted text; for "13800" the selection is 5.
				activity.editText.setSelection(value.length());
				if (activity.callback != null) {
					activity.callback.onResult(value);
				}
				// Dismissing last means the field and callback already hold the chosen value when
				// dismiss listeners run.
				activity.dismiss();
			}
		});
		return convertView;
	}
}
