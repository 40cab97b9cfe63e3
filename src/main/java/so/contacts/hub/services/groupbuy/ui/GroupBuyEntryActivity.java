/*
 * Shows the group-buy entry grid, built from GroupBuyManager's option labels. It prepares one
 * search-conditions object with the target city and, when a cached position exists, its
 * coordinates. EntryGridAdapter and EntryItemClickListener get the same entries array, so the
 * position of a tapped cell indexes the same label that was drawn.
 */
package so.contacts.hub.services.groupbuy.ui;

import android.os.Bundle;
import android.widget.GridView;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.location.LocationManager;
import so.contacts.hub.basefunction.location.bean.LocationInfo;
import so.contacts.hub.services.groupbuy.GroupBuyManager;
import so.contacts.hub.services.groupbuy.bean.GoodsSearchConditions;

/**
 * 团购入口: 分类宫格 (label#category#icon), 点击进入该分类的团购列表, 带上城市和最近的位置
 */
public class GroupBuyEntryActivity extends BaseActivity {

    GoodsSearchConditions searchConditions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupbuy_entry_activity);
        setTitle(R.string.groupbuy_entry_title);
        // No change listener is given, so changes to these conditions notify no one.
        searchConditions = new GoodsSearchConditions(CityPrefs.getTargetCityName(), null);
        LocationInfo location = LocationManager.getInstance().getCachedLocation();
        // Without a cached location both coordinates stay 0, which NormalApiTool treats as no
        // position.
        if (location != null) {
            // The cast to float keeps only about seven significant digits.
            searchConditions.latitude = (float) location.latitude;
            searchConditions.longitude = (float) location.longitude;
        }
        String[] entries = GroupBuyManager.getOptionLabels(this);
        GridView grid = (GridView) findViewById(R.id.groupbuy_entry_grid);
        grid.setAdapter(new EntryGridAdapter(this, entries));
        grid.setOnItemClickListener(new EntryItemClickListener(this, entries));
    }
}
