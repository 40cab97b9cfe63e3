/*
 * Receives data-thread results on the fragment's UI thread and pushes them into views. Each id
 * either calls one fragment refresh method or feeds the seckill view. Results come from fragment
 * fields written before the message, or from the message's obj, arg1 and Bundle.
 */
package so.contacts.hub.basefunction.homepage.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import so.contacts.hub.basefunction.operate.cms.bean.SeckillInfo;

class UiHandler extends Handler {
	
	static final int MSG_ID_SHOW_SPLASH_AD = 8198;
	static final int MSG_ID_SHOW_OPERATE = 8194;
	static final int MSG_ID_SHOW_CARDS = 8193;
	static final int MSG_ID_SHOW_BRANDS = 8197;
	static final int MSG_ID_SHOW_SECKILL = 8199;
	static final int MSG_ID_UPDATE_SALES = 8200;
	static final int MSG_ID_UPDATE_SECKILL_DETAIL = 8201;
	
	final HomepageFragment fragment;
	
	/**
	 * Built without a looper, so it binds to the thread that constructs HomepageFragment.
	 */
	UiHandler(HomepageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Drops every message once the activity is gone, because messages posted from the data
		// thread can arrive after the screen closes.
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_ID_SHOW_OPERATE:
			fragment.refreshOperate();
			break;
		case MSG_ID_SHOW_BRANDS:
			fragment.refreshBrands();
			break;
		case MSG_ID_SHOW_CARDS:
			fragment.refreshAdLayout();
			break;
		case MSG_ID_SHOW_SPLASH_AD:
			fragment.showScreenAd();
			break;
		
		case MSG_ID_SHOW_SECKILL:
			// The server time and the data handler are handed to the seckill view before the list;
			// obj holds the List<SeckillInfo> that DataHandler built.
			Bundle b = msg.getData();
			fragment.seckillView.setServerTime(b.getLong("server_time"));
			fragment.seckillView.setHandler(fragment.dataHandler);
			fragment.seckillView.setSeckills((List<SeckillInfo>)msg.obj);
			break;
		case MSG_ID_UPDATE_SALES:
			if (fragment.seckillView != null) {
				fragment.seckillView.updateSoldCount(msg.arg1, (String)msg.obj);
			}
			break;
		case MSG_ID_UPDATE_SECKILL_DETAIL:
			if (fragment.seckillView != null) {
				fragment.seckillView.remind((String) msg.obj, msg.arg1);
			}
			break;
		default:
			break;
		}
	}
}
