/*
 * Callback for the paged staff list request. Both outcomes first end the list's load-more state
 * and dismiss the loading view. Errors show a message and title from ErrorMessages, falling back
 * to a connection-failure string. On success, the data rows are appended to staffList and the list
 * refreshes, then code decides paging. Code 1 marks no more data. Code 0 advances pageIndex when
 * rows arrived and otherwise shows the empty-data view. Any other code shows the server msg.
 */
package so.contacts.hub.services.open.ui;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;

class ServiceStaffCallback implements RequestListener {
	final ServiceStaffActivity activity;
	ServiceStaffCallback(ServiceStaffActivity activity){
		this.activity = activity;
	}
	@Override
	public void onError(int status) {
		activity.listView.onLoadMoreComplete(true);
		activity.dismissLoading();
		String errorTitle = ErrorMessages.getErrorMessage(status,true);//获取错误标题信息
		if (TextUtils.isEmpty(errorTitle)) {
			errorTitle = activity.getResources().getString(
					R.string.gs_network_connected_fail2);
		}
		String errorMsg = ErrorMessages.getErrorMessage(status,false);//获取错误提示信息
		if(TextUtils.isEmpty(errorMsg)){
			errorMsg = activity.getResources().getString(
					R.string.gs_network_connected_fail2);
		}
		activity.showErrorMessage(errorMsg, R.drawable.no_network,
				errorTitle);
	}
	@Override
	public void onSuccess(String object) {
		AppLogger.info(getClass().getSimpleName(), "SpeedLog loadData end=" + System.currentTimeMillis());
		activity.listView.onLoadMoreComplete(true);
		activity.dismissLoading();
		if (!TextUtils.isEmpty(object)) {
			try {
				JSONObject jsonobject = new JSONObject(object);
				// data is parsed before code is read. A missing data key throws JSONException and
				// ends in the data-error view, whatever code says.
				List dataList = new Gson().fromJson(jsonobject.getString("data"),new StaffListType(this).getType());
				if (dataList != null && dataList.size() >= 1) {
					activity.staffList.addAll(dataList);
					activity.refreshList();
				}
				
				String code = jsonobject.getString("code");
				String errormsg = jsonobject.getString("msg");
				// Rows from this response have already been added above, so code 1 only stops
				// further paging and keeps them.
				if ("1".equals(code)) {
					activity.hasMore = false;
					activity.listView.setHasNoMoreDataState();
				} else if ("0".equals(code)) {
					if(null == dataList || dataList.size() == 0){
						activity.showError(R.string.gs_service_no_data_name, R.drawable.no_network, R.string.gs_network_connected_fail2);
					}else{
						// pageIndex only advances when rows came back. An empty page with code 0
						// keeps the same index and shows the empty view instead.
						activity.pageIndex++;
					}
				} else {
					String errorMsg = activity.getResources().getString(R.string.gs_network_connected_fail2);
					activity.showErrorMessage(errorMsg, R.drawable.no_network, errormsg);
				}
			} catch (JSONException e) {
				AppLogger.warn("ServiceStaffActivity", "catch JSONException throw by loadData! ", e);
				activity.showError(R.string.data_error_retry, R.drawable.no_network,R.string.data_error);
			}catch (JsonSyntaxException e) {
				AppLogger.warn("ServiceStaffActivity", "catch JsonSyntaxException throw by loadData! ", e);
				activity.showError(R.string.data_error_retry, R.drawable.no_network,R.string.data_error);
			}
		}
	}
}
