/*
 * setAdapter links the adapter back to this layout, so its notifyDataSetChanged triggers refresh.
 * refresh tears down and rebuilds every tag, wrapping each one in a TagView. Each wrapper's click
 * reports the inner view and the position it had when built.
 */
package so.contacts.hub.services.open.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * FlowLayout filled from a TagAdapter: each tag sits in a TagView, and a click on it goes to the
 * OnTagClickListener with the adapter's view and position.
 */
public class TagFlowLayout extends FlowLayout {

	private TagAdapter adapter;

	private OnTagClickListener onTagClickListener;

	public TagFlowLayout(Context context) {
		super(context);
	}

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		this.onTagClickListener = listener;
	}

	public void setAdapter(TagAdapter adapter) {
		this.adapter = adapter;
		// attach runs before the first refresh, so any later data change on the adapter rebuilds
		// this layout.
		adapter.attach(this);
		refresh();
	}

	public TagAdapter getAdapter() {
		return adapter;
	}

	void refresh() {
		// All tags are rebuilt on every change; no views are reused.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tag = adapter.getView(this, i, adapter.getItem(i));
			TagView holder = new TagView(getContext());
			ViewGroup.LayoutParams lp = tag.getLayoutParams();
			// The tag's own margins are copied onto the wrapper, because FlowLayout spaces its
			// direct children by their margins. A tag inflated against this parent already carries
			// MarginLayoutParams; otherwise the default wrap_content is used.
			holder.setLayoutParams(lp instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) lp)
					: generateDefaultLayoutParams());
			// The pressed or selected state of the wrapper, which takes the click, is shown on the
			// tag view too.
			tag.setDuplicateParentStateEnabled(true);
			holder.addView(tag, new android.widget.FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			final int position = i;
			holder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onTagClickListener != null) {
						// The listener gets the adapter's view, not the wrapper, with the position
						// captured at build time.
						onTagClickListener.onTagClick(((TagView) v).getTagView(), position, TagFlowLayout.this);
					}
				}
			});
			addView(holder);
		}
	}
}
