/*
 * Starts a new yellow-page search from a result row. The stored keyword and category are put into
 * a YellowParams, which is sent to YellowPageSearchActivity under the extra key
 * TargetIntentParams.
 */
package so.contacts.hub.basefunction.search.result;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.search.ui.YellowPageSearchActivity;
import so.contacts.hub.services.baseservices.bean.YellowParams;

class SearchResultClickListener implements OnClickListener {

	SearchResultClickListener(YellowPageResultBuilder parent, String keyword,
			String category) {
		this.parent = parent;
		this.keyword = keyword;
		this.category = category;
		// keeps a reference to the hotfix Hack class
		Class<Hack> hack = Hack.class;
	}

	final YellowPageResultBuilder parent;
	final String keyword;
	final String category;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(parent.context,
				YellowPageSearchActivity.class);

		YellowParams params = new YellowParams();

        params.setWords(keyword);
        params.setCategory(category);

		// Intent only accepts Serializable or Parcelable objects as extras, so YellowParams must
		// be one of them.
		intent.putExtra("TargetIntentParams", params);
		parent.context.startActivity(intent);
	}

}
