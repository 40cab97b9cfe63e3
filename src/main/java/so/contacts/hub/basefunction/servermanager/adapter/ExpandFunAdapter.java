package so.contacts.hub.basefunction.servermanager.adapter;

import android.content.Context;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;

/** The spare functions, in the editor's lower grid. */
public class ExpandFunAdapter extends HomeFunAdapter {

	public ExpandFunAdapter(Context context, List<FunView> funViews) {
		super(context, funViews, R.layout.sup_yellow_page_edit_expand_item, R.id.tv_expandGridItemName);
	}

	/** Adds the function at index, or at the end for -1. */
	public void addFunView(FunView funView, int index) {
		funViews.add(index < 0 ? funViews.size() : index, funView);
		notifyDataSetChanged();
	}
}
