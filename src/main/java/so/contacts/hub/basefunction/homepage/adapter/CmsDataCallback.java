/*
 * Turns the card-stream reply into service groups for the homepage list. The reply must carry code
 * 0 and a data array. Each element becomes a ServiceGroup holding its name, a click action parsed
 * with Gson and a list of ServiceEntry items, and the finished list reaches the fragment's adapter
 * in one call. Success and error both end the same way: the loading view is shown, the shopping
 * footer is removed and the adapter is notified.
 */
package so.contacts.hub.basefunction.homepage.adapter;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.homepage.model.ServiceEntry;
import so.contacts.hub.basefunction.homepage.model.ServiceGroup;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;

/**
 * Both callbacks return early once the host activity is gone or finishing, so views of a closed
 * screen are not touched.
 */
class CmsDataCallback implements RequestListener {

	final HomepageFragment fragment;
	
	CmsDataCallback(HomepageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onError(final int status) {
		if(fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}

		fragment.loadingView.setVisibility(View.VISIBLE);
		fragment.listView.removeFooterView(fragment.footerView);
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(String response) {

		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		
		if (!TextUtils.isEmpty(response)) {

			try {
				JSONObject jsonObject = new JSONObject(response);
				// 0 表示请求成功
				if (jsonObject.optInt("code") == 0) {

					// 解析data字段
					String dataStr = jsonObject.optString("data");
					if (!TextUtils.isEmpty(dataStr)) {

						// Groups collect in this local list and reach the adapter only after the
						// loop, so a JSONException on any element leaves the adapter's earlier
						// groups in place.
						List<ServiceGroup> groups = new ArrayList<ServiceGroup>();

						JSONArray array = new JSONArray(dataStr);
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							// 名称
							ServiceGroup group = new ServiceGroup();
							group.name = object.optString("name");
							String value = object.optString("click_action");
							// click_action is read as text and handed to the shared Gson instance
							// for conversion into a ClickAction.
							group.click_action = TaskRunner.GSON.fromJson(value, ClickAction.class);

							List<ServiceEntry> entries = new ArrayList<ServiceEntry>();

							// A group without goods_list gets an empty entry list, not null.
							JSONArray arrays = object.optJSONArray("goods_list");
							if (arrays != null) {
								for (int j = 0; j < arrays.length(); j++) {
									JSONObject o = arrays.getJSONObject(j);
									ServiceEntry entry = new ServiceEntry();
									entry.type = o.optInt("type");
									entry.server = o.optString("server");
									entries.add(entry);
								}
							}

							group.goods_list = entries;
							
							groups.add(group);
						}
						
						fragment.adapter.setGroups(groups);
						
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		fragment.loadingView.setVisibility(View.VISIBLE);
		fragment.listView.removeFooterView(fragment.footerView);
		fragment.adapter.notifyDataSetChanged();
	}
}
