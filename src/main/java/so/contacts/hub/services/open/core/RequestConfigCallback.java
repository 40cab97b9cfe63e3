/*
 * Handles the goods-detail response. With code "0" and nonempty data it parses a CreateOrderConfig
 * and writes it straight into the owner's orderConfig. Success and error both continue with
 * loadGoodsConfig.
 */
package so.contacts.hub.services.open.core;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.open.bean.CreateOrderConfig;

class RequestConfigCallback implements RequestListener {
    final CommonCreateOrder owner;

    RequestConfigCallback(CommonCreateOrder owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int errorCode) {

        // Any earlier config is kept, and loadGoodsConfig decides by whether orderConfig is null.
        owner.loadGoodsConfig(owner.getGoodsId());
    }

    @Override
    public void onSuccess(String resp) {
        if (!TextUtils.isEmpty(resp)) {
            try {
                JSONObject jsonResult = new JSONObject(resp);
                String status = jsonResult.optString("code");
                String data = jsonResult.optString("data");
                if ("0".equals(status) && !TextUtils.isEmpty(data)) {
                    CreateOrderConfig orderConfig = new Gson().fromJson(data, CreateOrderConfig.class);
                    owner.orderConfig = orderConfig;
                }

            } catch (Exception e) {
                AppLogger.warn("CommonCreateOrder", "catch Exception throw by requestConfig.onSuccess! ", e);

            }

        }

        owner.loadGoodsConfig(owner.getGoodsId());
    }
}
