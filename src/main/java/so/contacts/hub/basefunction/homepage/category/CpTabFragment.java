/*
 * Renders the brand tab. onDataChanged takes the cp category list from the parent and clears the
 * container except for operation slots. It then adds one titled row per category with a non-empty
 * cp list, each row holding a grid backed by a CpBrandAdapter over that category's cp infos.
 * onCreateView builds a fresh image loader into presenter2 before the base inflates the layout.
 * onDestroy lets the base release views and cache before it empties the list.
 */
package so.contacts.hub.basefunction.homepage.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.adapter.CpBrandAdapter;
import so.contacts.hub.basefunction.operate.cms.ads.ErrorCodes;
import so.contacts.hub.basefunction.operate.cms.bean.CpCategory;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.widget.ExpandGridView;

public class CpTabFragment extends CategoryFragmentBase {
    private List<CpCategory> cpCategories;
    private final String tag = CpTabFragment.class.getSimpleName();

    private void addCpCategory(CpCategory cpCate, int position) {
        // A null category, or one with no cp infos, produces no row, so the container can hold
        // fewer rows than the list has entries.
        if (cpCate == null || CommonUtils.isListEmpty(cpCate.getCpInfos())) {
            return;
        }
        View vh = LayoutInflater.from(getSafeContext()).inflate(
                R.layout.yellow_page_category_right_item, null, false);
        TextView vTitle = (TextView) vh.findViewById(R.id.yp_brand_title);
        ExpandGridView gv = (ExpandGridView) vh.findViewById(R.id.yp_brand_grid);
        String title = cpCate.getName();
        String color = cpCate.getName_color();
        // Only a non-empty color is parsed. A color that cannot be parsed falls back to the normal
        // left-nav text color, and an empty one keeps the layout's default.
        if (!TextUtils.isEmpty(color)) {
            vTitle.setTextColor(CommonUtils.parseColorOrDefault(color,
                    getSafeContext().getResources().getColor(R.color.yp_brand_left_nav_normal_text_color)));
        }
        vTitle.setText(title);
        CpBrandAdapter adapter = new CpBrandAdapter(getSafeContext(),
                cpCate.getCpInfos(), 1);
        gv.setAdapter(adapter);
        // The row is built even when the container is absent, but then it is never attached.
        if (container != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            container.addView(vh, lp);
        }
    }

    private void refreshContent() {
        // 保留运营位
        clearContainer();
        if (CommonUtils.isListEmpty(cpCategories)) {
            return;
        }
        renderCpCategories();
    }

    private void renderCpCategories() {
        int size = cpCategories.size();
        for (int i = 0; i < size; i++) {
            addCpCategory(cpCategories.get(i), i);
        }
    }

    @Override
    public Integer getCmsPageId() {
        return ErrorCodes.ERROR_CODE_2;
    }

    @Override
    protected void onDataChanged(Object data) {
        // Null data is ignored, so the current rows stay in place. Otherwise the list is stored as
        // given and every row is rebuilt.
        AppLogger.debug(tag, "notifyDatachanged," + data);
        if (data != null) {
            cpCategories = (List<CpCategory>) data;
            refreshContent();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ImageLoaderBuilder builder = new ImageLoaderBuilder(getSafeContext());
        // A new loader is built on every view creation, replacing any earlier one.
        presenter2 = builder.build(0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        // The stored list is the parent fragment's own list object, so clearing it empties the
        // parent's cp list as well.
        super.onDestroy();
        if (!CommonUtils.isListEmpty(cpCategories)) {
            cpCategories.clear();
        }
    }
}
