/*
 * Builds the service-category screen from a list of `ServicesConfig` objects that arrives through
 * `onDataChanged`. The config of type 0 produces one three-column `ExpandGridView` per category
 * that has fun views. The fun views of every category in the config of type 1 are flattened into a
 * single grid inflated from a layout. Both kinds of grid are appended to the inherited
 * `categoryContainer` after the inherited `updateViews` runs. The `emptyView` created in
 * `onCreateView` is passed to every grid adapter.
 */
package so.contacts.hub.basefunction.homepage.category;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.stats.StatisticsAgent;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.city.manager.CityManager;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.adapter.FunViewAdapter;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;
import so.contacts.hub.basefunction.operate.cms.bean.ServicesCategory;
import so.contacts.hub.basefunction.operate.cms.bean.ServicesConfig;
import so.contacts.hub.basefunction.operate.cms.constant.CmsConstants;
import so.contacts.hub.basefunction.utils.ListUtils;
import so.contacts.hub.basefunction.widget.ExpandGridView;
import so.contacts.hub.basefunction.widget.adapter.FunGridAdapter;

public class CategoryFragment extends BaseSubCategoryFragment {
    private final String TAG = CategoryFragment.class.getSimpleName();
    /**
     * Replaced on each non-null `onDataChanged` call. It must be non-null before
     * `findConfigByType` runs, which `refreshContent` ensures by checking that the list is not
     * empty.
     */
    private List<ServicesConfig> configs;

    /**
     * Returns the first config whose type matches, or null when none does.
     */
    private ServicesConfig findConfigByType(int type) {
        ServicesConfig config = null;
        int size = configs.size();

        for (int i = 0; i < size; i++) {
            if (configs.get(i).getType() == type) {
                config = configs.get(i);
                break;
            }
        }
        return config;
    }

    private void addCategoryView(int index, List<FunView> funViews, int size) {
        // The statistics event carries the current city name and the number of fun views in this
        // category.
        String param = resolveContext().getString(R.string.tongji_home_covergridview, CityManager.getCityName(),
                funViews.size());
        StatisticsAgent.onEvent(resolveContext(), "cnt_home_nav_o2o_service_show_", param);

        ExpandGridView gridView = new ExpandGridView(resolveContext());
        gridView.setBackgroundResource(R.drawable.white_bg);
        gridView.setSelector(new ColorDrawable());
        gridView.setNumColumns(3);

        // One dimension serves as the horizontal padding and as both cell spacings.
        int padding = (int) getResources().getDimensionPixelSize(R.dimen.yellow_page_landscape_padding_left);
        int paddingVertical = (int) getResources().getDimensionPixelSize(R.dimen.yellow_page_topic_padding_top);
        // only the last grid gets bottom padding
        gridView.setPadding(padding, paddingVertical, padding, index == size - 1 ? paddingVertical : 0);

        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding);
        LinearLayout.LayoutParams lliparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        gridView.setAdapter(new FunViewAdapter(resolveContext(), funViews, emptyView));

        if (categoryContainer != null)
            categoryContainer.addView(gridView, lliparams);
    }

    private void addServiceGrid(List<ServicesCategory> categories) {
        // Merges the fun views of every category into a single list. If all of them are empty, no
        // grid is added.
        int size = categories.size();
        List<FunView> lists = new ArrayList<FunView>();
        for (int i = 0; i < size; i++) {
            List<FunView> funViews = categories.get(i).getFun_views();

            if (!ListUtils.isEmpty(funViews)) {
                lists.addAll(funViews);
            }
        }

        if (!ListUtils.isEmpty(lists)) {
            View view = View.inflate(resolveContext(), R.layout.layout_home_gridview, null);
            ExpandGridView gridView = (ExpandGridView) view.findViewById(R.id.fun_grid);

            gridView.setAdapter(new FunGridAdapter(resolveContext(), lists, emptyView));
            LinearLayout.LayoutParams lliparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (categoryContainer != null)
                categoryContainer.addView(view, lliparams);
        }
    }

    private void refreshContent() {
        // Grids are only appended here, after `updateViews` has run, and only when configs are
        // present.
        updateViews();
        if (!ListUtils.isEmpty(configs))
            loadServiceViews();
    }

    private void loadServiceViews() {
        addCategoryViews();
        addFunGrid();
    }

    /**
     * Uses the type 0 config. A category that is null or has no fun views is skipped but still
     * counts toward `size`, so the bottom padding goes to the last index even if that category was
     * skipped.
     */
    private void addCategoryViews() {
        ServicesConfig allConfig = findConfigByType(0);
        if (allConfig != null) {
            List<ServicesCategory> servicesCategories = allConfig.getServices_category();
            if (!ListUtils.isEmpty(servicesCategories)) {
                int size = servicesCategories.size();
                for (int i = 0; i < size; i++) {
                    ServicesCategory categorys = servicesCategories.get(i);
                    if (categorys != null) {
                        List<FunView> fun_views = categorys.getFun_views();
                        if (!ListUtils.isEmpty(fun_views)) {
                            StatisticsAgent.onEvent(resolveContext(), "cnt_home_nav_o2o_service_show");
                            addCategoryView(i, fun_views, size);
                        }
                    }
                }
            }
        }
    }

    private void addFunGrid() {
        // Uses the type 1 config. A null category list is skipped, and an empty one adds nothing
        // inside `addServiceGrid`.
        ServicesConfig funConfig = findConfigByType(1);
        if (funConfig != null) {
            List<ServicesCategory> categories = funConfig.getServices_category();
            if (categories != null) {
                addServiceGrid(categories);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only once, so every grid adapter receives the same instance.
        if (emptyView == null)
            emptyView = new ImageLoaderBuilder(resolveContext()).build(0);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onDataChanged(Object o) {
        AppLogger.debug(TAG, "notifyDatachanged," + o);
        if (o != null) {
            // The cast is unchecked, so a list with other element types fails later, inside
            // `findConfigByType`.
            configs = (List<ServicesConfig>) o;
            refreshContent();
        }
    }

    @Override
    public Integer getCategoryId() {
        return CmsConstants.SERVICE_CATEGORY_ID;
    }

    @Override
    protected void registerConfigListener() {
        // The listener is given this fragment when the inherited code asks for registration.
        TaskRunner.addListener(new ServicesConfigListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This clears the list object received in `onDataChanged` itself, not a copy.
        if (!ListUtils.isEmpty(configs))
            configs.clear();
    }
}
