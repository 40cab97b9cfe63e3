/*
 * Shows frequently used services from a CMS config as one or two fixed-size grid pages in a
 * ViewPager, with a dot indicator row below it. bindConfig checks the service count and cuts the
 * list into pages through buildPages and getServicePage. It then builds one dot per page, attaches
 * an adapter built with this view and sizes the pager to one or two rows. onPageSelected moves the
 * focused dot. pages and indicators are cleared and rebuilt on every bind.
 */
package so.contacts.hub.services.open.widget;

import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.R;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.operate.cms.bean.CommonServiceConfig;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;
import so.contacts.hub.basefunction.operate.cms.widget.CommonServiceLayout;

public class OffenServiceView extends LinearLayout implements
        OnPageChangeListener {

    ViewPager viewPager;
    private Context context;

    protected LinearLayout indicatorLayout;

    protected List<ImageView> indicators = new ArrayList<ImageView>();
    List<CommonServiceLayout> pages = new ArrayList<CommonServiceLayout>();

    public OffenServiceView(Context context) {
        super(context);
        initView(context);
        // keeps the hotfix Hack class referenced
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Returns the services for page 1 or 2, or null when that page does not exist. Page 1 takes
     * the first 8 services when there are at least 8, or the first 4 when there are 4 to 7. Page 2
     * exists only with 16 or more services and takes indexes 8 to 15. So 10 services give one page
     * of 8, and 20 give two pages of 8; any services beyond those indexes go on no page.
     */
    private List<FunView> getServicePage(CommonServiceConfig config, int page) {

        List<FunView> list = new ArrayList<FunView>();
        List<FunView> services = config.getO2o_services();

        if (page == 1) {
            if (7 < services.size()) {
                for (int i = 0; i < 8; i++) {
                    list.add(services.get(i));
                }
            } else if (3 < services.size()) {
                for (int i = 0; i < 4; i++) {
                    list.add(services.get(i));
                }
            } else {
                list = null;
            }
        } else if (page == 2 && services.size() > 15) {
            for (int i = 8; i < 16; i++) {
                list.add(services.get(i));
            }
        } else {
            list = null;
        }
        return list;
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);

        inflater.inflate(R.layout.offen_used_services, this);

        indicatorLayout = (LinearLayout) this
                .findViewById(R.id.tool_scrollPagerIndicator);
        viewPager = (ViewPager) findViewById(R.id.stream_view_pager);

        setOnTouchListener(new OffenTouchListener(this));
        viewPager.setOnPageChangeListener(this);
    }

    private void hideView() {
        // Collapses the view to zero height as well as hiding its parts; it needs layout params to
        // be set already, as they are once the view has a parent.
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.height = 0;
        this.setLayoutParams(params);
        indicatorLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        this.requestLayout();
    }

    /**
     * Focuses the dot at indexFocus and blurs the rest; an index with no matching dot leaves all
     * dots blurred.
     */
    private void updateIndicator(int indexFocus) {
        if (!CommonUtils.isListEmpty(indicators)) {
            for (int j = 0; j < indicators.size(); j++) {
                if (j == indexFocus) {
                    indicators.get(j).setBackgroundResource(
                            R.drawable.aurora_scrollpager_indicator_focus);
                } else {
                    indicators.get(j).setBackgroundResource(
                            R.drawable.aurora_scrollpager_indicator_blur);
                }
            }
        }
    }

    private void adjustPagerHeight(CommonServiceConfig config) {

        // The cast requires the pager's parent to be a LinearLayout.
        LayoutParams layoutParams = (LayoutParams) viewPager.getLayoutParams();
        int length = CommonUtils.dip2px(context, 98.0f);
        // Eight or more services double the pager height, from 98dp to 196dp.
        if (config.getO2o_services().size() > 7) {
            length = CommonUtils.dip2px(context, 196.0f);
        }
        layoutParams.height = length;
        viewPager.setLayoutParams(layoutParams);
        requestLayout();
    }

    public void reset() {
    }

    /**
     * Fills pages in order and returns their count, 1 or 2. If page 1 is missing, pages stays
     * empty and 1 is still returned, but bindConfig's minimum of 4 services guarantees page 1 when
     * called from there.
     */
    private int buildPages(CommonServiceConfig config) {

        int pageCount = 1;

        pages.clear();
        CommonServiceLayout page1 = new CommonServiceLayout(context);
        CommonServiceLayout page2 = new CommonServiceLayout(context);

        List<FunView> serviceList = getServicePage(config, 1);
        if (serviceList != null) {
            page1.setServices(serviceList);
            pages.add(page1);
        } else {
            return pageCount;
        }

        serviceList = getServicePage(config, 2);
        if (serviceList != null) {
            page2.setServices(serviceList);
            pages.add(page2);
        } else {
            pageCount = 1;
            return pageCount;
        }

        pageCount = 2;
        return pageCount;
    }

    protected void buildIndicators(int count) {
        // Old dots are cleared first so a rebind does not pile them up.
        indicators.clear();
        indicatorLayout.removeAllViews();

        // A single page gets no indicator row at all.
        if (count <= 1) {
            indicatorLayout.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < count; i++) {
                ImageView indicator = new ImageView(context);
                LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Spacing is added only between dots, so the row has no trailing gap.
                if (i < count - 1) {
                    vlp.rightMargin = (int) context.getResources().getDimension(
                        R.dimen.cn_scrollpager_indicator_spacing);
                }
                indicator.setLayoutParams(vlp);
                // The first dot starts focused, matching the first page shown after a new adapter
                // is set.
                if (i == 0) {
                    indicator
                            .setBackgroundResource(R.drawable.aurora_scrollpager_indicator_focus);
                } else {
                    indicator
                            .setBackgroundResource(R.drawable.aurora_scrollpager_indicator_blur);
                }
                indicators.add(indicator);
                indicatorLayout.addView(indicator);
            }
        }
    }

    public void bindConfig(CommonServiceConfig config) {

        // Fewer than 4 services hides the view entirely.
        if (config == null || CommonUtils.isListEmpty(config.getO2o_services()) || config.getO2o_services().size() < 4) {
            hideView();
            this.setVisibility(View.GONE);
            return;
        }

        // Pages must be built before the indicators because the dot count comes from buildPages;
        // the pager height is set last, from the raw service count.
        int pageCount = buildPages(config);
        buildIndicators(pageCount);

        viewPager.setAdapter(new ServicePagerAdapter(this));
        viewPager.setVisibility(View.VISIBLE);
        adjustPagerHeight(config);

        this.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // The pager position maps directly to the dot index.
        updateIndicator(position);
    }


}
