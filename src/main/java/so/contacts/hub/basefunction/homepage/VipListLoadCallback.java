/*
 * Handles the member-info response for VipCenterFragment and ends the pull-to-refresh and the
 * loading indicator in both outcomes. On success it parses the JSON envelope and stores the first
 * VipRechargeInfo as the fragment's card. It then either loads goods when autoLoad is set,
 * schedules another check, or marks the data stale. The non-auto path polls: while payStep is
 * positive and card.money equals lastMoney, it decrements payStep and posts a refreshHandler
 * message five seconds later.
 */
package so.contacts.hub.basefunction.homepage;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.VIP.bean.VipRechargeInfo;

/**
 * VipCenterFragment的会员信息加载回调
 */
class VipListLoadCallback implements RequestListener {

	final VipCenterFragment fragment;
	final boolean autoLoad;

	VipListLoadCallback(VipCenterFragment f, boolean auto) {
		fragment = f;
		autoLoad = auto;
	}

	@Override
	public void onError(int errorCode) {
		fragment.listView.onRefreshComplete();
		fragment.hideLoading();
		
		// Error code 4097 is shown with the message for 4098.
		if(errorCode == 4097){
			errorCode = 4098;
		}
		fragment.showEmptyState(ErrorMessages.getErrorMessage(errorCode, false));
	}

	@Override
	public void onSuccess(String data) {
		
		// Returns early, leaving the indicators untouched, when the fragment is detached or its
		// activity is finishing.
		if(fragment.getActivity() == null || fragment.getActivity().isFinishing()){
			return;
		}
		fragment.listView.onRefreshComplete();
		fragment.hideLoading();

		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject json = new JSONObject(data);
				String statusCode = json.optString("ret_code");

				if ("0000".equals(statusCode)) {
					if (json.has("data")) {
						String jsonArry = json.optString("data");
						if(!TextUtils.isEmpty(jsonArry)){
							List<VipRechargeInfo> list = new Gson().fromJson(jsonArry, new VipGoodsListTypeToken(this).getType());
							if(list != null && !list.isEmpty()){
								fragment.card = list.get(0);
								if(autoLoad){
									fragment.loadGoodsList();
								}else if(fragment.payStep > 0 && fragment.card.money == fragment.lastMoney){
									// 金额尚未变化，稍后再次刷新
									fragment.payStep--;
									// Example: payStep 3 with unchanged money becomes payStep 2
									// and a retry after 5000 ms; once payStep reaches 0, the else
									// branch ends polling.
									fragment.refreshHandler.sendEmptyMessageDelayed(0, 5000);
								}else{
									fragment.dataStale = true;
									fragment.payStep = 0;
								}
							}
						}
					}
				} else {
					String errorMsg = json.optString("msg");
					if (!TextUtils.isEmpty(errorMsg)) {
						ToastUtil.showLongToast(fragment.getActivity(), errorMsg);
					}
				}
			} catch (Exception e) {
			}
		}
		// Reached after every outcome except the early return, including caught parse failures.
		fragment.showEmptyState("");
	}
	
}
