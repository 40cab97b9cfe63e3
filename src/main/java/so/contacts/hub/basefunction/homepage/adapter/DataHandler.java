/*
 * Does the homepage's data work on a background looper and passes results to the UI handler.
 * Loading messages read a table from the CMS cache into a fragment field and then post the
 * matching UiHandler message. Update messages ask a manager to fetch fresh data; if that rewrites
 * a watched table, TableObserver turns the change into a loading message. Seckill, sales and
 * detail replies carry their results inside the outgoing message instead of fragment fields.
 * Fields written here are read later on the UI thread.
 */
package so.contacts.hub.basefunction.homepage.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorlero.depend.log.AppLogger;

import java.util.List;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.manager.CommonProblemManager;
import so.contacts.hub.basefunction.operate.cms.manager.CpBrandManager;
import so.contacts.hub.basefunction.operate.cms.manager.OperateManager;
import so.contacts.hub.basefunction.operate.cms.manager.ScreenadsManager;
import so.contacts.hub.basefunction.operate.cms.manager.SeckillManager;
import so.contacts.hub.basefunction.operate.cms.bean.CMSResponseBaseData;
import so.contacts.hub.basefunction.operate.cms.bean.SalesDto;
import so.contacts.hub.basefunction.operate.cms.bean.SeckillInfo;

class DataHandler extends Handler{

	/**
	 * Several senders remove pending copies of an id before sending it again, so repeated triggers
	 * collapse into one run on this queue.
	 */
	final static int MSGID_REQUEST_SERVICES = 1;
	final static int MSGID_UPDATE_DISCOVERY_INFO = 2;
	final static int MSGID_REQUEST_OPERATES = 3;
	final static int MSGID_UPDATE_BRANDS = 4;
	final static int MSGID_REQUEST_BOX_SERVICES = 5;
	final static int MSGID_REQUEST_BRANDS = 9;
	final static int MSGID_UPDATE_OPERATE = 16;
	final static int MSGID_GET_CURRENT_SCREENADS = 17;
	final static int MSGID_UPDATE_SECKILL = 18;
	final static int MSGID_REQUEST_SALES_INFO = 19;
	final static int MSGID_REQUEST_SECKILL_INFO = 20;
	final static int MSGID_REQUEST_COMMON_PROBLEM = 22;
	
	final HomepageFragment fragment;
	
	/**
	 * The looper decides the thread; HomepageFragment passes a HandlerThread's looper, so cache
	 * and network calls here stay off the UI thread.
	 */
	public DataHandler(HomepageFragment fragment, Looper looper) {
		super(looper);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case MSGID_REQUEST_SERVICES:
			fragment.serviceConfig = TaskRunner.getInstance().getCmsCache().getCommonServicesConfig();
			// The result is stored in the fragment field before posting, so the UI step only reads
			// fragment.serviceConfig.
			if (fragment.uiHandler != null) {
				fragment.uiHandler.sendEmptyMessage(UiHandler.MSG_ID_SHOW_CARDS);
			}
			break;
			
		case MSGID_UPDATE_BRANDS:
			CpBrandManager.getInstance().updateCpBrandData(fragment.getSafeContext());
			break;
		case MSGID_REQUEST_BRANDS: {
			fragment.brandList = TaskRunner.getInstance().getCmsCache().getCpBrandList();
			if (fragment.uiHandler != null) {
				fragment.uiHandler.sendEmptyMessage(UiHandler.MSG_ID_SHOW_BRANDS);
			}
		}
			break;
		case MSGID_UPDATE_DISCOVERY_INFO:
			//拉取服务更新数据
			fragment.queryDiscoverRemind();
			break;
			
		case MSGID_REQUEST_OPERATES:
			fragment.activities = TaskRunner.getInstance().getCmsCache().getOperateActivities();
			if (fragment.uiHandler != null) {
				fragment.uiHandler.sendEmptyMessage(UiHandler.MSG_ID_SHOW_OPERATE);
			}
			break;
		case MSGID_UPDATE_OPERATE:
			//拉取运营数据
			OperateManager.getInstance().updateOperate(fragment.getSafeContext());
			break;

		case MSGID_GET_CURRENT_SCREENADS:
			// 同时拉取运营和广告数据
			fragment.hasOperateData = ScreenadsManager.getInstance().updateScreenads(fragment.getSafeContext());
			fragment.screenAds = ScreenadsManager.getInstance().getCurrentScreenads(fragment.getSafeContext());
			fragment.scheduleScreenAd();
			break;
			
		case MSGID_UPDATE_SECKILL: {
			// 拉取秒杀数据和服务器时间
			CMSResponseBaseData responseData = SeckillManager.getInstance().fetchSeckillData(fragment.getSafeContext());
			AppLogger.verbose(fragment.logTag, "responseBaseData:" + responseData);
			List<SeckillInfo> seckills = SeckillManager.getInstance().parseSeckillInfoList(responseData);
			long serverTime = SeckillManager.getInstance().getServerTime(responseData);
			if (fragment.uiHandler != null) {
				Bundle bundle = new Bundle();
				// The server time goes with the list in a Bundle under "server_time", the key
				// UiHandler reads back.
				bundle.putLong("server_time", serverTime);
				Message m = fragment.uiHandler.obtainMessage();
				m.obj = seckills;
				m.setData(bundle);
				m.what = UiHandler.MSG_ID_SHOW_SECKILL;
				fragment.uiHandler.sendMessage(m);
			}
		}
			break;
		case MSGID_REQUEST_SALES_INFO:
			//请求并更新秒杀数据
			SalesDto salesInfo = SeckillManager.getInstance().getSalesDto((String)msg.obj);
			if (salesInfo != null && fragment.uiHandler != null) {
				Message m = fragment.uiHandler.obtainMessage();
				m.arg1 = salesInfo.getNum();
				m.what = UiHandler.MSG_ID_UPDATE_SALES;
				m.obj = msg.obj;
				fragment.uiHandler.sendMessage(m);
			}
			break;
		case MSGID_REQUEST_SECKILL_INFO: {
			//请求秒杀商品的详情
			String desc = SeckillManager.getInstance()
					.getSeckillDetail(msg.arg1);
			if (fragment.uiHandler != null) {
				Message m = fragment.uiHandler.obtainMessage();
				m.obj = desc;
				// arg1 is copied into the reply unchanged so the UI side knows which item the
				// detail belongs to.
				m.arg1 = msg.arg1;
				m.what = UiHandler.MSG_ID_UPDATE_SECKILL_DETAIL;
				fragment.uiHandler.sendMessage(m);
			}
		}
			break;
		case MSGID_REQUEST_COMMON_PROBLEM:
			CommonProblemManager.getInstance().updateCommonProblems(fragment.getSafeContext());
			break;
		default:
			break;
		}
	}

}
