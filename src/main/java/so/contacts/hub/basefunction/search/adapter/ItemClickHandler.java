/*
 * Click listener bound to one adapter row that forwards the row's position and the clicked view's
 * text to the adapter's listener, if one is set.
 */
package so.contacts.hub.basefunction.search.adapter;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class ItemClickHandler implements View.OnClickListener {
    final StringListAdapter owner;
    final int position;

    ItemClickHandler(StringListAdapter adapter, int i) {
        owner = adapter;
        position = i;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        // The tag is the row label set by StringListAdapter.getView; any non-String tag would fail
        // this cast.
        String text = (String) view.getTag();
        if (owner.listener != null) {
            owner.listener.onItemClick(position, text);
        }
    }
}
