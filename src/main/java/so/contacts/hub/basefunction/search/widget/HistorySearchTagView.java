/*
 * Shows the recent-history tag group. Each tag is a raw string displayed as itself. Every click
 * logs an analytics event and then goes through the shared selection handling in SearchTagView,
 * and the group title comes from a string resource.
 */
package so.contacts.hub.basefunction.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.R;
import so.contacts.hub.services.open.widget.FlowLayout;

public class HistorySearchTagView extends SearchTagView<String> {
    public HistorySearchTagView(Context context) {
        super(context);
    }

    public HistorySearchTagView(Context context, AttributeSet attrs) { super(context, attrs); }

    public HistorySearchTagView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @Override
    protected String getTagText(String s) {
        return s;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
    	// The event is logged before delegating, so it is recorded even when no choose listener is
    	// registered.
    	Analytics.onEvent(getContext(), "cnt_search_history_click");
        return super.onTagClick(view, position, parent);
    }

    @Override
    protected CharSequence getTagGroupName() {
        // This is called from SearchTagView.initView during construction, so it must not rely on
        // any field declared in this subclass.
        return getResources().getString(R.string.search_text_recent_history_search);
    }
}
