/*
 * Shows one title line per item with the movie title layout, the TextView itself serving as the
 * row tag. Unlike TitleViewItem, newView already writes the item's name; bindView rewrites it on
 * every reuse.
 */
package so.contacts.hub.basefunction.search.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.widget.adapter.AbstractItemDelegate;

public class PlainTitleViewItem extends AbstractItemDelegate<YelloPageItem> {

  final SearchViewItemFactory owner;

  public PlainTitleViewItem(SearchViewItemFactory owner) {
    this.owner = owner;
  }

  @Override
  public View newView(Context context, YelloPageItem item, ViewGroup view) {
    View layoutView = LayoutInflater.from(context).inflate(R.layout.yellow_page_movie_layout_title_item, null);
    TextView textView = (TextView) layoutView.findViewById(R.id.tip_txt);
    textView.setText(item.getName());
    layoutView.setTag(textView);
    return layoutView;
  }

  /**
   * Requires a view from newView, since any other tag fails the TextView cast.
   */
  @Override
  public void bindView(View view, Context context, YelloPageItem item, int position, DataLoader loader) {
    ((TextView) view.getTag()).setText(item.getName());
  }
}
