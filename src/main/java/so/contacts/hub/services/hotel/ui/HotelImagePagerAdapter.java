/*
 * Supplies one inflated image page per URL to the hotel image pager. Each page view serves as its
 * own key: instantiateItem adds the view and returns it, isViewFromObject compares by identity,
 * and destroyItem removes that same view. setImageUrls replaces the list and notifies the pager so
 * the pages rebuild. A null list counts as zero pages.
 */
package so.contacts.hub.services.hotel.ui;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import so.contacts.hub.R;

class HotelImagePagerAdapter extends PagerAdapter {
    final YellowPageHotelDetailActivity activity;
    List<String> imageUrls;

    public HotelImagePagerAdapter(YellowPageHotelDetailActivity activity, List<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view =
                LayoutInflater.from(activity).inflate(R.layout.cmcc_imagedisplay_view_pager_item,
                        null);
        ImageView imageView = (ImageView) view.findViewById(R.id.moive_poster_iv);

        // The image loads only when the position lies inside the current list; a page outside it
        // still gets its empty image view and click listener.
        if (imageUrls.size() > position) {
            activity.imageLoader.display(imageUrls.get(position), imageView);
        }

        imageView.setOnClickListener(new HotelImageClickListener(this, position));

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
