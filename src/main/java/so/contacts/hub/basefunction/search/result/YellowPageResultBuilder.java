/*
 * Builds the detail page for an ordinary yellow-page result. bindView appends number rows,
 * fast-service rows, search rows, a website row and finally a share row to the container. The
 * share text is the item name, then the first number and the website, each on its own labelled
 * line. Row clicks dial, open a detail page, start a new search or open a browser.
 */
package so.contacts.hub.basefunction.search.result;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.search.bean.FastServiceItem;
import so.contacts.hub.basefunction.search.bean.NumberItem;
import so.contacts.hub.basefunction.search.bean.SerchItem;
import so.contacts.hub.basefunction.search.item.DrataViaResultItem;
import so.contacts.hub.basefunction.search.item.YelloPageItem;

/**
 * @class 搜索结果页构建类，继承自抽象的结果页构建器类ResultViewBuilder 用于构建黄页搜索结果中，黄页的结果页
 */
public class YellowPageResultBuilder extends ResultViewBuilder {

	public YellowPageResultBuilder(Context context, LinearLayout container,
			long sourceId, YelloPageItem item) {
		super(context, container, sourceId, item);
		// keeps a reference to the hotfix Hack class
		Class<Hack> hack = Hack.class;
	}

	/**
	 * Adds one row per entry in list order. The row shows search_show, while a click searches with
	 * the key and category.
	 */
	private void addSearchItems(List<SerchItem> serchInfoList) {
		for (int i = 0; i < serchInfoList.size(); i++) {
			SerchItem serchItem = serchInfoList.get(i);
			String search_key = serchItem.getSearchKey();
			String search_category = serchItem.getSearch_category();
			String search_show = serchItem.getSearchShow();
			View container = LayoutInflater.from(context).inflate(
					R.layout.yellowpages_result_row, null);
			TextView textView = (TextView) container
					.findViewById(R.id.row_text_value);
			textView.setText(search_show);
			container.setOnClickListener(new SearchResultClickListener(this,
					search_key, search_category));
			this.container.addView(container, buildLayoutParams(true));
		}
	}

	/**
	 * Each row shows the service name, and a click opens its url in the detail activity with that
	 * name as the title.
	 */
	private void addFastServiceItems(List<FastServiceItem> fastServiceList) {
		for (int i = 0; i < fastServiceList.size(); i++) {
			FastServiceItem fastServiceItem = fastServiceList.get(i);
			String service_name = fastServiceItem.getService_name();
			String service_url = fastServiceItem.getService_url();
			View container = LayoutInflater.from(context).inflate(
					R.layout.yellowpages_result_row, null);
			TextView textView = (TextView) container
					.findViewById(R.id.row_text_value);
			textView.setText(service_name);
			container.setOnClickListener(new DetailClickListener(this, service_name,
					service_url));
			this.container.addView(container, buildLayoutParams(true));
		}
	}

	public void bindView() {
		StringBuilder allBuilder = new StringBuilder(item.getName());

		String phone = context.getString(R.string.yellowpage_details_phone);
		String websiteLabel = context.getString(R.string.dratavia_text_shared_str_url);

		// This builder expects the item to carry a DrataViaResultItem; any other data fails the cast.
		DrataViaResultItem data = (DrataViaResultItem) item.getData();
		List<NumberItem> listNumbers = data.getNumbers();
		// Every number gets a row, but only the first goes into the share text.
		if (listNumbers != null) {
			addNumbers(listNumbers);
			if(listNumbers.size()>0){
				allBuilder.append("\n").append(phone)
				.append(listNumbers.get(0).getNumber());
			}
		}
		List<FastServiceItem> fastServiceList = data.getFast_service();
		if(fastServiceList!=null){
			addFastServiceItems(fastServiceList);
		}
		List<SerchItem> serchInfoList = data.getSearchInfo();
		if(serchInfoList!=null){
			addSearchItems(serchInfoList);
		}
		
		String website = data.getWebsite();
		addWebsiteRow(website);
		if (!TextUtils.isEmpty(website)) {
			allBuilder.append("\n").append(websiteLabel).append(website);
		}
		// big is false, so the share row has no bottom dash line.
		addInfoRow(item.getName(), allBuilder.toString() , false);
	}

}
