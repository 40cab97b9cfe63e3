package so.contacts.hub.services.open.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import so.contacts.hub.basefunction.widget.PullToZoomScrollViewEx;

/**
 * The top page of a VerticalSnapPageLayout: a pull-to-zoom scroll view. The layout may move on
 * to the next page once this one is scrolled to its end.
 */
public class PullZoomPage implements ContainerProvider {
	private final PullToZoomScrollViewEx view;

	public PullZoomPage(PullToZoomScrollViewEx view) {
		this.view = view;
	}

	@Override
	public ViewGroup getContainer() {
		return view;
	}

	@Override
	public boolean isAutoScrolling() {
		ScrollView root = view.getPullRootView();
		View content = root.getChildAt(0);
		return content == null || content.getMeasuredHeight() <= root.getScrollY() + root.getHeight();
	}

	@Override
	public boolean isLoopEnabled() {
		return false;
	}
}
