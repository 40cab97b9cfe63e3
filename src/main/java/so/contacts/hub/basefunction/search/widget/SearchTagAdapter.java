/*
 * Inflates one TextView per tag from search_tag_item, labelled by the owning SearchTagView and
 * marked selected when its position equals that view's selectedPosition.
 */
package so.contacts.hub.basefunction.search.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.open.widget.FlowLayout;
import so.contacts.hub.services.open.widget.TagAdapter;

/** One tag view per word of a SearchTagView; the tag chosen last shows selected. */
class SearchTagAdapter<T> extends TagAdapter<T> {
    final SearchTagView<T> tagView;

    SearchTagAdapter(SearchTagView<T> tagView, List<T> tags) {
        super(tags);
        this.tagView = tagView;
    }

    @Override
    public View getView(FlowLayout parent, int position, T t) {
        // Passing the parent with attachToRoot false gives the item layout params from the
        // FlowLayout without attaching it here.
        TextView tag = (TextView) LayoutInflater.from(tagView.getContext()).inflate(R.layout.search_tag_item, parent, false);
        tag.setText(tagView.getTagText(t));
        // selectedPosition is read at each bind, so the highlight moves only when views are
        // rebuilt through this method.
        tag.setSelected(position == tagView.selectedPosition);
        return tag;
    }
}
