/*
 * Shows one title line per item with the movie title layout, storing the TextView as the row tag.
 * newView sets no text, so the name appears only once bindView runs, and each reuse rewrites it.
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

public class TitleViewItem extends AbstractItemDelegate<YelloPageItem> {

  final SearchViewItemFactory owner;

  public TitleViewItem(SearchViewItemFactory owner) {
    this.owner = owner;
  }

  @Override
  public View newView(Context context, YelloPageItem item, ViewGroup view) {
    View layoutView = LayoutInflater.from(context).inflate(R.layout.yellow_page_movie_layout_title_item, null);
    TextView textView = (TextView) layoutView.findViewById(R.id.tip_txt);
    layoutView.setTag(textView);
    return layoutView;
  }

  /**
   * A view made by another delegate fails the TextView cast here.
   */
  @Override
  public void bindView(View view, Context context, YelloPageItem item, int position, DataLoader loader) {
    ((TextView) view.getTag()).setText(item.getName());
  }
}
