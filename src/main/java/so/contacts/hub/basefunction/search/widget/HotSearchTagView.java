/*
 * Shows the hot-search tag group, backed by HotSearchTag items, with the delete button hidden. A
 * click logs an analytics event carrying the tag text. A tag that has a click action is handed to
 * ServiceNavigator; any other tag follows the base selection path that reports its text to the
 * choose listener.
 */
package so.contacts.hub.basefunction.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.search.bean.HotSearchTag;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.widget.FlowLayout;

public class HotSearchTagView extends SearchTagView<HotSearchTag> {
    public HotSearchTagView(Context context) {
        super(context);
    }

    public HotSearchTagView(Context context, AttributeSet attrs) { super(context, attrs); }

    public HotSearchTagView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @Override
    protected String getTagText(HotSearchTag hotSearchTag) {
        return hotSearchTag.getTag();
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // super.initView must run first, because it assigns the button that getDeleteButton
        // returns.
        getDeleteButton().setVisibility(View.GONE);
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        HotSearchTag tag = (HotSearchTag) adapter.getItem(position);
        Analytics.onEventWithValue(getContext(), "cnt_search_hot_click_", tag.getTag());
        boolean result;
        // When a click action is present, the tag navigates directly and skips the base handling,
        // so neither selectedPosition nor the choose listener is updated. Without one, the tag
        // behaves like a history tag.
        if(tag.getClick_action() != null){
        	ServiceNavigator.doClickActionWithFlags(getContext(), tag.getClick_action());
        	result = false;
        }else{
        	result = super.onTagClick(view, position, parent);
        }
        return result;
    }

    @Override
    protected CharSequence getTagGroupName() {
        return getResources().getString(R.string.search_text_hot_search);
    }
}
