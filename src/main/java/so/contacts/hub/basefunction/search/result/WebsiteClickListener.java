/*
 * Opens a stored website in whichever app handles ACTION_VIEW for it, and shows a not-found toast
 * when no app can.
 */
package so.contacts.hub.basefunction.search.result;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ToastUtil;

class WebsiteClickListener implements OnClickListener {

	WebsiteClickListener(ResultViewBuilder parent,String url) {
		this.parent = parent;
		this.url = url;
		// keeps a reference to the hotfix Hack class
		Class<Hack> hack = Hack.class;
	}

	final ResultViewBuilder parent;
	final String url;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);

		String content_url = url;
		if (!content_url.startsWith("http://") && !content_url.startsWith("https://")) {
			content_url = "http://" + content_url;
		}
		intent.setData(Uri.parse(content_url));
		try {
			parent.context.startActivity(intent);
		} catch (ActivityNotFoundException e2) {
			ToastUtil.showToast(parent.context,
					R.string.yellowpage_details_website_not_found, false);
		}
	}
}
