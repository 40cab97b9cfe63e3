/*
 * Opens YellowPageDetailActivity for one fast-service row that YellowPageResultBuilder built. On
 * click it passes the stored title and url as the extras named title and url, and starts the
 * activity from the builder's context.
 */
package so.contacts.hub.basefunction.search.result;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.h5.ui.YellowPageDetailActivity;

class DetailClickListener implements OnClickListener {
	
	DetailClickListener(YellowPageResultBuilder parent, String title, String url) {
		this.parent = parent;
		this.title = title;
		this.url = url;
		// keeps a reference to the hotfix Hack class
		Class<Hack> hack = Hack.class;
	}

	final YellowPageResultBuilder parent;
	final String title;
	final String url;

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(parent.context, YellowPageDetailActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		parent.context.startActivity(intent);
	}

}
