package so.contacts.hub.services.baseservices.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.udesk.UdeskSDKManager;
import cn.udesk.model.MsgNotice;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.msgcenter.PTUdeskMessageCenter;
import so.contacts.hub.basefunction.msgcenter.UdeskMessageListener;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.CommonProblem;
import so.contacts.hub.basefunction.utils.CustomerServiceUtils;
import so.contacts.hub.basefunction.utils.PhoneUtils;
import so.contacts.hub.basefunction.utils.activity.ActivityClassNames;
import so.contacts.hub.services.baseservices.bean.YellowParams;
import com.lorlero.depend.analytics.Analytics;

/**
 * 意见反馈
 */
public class CustomerServAndFeedBackActivity extends BaseActivity implements OnClickListener, UdeskMessageListener {

	private RelativeLayout onlineServiceLayout;

	private RelativeLayout chatLayout;

	private RelativeLayout feedbackLayout;
	
	TextView unreadBadge;
	
	ListView problemList;
	TextView serviceHint;
	TextView expandToggle;
	
	ArrayAdapter<String> problemAdapter;
	
	List<String> allQuestions = new ArrayList<String>();
	List<String> displayedQuestions = new ArrayList<String>();
	List<CommonProblem> problems;
	
	private boolean expanded;
	
	Handler refreshHandler = new CustomerServHandler(this);
	private TextView onlineHoursText;
	private TextView phoneHoursText;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_customer_service);

		initViews();
		loadProblems();
	}

	final void showFirstFive() {
		displayedQuestions.clear();
		if (allQuestions.size() > 5) {
			displayedQuestions.addAll(allQuestions.subList(0, 5));
			expandToggle.setVisibility(View.VISIBLE);
			expandToggle.setText(R.string.expand_all_problem);
			expanded = false;
		} else {
			displayedQuestions.addAll(allQuestions);
			expandToggle.setVisibility(View.GONE);
		}
	}
	
	private void showAllQuestions() {
		displayedQuestions.clear();
		displayedQuestions.addAll(allQuestions);
		expandToggle.setText(R.string.shrink_all_problem);
		expanded = true;
	}

	private void initViews() {
		this.setTitle(R.string.title_customer_and_feedback);
		problemList = (ListView) findViewById(R.id.list_common_problem);
		serviceHint = (TextView) findViewById(R.id.tv_time_hint);
		expandToggle = (TextView) findViewById(R.id.tv_show_all_api);
		onlineServiceLayout = (RelativeLayout) findViewById(R.id.btn_to_feedback);
		chatLayout = (RelativeLayout) findViewById(R.id.btn_chat_now);
		feedbackLayout = (RelativeLayout) findViewById(R.id.layout_feedback);
		unreadBadge = (TextView) findViewById(R.id.nb_unread);
		
		onlineHoursText = (TextView) findViewById(R.id.tv_service_time);
		phoneHoursText = (TextView) findViewById(R.id.tv_phone_time);
		String online = onlineHoursText.getText().toString();
		String phone = phoneHoursText.getText().toString();
		
		onlineHoursText.setText(online.concat(" (9:00-21:00)"));
		phoneHoursText.setText(phone.concat(" (9:00-21:00)"));
		if (CustomerServiceUtils.isCustomerServiceOpen()) {
			PTUdeskMessageCenter.getInstance().registerObersver(this);
			updateUnreadCount();
			onlineServiceLayout.setVisibility(View.VISIBLE);
		}else {
			onlineServiceLayout.setVisibility(View.GONE);
		}
		
		expandToggle.setOnClickListener(this);
		onlineServiceLayout.setOnClickListener(this);
		chatLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		problemList.setOnItemClickListener(new ProblemItemClickListener(this));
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

	private void loadProblems() {
		TaskRunner.execute(new ProblemLoader(this));
	}

	private void openFeedback() {
		YellowParams params = new YellowParams();
		try {
			Intent intent = new Intent(this, Class.forName(ActivityClassNames.feedbackActivity));
			params.setTitle(getResources().getString(R.string.cntacts_feedback));
			intent.putExtra("TargetIntentParams", params);
			startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PTUdeskMessageCenter.getInstance().unregisterObersver(this);
		if (this.refreshHandler != null) {
			this.refreshHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void getUdeskMessage(MsgNotice msg) {
		final String count = UdeskSDKManager.getInstance().getCurrentConnectUnReadMsgCount();

		runOnUiThread(new ContentTextUpdater(this, count));
	}


	@Override
	public void refreshStatus() {
		updateUnreadCount();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_show_all_api:
			if (expanded) {
				showFirstFive();
			} else {
				showAllQuestions();
			}
			problemAdapter.notifyDataSetChanged();
			break;
		case R.id.layout_feedback:
			Analytics.onEvent(this, "cnt_mine_aboutus_help_feedback");
			openFeedback();
			break;
		case R.id.btn_chat_now:
			String telephone = CustomerServiceUtils.getCustomerServiceTelephone(this);
			PhoneUtils.dialPhone(this, telephone);
			break;
		case R.id.btn_to_feedback:
			CustomerServiceUtils.openCustomerService(this);
			break;
		}
	}
}
