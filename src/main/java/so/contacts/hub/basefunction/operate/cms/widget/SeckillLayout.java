/*
 * Shows seckill offers in a view pager with a countdown, a sold-count bar and an action button
 * whose state follows the sale's time window. setSeckills keeps entries with a positive total,
 * inflates the layout, picks the current entry and installs the pager adapter; startTimer, or
 * reset, then runs a CountDownTimer toward the start or the end. Every time check adds
 * serverTimeOffset from setServerTime to the device clock, so it should be set before setSeckills
 * picks the current entry. Reminder ids live in one preference string set shared by isReminded,
 * remind and saveReminderIds.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.bean.SeckillInfo;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;

public class SeckillLayout extends LinearLayout {

	Context context;
	ViewPager viewPager;
	Button actionButton;
	ProgressBar progressBar;
	TextView soldText;

	private CountDownTimer countDownTimer;
	private DataLoader indicator; 
	private DataLoader secondaryIndicator; 
	
	/**
	 * 秒杀列表
	 */
	List<SeckillInfo> seckills;
	/**
	 * 当前的秒杀
	 */
	SeckillInfo currentSeckill;

	/**
	 * Page shown at setup, 0 or 1 as chosen by selectCurrentSeckill.
	 */
	int currentPage = 0;
	DataLoader pageIndicator;

	/**
	 * Begin and end of currentSeckill in milliseconds, compared with the server-corrected clock.
	 */
	long startTime;
	long endTime;
	
	Handler handler;
	
	/**
	 * 服务器时间与本地时间的偏差(毫秒)
	 */
	private long serverTimeOffset;
	
	private View timerContainer;
	private View rootView;
	
	private TextView titleText;
	private TextView tipText;
	private TextView dayText;
	private TextView dayUnitText;
	private TextView hourText;
	private TextView minuteText;
	private TextView secondText;
	
	public SeckillLayout(Context context) {
		super(context);
		this.context = context;
		setOrientation(VERTICAL);
	}
	
	void updateCountdown(long duration) {
		// Splits milliseconds into hours, minutes and seconds to a tenth; e.g. 90061500 ms gives
		// 25 h, 1 min and 1.5 s, shown as 1 day, 01, 01 and 01.5.
		long hours = duration / (60 * 60 * 1000);
		long minutes = (duration - hours * 60 * 60 * 1000) / (60 * 1000);
		DecimalFormat format = new DecimalFormat("00.0");
		double seconds = (float) (duration - hours * 60 * 60 * 1000 - minutes * 60 * 1000) / 1000;
		String secondsStr = format.format(seconds);

		// A day column appears only above 24 hours; exactly 24 stays as 24 in the hour column.
		if (hours > 24) {
			long days = hours / 24;
			dayText.setText(days + "");
			dayText.setVisibility(View.VISIBLE);
			dayUnitText.setVisibility(View.VISIBLE);
			hours = hours % 24;
		} else {
			dayText.setVisibility(View.GONE);
			dayUnitText.setVisibility(View.GONE);
		}
		
		hourText.setText((hours < 10 ? "0" + hours : hours) + "");
		minuteText.setText((minutes < 10 ? "0" + minutes : minutes) + "");
		secondText.setText(secondsStr);
	}
	
	void updateButton(Button actionButton, SeckillInfo seckill) {
		// With the server 5000 ms ahead of the device the offset is +5000, so every comparison
		// below uses device time plus 5000.
		long now = System.currentTimeMillis() + serverTimeOffset;

		// Starts from the grey, icon-free look with sold views shown; each branch overrides only
		// what differs.
		actionButton.setBackgroundResource(R.drawable.bg_buy_grey);
		actionButton.setTextColor(getResources().getColor(R.color.color_gray));
		//取消预约文字时的图标
		actionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		if (progressBar != null && soldText != null) {
			progressBar.setVisibility(View.VISIBLE);
			soldText.setVisibility(View.VISIBLE);
		}
		
		// Before start the minutes left pick the state: under 15, e.g. 10, shows the countdown
		// with a disabled button; otherwise the button offers or confirms a reminder.
		if (now < startTime) {
			//mStartTime与nowTime的差值
			long timeInterval = (startTime - now) / (60 * 1000);
			//小于十五分钟
			if (timeInterval < 15) {
				actionButton.setText(R.string.buy_soon);
				actionButton.setEnabled(false);
				
				timerContainer.setVisibility(View.VISIBLE);
				tipText.setVisibility(View.GONE);
			} else {
				if (isReminded(String.valueOf(seckill.getSk_id()))) {
					actionButton.setText(R.string.buy_not_start_reminded);
					actionButton.setEnabled(false);
				} else {
					actionButton.setText(R.string.buy_not_start_unremind);
					actionButton.setEnabled(true);
					actionButton.setTextColor(getResources().getColor(R.color.color_red));
					actionButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iocnt_seckill_clock), null, null, null);
					actionButton.setCompoundDrawablePadding(CommonUtils.dip2px(context, 2));
				}
				
				//分钟为单位
				timeInterval = (seckill.getTime_begin() - now) / (60 * 1000);
				//大于等于一个小时
				if (timeInterval >= 60) {	
					// One hour or more ahead, e.g. 90 minutes, hides the timer and shows the start
					// time; 15 to 59 minutes shows the countdown.
					timerContainer.setVisibility(View.INVISIBLE);
					tipText.setVisibility(View.VISIBLE);
					String text = context.getString(R.string.buy_left_time, 
							DateUtils.formatDateMillis(startTime, "MM-dd HH:mm"));
					SpannableString spannable = new SpannableString(text);
					// Colours the first 11 characters of the tip in the theme colour.
					spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 0, 11, 0x11);
					tipText.setText(spannable);
				} else {
					tipText.setVisibility(View.GONE);
					timerContainer.setVisibility(View.VISIBLE);
				}
			}
		} else if (now < endTime) {
			if (seckill.getNumber_sold() < seckill.getNumber_total()) {
				// Comparing with the current text makes the event fire once when the state turns
				// to buying, not on every refresh.
				if (!context.getResources().getString(R.string.buy_ing).equals(actionButton.getText().toString())) {
					Analytics.onEventWithValue(context, "cnt_seckill_buying_show_", seckill.getTitle());
				}
				actionButton.setText(R.string.buy_ing);
				actionButton.setEnabled(true);
				
				tipText.setVisibility(View.GONE);
				timerContainer.setVisibility(View.VISIBLE);
				actionButton.setBackgroundResource(R.drawable.bg_compound_red_button);
				actionButton.setTextColor(getResources().getColor(R.color.white));
			} else {
				actionButton.setText(R.string.no_stock);
				actionButton.setEnabled(false);
				timerContainer.setVisibility(View.INVISIBLE);

				tipText.setVisibility(View.VISIBLE);
				tipText.setText(R.string.buy_complete_end);
				
				if (progressBar != null && soldText != null) {
					progressBar.setVisibility(View.GONE);
					soldText.setVisibility(View.GONE);
				}
				
			}
		} else {
			// After the end the sale shows as over whatever the stock.
			actionButton.setText(R.string.buy_end);
			actionButton.setEnabled(false);
			timerContainer.setVisibility(View.INVISIBLE);
			tipText.setVisibility(View.VISIBLE);
			tipText.setText(R.string.buy_complete_end);

			if (progressBar != null && soldText != null) {
				progressBar.setVisibility(View.GONE);
				soldText.setVisibility(View.GONE);
			}
			
		}
	}
	
	private boolean isReminded(String seckillId) {
		Set<String> ids = getStringSet();
		// Ids are stored as strings of sk_id, matching what remind adds.
		return ids.contains(seckillId);
	}
	
	private boolean isValid(SeckillInfo seckill) {
		// Entries without a positive total are dropped, so the progress bar max set in
		// updateSoldCount is positive.
		if (seckill == null || seckill.getNumber_total() <= 0) {
			return false;
		}
		
		return true;
	}
	
	private void initViews() {
		// findViewById below searches this layout's children, so the inflated root is added first.
		rootView = inflate(context, R.layout.layout_seckill, null);
		addView(rootView);
		
		timerContainer = findViewById(R.id.layout_timer_container);
		
		titleText = (TextView) findViewById(R.id.tv_title);
		tipText = (TextView) findViewById(R.id.tv_tip);
		dayText = (TextView) findViewById(R.id.tv_day);
		dayUnitText = (TextView) findViewById(R.id.tv_day_unit);
		hourText = (TextView) findViewById(R.id.tv_hour);
		minuteText = (TextView) findViewById(R.id.tv_minute);
		secondText = (TextView) findViewById(R.id.tv_second);

		/**
		 * 点击整项的组件转到viewpager
		 */
		View childContainer = findViewById(R.id.child_container);
		viewPager = (ViewPager) findViewById(R.id.view_pager);

		childContainer.setOnTouchListener(new SeckillTouchListener(this));

		/**
		 * ((width - margin) * ratio) + divider
		 */
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)viewPager.getLayoutParams();
		// 55% of the measured width less 43 dp, plus one divider; e.g. 1080 px at 3x density gives
		// (1080 - 129) * 0.55 = 523 px plus the divider.
		params.height = (int) ((getMeasuredWidth() - CommonUtils.dip2px(context, 14 + 29)) * 0.55)
				+ getResources().getDimensionPixelSize(R.dimen.divider_height);
		
		// Built once and reused across setSeckills calls; pageIndicator points at the same loader.
		if (indicator == null) {
			indicator = new ImageLoaderBuilder(context).build(false, 0, 0, CommonUtils.dip2px(context, 2));
		}
		
		pageIndicator = indicator;
		
		viewPager.setLayoutParams(params);
		viewPager.setOffscreenPageLimit(seckills.size());
		viewPager.setOnPageChangeListener(new SeckillPageListener(this));
	}
	
	private void selectCurrentSeckill() {
		SeckillInfo s = seckills.get(0);
		currentPage = 0;
		currentSeckill = s;
		
		// Only the first two entries count: if the first has ended and a second exists, the second
		// becomes current on page 1.
		if (seckills.size() > 1 && s.getTime_end() < (System.currentTimeMillis() + serverTimeOffset)) {
			currentPage = 1;
			currentSeckill = seckills.get(1);
		}
		
		startTime = currentSeckill.getTime_begin();
		endTime = currentSeckill.getTime_end();
		
	}
	
	final void reset() {
		AppLogger.info("SeckillLayout", "mStartTime:" + DateUtils.formatDateMillisSafe(startTime, "yyyy-MM-dd HH:mm:ss"));
		AppLogger.info("SeckillLayout", "mEndTime:" + DateUtils.formatDateMillisSafe(endTime, "yyyy-MM-dd HH:mm:ss"));

		// Cancelling first keeps two timers from updating the same views.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		
		startTimer();
		
	}
	
	final void startTimer() {
		// Does nothing until actionButton has been assigned.
		if (actionButton != null) {
			long now = System.currentTimeMillis();
			//服务器时间
			now += serverTimeOffset;
			// Counts down to startTime before the sale and to endTime during it, ticking every 100
			// ms; after the end no timer runs and the button is updated once.
			if (now < startTime) {
				//活动未开始
				titleText.setText(R.string.not_start);
				countDownTimer = new SeckillCountDown(this, startTime - now, 100);
				countDownTimer.start();
			} else if (now < endTime) {
				titleText.setText(R.string.buying);
				//活动进行中
				countDownTimer = new SeckillQuietCountDown(this, endTime - now, 100);
				countDownTimer.start();
			} else if (now >= endTime) {
				updateButton(actionButton, currentSeckill);
			}
		}
	}
	
	private Set<String> getStringSet() {
		return PreferenceStore.getInstance().getStringSet(false, 
				"shared_prefs_seckill",
				"send_message_activity_id_set", 
				new HashSet<String>());
	}
	
	public void release() {
		if (secondaryIndicator != null) {
			secondaryIndicator.clearCache();
		}
		
		if (indicator != null) {
			indicator.clearCache();
		}

		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		
		removeAllViews();
	}
	
	public void updateSoldCount(int soldCount, String activityId) {
		// Counts for other activities are ignored; currentSeckill must already be set by
		// setSeckills.
		if (!activityId.equals(currentSeckill.getActivity_id())) {
			return;
		}
		
		
		//更新已售进度条
		AppLogger.debug("SeckillLayout", "soldCount:" + soldCount);
		
		if (getVisibility() == GONE) {
			setVisibility(VISIBLE);
		}
		
		currentSeckill.setNumber_sold(soldCount);
		
		if (progressBar != null && soldText != null) {
			progressBar.setMax(currentSeckill.getNumber_total());
			progressBar.setProgress(soldCount);
			
			// Clamped at zero: total 100 with 120 sold shows 0.
			int remain = currentSeckill.getNumber_total() - currentSeckill.getNumber_sold();
			if (remain < 0) {
				remain = 0;
			}
			soldText.setText(context.getString(R.string.sold, remain));
		}
		
		
	}
	
	public void remind(String response, int skId) {
		// Empty responses are ignored and malformed JSON is only printed.
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject json = new JSONObject(response);
				String code = json.optString("ret_code");
				//预约成功
				if ("0000".equals(code)) {
					Analytics.onEventWithValue(context, "cnt_seckill_message_remind_success_", currentSeckill.getTitle());
					// Storing the id lets isReminded find it, so updateButton below shows the
					// reminded state.
					Set<String> ids = getStringSet();
					ids.add(String.valueOf(skId));
					saveReminderIds(ids);
					//弹出对话框
					ThemeDialog dialog = ThemeDialogFactory.create(context, R.style.theme_dialog);
					dialog.setTitle(R.string.reminder_success);
					dialog.setMessage(R.string.reminder_success_message);
					dialog.setPositiveButton(R.string.queding, new ActionClickListener(this, dialog));
					dialog.show();
					
					updateButton(actionButton, currentSeckill);
				} else if ("1004".equals(code)) {	
					//重复预约
					Set<String> ids = getStringSet();
					// Stores the id as on success, but shows the server message instead of a
					// dialog.
					ids.add(String.valueOf(skId));
					saveReminderIds(ids);
					updateButton(actionButton, currentSeckill);
					
					String msg = json.optString("msg");
					if (!TextUtils.isEmpty(msg)) {
						ToastUtil.showLongToast(context, msg);
					}
				} else if ("1000".equals(code) || "10000".equals(code)){				
					// These codes open login, and only when the context is an Activity.
					if (context instanceof Activity) {
						AccountManager2.getInstance().login((Activity)context, null);
					}
				} else {
					String msg = json.optString("msg");
					if (!TextUtils.isEmpty(msg)) {
						ToastUtil.showLongToast(context, msg);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void setSeckills(List<SeckillInfo> seckills) {
		// With null or empty input the views are removed and visibility is left unchanged.
		removeAllViews();
		this.seckills = new ArrayList<SeckillInfo>();
		if (seckills != null && seckills.size() > 0) {
			for (SeckillInfo s : seckills) {
				if (isValid(s)) {
					this.seckills.add(s);
				}
			}
			
			// initViews creates viewPager and selectCurrentSeckill sets currentPage, both needed
			// before the adapter and setCurrentItem.
			if (this.seckills.size() > 0) {
				initViews();
				selectCurrentSeckill();
				SeckillPagerAdapter adapter = new SeckillPagerAdapter(this);
				viewPager.setAdapter(adapter);
				viewPager.setCurrentItem(currentPage);
			} else {
				setVisibility(GONE);
			}
		}
	}

	public void saveReminderIds(Set<String> ids) {
		PreferenceStore.getInstance().putStringSet(
				false, 
				"shared_prefs_seckill", 
				"send_message_activity_id_set", 
				ids);
	}
	
	public SeckillInfo getDefaultSeckill() {
		return currentSeckill;
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 设置服务器时间
	 * @param serverTime 毫秒
	 */
	public void setServerTime(long serverTime) {
		//毫秒
		serverTimeOffset = serverTime - System.currentTimeMillis();
		AppLogger.info("SeckillLayout", "serverTime:" + DateUtils.formatDateMillisSafe(serverTime,  "yyyy-MM-dd HH:mm:ss"));
	}
}
