package so.contacts.hub.services.open.ui;

import android.os.Message;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.cart.manager.CartDataManager;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.services.open.bean.GoodsInfoDto;

/**
 * Reloads cart data in the background, then reports with what 6. obj carries the same DTO in both
 * outcomes; arg1 is 1 after a load, 0 after a DrataviaException.
 */
class CartInitRunnable implements Runnable {
	
	final CpDetailActivity activity;

	final GoodsInfoDto dto;
	
	CartInitRunnable(CpDetailActivity activity,GoodsInfoDto dto) {
		this.activity=activity;
		this.dto=dto;
		// reference Hack so that Nuwa can patch this class
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void run() {
		try {
			CartDataManager.getInstance().loadCartInfos(true,0L);
			if (activity.handler != null) {
				Message msg = activity.handler.obtainMessage();
				msg.what = 6;
				msg.arg1 = 1;
				msg.obj = dto;
				activity.handler.sendMessage(msg);
			}
		} catch (DrataviaException e) {
			if (activity.handler != null) {
				Message msg = activity.handler.obtainMessage();
				msg.what = 6;
				msg.arg1 = 0;
				msg.obj = dto;
				activity.handler.sendMessage(msg);
			}
			AppLogger.warn("CpDetailActivity", "catch DrataviaException throw by initShoppingCart.", e);
		}
	}

}
