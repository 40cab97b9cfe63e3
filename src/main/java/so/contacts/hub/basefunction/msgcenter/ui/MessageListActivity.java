package so.contacts.hub.basefunction.msgcenter.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.utils.ToastUtil;

/**
 * 消息中心统一的消息列表
 */
public class MessageListActivity extends BaseActivity {
	
	/**
	 * Replaced with a new list by the worker thread on each load. The adapter only sees the new
	 * list once MessageListHandler passes it on.
	 */
	List<PTMessageBean> messages = new ArrayList<PTMessageBean>();
	/** 点击的消息对象 */
	PTMessageBean selectedMessage;
	
	MessageWorkerHandler workerHandler;
	Handler uiHandler = new MessageListHandler(this);
	private HandlerThread handlerThread;
	MessageAdapter adapter;
	/** 主页传过来的点击入口类型 ： （1、资产，2、停车缴费）*/
	String contentType;
	/** 消息内容列表 */
	private ListView listView;
	
	private void initViews(){
		listView = (ListView) findViewById(R.id.message_list);
		// imageMode is false, so each row's icon comes from its message handler rather than from
		// an image URL.
		adapter = new MessageAdapter(this, messages, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MessageItemClickListener(this));
	}
	/**
	 * 初始化消息类型
	 * @return
	 */
	private boolean initContentType(){
		contentType = getIntent().getStringExtra("contentType");
		// "1" and "2" each set a matching title. Any other non-empty value is still accepted and
		// keeps the default title.
		if (!TextUtils.isEmpty(contentType)) {
			if (contentType.equals("1")) {
				setTitle(R.string.assets_payment);
			} else if(contentType.equals("2")) {
				setTitle(R.string.park_cost);
			}
			return true;
		}
		return false;
	}
	
	private void startWorkerThread(){
		handlerThread = new HandlerThread("MessageContent");
        handlerThread.start();
        workerHandler = new MessageWorkerHandler(this, handlerThread.getLooper());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msgcenter_message_list);
		
		initViews();
		if (!initContentType()) {
			ToastUtil.showShortToast(this, R.string.message_error);
			finish();
			return;
		}
		// The worker thread must exist before onResume, which posts the first load to it.
		startWorkerThread();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending posts are dropped before the thread quits, so no load result reaches a destroyed
		// activity.
		if(uiHandler != null){
			uiHandler.removeCallbacksAndMessages(null);
        }
		if(workerHandler != null){
			workerHandler.removeCallbacksAndMessages(null);
        }
		if (handlerThread != null) {
			handlerThread.quit();
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 重新从数据库加载消息
		workerHandler.sendEmptyMessage(MessageWorkerHandler.MESSAGE_TYPE_LOAD_ALL);
	}
	
}
