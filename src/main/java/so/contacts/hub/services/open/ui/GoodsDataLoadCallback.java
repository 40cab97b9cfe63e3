/*
 * Receives the goods data response for the create-order screen and parses its data field into
 * DateSlot time slots. It flags a load error when non-package goods find no matching SKU among
 * those slots. Transport errors and empty bodies show a load-error toast, and malformed JSON shows
 * a service-error toast. Every path dismisses the loading dialog first.
 */
package so.contacts.hub.services.open.ui;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.open.bean.DateSlot;

import com.lorlero.depend.log.AppLogger;

class GoodsDataLoadCallback implements RequestListener {
	final GoodsCreateOrderActivity2 activity;
	List<DateSlot> timeSlots = null;

	GoodsDataLoadCallback(GoodsCreateOrderActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode) {
		activity.dismissLoadingDialog();
		ToastUtil.showLongToast(ContactsApp.getAppContext(),
				R.string.open_service_load_error);
	}

	@Override
	public void onSuccess(String result) {
		activity.dismissLoadingDialog();

		AppLogger.info(getClass().getSimpleName(), "SpeedLog loadData end="
				+ System.currentTimeMillis());
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				// getString throws when code or msg is missing, which lands in the JSONException
				// branch and its toast.
				String code = json.getString("code");
				String msg = json.getString("msg");

				// Only code 0 is processed. Any other code ends after the loading dialog is
				// dismissed, with no message shown.
				if ("0".equals(code)) {
					String jArray = json.getString("data");
					AppLogger.debug("GoodsCreateOrderActivity", "tieme data"
							+ jArray);
					if (!TextUtils.isEmpty(jArray)) {
						Gson g = new Gson();
						try {
							// timeSlots is a field, so if parsing fails the previous list is kept.
							// On the first call it stays null, and null is what hasMatchingSku
							// then receives.
							timeSlots = g.fromJson(jArray,
									new OwnerListTypeToken(this).getType());
						} catch (JsonSyntaxException e) {
							LogUtil
									.warn(
											"GoodsCreateOrderActivity",
											"catch JsonSyntaxException throw by loadData! ",
											e);
						}
					}
					// Package goods skip the SKU check entirely and never trigger showLoadError
					// here.
					if (!activity.orderConfig.isPackageGoods()
							&& !activity.hasMatchingSku(timeSlots)) {
						activity.showLoadError(true);
					}
				}
			} catch (JSONException e) {
				AppLogger.warn("GoodsCreateOrderActivity",
						"catch JSONException throw by loadData! ", e);

				ToastUtil.showLongToast(ContactsApp.getAppContext(),
						R.string.open_service_error);
			}
		} else {
			ToastUtil.showLongToast(ContactsApp.getAppContext(),
					R.string.open_service_load_error);
		}
	}
}
