/*
 * Renders group-buy deals from search as list rows and opens a deal's web page on tap. newView
 * inflates the row, tags it with a GroupBuyViewHolder and listens for clicks; bindView fills
 * prices, title, description, distance and image through that holder. onClick reads the holder's
 * last bound context and item back from the tag, so each bind decides what a later tap opens.
 */
package so.contacts.hub.basefunction.search.adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.h5.ui.YellowPageDetailActivity;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.operate.cms.bean.GroupBuyGoodsInfoBySearch;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.item.YellowPageItemGroupBuy;
import so.contacts.hub.basefunction.widget.adapter.AbstractItemDelegate;

public class GroupBuyViewItem extends AbstractItemDelegate<YelloPageItem> implements View.OnClickListener {

  final SearchViewItemFactory owner;

  public GroupBuyViewItem(SearchViewItemFactory owner) {
    this.owner = owner;
  }

  /**
   * A missing holder or null item skips the bind; otherwise the item must be a
   * YellowPageItemGroupBuy or the cast fails.
   */
  private void bindGroupBuyData(View view, Context context, YelloPageItem item, DataLoader loader) {
    GroupBuyViewHolder holder = (GroupBuyViewHolder) view.getTag();

    if (holder == null || item == null)
      return;

    holder.context = context;
    holder.item = item;
    view.setTag(holder);

    GroupBuyGoodsInfoBySearch groupBuyData = ((YellowPageItemGroupBuy) item).getData();
    
    // Current and original price go through the same price string resource; only the original is
    // struck through.
    holder.currentPriceView.setText(new String(holder.context.getString(R.string.yellowpage_moviedetail_groupbuy_price,
        String.valueOf(groupBuyData.currentPrice))));
    // Strike-through is added to the existing paint flags.
    holder.primePriceView.getPaint().setFlags(holder.primePriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    holder.primePriceView.setText(new String(holder.context
        .getString(R.string.yellowpage_moviedetail_groupbuy_price,
            String.valueOf(groupBuyData.primePrice))));
    holder.descriptionView.setText(groupBuyData.description);
    holder.titleView.setText(groupBuyData.title);

    // The -1 marker is read from the goods data, while the number shown comes from
    // item.getDistance(). Below 1000 the rounded integer is shown; below 500000 the rounded value
    // is divided by 1000 with two decimals, so 2500 gives "2.50"; from 500000 up the text is
    // emptied. Every branch sets the text, so a reused row never keeps an old distance.
    if (groupBuyData.distance == -1) holder.distanceView.setText("");
    else{
        DecimalFormat df = new DecimalFormat("#");
        String distanceString = df.format(item.getDistance());
        if (item.getDistance() < 1000) {
          holder.distanceView.setText(context.getString(R.string.yellowpage_distance_3,Integer.parseInt(distanceString)));
        } else if (item.getDistance() < 500000) {
          distanceString = String.format("%.2f", Double.parseDouble(distanceString) / 1000);
          holder.distanceView.setText(context.getString(R.string.yellowpage_distance_2,
              distanceString));
        } else {
          holder.distanceView.setText("");
        }
    }
      
    loader.load(groupBuyData.smallImageUrl, holder.imageView);

  }

  private View createGroupBuyView(Context context, YelloPageItem item, ViewGroup view) {

    View layoutView = LayoutInflater.from(context).inflate(
        R.layout.yellowpage_item_groupbuy_item, null);
    GroupBuyViewHolder holder = new GroupBuyViewHolder(this, null);

    holder.titleView = (TextView) layoutView.findViewById(R.id.name_txt);
    holder.descriptionView = (TextView) layoutView.findViewById(R.id.description);
    holder.currentPriceView = (TextView) layoutView.findViewById(R.id.text_view_current_price);
    holder.primePriceView = (TextView) layoutView.findViewById(R.id.text_view_prime_price);
    holder.distanceView = (TextView) layoutView.findViewById(R.id.distance_txt);
    holder.imageView = (ImageView) layoutView.findViewById(R.id.icon_img);

    holder.context = context;
    holder.item = item;

    layoutView.setTag(holder);
    return layoutView;
  }

  @Override
  public View newView(Context context, YelloPageItem item, ViewGroup view) {
    View v = createGroupBuyView(context, item, view);
    v.setOnClickListener(this);
    return v;
  }

  @Override
  public void bindView(View view, Context context, YelloPageItem item, int position, DataLoader loader) {
    bindGroupBuyData(view, context, item, loader);
  }

  /**
   * Has no exception guard: a tag that is not a GroupBuyViewHolder or an item of another type
   * throws. With null data the tap does nothing; otherwise YellowPageDetailActivity starts with a
   * fixed group-buy title and the deal's H5 URL under click_url.
   */
  @Override
  public void onClick(View v) {
    AppLogger.info("GroupBuyData", "SpeedLog onClick=" + System.currentTimeMillis());
    GroupBuyViewHolder holder = (GroupBuyViewHolder) v.getTag();
    Context context = holder.context;
    
    GroupBuyGoodsInfoBySearch data = ((YellowPageItemGroupBuy) holder.item).getData();
    
    if (data != null) {
      final String url = data.groupUrlH5;
      Intent intent = new Intent(context, YellowPageDetailActivity.class);
      intent.putExtra("title", context.getString(R.string.yellowpage_moviedetail_groupbuy));
      intent.putExtra("click_url", url);
      context.startActivity(intent);
    }
  }
  
}
