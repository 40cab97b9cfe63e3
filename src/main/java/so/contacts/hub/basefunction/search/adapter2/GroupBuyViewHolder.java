/*
 * Holds the views of one group-buy row plus the context and item last bound to it;
 * GroupBuyViewItem stores it as the row's tag for rebinding and taps.
 */
package so.contacts.hub.basefunction.search.adapter2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

final class GroupBuyViewHolder {

  ImageView imageView;
  TextView titleView;
  TextView descriptionView;
  TextView currentPriceView;
  TextView primePriceView;
  TextView distanceView;

  Context context;
  Object item;

  final GroupBuyViewItem owner;

  private GroupBuyViewHolder(GroupBuyViewItem owner) {
    this.owner = owner;
  }

  GroupBuyViewHolder(GroupBuyViewItem owner, ConstructorMarker marker) {
    this(owner);
  }
}
