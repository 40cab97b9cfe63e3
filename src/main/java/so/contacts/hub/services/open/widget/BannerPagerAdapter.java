/*
 * Pager adapter that turns each BannerInfo into a full-size, stretched ImageView loaded through
 * the owning BannerLayout's image loader. BannerLayout pushes a new list through setBanners, which
 * triggers a refresh, and each page carries a BannerClickListener tied to its position.
 */
package so.contacts.hub.services.open.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import so.contacts.hub.services.open.bean.BannerInfo;

class BannerPagerAdapter extends PagerAdapter
{

    List<BannerInfo> banners;
    
    final BannerLayout owner;
    
    private BannerPagerAdapter(BannerLayout owner)
    {
       this.owner = owner;
    }

    /**
     * The marker argument is never used; this constructor only delegates to the private one.
     */
    BannerPagerAdapter(BannerLayout owner, BannerPagerMarker marker)
    {
        this(owner);
    }

    public void setBanners(List<BannerInfo> newList)
    {
        // Stores the caller's list itself, not a copy.
        banners = newList;
        this.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Pages are the ImageViews returned by instantiateItem, so the cast matches.
        container.removeView((ImageView) object);
    }

    @Override
    public int getCount()
    {
        // A null list, as before the first setBanners, means zero pages.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {        
        ImageView image = new ImageView(owner.context);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        if (banners != null && banners.size() > 0)
        {
        	owner.imageLoader.load(banners.get(position).getImg_url(), image);
        }
        image.setOnClickListener(new BannerClickListener(this, position));
        container.addView(image);
        return image;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // The page object is the view itself, so an identity comparison is enough.
        return view==object;
    }
}
