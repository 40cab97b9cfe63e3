/*
 * Displays a two-digit hour, minute and second countdown toward either a start time or an end
 * time, with the range given in seconds. loadCountdown hides the view and asks
 * OpenPlatformApi.sysTimeUrl for the time through CountDownFetchCallback. startCountdown then
 * compares currentTime with the range and runs a one-second CountDownTimer. Detaching cancels the
 * timer, and reattaching fetches the time again.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.services.open.core.OpenPlatformApi;

/**
 * 倒计时
 * 
 */
public class CountDownLayout extends LinearLayout {
	/**
	 * endTime, startTime and currentTime are all in milliseconds, and 0 in the range means unset.
	 */
	long endTime;
	long startTime;
	long currentTime;
	
	private Context context = null;
	private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
	private TextView titleView;
	private CountDownTimer timer;

	
	/**
	 * Splits milliseconds into fields and zero-pads each field below 10. For example, 3,725,000 ms
	 * gives 1 h, 2 min and 5 s, shown as "01", "02" and "05". A value of 24 hours or more hides
	 * the whole view instead.
	 */
	void updateCountdownText(long time) {
		long hour = time / (60 * 60 * 1000);
		
		if (hour >= 24) {
			setVisibility(View.GONE);
		}else {
			setVisibility(View.VISIBLE);
			long min = (time - hour * 60 * 60 * 1000) / (60 * 1000);
			long sec = (time - hour * 60 * 60 * 1000 - min * 60 * 1000) / 1000;
			
			hourView.setText((hour < 10 ? ("0" + hour) : hour) + "");
			minuteView.setText((min < 10 ? ("0" + min) : min) + "");
			secondView.setText((sec < 10 ? ("0" + sec) : sec) + "");
		}
	}
	
	private void initView(Context context) {
	    this.context = context;
		// Inflated without a parent and then added, so the layout's root gets this LinearLayout's
		// default params.
		View contentView = LayoutInflater.from(context).inflate(R.layout.open_cms_count_down, null);
		titleView = (TextView)contentView.findViewById(R.id.text_end);
		hourView =  (TextView)contentView.findViewById(R.id.text_hour);
		minuteView =  (TextView)contentView.findViewById(R.id.text_min);
		secondView = (TextView)contentView.findViewById(R.id.text_sec);
		addView(contentView);
	}

	public CountDownLayout(Context context) {
		super(context);
		initView(context);
	}
	
	public CountDownLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CountDownLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	// 时间以秒传入，按毫秒保存
	public void setCountdownRange(long start, long end) {
		startTime = start * 1000;
		endTime = end * 1000;
	}
	
	/**
	 * Cancels any running timer first, so only one timer ever drives the view. If an end time is
	 * set and the start is unset or already reached, it counts down to the end: for example, end
	 * 1000 s and currentTime 400,000 ms gives a 600,000 ms timer. A start still in the future
	 * counts down to the start. Otherwise the view is hidden.
	 */
	final void startCountdown() {
		if (timer != null) {
			timer.cancel();
		}
		if(endTime != 0 && (startTime == 0 || (startTime != 0 && currentTime >= startTime))){
			titleView.setText(R.string.open_buy_already_end);
		    timer = new HideCountDownTimer(CountDownLayout.this, endTime - currentTime, 1000);
		    timer.start();
		}else if (startTime != 0 && currentTime < startTime) {
			titleView.setText(R.string.open_buy_already_start);
			timer = new RestartCountDownTimer(CountDownLayout.this, startTime - currentTime, 1000);
			timer.start();
		} else {
			setVisibility(View.GONE);
		}
   }
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (timer != null) {
			loadCountdown();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDetachedFromWindow();
	}

	public void loadCountdown() {
		// With both ends unset there is nothing to count, so no request is made. Otherwise the
		// view stays hidden until the fetched time arrives.
		if (startTime != 0 || endTime != 0) {
			setVisibility(View.GONE); // 隐藏倒计时
			
			NoParamsRequest params = new NoParamsRequest();
			HttpClientFactory.getDefault().postParamsAsync(OpenPlatformApi.sysTimeUrl, params, new CountDownFetchCallback(this));
		}
	}
}
