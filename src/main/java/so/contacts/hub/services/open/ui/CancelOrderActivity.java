/*
 * Lets the user pick a reason for cancelling an order, optionally type extra text, and send a
 * cancel request. onCreate reads the order number, subject and icon from the launch parameters,
 * binds the views, then fills or hides the order header. Checking a radio button sets
 * selectedReason and, for the "other" button, expands or collapses an input area with a 200 ms
 * height animation, while the radio buttons are made unclickable. onClick checks the reason and
 * the network, builds the reason text, shows a loading dialog and starts
 * GoodsPriceUtils.cancelOrder. While that task is still running, further taps on submit are
 * ignored.
 */
package so.contacts.hub.services.open.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.parser.BaseParseTask;
import so.contacts.hub.basefunction.widget.CustomServiceView;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;
import com.lorlero.depend.log.AppLogger;

public class CancelOrderActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
	
	protected static final String TAG = CancelOrderActivity.class.getSimpleName();


	/**
	 * Read from the "goods_order_no" extra; used both as the chat info for the customer service
	 * view and as the order sent in the cancel request.
	 */
	private String orderNo;
	
	private Button submitButton;
	RadioGroup reasonGroup;
	EditText inputEdit;
	View extraLayout;
	private TextView infoView;
	TextWatcher textWatcher;
	boolean expanded;
	
	private InputMethodManager inputMethodManager;
	
	private String subject;
	private String goodsIcon;
	
	private ImageView iconView;
	private DataLoader imageLoader;
	private View headerLayout;
	
	private CustomServiceView customService;
	
	/**
	 * Holds the last task returned by GoodsPriceUtils.cancelOrder so onClick can ignore taps while
	 * it is still running.
	 */
	private BaseParseTask cancelTask;

	public CancelOrderActivity() {
		// keeps a reference to the Nuwa Hack class
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel_order);
		
		// initData must run before initViews, because initViews passes orderNo to customService;
		// showOrderInfo runs last because it uses the views that initViews looks up.
		initData();
		
		initViews();
		
		showOrderInfo();							
		AppLogger.info(getClass().getSimpleName(),"SpeedLog onCreate end="+System.currentTimeMillis());
	}

	@Override
	protected void onDestroy() {
		
		// Closes the loading dialog that onClick may have left showing if the activity goes away
		// mid-request.
		dismissLoadingDialog();
		
		// imageLoader is only created by showOrderInfo when both subject and icon are present, so
		// it may still be null here.
		if(imageLoader != null){
			imageLoader.clearCache();
		}
		
		customService.onDestory();
		
		super.onDestroy();
	}
	
	
	private void initData() {
		setTitle(R.string.title_cancel_order);
		orderNo = clickParam.getStringExtra("goods_order_no");
		
		subject = clickParam.getStringExtra("subject");
		goodsIcon = clickParam.getStringExtra("goods_icon");
		
	}

	/**
	 * Looks up every view and wires the listeners; the customer service view is placed through
	 * setNextStepLayout before the other views are found.
	 */
	private void initViews() {
		customService = new CustomServiceView(this);
		customService.setChatInfo(orderNo);
		setNextStepLayout(customService);
		reasonGroup = ((RadioGroup) findViewById(R.id.reason_group));
		submitButton = (Button) findViewById(R.id.subbmit);
		inputEdit = (EditText) findViewById(R.id.edittext);
		extraLayout = findViewById(R.id.extra_layout);
		iconView = (ImageView) findViewById(R.id.icon);
		headerLayout = findViewById(R.id.header_layout);
		infoView = (TextView) findViewById(R.id.info);

		submitButton.setOnClickListener(this);
		reasonGroup.setOnCheckedChangeListener(this);
		textWatcher = new InputWatcher(this);
		inputEdit.addTextChangedListener(textWatcher);
	}

	/**
	 * Gets the input method service the first time it is needed; hiding is only attempted when the
	 * service reports itself active.
	 */
	private void toggleKeyboard(boolean showKeyboard) {
		if(inputMethodManager == null){
			inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if(showKeyboard) {
			inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
		} else {
			if(inputMethodManager.isActive()){
				inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	private void showOrderInfo() {
		// The whole header is hidden when either the subject or the icon URL is missing, so no
		// image loader is built in that case.
		if(TextUtils.isEmpty(subject) || TextUtils.isEmpty(goodsIcon)){
			headerLayout.setVisibility(View.GONE);
			return;
		}
		
		infoView.setText(subject);
		
		// The loader is built for a 40 dp image size, converted to pixels for the current screen.
		int dp40 = CommonUtils.dip2px(getApplicationContext(), 40f);
		imageLoader = new ImageLoaderBuilder(this).build(dp40, 0, 0);
		
		if(!TextUtils.isEmpty(goodsIcon))
			imageLoader.load(goodsIcon, iconView);
		else
		{
			
			iconView.setVisibility(View.GONE);
			
		}
	}

	/**
	 * Runs on every radio change: the "other" button expands the free-text area, any other button
	 * collapses it if it is open, and both paths record the chosen label as selectedReason.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.other_text) {
			// expand the input area for a custom reason
			extraLayout.setVisibility(View.VISIBLE);
			
			// The target height is taken from the layout params, so extra_layout must declare a
			// fixed pixel height; a wrap_content or match_parent value is negative and would be
			// animated toward.
			final ViewGroup.LayoutParams extraLayoutParams = extraLayout.getLayoutParams();
			
			ValueAnimator animation = ValueAnimator.ofInt(new int[]{0, extraLayoutParams.height});
			animation.addUpdateListener(new AnimatorUpdateListener() {
				
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// Each frame writes the animated value into the same params object and
					// requests a new layout, which is what actually grows the view.
					extraLayoutParams.height = ((Integer)animation.getAnimatedValue()).intValue();
					extraLayout.requestLayout();
				}
			});
			animation.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// Clicks are restored only when the animation finishes, paired with the
					// disabling loop below.
					for(int i = 0; i < reasonGroup.getChildCount(); i++){
						reasonGroup.getChildAt(i).setClickable(true);
					}
				}
			});
			animation.setDuration(200);
			animation.start();
			
			// Radio buttons are made unclickable while the height animates, so a second choice
			// cannot start an overlapping animation on the same params.
			for(int i = 0; i < reasonGroup.getChildCount(); i++){
				reasonGroup.getChildAt(i).setClickable(false);
			}
			// Only focus is moved to the input here; the keyboard is not shown explicitly.
			inputEdit.requestFocus();
		} else {
			// The keyboard is hidden for every non-"other" reason, even when the input area is
			// already closed.
			toggleKeyboard(false);
			// Only collapses when the area is showing, so switching between two ordinary reasons
			// runs no animation.
			if(extraLayout.getVisibility() == View.VISIBLE){
				
				final ViewGroup.LayoutParams extraLayoutParams = extraLayout.getLayoutParams();
				
				// The animation drives the shared params down to 0, so the original height is
				// saved and restored at the end; without that, the next expand would animate from
				// 0 to 0.
				final int originHeight =  extraLayoutParams.height ;
				
				ValueAnimator animation = ValueAnimator.ofInt(new int[]{ extraLayoutParams.height,0});
				animation.addUpdateListener(new AnimatorUpdateListener() {
					
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						extraLayoutParams.height = ((Integer)animation.getAnimatedValue()).intValue();
						extraLayout.requestLayout();
					}
				});
				animation.addListener(new AnimatorListenerAdapter() {
					
					
					@Override
					public void onAnimationEnd(Animator animation) {
						// The view is hidden first and then given back its full height, ready for
						// the next expand.
						extraLayout.setVisibility(View.GONE);
						extraLayoutParams.height = originHeight;
						extraLayout.requestLayout();
						for(int i = 0; i < reasonGroup.getChildCount(); i++){
							reasonGroup.getChildAt(i).setClickable(true);
						}
					}
				});
				animation.setDuration(200);
				animation.start();
				
				for(int i = 0; i < reasonGroup.getChildCount(); i++){
					reasonGroup.getChildAt(i).setClickable(false);
				}

			}
		}
		
		// selectedReason is the button's visible text; onClick compares it with
		// R.string.cancel_order_other, so the label of the "other" button must equal that string.
		RadioButton radioButton = (RadioButton) findViewById(checkedId);
		selectedReason = radioButton.getText().toString();
		
	}

	private String selectedReason;
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.subbmit:
			// A request already in flight blocks a second submit until the task stops running.
			if(cancelTask != null && cancelTask.isRunning()){
				return;
			}
			// Nothing has been checked yet, so selectedReason is still null.
			if (TextUtils.isEmpty(selectedReason)) {
				Toast.makeText(this, R.string.reason_empty, Toast.LENGTH_SHORT)
				.show();
				return;
			}
			
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(selectedReason);

			String otherText = this.getString(R.string.cancel_order_other);

			// Only for the "other" reason is the typed text added, trimmed and passed through
			// removeInvalidChars, after one space: the other label plus input "  late  " gives the
			// label, a space, then the cleaned form of "late".
			if (selectedReason.equals(otherText)) {
				String input = inputEdit.getText().toString().trim();				
				stringBuffer.append(" ").append(CommonUtils.removeInvalidChars(input));
			}
			
			// The network is checked before the loading dialog appears, so no dialog is shown when
			// offline.
			if(!NetworkUtils.isNetworkAvailable(this)){
				ToastUtil.showShortToast(this, R.string.op_network_error);
				return;
			}
			
			showLoadingDialog();			
			
			// The returned task is kept for the running check at the top of this case.
			cancelTask = GoodsPriceUtils.cancelOrder(this, orderNo, stringBuffer.toString(), new CancelOrderCallback(this));
			
			break;

		default:
			break;
		}

	}

}
