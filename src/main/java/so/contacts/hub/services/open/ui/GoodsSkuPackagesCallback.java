/*
 * Parses the package-info response for the goods SKU page and marks which packages each SKU can
 * use. The body must be non-empty, with ret_code 0000 and a non-null data field, which is read as
 * a PackageInfo list through the type token. Nothing changes unless the list, the goods info, its
 * SKU list and the adapter are all present. Then every SKU receives the list and the adapter
 * redraws.
 */
package so.contacts.hub.services.open.ui;

import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;

import java.util.List;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.open.bean.GoodsSku;
import so.contacts.hub.services.open.bean.PackageInfo;

/**
 * 套餐信息请求回调
 */
class GoodsSkuPackagesCallback implements RequestListener {
    
    final GoodsSkuActivity activity;

    
    /**
     * @param activity 商品SKU界面
     */
    GoodsSkuPackagesCallback(GoodsSkuActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onError(int status) {
        
    }
    
    @Override
    public void onSuccess(String object) {
        
        if (TextUtils.isEmpty(object)) {
            return;
        }
        
        try {
            JSONObject body = new JSONObject(object);
            String code = body.getString("ret_code");
            if (code.equals("0000") && body.has("data") && !body.isNull("data")) {
                String data = body.getString("data");
                List<PackageInfo> list = TaskRunner.gson.fromJson(data, new PackageInfoListTypeToken(this).getType());
                if (CommonUtils.isListEmpty(list) || activity.goodsInfo == null
                        || CommonUtils.isListEmpty(activity.goodsInfo.getSku()) || activity.skuAdapter == null) {
                    return;
                }
                
                for (GoodsSku sku : activity.goodsInfo.getSku()) {
                    sku.setPackageUsable(list);
                }
                
                activity.skuAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception, from JSON or from Gson, is only logged, and the SKU views stay as
            // they were.
            AppLogger.error("GoodsSkuActivity", "requestPackagesInfo exception:", e);
        }
    }
}
