/*
 * Shows a list of goods passed in as JSON through a launch extra, with available goods first, then
 * one placeholder row and then unavailable goods. onCreate must find the list view, then parse the
 * extra into goodsItems, then build the image loader and adapter, in that order. The adapter and
 * the item-click listener are built with this activity, and goodsItems and imageLoader are
 * package-private so those helpers can reach them.
 */
package so.contacts.hub.services.open.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.open.bean.GoodsItemRenderer;
import so.contacts.hub.services.open.bean.PlaceholderItemView;
import so.contacts.hub.services.open.bean.QuickGoods;
import so.contacts.hub.services.open.bean.QuickGoodsItemView;

/**
 * 选择CP商品
 */
public class CpChooseActivity extends BaseActivity {
	private ListView listView;

	DataLoader imageLoader;
	List<GoodsItemRenderer> goodsItems;

	public CpChooseActivity() {
		// References the Nuwa hotfix marker class
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cp_choose);

		initViews();
		readIntentExtras();
		setupAdapter();
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	if (imageLoader != null) {
    		imageLoader.clearCache();
    	}
    }

	private void initViews() {
		setTitle(R.string.open_quick_goods_choosing);

		listView = (ListView) findViewById(R.id.listview);

		listView.setOnItemClickListener(new QuickGoodsPickListener(this));
	}

	private void buildGoodsItems(List<QuickGoods> items) {
		// Items are split in one pass, keeping their input order. Example: [A available, B
		// unavailable, C available] becomes [A, C, placeholder, B].
		List<GoodsItemRenderer> availables = new ArrayList<GoodsItemRenderer>();
		List<GoodsItemRenderer> unavailables = new ArrayList<GoodsItemRenderer>();
		for (QuickGoods item : items) {
			if (item.available()) {
				availables.add(new QuickGoodsItemView(item));
			} else {
				unavailables.add(new QuickGoodsItemView(item));
			}
		}
		goodsItems = new ArrayList<GoodsItemRenderer>();
		goodsItems.addAll(availables);
		// The placeholder row is added only when at least one unavailable item exists.
		if (!unavailables.isEmpty()) {
			goodsItems.add(new PlaceholderItemView());
			goodsItems.addAll(unavailables);
		}
	}

	private void readIntentExtras() {
		String json = clickParam.getStringExtra("quick_goods_choose_cp");
		if (TextUtils.isEmpty(json)) {
			// With no JSON the activity closes itself, but onCreate still goes on to setupAdapter.
			finish();
		} else {
			List<QuickGoods> quickGoodsItems = TaskRunner.GSON.fromJson(json, new QuickGoodsListType(this).getType());
			buildGoodsItems(quickGoodsItems);
		}
	}

	private void setupAdapter() {
		// Icons are loaded at 32 dp square, and the default CP icon is shown until an image loads.
		imageLoader = new ImageLoaderBuilder(this).build(true,
				CommonUtils.dip2px(this, 32.0F), CommonUtils.dip2px(this, 32.0F),
				R.drawable.cp_checkout_default_icon);
		listView.setAdapter(new QuickGoodsAdapter(this));
	}
}
