/*
 * Supplies the guide screen's pages, one full-size ImageView for each drawable in pageResIds. A
 * page is built when the pager asks for its position and is removed from the container when the
 * pager drops it. The last page carries a GuideFinishListener, so tapping it closes the guide
 * activity.
 */
package so.contacts.hub.services.baseservices.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;

/**
 * 
 * Pager适配器
 */
class GuidePagerAdapter extends PagerAdapter
{

    final YellowPageGuideActivity activity;
    private List<Integer> pageResIds;

    public GuidePagerAdapter(YellowPageGuideActivity activity)
    {
        this.activity = activity;
        // 初始化页面
        initPageResIds();
    }

    /**
     * Page order follows list order, and the last entry becomes the closing page. With the three
     * entries here, position 2 gets the finish listener.
     */
    private void initPageResIds()
    {
        // 加入新页面要在后面逐一添加图片资源ID
        pageResIds = new ArrayList<Integer>();
        pageResIds.add(R.drawable.type_a_entrance_guide_1);
        pageResIds.add(R.drawable.type_a_entrance_guide_2);
        pageResIds.add(R.drawable.type_a_entrance_guide_3);
    }

    /**
     * 设置页面图片
     * @param resId 图片资源ID
     * @param view 显示图片的ImageView
     */
    private void setPageImage(int resId, ImageView view)
    {
        view.setImageResource(resId);
    }

    /**
     * The object removed here is the ImageView that instantiateItem returned, which is why it can
     * be cast to View.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public int getCount()
    {
        return pageResIds == null ? 0 : pageResIds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // A new ImageView is created for each call, so a page that was destroyed and is needed
        // again is rebuilt from scratch.
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Only the final position is made clickable; the user swipes past the earlier pages.
        if (position == pageResIds.size() - 1)
        {
            imageView.setOnClickListener(new GuideFinishListener(this));
        }
        setPageImage(pageResIds.get(position), imageView);

        container.addView(imageView);

        return imageView;
    }

    /**
     * This works because instantiateItem returns the page view itself as the key object.
     */
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

}
