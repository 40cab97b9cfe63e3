/*
 * Loads the goods category for the order screen and then builds the view. On success with "code" 0
 * and non-empty "data", the parsed CategoryInfo sets the order config's goods type. It also sets
 * the config's category info, unless the activity is in cart mode. activity.initView() runs on
 * every path, including parse failures and network errors, so the screen is built even without
 * category data.
 */
package so.contacts.hub.services.open.ui;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.open.bean.CategoryInfo;

class CategoryInfoCallback implements RequestListener {
    final GoodsCreateOrderActivity2 activity;

    CategoryInfoCallback(GoodsCreateOrderActivity2 activity){
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onSuccess(String arg0) {
        CategoryInfo categoryInfo = null;
        try {
            // Malformed input throws here and is caught below, and the method still reaches
            // initView.
            JSONObject object = new JSONObject(arg0);
            int code = object.optInt("code");
            String data = object.optString("data");
            if (code == 0 && !TextUtils.isEmpty(data)) {
                categoryInfo = TaskRunner.gson.fromJson(data, CategoryInfo.class);
            }
        } catch (JSONException e) {
            AppLogger.warn("GoodsCreateOrderActivity", "catch JSONException by requestCategoryInfo");
            e.printStackTrace();
        } catch (Exception e){
            AppLogger.warn("GoodsCreateOrderActivity", "catch Exception by requestCategoryInfo");
            e.printStackTrace();
        }
        if (categoryInfo != null) {
            activity.orderConfig.setGoodsType(categoryInfo.getGoodsType());
            // In cart mode only the goods type is taken from the reply, and the category info in
            // orderConfig keeps its earlier value.
            if (!activity.isCartMode()) {
                activity.orderConfig.setCategoryInfo(categoryInfo);
            }
        }
        activity.initView();
    }

    @Override
    public void onError(int arg0) {
        AppLogger.warn("GoodsCreateOrderActivity", "requestCategoryInfo fail " + arg0);
        activity.initView();
    }
}
