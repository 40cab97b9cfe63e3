/*
 * Caches the views of one inflated cinema row together with the context and item last bound to it;
 * the holder is kept as the row's view tag for rebinding and taps.
 */
package so.contacts.hub.basefunction.search.adapter2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

final class CinemaViewHolder {
  TextView priceView;
  TextView distanceView;
  TextView cinemaNameView;
  TextView addressView;
  TextView voucherIcon;
  TextView refundIcon;
  ImageView badgeImage;
  TextView countdownView;
  TextView cpCountView;
  Object item;
  Context context;

  final CinemaViewItemFactory owner;

  private CinemaViewHolder(CinemaViewItemFactory owner) {
    this.owner = owner;
  }

  CinemaViewHolder(CinemaViewItemFactory owner, ConstructorMarker marker) {
    this(owner);
  }
}
