package so.contacts.hub.basefunction.servermanager.ui;

import android.widget.ImageView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;

/** Takes the item out of the spare grid and flies its snapshot to the last cell of the home grid. */
class MoveToHomeRunnable implements Runnable {
	final YellowPageServerManagerActivity activity;
	final ImageView snapshot;
	final int[] startPos;
	final FunView funView;
	final int position;

	MoveToHomeRunnable(YellowPageServerManagerActivity activity, ImageView snapshot, int[] startPos, FunView funView,
			int position) {
		this.activity = activity;
		this.snapshot = snapshot;
		this.startPos = startPos;
		this.funView = funView;
		this.position = position;
	}

	@Override
	public void run() {
		activity.expandAdapter.removeFunView(position);
		activity.flyToTarget(snapshot, startPos,
				MoveToExpandRunnable.lastCellPos(activity.dragGridView, R.id.tv_dragGridItemName, startPos), funView,
				activity.dragGridView);
	}
}
