package so.contacts.hub.basefunction.servermanager.ui;

import android.widget.GridView;
import android.widget.ImageView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;

/** Takes the item out of the home grid and flies its snapshot to the last cell of the spare grid. */
class MoveToExpandRunnable implements Runnable {
	final YellowPageServerManagerActivity activity;
	final ImageView snapshot;
	final int[] startPos;
	final FunView funView;
	final int position;

	MoveToExpandRunnable(YellowPageServerManagerActivity activity, ImageView snapshot, int[] startPos, FunView funView,
			int position) {
		this.activity = activity;
		this.snapshot = snapshot;
		this.startPos = startPos;
		this.funView = funView;
		this.position = position;
	}

	@Override
	public void run() {
		activity.dragAdapter.removeFunView(position);
		activity.flyToTarget(snapshot, startPos, lastCellPos(activity.expandGridView, R.id.tv_expandGridItemName, startPos),
				funView, activity.expandGridView);
	}

	/** Where the name of the grid's last cell is in the window; the start when it is not laid out. */
	static int[] lastCellPos(GridView grid, int nameId, int[] startPos) {
		int[] pos = startPos.clone();
		android.view.View cell = grid.getChildAt(grid.getCount() - 1 - grid.getFirstVisiblePosition());
		if (cell != null) {
			cell.findViewById(nameId).getLocationInWindow(pos);
		}
		return pos;
	}
}
