package so.contacts.hub.services.baseservices.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.udesk.UdeskSDKManager;
import cn.udesk.model.MsgNotice;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.msgcenter.PTUdeskMessageCenter;
import so.contacts.hub.basefunction.msgcenter.UdeskMessageListener;
import so.contacts.hub.basefunction.operate.cms.bean.CommonProblem;
import so.contacts.hub.basefunction.utils.CustomerServiceUtils;
import so.contacts.hub.basefunction.utils.PhoneUtils;

/**
 * 常见问题详细说明页面
 */
public class CommonProblemDetailActivity extends BaseActivity implements OnClickListener, UdeskMessageListener {

	private LinearLayout onlineServiceLayout;

	private LinearLayout chatLayout;

	private TextView problemText;
	private TextView answerText;

	private CommonProblem problem;
	TextView unreadBadge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_problem_detail);
		loadProblem();
		initViews();
		showProblem();
	}

	private void loadProblem() {
		if (getIntent() != null) {
			problem = (CommonProblem) getIntent().getSerializableExtra("common_problem");
		}
	}

	private void initViews() {
		this.setTitle(R.string.title_problem_detail);
		answerText = (TextView) findViewById(R.id.tv_answer);
		problemText = (TextView) findViewById(R.id.tv_question);
		chatLayout = (LinearLayout) findViewById(R.id.chat_now);
		onlineServiceLayout = (LinearLayout) findViewById(R.id.layout_online_service);
		unreadBadge = (TextView) findViewById(R.id.tv_unread_count);
		if (CustomerServiceUtils.isCustomerServiceOpen()) {
			PTUdeskMessageCenter.getInstance().registerObersver(this);
			updateUnreadCount();
			onlineServiceLayout.setVisibility(View.VISIBLE);
		} else {
			onlineServiceLayout.setVisibility(View.GONE);
		}
		chatLayout.setOnClickListener(this);
		onlineServiceLayout.setOnClickListener(this);
	}

	private void showProblem() {
		problemText.setText(problem.getProblem());
		answerText.setText(problem.getAnswer());
	}

	@Override
	protected void onDestroy() {
		PTUdeskMessageCenter.getInstance().unregisterObersver(this);
		super.onDestroy();
	}

	private void updateUnreadCount() {
		String unreadMsgCount = UdeskSDKManager.getInstance().getCurrentConnectUnReadMsgCount();
		if (!TextUtils.isEmpty(unreadMsgCount)) {
			unreadBadge.setText("" + unreadMsgCount);
			unreadBadge.setVisibility(View.VISIBLE);
		} else {
			unreadBadge.setVisibility(View.GONE);
		}
	}

	@Override
	public void getUdeskMessage(MsgNotice msg) {
		final String count = UdeskSDKManager.getInstance().getCurrentConnectUnReadMsgCount();

		runOnUiThread(new ProblemTextUpdater(this, count));
	}

	@Override
	public void refreshStatus() {
		updateUnreadCount();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_online_service:
			CustomerServiceUtils.openCustomerService(this);
			break;
		case R.id.chat_now:
			String telephone = CustomerServiceUtils.getCustomerServiceTelephone(this);
			PhoneUtils.dialPhone(this, telephone);
			break;
		}
	}
}
