package so.contacts.hub.services.open.widget;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.widget.ExpandGridView;
import so.contacts.hub.services.open.adapter.ChildCategoryAdapter;
import so.contacts.hub.services.open.bean.ChildCategoryInfo;

/**
 * The child categories of the category landing page, three to a row (the adapter pads to a full row of three). The owner's source tag
 * (key dratavia_tag_key) goes to each tile's click as its event tag; an empty list hides the view.
 */
public class ChildCategoryView extends LinearLayout {
	private final ExpandGridView gridView;
	private ChildCategoryAdapter adapter;

	public ChildCategoryView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		gridView = new ExpandGridView(context);
		gridView.setNumColumns(3);
		addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setVisibility(GONE);
	}

	public void setCategories(List<ChildCategoryInfo> categories) {
		if (CommonUtils.isListEmpty(categories)) {
			setVisibility(GONE);
			return;
		}
		adapter = new ChildCategoryAdapter(getContext(), categories);
		adapter.setSource((String) getTag(R.string.dratavia_tag_key));
		gridView.setAdapter(adapter);
		setVisibility(VISIBLE);
	}

	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
