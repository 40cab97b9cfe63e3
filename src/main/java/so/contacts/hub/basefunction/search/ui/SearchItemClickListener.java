/*
 * Handles a tap on a suggested search item. The tapped view's tag becomes the search word, both
 * suggestion panels are hidden, the word is put into the input, and a search starts.
 */
package so.contacts.hub.basefunction.search.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

/**
 * 名称查询推荐项目监听
 */
final class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final YellowPageSearchNumberActivity activity;

	SearchItemClickListener(final YellowPageSearchNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object tag = view.getTag();
		// A view with no tag or an empty tag is ignored; a tag that is not a String fails the
		// cast.
		if(tag != null) {
			activity.searchWord = (String)tag;
			if(!TextUtils.isEmpty(activity.searchWord)) {
				activity.suggestView.setVisibility(View.GONE);
				activity.recommendView.setVisibility(View.GONE);
				activity.searchInput.setText(activity.searchWord);
				activity.startSearch(true);
			}
		}
	}
}
