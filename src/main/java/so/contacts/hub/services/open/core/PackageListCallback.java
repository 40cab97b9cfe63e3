/*
 * Handles the reply that lists PackageInfo entries for the order being created. Only a "ret_code"
 * of "0000" with a non-null "data" is parsed: the list goes into host.packageList and is then
 * handed to host.onPackagesLoaded. Every other outcome hides the package section with
 * setPackageVisible(false).
 */
package so.contacts.hub.services.open.core;

import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.RequestListener;

class PackageListCallback implements RequestListener {
    final PackageCreateOrderPresenter host;

    PackageListCallback(PackageCreateOrderPresenter paramRef) {
        host = paramRef;
    }

    @Override
    public void onError(int paramInt) {
        host.setPackageVisible(false);
    }

    @Override
    public void onSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            host.setPackageVisible(false);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            // This reply uses "ret_code" with a four-character success code, unlike the "code"
            // replies read by the other create-order callbacks.
            String ret_code = jsonObject.getString("ret_code");
            if (ret_code.equals("0000")) {
                if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                    String dataString = jsonObject.getString("data");
                    host.packageList = TaskRunner.gson.fromJson(dataString, new PackageListTypeToken(this)
                            .getType());
                    host.onPackagesLoaded(host.packageList);
                } else {
                    host.setPackageVisible(false);
                }
            } else {
                host.setPackageVisible(false);
            }

        } catch (Exception e) {
            AppLogger.error("NormalCreateOrder", "requestPackagesInfo exception:", e);
            // This also drops a list already assigned above if onPackagesLoaded threw.
            host.packageList = null;
            host.setPackageVisible(false);
        }
    }
}
