package so.contacts.hub.services.open.widget;

import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * The bottom page of a VerticalSnapPageLayout: a scroll view. The layout may move back to the top
 * page once this one is scrolled to its start.
 */
public class ScrollViewPage implements ContainerProvider {
	private final ScrollView view;

	public ScrollViewPage(ScrollView view) {
		this.view = view;
	}

	@Override
	public ViewGroup getContainer() {
		return view;
	}

	@Override
	public boolean isAutoScrolling() {
		return false;
	}

	@Override
	public boolean isLoopEnabled() {
		return view.getScrollY() == 0;
	}
}
