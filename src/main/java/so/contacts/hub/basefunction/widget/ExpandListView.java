/*
 * A ListView that normally measures at its full content height so every row shows without
 * scrolling. setNoOverride(true) restores standard ListView measuring.
 */
package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ExpandListView extends ListView {

	public ExpandListView(Context context) {
		super(context);
	}

	public ExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private boolean mNoOverride;
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(mNoOverride){
			super.onMeasure(widthMeasureSpec,heightMeasureSpec);
		}else{
			// 以最大高度测量，使列表完全展开
			int expandSpec = MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
		
	}

	/**
	 * This only changes the flag; the new mode takes effect on the next measure pass.
	 */
	public void setNoOverride(boolean noOverride) {
		this.mNoOverride = noOverride;
	}

}
