/*
 * Banner strip that shows BannerInfo images in an auto-scrolling pager with a row of dot
 * indicators beneath it. setBanners is the entry point: an empty list hides the whole view,
 * otherwise it sizes the pager, hands the list to BannerPagerAdapter, turns auto-scroll and
 * looping on only for two or more banners, and rebuilds one dot per banner. The adapter reads
 * context and imageLoader from this view to build its pages. onPageSelected keeps the dots in step
 * with the pager, and autoScrolling lets startScroll resume only when scrolling was enabled.
 */
package so.contacts.hub.services.open.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import com.lorlero.depend.log.BitmapUtils;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.open.bean.BannerInfo;

public class BannerLayout extends RelativeLayout implements ViewPager.OnPageChangeListener
{
    Context context;

    DataLoader imageLoader;

    private LinearLayout indicatorLayout;//页面底部的指示器

    private List<ImageView> indicatorViews;//save indicators image view
    
    private AutoScrollViewPager viewPager;//滑动的图片浏览器

    private BannerPagerAdapter pagerAdapter;
    // 确认是否自动滚动
    private boolean autoScrolling = false;
    
    /**
     * Rebuilds the dot row from scratch, dropping old dots first so repeated calls don't pile them
     * up; with 3 pages it adds three dots, gives right margins to the first two only, and marks
     * the first one selected.
     */
    private void updateIndicators(int count)
    {
    	indicatorLayout.removeAllViews();
    	indicatorViews.clear();
        //只有一张banner，不显示底部指示器
        if(count<=1)
        {
        	indicatorLayout.setVisibility(View.GONE);
        }
        else
        {
        	indicatorLayout.setVisibility(View.VISIBLE);
        	for (int i = 0; i < count; i++)
        	{
        		ImageView imageView = new ImageView(context);
        		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        				LinearLayout.LayoutParams.WRAP_CONTENT,
        				LinearLayout.LayoutParams.WRAP_CONTENT);
        		// 设置每个小ImageView之间的间隔
        		if (i != (count-1))
        		{
        			params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
        		}
        		params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_17dp);
        		imageView.setLayoutParams(params);
        		// 默认选中的是第一个小ImageView，因此ID为R.drawable.indicator_selected
        		if (i == 0) 
        		{
        			imageView.setBackgroundResource(R.drawable.indicator_selected);
        		}
        		else
        		{
        			imageView.setBackgroundResource(R.drawable.indicator_no);
        		}
        		indicatorViews.add(imageView);
        		indicatorLayout.addView(imageView);//底部指示器添加图片
        	}
        }
    }
    
    public BannerLayout(Context context)
    {
        super(context);
        init(context);
    }
    
    private void init(Context context)
    {
    	// The loader below and BannerPagerAdapter's pages both use this field.
    	this.context = context;
        indicatorViews=new ArrayList<ImageView>();
        
        if(imageLoader==null)
        {
            imageLoader = new ImageLoaderBuilder(this.context).build(
                    false,false,false);
        }
        
        // Inflates the banner layout into this view itself, so the findViewById calls below search
        // it.
        View.inflate(this.context, R.layout.layout_banner, this);
        
        viewPager = (AutoScrollViewPager)findViewById(R.id.banner_view_pager);
        // The second argument is ignored by the adapter; pages appear only after setBanners gives
        // it a list.
        pagerAdapter = new BannerPagerAdapter(this, null);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        
        indicatorLayout=(LinearLayout)findViewById(R.id.indicator_container);
    }


    /**
     * Makes the pager full display width at a 375:132 ratio; on a 1080-pixel-wide display,
     * 1080*132/375 gives a height of 380 after integer division.
     */
    private void showBanner()
    {
    	this.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams vp = (RelativeLayout.LayoutParams)viewPager.getLayoutParams();
        int width = BitmapUtils.getDisplayMetrics(context).widthPixels;
        int height = width*132/375;
        vp.width=width;
        vp.height=height;
        viewPager.setLayoutParams(vp);
        // updateIndicators, which setBanners calls after this, hides the row again when there is
        // only one banner.
        indicatorLayout.setVisibility(View.VISIBLE);
    }
    
    private void hideBanner()
    {
    	viewPager.setVisibility(View.GONE);
    	indicatorLayout.setVisibility(View.GONE);
    	this.setVisibility(View.GONE);
    }
    

    /**
     * Stops auto-scrolling and clears the image loader's cache; it does not start scrolling again,
     * so a later startScroll is needed for that.
     */
    public void resumeScroll()
    {
    	viewPager.stop();
    	imageLoader.clearCache();
    }
    
    /**
     * Null or empty input hides the banner. Otherwise the view is shown before the adapter
     * receives the list, and the dots are rebuilt last so their count matches the new list.
     */
    public void setBanners(List<BannerInfo> newList)
    {
        if (CommonUtils.isListEmpty(newList))
        {
        	hideBanner();
        }
        else
        {
        	showBanner();
        	//save data
            pagerAdapter.setBanners(newList);
        	//set indicators
        	if(newList.size()>1)
        	{
        		// Keeps every banner page alive off screen, so swiping back does not rebuild them;
        		// with 4 banners the limit is 4.
        		viewPager.setOffscreenPageLimit(newList.size());
        		viewPager.start();
        		viewPager.setCanLoop(true);
        		this.autoScrolling = true;
        	}
        	else
        	{
        		// A single banner neither scrolls nor loops, and autoScrolling false makes
        		// startScroll a no-op.
        		viewPager.stop();
        		viewPager.setCanLoop(false);
        		this.autoScrolling = false;
        	}
        	updateIndicators(newList.size());
        }
	}
    
    public void stopScroll()
    {
    	if(viewPager!=null)
		{
    		viewPager.stop();
		}
    }
    
    public void startScroll()
    {
    	if(viewPager!=null&&autoScrolling)
		{
    		viewPager.start();
		}
    }
    
	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		// 修改所有小圆圈的背景，使position对应的小圆圈为选中状态
		for (int i = 0; i < indicatorViews.size(); i++)
		{
			if (i == position) 
			{
				indicatorViews.get(i).setBackgroundResource(R.drawable.indicator_selected);
			} 
			else 
			{
				indicatorViews.get(i).setBackgroundResource(R.drawable.indicator_no);
			}
		}
	}
}
