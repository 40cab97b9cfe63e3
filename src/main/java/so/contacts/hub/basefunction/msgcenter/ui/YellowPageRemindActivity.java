package so.contacts.hub.basefunction.msgcenter.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.msgcenter.bean.OperateMessageBean;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;

/**
 * 消息中心主页-消息提醒列表
 */
public class YellowPageRemindActivity extends BaseActivity {

	Handler uiHandler = new RemindHandler(this);
	RemindWorkerHandler workerHandler;
	private HandlerThread handlerThread = null;

	/**
	 * Set by RemindWorkerHandler on its thread and null until the first load. The load order
	 * guarantees both are set before the list result is handled.
	 */
	List<PTMessageBean> typeOneMessages;
	MessageItemView typeOneHeader;
	List<PTMessageBean> typeTwoMessages;
	MessageItemView typeTwoHeader;
	/** 列表的数据, 不包含订单提醒 */
	List<PTMessageBean> listMessages = new ArrayList<PTMessageBean>();

	MessageAdapter adapter;
	PTMessageBean selectedMessage;
	
	protected CustomListView listView;
	
	private void initViews(){
		setTitle(R.string.msgCenterTitle);
		((TextView)this.findViewById(R.id.message_bottom_edit_text)).setText(R.string.msgcenter_mark_all_read);
		typeOneHeader = new MessageItemView(this);
		typeTwoHeader = new MessageItemView(this);
		listView = (CustomListView) findViewById(R.id.listview);
        // Headers come before the list rows, so item click positions are offset by the header
        // count. false keeps them unselectable as list items; they take clicks through their own
        // listeners.
        listView.addHeaderView(typeOneHeader, null, false);
        listView.addHeaderView(typeTwoHeader, null, false);
		setHeaderClickListeners();
		
		// imageMode is true, so icons come from the img_url that resolveImageUrls fills.
		adapter = new MessageAdapter(this, listMessages, true);
		listView.setAdapter(adapter);
		// 点击列表项查看
		listView.setOnItemClickListener(new RemindItemClickListener(this));
	}
	
	/**
	 * 解析消息中指定格式的图片地址
	 * 
	 * @param list
	 */
	void resolveImageUrls(List<PTMessageBean> list) {
		// Runs on the worker thread and changes the beans in place. An empty or malformed
		// expand_param leaves img_url unchanged; a parse failure is logged, not thrown.
		for (PTMessageBean message : list) {
			String extend = message.getExpand_param();
			if (TextUtils.isEmpty(extend)) {
				continue;
			}
			OperateMessageBean info = null;
			try {
				info = new Gson().fromJson(extend, OperateMessageBean.class);
			} catch (JsonSyntaxException e) {
				AppLogger.warn("YellowPageRemindActivity", "JSON EXCEPTION:" + e);
			}
			if (info != null) {
				message.setImg_url(info.getImgUrl());
			}
		}
	}
	
	private void setHeaderClickListeners(){
		typeOneHeader.setOnClickListener(new RemindTypeOneClickListener(this));
		typeTwoHeader.setOnClickListener(new RemindTypeTwoClickListener(this));
	}
	
	
	private void startWorkerThread(){
		handlerThread = new HandlerThread("MessageContent");
        handlerThread.start();
        workerHandler = new RemindWorkerHandler(this, handlerThread.getLooper());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msgcenter_message_recent);
		initViews();
		startWorkerThread();
		AppLogger.info("YellowPageRemindActivity", "SpeedLog onCreate end=" + System.currentTimeMillis());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
		}
		if (workerHandler != null) {
			workerHandler.removeCallbacksAndMessages(null);
		}
		if (handlerThread != null) {
			handlerThread.quit();
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the chain: type two, then type one, then the list. Each step posts the next, so
		// the list is handled last.
		workerHandler.sendEmptyMessage(RemindWorkerHandler.TYPE_LOAD_TYPE_TWO);
	}
	
}
