/*
 * Renders the service tab. onDataChanged takes the service config list and clears the container
 * except for operation slots. It then renders the type 0 config, followed by the type 1 config.
 * Type 0 becomes a header and one three-column grid per category, built in code. Type 1 becomes a
 * header, a divider and one titled row per category, each row holding a grid. Every grid uses a
 * FunViewAdapter with the presenter2 image loader, which onCreateView creates once and the base
 * onDestroy clears.
 */
package so.contacts.hub.basefunction.homepage.category;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.ads.ErrorCodes;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;
import so.contacts.hub.basefunction.operate.cms.bean.ServicesCategory;
import so.contacts.hub.basefunction.operate.cms.bean.ServicesConfig;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.widget.ExpandGridView;
import so.contacts.hub.basefunction.widget.adapter.FunViewAdapter;

public class ServiceTabFragment extends CategoryFragmentBase {
    private final String tag = ServiceTabFragment.class.getSimpleName();
    private List<ServicesConfig> services;

    private ServicesConfig findConfigByType(int type) {
        // Returns the first config whose type matches, or null if none does. services must already
        // be set.
        int size = services.size();
        for (int i = 0; i < size; i++) {
            if (services.get(i).getType() == type) {
                return services.get(i);
            }
        }
        return null;
    }

    private void addFunViewGrid(int index, List<FunView> funViews, int size) {

        // The analytics value combines the location city with this category's fun view count.
        String fromTo = getSafeContext().getString(R.string.content_yellow_page_o2o,
                CityPrefs.getLocationCity(), funViews.size());
        Analytics.onEventWithValue(getSafeContext(), "cnt_home_nav_o2o_service_show_", fromTo);

        ExpandGridView gv = new ExpandGridView(getSafeContext());
        gv.setBackgroundResource(R.color.yp_service_bg);
        // An empty ColorDrawable replaces the default selector, so pressed items get no highlight.
        gv.setSelector(new ColorDrawable());
        gv.setNumColumns(3);
        int padding = getResources().getDimensionPixelSize(R.dimen.yp_service_space_width);
        int paddingBot = getResources().getDimensionPixelSize(R.dimen.yp_service_bot_space_width);
        // index is the category's position in the full list and size is that list's length, so
        // only the last position gets bottom padding. With size 3, index 2 is padded on all four
        // sides, while indexes 0 and 1 get none at the bottom.
        if (index == size - 1) {
            gv.setPadding(padding, paddingBot, padding, paddingBot);
        } else {
            gv.setPadding(padding, paddingBot, padding, 0);
        }
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(padding);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        FunViewAdapter adapter = new FunViewAdapter(getSafeContext(), funViews,
                presenter2);
        gv.setAdapter(adapter);
        if (container != null) {
            container.addView(gv, lp);
        }
    }

    private void addCategories(List<ServicesCategory> categories) {
        int size = categories.size();
        for (int i = 0; i < size; i++) {
            // The divider is added before the first category, even when that category is then
            // skipped for having no fun views.
            if (i == 0) {
                addDivider();
            }
            ServicesCategory category = categories.get(i);
            List<FunView> funViews = category.getFun_views();
            if (CommonUtils.isListEmpty(funViews)) {
                continue;
            }
            View vh = View.inflate(getSafeContext(),
                    R.layout.yellow_page_right_category_item, null);

            TextView vTitle = (TextView) vh
                    .findViewById(R.id.yp_category_right_item_title);
            View v = vh
                    .findViewById(R.id.yp_category_right_item_edge);

            // The name color tints the edge view. When the color cannot be parsed, the service
            // edge color is used instead.
            int color = CommonUtils.parseColorOrDefault(category.getName_color(),
                    getSafeContext().getResources().getColor(R.color.yp_service_edge));
            v.setBackgroundColor(color);
            if (!TextUtils.isEmpty(category.getName())) {
                vTitle.setText(category.getName());
            }
            ExpandGridView gv = (ExpandGridView) vh
                    .findViewById(R.id.yp_category_right_item_grid);
            vTitle.setText(category.getName());
            FunViewAdapter adapter = new FunViewAdapter(getSafeContext(),
                    funViews, presenter2);
            gv.setAdapter(adapter);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (container != null) {
                container.addView(vh, lp);
            }
        }
    }

    private void refreshContent() {
        // 保留运营位
        clearContainer();
        // With no configs, only the clearing happens, so the tab shows just the operation slots.
        if (CommonUtils.isListEmpty(services)) {
            return;
        }
        renderAll();
    }

    private void renderAll() {
        // O2O services render above common services because of this call order.
        renderO2oServices();
        renderCommServices();

    }

    private void renderO2oServices() {
        ServicesConfig config = findConfigByType(0);
        if (config == null) {
            return;
        }
        List<ServicesCategory> categories = config.getServices_category();
        if (CommonUtils.isListEmpty(categories)) {
            return;
        }
        int size = categories.size();
        for (int i = 0; i < size; i++) {
            ServicesCategory category = categories.get(i);
            if (category == null) {
                continue;
            }
            // The header is added once, while handling the first position, so it sits above all
            // grids.
            if (i == 0) {
                addHeader(config.getName(), config.getName_color());
            }
            List<FunView> funViews = category.getFun_views();
            if (!CommonUtils.isListEmpty(funViews)) {
                // One plain event is logged per non-empty category, in addition to the event with
                // a value inside addFunViewGrid.
                Analytics.onEvent(getSafeContext(), "cnt_home_nav_o2o_service_show");
                addFunViewGrid(i, funViews, size);
            }
        }
    }

    private void addDivider() {
        View divier = new View(getSafeContext());
        // The divider is a full-width bar 15 dp tall.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                CommonUtils.dip2px(getSafeContext(), 15.0F));
        divier.setBackgroundColor(getSafeContext().getResources().getColor(R.color.yp_service_devider));
        container.addView(divier, lp);
    }

    private void renderCommServices() {
        ServicesConfig config = findConfigByType(1);
        if (config == null) {
            return;
        }
        List<ServicesCategory> categories = config.getServices_category();
        // Only null stops rendering here. An empty list still adds the header, but addCategories
        // then adds no divider and no rows.
        if (categories == null) {
            return;
        }
        addHeader(config.getName(), config.getName_color());
        addCategories(categories);
    }

    @Override
    public Integer getCmsPageId() {
        return ErrorCodes.ERROR_CODE_1;
    }

    @Override
    protected void onDataChanged(Object data) {
        // Null data keeps the current view. Otherwise the list is stored as given and everything
        // is rebuilt.
        AppLogger.debug(tag, "notifyDatachanged," + data);
        if (data != null) {
            services = (List<ServicesConfig>) data;
            refreshContent();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The loader is built only when none exists, so it is reused across view recreation.
        if (presenter2 == null) {
            ImageLoaderBuilder builder = new ImageLoaderBuilder(getSafeContext());
            presenter2 = builder.build(0);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first. The stored list is the parent fragment's own list object,
        // so clearing it empties the parent's services list as well.
        super.onDestroy();
        if (!CommonUtils.isListEmpty(services)) {
            services.clear();
        }
    }
}
