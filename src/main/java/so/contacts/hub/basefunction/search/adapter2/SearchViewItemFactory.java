/*
 * Maps each search result item to the delegate that draws it and supplies shared row code for
 * results using SearchItemViewHolder. getViewType reads the item's data type, and getViewCreator
 * turns it into a new delegate built with this factory as owner. createDrataviaView and
 * createSimpleView inflate rows tagged with a holder, bindView fills such a row from its item, and
 * handleItemClick and openShopDetail act on taps by reading the holder back from the view tag. The
 * holder's context and data are overwritten on each bind, so taps use the latest bound item.
 */
package so.contacts.hub.basefunction.search.adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.h5.YellowPageH5Activity;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.search.bean.SearchItemImage;
import so.contacts.hub.basefunction.search.item.DrataViaResultItem;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.item.YellowPageItemDratavia;
import so.contacts.hub.basefunction.search.item.YellowPageTongChengItem;
import so.contacts.hub.basefunction.search.ui.YellowPageShopDetailActivity;
import so.contacts.hub.basefunction.widget.adapter.AbstractItemDelegate;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

public class SearchViewItemFactory implements ViewTypeProvider {

  private static final String TAG = "SearchViewItemFactory";

  
  private static boolean cacheReady = false;
  private static SearchItemImage cachedImage = null;
  


  /**
   * Returns a new delegate on every call, chosen by the item's data type; there are 14 cases, 0
   * through 13, and anything else, including the -1 that getViewType gives for a
   * non-YelloPageItem, yields null.
   */
  @Override
  public <T> ItemViewAdapter<?> getViewCreator(T t, int viewType) {

    int type = getViewType(t, viewType);
    AbstractItemDelegate<YelloPageItem> adapter;

    switch (type) {
    case 0:
      AppLogger.debug(TAG, "DRATAVIA_LOCAL_HEAD_TYPE");
      adapter = new PageNameTagAdapter(this);
      break;
    case 1:
      adapter = new ClickableLocalPageAdapter(this);
      break;
    case 2:
      adapter = new PageNameSimpleAdapter(this);
      break;
    case 3:
      adapter = new MovieItemAdapter(this);
      break;
    case 4:
      adapter = new PlainTitleViewItem(this);
      break;
    case 5:
      adapter = new CinemaViewItemFactory(this);
      break;
    case 6:
      adapter = new PageNameTextAdapter(this);
      break;
    case 7:
      adapter = new ClickableHotelPageAdapter(this);
      break;
    case 8:
      adapter = new PageNameAdapter(this);
      break;
    case 9:
      adapter = new GroupBuyViewItem(this);
      break;
    case 10:
      adapter = new YelloPageItemBinder(this);
      break;
    case 11:
      adapter = new GoodsItemAdapter(this);
      break;
    case 12:
      adapter = new SearchMoreTailAdapter(this);
      break;
    case 13:
      adapter = new TitleViewItem(this);
      break;
    default:
      adapter = null;
      break;
    }

    return adapter;
  }

  /**
   * Matches the 14 cases, 0 to 13, handled in getViewCreator.
   */
  @Override
  public int getViewTypeCount() {
    return 14;
  }

  /**
   * The viewType argument is ignored; the result is the item's own data type, or -1 for anything
   * that is not a YelloPageItem.
   */
  @Override
  public <T> int getViewType(T t, int viewType) {
    if (t instanceof YelloPageItem) {
      return ((YelloPageItem) t).getDataType();
    }
    return -1;
  }

  /**
   * Context and data are set at creation, so a tap before the first bind still resolves through
   * the tag.
   */
  public View createDrataviaView(Context context, YelloPageItem item, ViewGroup view) {
    View layoutView = LayoutInflater.from(context).inflate(
        R.layout.yellowpage_search_current_key_result_item, null);
    SearchItemViewHolder searchItemViewHolder = new SearchItemViewHolder(this);
    searchItemViewHolder.itemView = layoutView.findViewById(R.id.item);
    searchItemViewHolder.nameView = (TextView) layoutView.findViewById(R.id.name_txt);
    searchItemViewHolder.addressView = (TextView) layoutView.findViewById(R.id.distance_txt);
    searchItemViewHolder.iconView = (ImageView) layoutView.findViewById(R.id.icon_img);
    searchItemViewHolder.arrowView = (ImageView) layoutView.findViewById(R.id.arrow_img);
    searchItemViewHolder.ratingBar = (RatingBar) layoutView.findViewById(R.id.ratingbar);
    searchItemViewHolder.layoutTop = (RelativeLayout) layoutView.findViewById(R.id.layout_top);
    searchItemViewHolder.distanceView = (TextView) layoutView.findViewById(R.id.address_txt);
    searchItemViewHolder.logoView = (ImageView) layoutView.findViewById(R.id.icon_logo);
    searchItemViewHolder.tagView = (TextView) layoutView.findViewById(R.id.tag1_txt);
    searchItemViewHolder.layoutBottom = (RelativeLayout) layoutView.findViewById(R.id.layout_last);
    searchItemViewHolder.layoutMiddle = (RelativeLayout) layoutView.findViewById(R.id.layout_center);

    searchItemViewHolder.priceView = (TextView) layoutView.findViewById(R.id.price_txt);
    // Only this layout fills arrowView and divider. createSimpleView leaves them null, which is
    // why the non-Dratavia path in bindView null-checks arrowView.
    searchItemViewHolder.divider = layoutView.findViewById(R.id.divider);

    searchItemViewHolder.context = context;
    searchItemViewHolder.data = item;

    layoutView.setTag(searchItemViewHolder);
    return layoutView;
  }

  /**
   * Same holder as createDrataviaView, but over the plain result layout and without the arrow and
   * divider.
   */
  public View createSimpleView(Context context, YelloPageItem item, ViewGroup view) {
    View layoutView = LayoutInflater.from(context).inflate(
        R.layout.yellow_pag_search_result_layout_item, null);
    SearchItemViewHolder searchItemViewHolder = new SearchItemViewHolder(this);
    searchItemViewHolder.itemView = layoutView.findViewById(R.id.item);
    searchItemViewHolder.nameView = (TextView) layoutView.findViewById(R.id.name_txt);
    searchItemViewHolder.addressView = (TextView) layoutView.findViewById(R.id.distance_txt);
    searchItemViewHolder.iconView = (ImageView) layoutView.findViewById(R.id.icon_img);
    searchItemViewHolder.ratingBar = (RatingBar) layoutView.findViewById(R.id.ratingbar);
    searchItemViewHolder.layoutTop = (RelativeLayout) layoutView.findViewById(R.id.layout_top);
    searchItemViewHolder.distanceView = (TextView) layoutView.findViewById(R.id.address_txt);
    searchItemViewHolder.logoView = (ImageView) layoutView.findViewById(R.id.icon_logo);
    searchItemViewHolder.tagView = (TextView) layoutView.findViewById(R.id.tag1_txt);
    searchItemViewHolder.layoutBottom = (RelativeLayout) layoutView.findViewById(R.id.layout_last);
    searchItemViewHolder.layoutMiddle = (RelativeLayout) layoutView.findViewById(R.id.layout_center);

    searchItemViewHolder.priceView = (TextView) layoutView.findViewById(R.id.price_txt);

    searchItemViewHolder.context = context;
    searchItemViewHolder.data = item;

    layoutView.setTag(searchItemViewHolder);
    return layoutView;
  }

  /**
   * Rebinds a row built by either factory method; a view without a holder tag is left untouched.
   * Logo, distance, rating, average price and address line each get their visibility set on every
   * branch, since rows are reused. Dratavia items need a view from createDrataviaView, because
   * their branch uses arrowView and divider without a null check.
   */
  final void bindView(View view, Context context, YelloPageItem item, DataLoader loader) {
    SearchItemViewHolder searchItemViewHolder = (SearchItemViewHolder) view.getTag();
    if (searchItemViewHolder != null) {
      searchItemViewHolder.context = context;
      searchItemViewHolder.data = item;
      view.setTag(searchItemViewHolder);

      String photoUrl = item.getPhotoUrl();
      String title = item.getName();
      String address = item.getAddress();

      // 1: bundled drawable with default fallback, 2: bundled drawable, 3: placeholder, 4: remote image
      int imageType = 1;
      searchItemViewHolder.nameView.setText(title);

      // For Dratavia items the inner result's photo decides between a bundled and a remote image. A
      // non-empty inner photo also hides the middle and bottom layouts.
      if (item instanceof YellowPageItemDratavia) {
        // Assumes a Dratavia item's data is a DrataViaResultItem; its photo, source type and fine
        // flag drive the choices below.
        DrataViaResultItem data = ((DrataViaResultItem) item.getData());
        if (!TextUtils.isEmpty(data.getPhotoUrl())) {
          if (data.getPhotoUrl().startsWith("http"))
            imageType = 4;
          else
            imageType = 2;
          searchItemViewHolder.layoutMiddle.setVisibility(View.GONE);
          searchItemViewHolder.layoutBottom.setVisibility(View.GONE);
        }

        // Source type 3 shows the arrow and is_fine 1 shows the divider; each is hidden otherwise.
        if (data.getSource_type() == 3) {
          searchItemViewHolder.arrowView.setVisibility(View.VISIBLE);
        } else {
          searchItemViewHolder.arrowView.setVisibility(View.GONE);
        }

        if (data.getIs_fine() == 1) {
          searchItemViewHolder.divider.setVisibility(View.VISIBLE);
        } else {
          searchItemViewHolder.divider.setVisibility(View.GONE);
        }

      } else {
        imageType = 4;
        if (null != searchItemViewHolder.arrowView) searchItemViewHolder.arrowView.setVisibility(View.GONE);
      }
      
      // Type 3 overrides every earlier choice. A Dratavia item whose inner photo starts with http
      // but whose own photo URL is empty ends as type 3 and gets a placeholder; with its own URL
      // set it stays type 4.
      if (TextUtils.isEmpty(photoUrl) || photoUrl.endsWith("no_photo_278.png")) {
        imageType = 3;
      }
      
      // Image loading is skipped entirely while cachedImage is non-null, and the icon then keeps
      // whatever it showed before.
      if(cachedImage == null){
      
      // Type 1 is reached only by a Dratavia item with an empty inner photo and a set outer photo
      // URL; that URL is looked up as a drawable name in this package, and if decoding returns
      // null the default poster is used.
      if (imageType == 1) {
        int rescId = context.getResources().getIdentifier(photoUrl, "drawable", context.getPackageName());
        int size = context.getResources().getDimensionPixelSize(R.dimen.default_image_side);
        Bitmap bitmap = null;
        if ((bitmap = BitmapFactory.decodeResource(context.getResources(), rescId)) == null) {
          bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.movie_poster_default);
        }
                 
        searchItemViewHolder.iconView.setImageBitmap(bitmap);
      } else if (imageType == 2) {
        // Same drawable lookup as type 1 but without a fallback, so if decoding returns null that
        // null goes to setImageBitmap.
        int rescId = context.getResources().getIdentifier(photoUrl, "drawable", context.getPackageName());
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), rescId);
        searchItemViewHolder.iconView.setImageBitmap(bitmap);
      } else if (imageType == 3) {
        Bitmap bitmap = null;
        // Items of type YellowPageTongChengItem get their own placeholder icon; every other item
        // gets the default movie poster.
        if (item instanceof YellowPageTongChengItem) {
          bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.discovery_icon_tongcheng);
        } else {
          bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.movie_poster_default);
        }
        int size = context.getResources().getDimensionPixelSize(R.dimen.default_image_side);
        searchItemViewHolder.iconView.setImageBitmap(bitmap);
      } else if (imageType == 4) {
        // The outer item's photo URL, not the inner result's, is handed to the loader.
        loader.load(photoUrl, searchItemViewHolder.iconView);
      }
      
      }
      
      
      if (item.hasDeal()) {
        searchItemViewHolder.logoView.setVisibility(View.VISIBLE);
      } else {
        searchItemViewHolder.logoView.setVisibility(View.GONE);
      }
      // Distances of zero or below, and from 500000 up, make the line INVISIBLE so it still takes
      // space. In between the value is rounded first: 640.4 shows as 640 via
      // yellowpage_distance_3, and 15678 becomes "15.68" via yellowpage_distance_2. The view named
      // addressView is the one bound to distance_txt.
      if (item.getDistance() > 0) {
        searchItemViewHolder.addressView.setVisibility(View.VISIBLE);
        DecimalFormat df = new DecimalFormat("#");
        String distanceString = df.format(item.getDistance());
        if (item.getDistance() < 1000) {
          searchItemViewHolder.addressView.setText(context.getString(R.string.yellowpage_distance_3,
              Integer.parseInt(distanceString)));
        } else if (item.getDistance() < 500000) {
          distanceString = String.format("%.2f", Double.parseDouble(distanceString) / 1000);
          searchItemViewHolder.addressView.setText(context.getString(R.string.yellowpage_distance_2,
              distanceString));
        } else {
          searchItemViewHolder.addressView.setVisibility(View.INVISIBLE);
        }
      } else {
        searchItemViewHolder.addressView.setVisibility(View.INVISIBLE);
      }
      // Shown only for a positive average rating, which is passed through unchanged.
      if (item.getAvg_rating() > 0) {
        searchItemViewHolder.ratingBar.setVisibility(View.VISIBLE);
        float grade = item.getAvg_rating();
        searchItemViewHolder.ratingBar.setRating(grade);
      } else {
        searchItemViewHolder.ratingBar.setVisibility(View.GONE);
      }

      if (item.getAvgPrice() > 0) {
        searchItemViewHolder.tagView.setVisibility(View.VISIBLE);
        searchItemViewHolder.tagView.setText(context.getString(R.string.yellowpage_average_price,
            item.getAvgPrice()));
      } else {
        searchItemViewHolder.tagView.setVisibility(View.GONE);
      }

      // Falls back to the first entry of getNumbers(), which must be a String or the cast fails;
      // with neither, the line is GONE. Here distanceView, bound to address_txt, carries this
      // text.
      if (!TextUtils.isEmpty(address)) {
        searchItemViewHolder.distanceView.setVisibility(View.VISIBLE);
        searchItemViewHolder.distanceView.setText(item.getAddress());
      } else if (item.getNumbers() != null && item.getNumbers().size() > 0) {
        searchItemViewHolder.distanceView.setVisibility(View.VISIBLE);
        searchItemViewHolder.distanceView.setText((String) item.getNumbers().get(0));
      } else {
        searchItemViewHolder.distanceView.setVisibility(View.GONE);
      }

    }
  }

  /**
   * Assumes the tag holds a YellowPageItemDratavia. Source type 1 opens an activity, types 2 and 3 go
   * through the click action, and any other type does nothing.
   */
  final static void handleItemClick(View view) {
    SearchItemViewHolder viewHolder = (SearchItemViewHolder) view.getTag();
    Intent intent = null;
    Context context = viewHolder.context;

    YellowPageItemDratavia data = (YellowPageItemDratavia) viewHolder.data;
    DrataViaResultItem drataviaResult = data.getData();
    int source_type = drataviaResult.getSource_type();
    // For source type 1 an empty intent_activity opens YellowPageShopDetailActivity; otherwise the
    // name goes through ServiceNavigator.resolveClassName and Class.forName, and a class that
    // cannot be found leaves intent null so the tap starts nothing.
    if (source_type == 1) {
      String intent_activity = drataviaResult.getIntent_activity();

      if (!TextUtils.isEmpty(intent_activity)) {
        try {
          Class<YellowPageH5Activity> h5 = YellowPageH5Activity.class;
          Class<?> clazz = Class.forName(ServiceNavigator.resolveClassName(intent_activity));
          if (h5.isAssignableFrom(clazz)) {
            intent = new Intent(context, clazz);
          } else {
            intent = new Intent(context, clazz);
          }
        } catch (ClassNotFoundException e) {
          e.printStackTrace();
          intent = null;
        }
      } else {
        intent = new Intent(context, YellowPageShopDetailActivity.class);
      }

      if (intent != null) {
        // The item travels under the same "YelloPageItem" key that openShopDetail uses, alongside
        // the inner result's remind code, website and title.
        intent.putExtra("YelloPageItem", data);
        intent.putExtra("RemindCode", drataviaResult.getRemind_code());
        intent.putExtra("url", drataviaResult.getWebsite());
        intent.putExtra("title", drataviaResult.getTitle());
      }
    } else if (source_type == 2) {
      ServiceNavigator.doClickAction(context, drataviaResult.getClick_action(),
          ServiceNavigator.TYPE_HOME_SEARCH);
    } else if (source_type == 3) {
      ServiceNavigator.doClickAction(context, drataviaResult.getClick_action(),
          ServiceNavigator.TYPE_HOME_SEARCH);
    }

    // Only source type 1 builds an intent, because types 2 and 3 navigate inside
    // doClickAction.
    if (intent != null)
      context.startActivity(intent);

  }

  /**
   * 打开详情页面
   * 
   * @param view
   */
  final static void openShopDetail(View view) {
    // Every exception is caught and printed, so a row with an unexpected tag ignores the tap. The
    // item goes as a serializable extra under "YelloPageItem", the key handleItemClick also uses.
    try {
      SearchItemViewHolder viewHolder = (SearchItemViewHolder) view.getTag();
      Context context = viewHolder.context;
      YelloPageItem item = (YelloPageItem) viewHolder.data;
      Intent intent = new Intent(context, YellowPageShopDetailActivity.class);

      Bundle bundle = new Bundle();
      bundle.putSerializable("YelloPageItem", item);
      intent.putExtras(bundle);
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

}
