/*
 * Callback for the VIP recharge guide request on the goods payment page. Only a non-empty body
 * with ret_code 0000 and non-empty data changes anything. In that case data is parsed into the
 * activity's vipRechargeGoods and the sale tip is refreshed. Errors, empty bodies and other codes
 * leave the previous value in place. Any exception is logged.
 */
package so.contacts.hub.services.open.ui;

import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.open.bean.VipRechargeGoodsVo;

/**
 * VIP会员请求回调
 */
class VipRechargeGuideCallback implements RequestListener {
    
    final GoodsPaymentActivity activity;
    
    /**
     * @param activity 订购商品页面
     */
	VipRechargeGuideCallback(GoodsPaymentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onError(int status) {
    	
    }
    
    @Override
    public void onSuccess(String result) {
    	
    	if (TextUtils.isEmpty(result)) {
    		return ;
		}
    	
		try {
			JSONObject json = new JSONObject(result);
			String retCode = json.optString("ret_code");
			if ("0000".equals(retCode)) 
			{
	        	String resultData = json.optString("data");
	        	if (!TextUtils.isEmpty(resultData)) 
	        	{
	        		activity.vipRechargeGoods = TaskRunner.gson.fromJson(resultData, VipRechargeGoodsVo.class);
		        	activity.refreshSaleTip();
        		}
			} 
			
		} catch (Exception e) {
			AppLogger.warn(GoodsPaymentActivity.class.getSimpleName(), "catch exception by initGuide" + e);
		}
    	
    }
    
    
}
