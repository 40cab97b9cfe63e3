/*
 * Shows a list of service date slots, passed in as JSON, in a window docked to the bottom of the
 * screen. onCreate sizes the window and parses the launch parameters, then hands the slots and the
 * start and end times to AvailableTimeLayout. The layout's close action calls onAction, which
 * finishes the activity with a slide-out animation.
 */
package so.contacts.hub.services.open.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.BitmapUtils;
import com.lorlero.depend.log.AppLogger;

import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.DateSlot;
import so.contacts.hub.services.open.widget.ActionCallback;
import so.contacts.hub.services.open.widget.AvailableTimeLayout;

/**
 * <p>
 * Title: AvailableTimeActivity.java
 * </p>
 * 
 * <p>
 * Description: 可下单时间选择页
 * </p>
 */
public class AvailableTimeActivity extends BaseActivity implements
		ActionCallback {
	private static final String TAG = AvailableTimeActivity.class
			.getSimpleName();

	private AvailableTimeLayout timeLayout;

	private List<DateSlot> serviceTimes;

	private String startTime;

	private String endTime;

	/**
	 * 初始化窗口 窗口底部显示，从底部弹出
	 */
	private void initWindow() {
		// The window spans the full display width and sits at the bottom edge, with the
		// SettingsDialogAnimation window animations.
		DisplayMetrics dm = BitmapUtils.getDisplayMetrics(this);
		WindowManager.LayoutParams wlp = getWindow().getAttributes();
		wlp.width = dm.widthPixels;
		wlp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(wlp);
		getWindow().setWindowAnimations(R.style.SettingsDialogAnimation);
	}

	/**
	 * 解析传递的数据
	 */
	private void parseIntentData() {
		try {
			Gson gson = new Gson();
			// A missing extra makes Gson return null. Malformed JSON throws before startTime and
			// endTime are read, so after the catch all three stay null and bindData passes nulls
			// to the layout.
			serviceTimes = gson.fromJson(
					clickParam.getStringExtra("service_time_list"),
					new AvailableTimeListType(this).getType());
			startTime = clickParam.getStringExtra(
					"service_time_start");
			endTime = clickParam.getStringExtra(
					"service_time_end");
		} catch (JsonSyntaxException e) {
			AppLogger.warn(TAG,
					"catch JsonSyntaxException throw by loadData! ", e);
		}
	}

	/**
	 * 初始化布局
	 */
	private void initLayout() {
		timeLayout = (AvailableTimeLayout) findViewById(R.id.available_time_layout);
		timeLayout.setShowAllData(true);
		timeLayout.setOnCloseClickListener(this);
	}

	/**
	 * 绑定数据
	 */
	private void bindData() {
		timeLayout.setData(serviceTimes, startTime, endTime);
	}

	@Override
	public void onAction() {
		finish();
	}

	@Override
	public void finish() {
		// Every finish, including the one from onAction, plays the fade-in and slide-out-to-bottom
		// transition.
		super.finish();
		overridePendingTransition(R.anim.button_fade_in,
				R.anim.activity_out_to_bottom);
	}

	@Override
	protected boolean isDialogStyle() {
		return true;
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window setup and parsing come before bindData, which needs timeLayout from initLayout
		// and the parsed values.
		setContentView(R.layout.activity_available_time_layout);
		initWindow();
		parseIntentData();
		initLayout();
		bindData();
	}
}
