/*
 * Provides the shared view setup for the category tabs. onCreateView inflates a common layout, and
 * bindViews finds the scroll view and the container in it. Subclasses then render into that
 * container whenever onDataChanged delivers data. addHeader appends a title row, and
 * clearContainer empties the container but keeps OperationLayout children. presenter2 holds the
 * image loader that subclasses create and that onDestroy clears.
 */
package so.contacts.hub.basefunction.homepage.category;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import so.contacts.hub.BaseFragment;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.operate.cms.widget.OperationLayout;

public abstract class CategoryFragmentBase extends BaseFragment {

	private ScrollView scrollView = null;
	protected ViewGroup container;
	protected DataLoader presenter2;

	/**
	 * Does nothing until bindViews has run. position is passed to ScrollView.scrollTo as x and
	 * offset as y.
	 */
	public void scrollToPosition(int position, int offset) {
		if (scrollView != null) {
			scrollView.scrollTo(position, offset);
		}
	}

	protected void bindViews(View rootView) {
		scrollView = (ScrollView) rootView
				.findViewById(R.id.yp_category_scrollview);
		container = (ViewGroup) rootView.findViewById(R.id.yp_category_container);
	}

	/**
	 * Receives the raw list from the parent fragment, and each subclass casts it to its own
	 * element type.
	 */
	protected abstract void onDataChanged(Object data);

	/**
	 * An empty title adds nothing. A non-empty color goes through Color.parseColor, which throws
	 * on a string it cannot parse.
	 */
	public void addHeader(String title, String titleColor) {
		if (TextUtils.isEmpty(title)) {
			return;
		}
		View vh = View.inflate(getSafeContext(),
				R.layout.yellow_page_category_group_header, null);
		TextView vTitle = (TextView) vh.findViewById(R.id.yp_category_title);
		if (!TextUtils.isEmpty(titleColor)) {
			vTitle.setTextColor(Color.parseColor(titleColor));
		}
		vTitle.setText(title);
		// The header is inflated even when the container is absent, but then it is never attached.
		if (container != null) {
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			container.addView(vh, lp);
		}
	}

	/**
	 * Asks the inherited presenter to update and skips the call when no presenter is set.
	 */
	public void onSearchClick() {
		if (presenter != null) {
			presenter.requestUpdate();
		}
	}
	
	public void clearContainer() {
		if (container != null && container.getChildCount() > 0) {
			// 保留运营位
			for (int i = container.getChildCount() - 1 ; i >= 0; i--) {
				// The loop walks from the last child down, so removing index i never shifts a
				// child it has not yet visited. For children [OperationLayout, A, B] it removes B,
				// then A.
				if (container.getChildAt(i) instanceof OperationLayout) {
					continue;
				}
				container.removeViewAt(i);
			}
		}
	}

	@Override
	public View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.yellow_page_category_right_fragment, null, false);
		bindViews(rootView);
		return rootView;
	};
	
	@Override
	public void onDestroy() {
		// The image cache and the child views are released before the base teardown runs.
		if (presenter2 != null) {
			presenter2.clearCache();
		}
		if (container != null) {
			container.removeAllViews();
		}
		super.onDestroy();
	}
}
