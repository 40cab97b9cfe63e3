/*
 * A vertical LinearLayout that frames the children declared for it in XML with a title text above
 * them and optional top and bottom dividers. The constructor reads the title and divider flags and
 * takes the three views from a template layout. onFinishInflate adds them around the inflated
 * children.
 */
package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavia.live.R;

public class CommGroupView extends LinearLayout {
	private String groupText;
	private TextView groupTextView;
	
	private View topDividerView;
	private View bottomDividerView;
	
	private boolean showTopDivider;
	private boolean showBottomDivider;
	
	public CommGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.group_view_styleable);
		groupText = a.getString(2);
		showBottomDivider = a.getBoolean(0, false);
		showTopDivider = a.getBoolean(1, false);
		a.recycle();
		setOrientation(LinearLayout.VERTICAL);
		LinearLayout parentView = (LinearLayout) View.inflate(getContext(), R.layout.dratavia_comm_group_data, null);
		// The template's children are taken by position: 0 is the title, 1 the top divider and 2
		// the bottom divider. They are then detached, because a view that still has a parent
		// cannot be added to this layout.
		groupTextView = (TextView) parentView.getChildAt(0);
		topDividerView = parentView.getChildAt(1);
		bottomDividerView = parentView.getChildAt(2);
		groupTextView.setText(groupText);
		parentView.removeView(groupTextView);
		parentView.removeView(topDividerView);
		parentView.removeView(bottomDividerView);
	}
	
	private void addHeadAndFoot() {
		addView(groupTextView,0);
		if (showTopDivider) {
			addView(topDividerView, 1);			
		}
		if (showBottomDivider) {
			// Index -1 appends the bottom divider after all XML children.
			addView(bottomDividerView, -1);
		}
	}
	
	@Override
	protected void onFinishInflate() {
		// The title and dividers are added only when the XML declared at least one child.
		if (getChildCount()>0) {
			addHeadAndFoot();
		}
	}
}
