/*
 * Lists the services of one category and opens a service's H5 page when it is clicked. onCreate
 * wires the list adapter and click listener, then starts a background loader thread that works
 * with the handler. refreshItems shows the items mapped to the first category, and doItemClick
 * builds the detail intent. The handler's pending messages are dropped in onDestroy.
 */
package so.contacts.hub.services.baseservices.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.h5.ui.YellowPageDetailActivity;
import so.contacts.hub.basefunction.search.bean.ItemBean;
import so.contacts.hub.services.baseservices.bean.CategoryBean;
import so.contacts.hub.services.baseservices.bean.YellowParams;

/**
 * The services of one category (the ServiceIdParams of the click), each opening its H5 page.
 */
public class YellowPageCategoryActivity extends BaseActivity {
	long serviceId;
	List<CategoryBean> categoryBeans;
	/**
	 * Items keyed by category; refreshItems reads only the entry for the first element of
	 * categoryBeans.
	 */
	Map<CategoryBean, List<ItemBean>> itemsByCategory = new HashMap<CategoryBean, List<ItemBean>>();
	List<ItemBean> items;
	Handler handler;
	private CategoryItemAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yellowpage_category);
		setTitle(titleText);
		// Defaults to 0 when the launch data has no ServiceIdParams.
		serviceId = clickParam.getLongExtra("ServiceIdParams", 0L);
		ListView list = (ListView) findViewById(R.id.category_list);
		adapter = new CategoryItemAdapter(this, this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new CategoryItemClickListener(this));
		handler = new CategoryHandler(this);
		new CategoryLoadThread(this).start();
	}

	/**
	 * categoryBeans must be non-null and non-empty here; if the first category has no map entry,
	 * items becomes null.
	 */
	void refreshItems() {
		items = itemsByCategory.get(categoryBeans.get(0));
		adapter.notifyDataSetChanged();
	}

	void doItemClick(ItemBean item) {
		Intent intent = new Intent(this, YellowPageDetailActivity.class);
		if (!TextUtils.isEmpty(item.getTarget_params())) {
			try {
				intent.putExtra("TargetIntentParams", new Gson().fromJson(item.getTarget_params(), YellowParams.class));
			} catch (JsonSyntaxException e) {
				return;
			}
		}
		intent.putExtra("title", item.getName());
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Clearing queued messages keeps handler callbacks from reaching this activity after it is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
