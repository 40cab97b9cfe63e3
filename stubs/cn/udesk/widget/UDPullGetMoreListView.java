// Stand-in for the Udesk SDK: a ListView that asks its listener for older messages.
package cn.udesk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class UDPullGetMoreListView extends ListView {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public UDPullGetMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onRefreshComplete() {
    }
}
