/*
 * Expands or collapses a group, then fades the whole list from 0.6 to full opacity over 300 ms.
 * The nested adapter routes the list's child queries to abstract "real" methods; its overrides are
 * final, so subclasses supply child rows and counts only through getRealChildView and
 * getRealChildrenCount.
 */
package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose groups open and close with their children fading in, through an
 * AnimatedExpandableListAdapter that supplies the real child rows.
 */
public class AnimatedExpandableListView extends ExpandableListView {
	/**
	 * Length in milliseconds of the fade that follows each expand or collapse.
	 */
	private static final long DURATION = 300;

	public AnimatedExpandableListView(Context context) {
		super(context);
	}

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns what expandGroup reports; the fade runs even when the group was already open.
	 */
	public boolean expandGroupWithAnimation(int groupPosition) {
		boolean expanded = expandGroup(groupPosition);
		fade();
		return expanded;
	}

	/**
	 * Returns what collapseGroup reports; the fade runs even when the group was already closed.
	 */
	public boolean collapseGroupWithAnimation(int groupPosition) {
		boolean collapsed = collapseGroup(groupPosition);
		fade();
		return collapsed;
	}

	/**
	 * Starting at 60% opacity makes the list dim briefly rather than vanish, then return to full.
	 */
	private void fade() {
		AlphaAnimation animation = new AlphaAnimation(0.6f, 1f);
		animation.setDuration(DURATION);
		startAnimation(animation);
	}

	/**
	 * Adapter of the list: subclasses give the child rows through getRealChildView and
	 * getRealChildrenCount.
	 */
	public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

		public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent);

		public abstract int getRealChildrenCount(int groupPosition);

		@Override
		public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		}

		@Override
		public final int getChildrenCount(int groupPosition) {
			return getRealChildrenCount(groupPosition);
		}
	}
}
