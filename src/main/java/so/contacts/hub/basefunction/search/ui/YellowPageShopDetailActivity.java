/*
 * Shows the detail screen for one yellow-page item passed in the intent. onCreate builds a corner
 * image loader, binds the views and reads the item, then fills in the name, photo, rating and a
 * detail section. That section is built by YellowPageResultBuilder or TongChengHotelBuilder,
 * depending on the item's class. Photos come either from a URL through a DataLoader or from a
 * drawable resource name, and locally decoded bitmaps pass through BitmapUtils.applyCircleMask.
 * For hotel items, calendar results from request 103 go to the builder's handler, and onDestroy
 * releases the bitmap, the loader cache and the builder's tasks.
 */
package so.contacts.hub.basefunction.search.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorlero.depend.log.BitmapUtils;
import com.lorlero.depend.log.AppLogger;

import java.io.Serializable;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataFillListener;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.search.item.DrataViaResultItem;
import so.contacts.hub.basefunction.search.item.TongChengHotelItem;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.item.YellowPageItemDratavia;
import so.contacts.hub.basefunction.search.item.YellowPageTongChengItem;
import so.contacts.hub.basefunction.search.result.TongChengHotelBuilder;
import so.contacts.hub.basefunction.search.result.YellowPageResultBuilder;
import so.contacts.hub.basefunction.widget.calendar.bean.CalendarBean;

public class YellowPageShopDetailActivity extends BaseActivity implements View.OnClickListener, DataFillListener {

    private static final String TAG = YellowPageShopDetailActivity.class.getSimpleName();

    private ImageView photoView;

    private TextView nameView;

    private TextView hintView;

    private RatingBar ratingBar;

    private LinearLayout container;

    /**
     * Item read from the "YelloPageItem" serializable extra; bindData does nothing when it is
     * null.
     */
    private YelloPageItem item;

    /**
     * Id from the "ItemId" extra, or -1 when absent. For hotel items, bindData replaces it with
     * the parsed hotel id, or with -1 if that id doesn't parse.
     */
    private long itemId = -1L;

    /**
     * Corner loader created in onCreate; loadPhoto uses it for remote URLs and onDestroy clears
     * its cache.
     */
    private DataLoader imageLoader;

    /**
     * Last masked bitmap built for a loader callback; onDestroy recycles it if it is not already
     * recycled.
     */
    private Bitmap cachedBitmap;
    
    /**
     * Set only for hotel items. onActivityResult forwards calendar results and onDestroy cancels
     * tasks only while it is non-null.
     */
    private TongChengHotelBuilder searchHelper;
    
	/**
	 * Looks up views in the inflated layout, so it must run after setContentView. Only backBtn
	 * gets this activity as its click listener.
	 */
	private void bindViews() {
        photoView = (ImageView)findViewById(R.id.photo);
        nameView = (TextView)findViewById(R.id.name);
        hintView = (TextView)findViewById(R.id.hint);
        ratingBar = (RatingBar)findViewById(R.id.star);
        container = (LinearLayout)findViewById(R.id.container);

        findViewById(R.id.backBtn).setOnClickListener(this);
    }

    /**
     * A real URL is fetched by imageLoader with this activity as the fill callback. An empty URL,
     * or one ending in no_photo_278.png, falls back to the drawable named photoName. If photoName
     * is empty or names no drawable, ic_default_photo is used instead. Local bitmaps are masked
     * with bitmap before display.
     */
    private void loadPhoto(Bitmap bitmap, YelloPageItem item, String photoName) {
        String url = item.getPhotoUrl();
        Bitmap image = null;
        if (!TextUtils.isEmpty(url)) {
            if (url.endsWith("no_photo_278.png")) {
                if (TextUtils.isEmpty(photoName)) {
                    image = BitmapFactory.decodeResource(getResources(), R.drawable.ic_default_photo);
                    photoView.setImageBitmap(BitmapUtils.applyCircleMask(image, bitmap));
                } else {
                    int id = getResources().getIdentifier(photoName, "drawable", getPackageName());
                    // getIdentifier returns 0 for an unknown name, so any non-positive id falls
                    // back to the default photo.
                    if (id <= 0) {
                        id = R.drawable.ic_default_photo;
                    }
                    image = BitmapFactory.decodeResource(getResources(), id);
                    // A null decode leaves the photo view as it was.
                    if (image != null) {
                        image = BitmapUtils.applyCircleMask(image, bitmap);
                        photoView.setImageBitmap(image);
                    }
                }
            } else {
                imageLoader.load(url, photoView, this);
            }
        } else {
            if (TextUtils.isEmpty(photoName)) {
                image = BitmapFactory.decodeResource(getResources(), R.drawable.ic_default_photo);
                photoView.setImageBitmap(BitmapUtils.applyCircleMask(image, bitmap));
            } else {
                int id = getResources().getIdentifier(photoName, "drawable", getPackageName());
                if (id <= 0) {
                    id = R.drawable.ic_default_photo;
                }
                image = BitmapFactory.decodeResource(getResources(), id);
                if (image != null) {
                    image = BitmapUtils.applyCircleMask(image, bitmap);
                    photoView.setImageBitmap(image);
                }
            }
        }
    }

    /**
     * Masks a loader-delivered bitmap with the loading placeholder and keeps the result in
     * cachedBitmap so onDestroy can recycle it. The view is cleared before the new bitmap is set,
     * and any exception is only printed.
     */
    private void applyMaskToView(View view, Bitmap fillDataInView) {
        if(fillDataInView instanceof Bitmap){
            try{
                cachedBitmap = BitmapUtils.applyCircleMask(fillDataInView, BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_default_photo_loading));
                ((ImageView) view).setImageDrawable(null);
                // A null or recycled result leaves the view cleared rather than drawing a recycled
                // bitmap.
                if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                    ((ImageView) view).setImageBitmap(cachedBitmap);
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Prefers the drawable named by the item data's local photo URL. When that URL is empty or
     * fails to decode, loadPhoto runs with the data's default photo URL as the drawable name.
     */
    private void loadLocalPhoto(YelloPageItem item, Bitmap maskBitmap, String photoName){
        String photoUrl = item.getData().getDefaultPhotoUrl();
        String localPhotoUrl = item.getData().getLocalPhotoUrl();
        if (!TextUtils.isEmpty(localPhotoUrl)) {
            int id = getResources().getIdentifier(localPhotoUrl, "drawable", getPackageName());
            if (id <= 0) {
                id = R.drawable.ic_default_photo;
            }
            Bitmap image = BitmapFactory.decodeResource(getResources(), id);
            if (image != null) {
                image = BitmapUtils.applyCircleMask(image, maskBitmap);
                photoView.setImageBitmap(image);
            } else {
                loadPhoto(maskBitmap, item, photoUrl);
            }
        } else {
            loadPhoto(maskBitmap, item, photoUrl);
        }
    }

    /**
     * Without an intent, itemId stays -1 and item stays null; a missing ItemId extra also gives
     * -1.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            itemId = intent.getLongExtra("ItemId", -1L);
            item = (YelloPageItem)intent.getSerializableExtra("YelloPageItem");
        }
    }

    /**
     * Dratavia items get a photo from a URL or a drawable name plus a YellowPageResultBuilder
     * section. Hotel items get a default photo, then the local photo, a TongChengHotelBuilder
     * section and the rating bar. Any other class only sets the name, because title stays 0 and
     * the hint view is left untouched.
     */
    private void bindData() {
        if (item != null) {
            nameView.setText(item.getName());
            nameView.requestFocus();
            int title = 0;
            
            Bitmap mask = BitmapFactory.decodeResource(getResources(), R.drawable.ic_default_photo_loading);
            
            if (item instanceof YellowPageItemDratavia) {
                DrataViaResultItem drataViaItem = (DrataViaResultItem)(item.getData());
                String photoName = drataViaItem.getPhotoUrl();
                // Only names starting with http go through a separate loader with
                // ImageFillCallback. Anything else is treated as a drawable name, and an empty
                // name maps to id 0 and so to the default photo.
                if(!TextUtils.isEmpty(photoName) && photoName.startsWith("http")){
                    DataLoader loader = new ImageLoaderBuilder(this).createLoader(true, false);
                    loader.load(photoName, photoView, new ImageFillCallback(this ,mask , loader));
                }
                else{
                    int id = TextUtils.isEmpty(photoName) ? 0 : getResources().getIdentifier(photoName, "drawable", getPackageName());
                    if (id <= 0) {
                        id = R.drawable.ic_default_photo;
                    }
                    Bitmap image = BitmapFactory.decodeResource(getResources(), id);
                    if (image != null) {
                        image = BitmapUtils.applyCircleMask(image, mask);
                        photoView.setImageBitmap(image);
                    }
                }
                new YellowPageResultBuilder(this, container, itemId, item).bindView();
                title = R.string.yellowpage_shop_item_hint;
            } else if(item instanceof YellowPageTongChengItem) {
                TongChengHotelItem res = (TongChengHotelItem)(item.getData());
                
                try {
                    // The hotel id string is parsed as an Integer and widened to long, so "1234"
                    // gives 1234. A non-numeric or null id falls back to -1 through the catch.
                    itemId = Integer.valueOf(res.getHotelId());
                } catch (Exception e) {
                    itemId = -1L;
                }
                
                // The default photo is set first so the view shows something before loadLocalPhoto
                // may replace it.
                Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.ic_default_photo);
                if (image != null) {
                    image = BitmapUtils.applyCircleMask(image, mask);
                    photoView.setImageBitmap(image);
                }
                String photoName = res.getThumbNailUrl();
                this.loadLocalPhoto(item,mask,photoName);
                searchHelper = new TongChengHotelBuilder(this, container, itemId, item);
                searchHelper.bindView();
                
                float rating = item.getAvg_rating();
                // A rating of 0 or less hides the bar; both branches set the same hotel hint text.
                if(rating > 0){
                    ratingBar.setRating(rating);
                    ratingBar.setVisibility(View.VISIBLE);
                    title = R.string.tongcheng_hotel_item_hint;
                }
                else{
                    ratingBar.setVisibility(View.GONE);
                    title = R.string.tongcheng_hotel_item_hint;
                }
            }
            if (title != 0) {
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(title);
            }
        }
    }

    @Override
    protected boolean needShowHeadLayout() {
        return true;
    }

	/**
	 * Callback from the URL load in loadPhoto. A null view or null data is ignored, and data is
	 * cast to Bitmap, so the loader must deliver Bitmap objects.
	 */
	@Override
	public void fillDataInView(Object data, View view) {
		if(null != view && null != data){
			applyMaskToView(view,(Bitmap)data);
		}
	}

    protected boolean isFullScreen() {
        return false;
    }
    
    /**
     * Acts only on request code 103 with a result intent and a hotel builder. The SelectCalendarIn
     * bean goes to the builder as message 8195. The SelectCalendarOut bean goes as 8197 and is
     * read only when a SelectCalendarIn bean was present.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null && searchHelper != null && requestCode == 103){
			Serializable extra_in = null;
			try {
				extra_in = data.getSerializableExtra("SelectCalendarIn");
			} catch (Exception e) {
				// an unreadable extra is treated as missing
			}
			if(extra_in != null){
				CalendarBean bean_in = (CalendarBean)extra_in;
				Message msg_in = new Message();
				msg_in.what = 8195;
				msg_in.obj = bean_in;
				searchHelper.sendToHandler(msg_in);
				Serializable extra_out = null;
				try {
					extra_out = data.getSerializableExtra("SelectCalendarOut");
				} catch (Exception e) {
					// an unreadable extra is treated as missing
				}
				if(extra_out != null){
					CalendarBean bean_out = (CalendarBean)extra_out;
					Message msg_out = new Message();
					msg_out.what = 8197;
					msg_out.obj = bean_out;
					searchHelper.sendToHandler(msg_out);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		}
	}

	/**
	 * The window feature must be requested before setContentView. The loader must exist before
	 * bindData may use it, and the views are bound before readIntent and bindData fill them. The
	 * corner radius handed to the loader is in pixels, since getDimensionPixelSize converts the
	 * dimension.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yellow_page_shop_detail);
		
		int cornerRadiuesInDp = getResources().getDimensionPixelSize(
				R.dimen.resturant_imgfetcher_cover_image_corners_radius);
		imageLoader = new ImageLoaderBuilder(this).
				createCornerLoader(true, cornerRadiuesInDp, 0);
		
		bindViews();
		readIntent();
		bindData();
		AppLogger.info(TAG, "SpeedLog onCreate end="+System.currentTimeMillis());
	}

	/**
	 * Releases resources before the superclass call. The cached masked bitmap is recycled and
	 * nulled, so a repeat call skips it; then the loader's cache is cleared and the hotel
	 * builder's tasks are cancelled.
	 */
	@Override
	protected void onDestroy() {
	    if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
	    if (imageLoader != null) {
            imageLoader.clearCache();
        }
        if (searchHelper != null) {
            searchHelper.cancelTasks();
        }
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
