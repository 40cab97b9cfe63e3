package so.contacts.hub.basefunction.search.result;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import so.contacts.hub.R;

/**
 * Shares the entry's card (name, phone, website) as text through the apps that can send it.
 */
class ShareClickListener implements OnClickListener {
	final ResultViewBuilder parent;
	final String text;

	ShareClickListener(ResultViewBuilder parent, String text) {
		this.parent = parent;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		parent.context.startActivity(Intent.createChooser(intent, parent.context.getString(R.string.share_content)));
	}
}
