/*
 * Collects a star rating, review text and optional photos for one product and posts them as a
 * review. onCreate reads the launching intent; when it carries a goods id, the views are built,
 * GoodsCommentLoadTask is handed to TaskRunner and the hint text is loaded, and otherwise the
 * screen closes at once. Typing and photo changes both go through updateCountHint, which rewrites
 * the progress line under the input. submitComment checks login, rating, text length and photo
 * uploads in that order before it starts a GoodsCommentTask, which is kept in a field so onDestroy
 * can cancel it. An award dialog may follow, and dismissing it finishes the activity.
 */
package so.contacts.hub.services.open.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Map;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.parser.net.ParserTask;
import so.contacts.hub.basefunction.utils.parser.net.ParserTaskUtils;
import so.contacts.hub.services.open.bean.CommentAward;
import so.contacts.hub.services.open.core.OpenPlatformApi;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;
import so.contacts.hub.services.open.resp.GoodsCommentAddResp;
import so.contacts.hub.services.open.widget.CustomRatingBar;
import so.contacts.hub.services.open.widget.PhotoChangeListener;
import so.contacts.hub.services.open.widget.PhotoUploadViewGroup;
import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

/**
 * 写评论界面
 */
public class GoodsCommentAddActivity extends BaseActivity implements OnClickListener,OnLayoutChangeListener,PhotoChangeListener {
    
    
	/**
	 * Product id from the intent; 0 means it was missing, and the screen then closes without
	 * building any views.
	 */
	private long goodsId;
	
    /** 商品名称 */
    private String goodsName;
    
    private ImageView goodsIcon;
    private String iconUrl;
    private DataLoader imageLoader;
    /** 商品来源 */
    private String goodsProvider = "";

    /** 评论内容输入框 */
    private EditText commentInput;
    /** 星级评分 */
    private CustomRatingBar ratingBar;
    /** 字数提示 */
    private TextView countText;
    
    private PhotoUploadViewGroup photoGroup;
    
    private ScrollView scrollView;

    /**
     * Kept so that onDestroy can cancel an in-flight submit when the user leaves the screen.
     */
    private ParserTask<GoodsCommentAddResp> request;

	private View layoutView;

	/**
	 * Filled in onCreate from the default display and used only to derive keyboardThreshold.
	 */
	private int screenHeight = 0;

	/**
	 * One third of the screen height; a drop in the root layout's bottom edge larger than this is
	 * taken to mean the soft keyboard opened.
	 */
	private int keyboardThreshold = 0;
    
    /** 订单号 */
    String orderNo;
    
    /** 订单对象 */
    PTOrderBean order;
    
    /**
     * Created with this activity as its argument; the helper task and listener classes are also
     * given the activity, so they can call back into its package-level methods.
     */
    Handler handler = new GoodsCommentAddHandler(this);
    
    /** 从Intent中读取跳转到此处的信息 */
	private void readIntentExtras() {
    	// All extras come from clickParam, which BaseActivity provides; a missing goodsId falls
    	// back to 0, and that fallback decides the branch below.
    	goodsId = this.clickParam.getLongExtra("goodsId",0);
		goodsName = this.clickParam.getStringExtra("goods_name");
        goodsProvider = this.clickParam.getStringExtra("goods_provider");
		orderNo=this.clickParam.getStringExtra("goods_order_no");
		iconUrl = clickParam.getStringExtra("goods_icon");
		// initViews must run before loadCommentHint because commentInput is assigned there; on the
		// else branch no views are bound, so view fields stay null.
		if(goodsId != 0 ){
			initViews();
			
			TaskRunner.execute(new GoodsCommentLoadTask(this));
			
			// 设置评论框的hint
        	loadCommentHint();
		}else{
			ToastUtil.showShortToast(this, R.string.parser_noresult_sys);
			finish();
		}
	}
	
	/** 把订单的查看状态改为已查看 */
	final void markViewed(final boolean remote) {
		// The status is set to 1 locally before the task starts, so a second call made while
		// MarkTask runs finds status 1 and queues nothing.
		if (order != null && order.getView_status() == 0) {
			order.setView_status(1);
			TaskRunner.execute(new MarkTask(this, remote));
		}
	}
    
    /**
     * 加载提示语
     */
    private void loadCommentHint() {
        // 设置评论框的hint
        String hintStr = PreferenceStore.getInstance().getString(false,
        		"c_setting", "ket_comment_text", "");
        // An empty or missing stored value keeps the hint defined in the layout.
        if (!TextUtils.isEmpty(hintStr)) {
            commentInput.setHint(hintStr);
        }
    }
    
    
    /** 初始化控件 */
	private void initViews() {
		// TODO:释放imageLoader缓存
    	TextView commodName = (TextView) findViewById(R.id.ongoing_comment_image_common_name);
        // countText shows the progress line that updateCountHint rewrites after every text or
        // photo change.
        countText = (TextView) findViewById(R.id.goods_comment_input_countText);
        commodName.setText(goodsName);

        commentInput = (EditText) findViewById(R.id.goods_comment_input);
        ratingBar = bindRatingBar(R.id.goods_comment_rating_text, R.id.goods_comment_rating, getResources().getStringArray(R.array.goods_rating));
        findViewById(R.id.goods_comment_submit).setOnClickListener(this);
        
        photoGroup = (PhotoUploadViewGroup) findViewById(R.id.photo_upload_group);
        photoGroup.setPhotoChangeListener(this);
        
        goodsIcon = (ImageView) findViewById(R.id.goods_icon);
        
        scrollView = (ScrollView) findViewById(R.id.photo_change_container);
        
        // Thumbnails are loaded at 40dp; with no icon URL the image view is removed from the
        // layout instead of staying empty.
        imageLoader = new ImageLoaderBuilder(this)
                .buildWithSize(CommonUtils.dip2px(getApplicationContext(), 40), 0, 0);
        if(!TextUtils.isEmpty(iconUrl)) {
            imageLoader.load(iconUrl, goodsIcon);
        } else {
            goodsIcon.setVisibility(View.GONE);
        }
        
        setTitle(R.string.goods_comment_add_title);
        // 设置初始的文字和图片提示
        countText.setText(getString(R.string.goods_comment_photo_text_hint, 1));
        
        // Every edit goes to updateCountHint, so the hint always reflects the current text plus
        // the photo state.
        commentInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//初始化字数提示
				updateCountHint(s);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
    }
	
	/**
	 * 根据输入字符串,刷新文本提示
	 * @param s
	 */
	private void updateCountHint(CharSequence s) {
		// 去除前后空格
		String content = s.toString().trim();
		// 去除特殊字符
		content = CommonUtils.removeInvalidChars(content);
		// Length is counted after trimming and after removing invalid characters, so leading or
		// trailing spaces never advance the count. The result falls into three bands: 0, 1 to 29,
		// and 30 or more.
		int length = TextUtils.isEmpty(content) ? 0 : content.length();
		
		// The format argument is 0 when a photo has already been uploaded and 1 when none has.
		if(length == 0) {
			if (photoGroup.hasUploadedUrls()) {
				countText.setText(getString(R.string.goods_comment_photo_text_hint, 0));
			} else {
				countText.setText(getString(R.string.goods_comment_photo_text_hint, 1));
			}
		} else if(length < 30) {
			int countRest = photoGroup.hasUploadedUrls() ? 0 : 1;
			// Example: 12 characters and no photo format as 18 remaining and 1 photo.
			String countRestStr = getString(R.string.goods_comment_text_photo_hint, (30 - length), countRest);
			
			//高亮显示剩余文字
			//剩余字数不足10时只占1位
			if(length > 20) {
				// The span offsets are fixed character positions inside the formatted string.
				// Above 20 characters the remaining count is a single digit, for example 25 leaves
				// 5 at positions 2 to 3, and the photo figure sits at 5 to 6. Otherwise the count
				// has two digits at positions 2 to 4 and the photo figure shifts to 6 to 7. The
				// offsets depend on the resource string's layout.
				applyColorSpan(createColorSpan(new SpannableString(countRestStr), 2, 3), 5, 6);
			} else {
				applyColorSpan(createColorSpan(new SpannableString(countRestStr), 2, 4), 6, 7);
			}
		} else {
			if (photoGroup.hasUploadedUrls()) {
				countText.setText(R.string.goods_comment_can_commit);
			} else {
				applyColorSpan(getString(R.string.goods_comment_text_add_photo), 2, 3);
			}
		}
	}
    
    /**
     * Applies a second span to a string that already carries one, so two ranges end up
     * highlighted.
     */
    private void applyColorSpan(SpannableString s, int start, int end) {
		countText.setText(createColorSpan(s, start, end));
	}

    /**
     * Single highlight on a plain string, used for the prompt shown once 30 characters are reached
     * but no photo has been uploaded.
     */
    private void applyColorSpan(String s, int start, int end) {
		countText.setText(createColorSpan(new SpannableString(s), start, end));
	}

	/** 星级评分更改后的回调
	 * @param text
	 * @param rating
	 * @param ratingArr
	 */
	void setRatingText(TextView text, float rating, String[] ratingArr) {
		// The rating is rounded up, so 2.5 selects the third entry (index 2). Negatives clamp to 0. The
		// modulo keeps the index inside the array; an empty array throws ArithmeticException.
		int ratingIndex = (int) Math.ceil(rating) - 1;
		if(ratingIndex < 0) {
			ratingIndex = 0;
		}
		ratingIndex = ratingIndex % ratingArr.length;
		text.setText(ratingArr[ratingIndex]);
	}
	
	/**
	 * 设置高亮
	 * @param spannableString
	 * @param start
	 * @param end
	 */
	private SpannableString createColorSpan(SpannableString spannableString, int start, int end) {
		// Each call creates a new span object, so several ranges on one string each get their own
		// span.
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange_color));
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //字体颜色
        return spannableString;
	}

	/**
	 * 提交评论
	 */
	final void submitComment() {
		// Without an account the user is sent to login and the submit stops here;
		// CommentLoginCallback is given the activity so the flow can resume after login.
		if(!GoodsPriceUtils.hasAccountName()) {
			ToastUtil.showShortToast(this, R.string.goods_comment_phone_desc);
			AccountManager2.getInstance().login(this, new CommentLoginCallback(this));
			return;
		}
		
		String accountName = GoodsPriceUtils.getAccountName();

        // The rating is scaled by 20, so 4 stars become 80 and 2.5 stars become 50. A zero rating
        // is rejected just below.
        short ratingHead = (short)(ratingBar.getRating() * 20);
        //TODO :评分系统变化
        short ratingHarvest = ratingHead;
        short ratingService = ratingHead;
		//判断评论等级
		if (ratingHead == 0 || ratingHarvest == 0 || ratingService == 0) {
			ToastUtil.showShortToast(this, R.string.goods_comment_rating_desc);
			return;
		}
		// Unlike the counter, this check does not trim; it strips invalid characters and then
		// counts without spaces, so "a b c" counts as 3 and is rejected.
		String content = commentInput.getText().toString();
		content = CommonUtils.removeInvalidChars(content);//去特殊字符
		
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showShortToast(this, R.string.goods_comment_input_desc);
			return;
		} else if(content.replaceAll(" ", "").length() < 5) {
            ToastUtil.showShortToast(this, R.string.goods_comment_input_limit_tip);
            return;
        }
		
		//正在上传图片,不允许提交
		if(photoGroup.hasPendingUploads()) {
			// Submitting while photos are uploading would send an incomplete URL list, so the
			// submit waits until every upload has finished.
			ToastUtil.showShortToast(this,R.string.goods_comment_photo_uploading_hint);
			return;
		}
		String url=OpenPlatformApi.goodsCommentAddUrl;
		// The single scaled rating is passed for all three rating parameters, together with the
		// order number and the URLs uploaded so far.
		Map<String, String> params=OpenPlatformApi.buildCommentAddParams(goodsId, accountName, content, ratingHarvest, ratingHead, ratingService, orderNo, photoGroup.getUploadedImgUrls());
		request = new GoodsCommentTask(this, url, params, GoodsCommentAddResp.class, this, null);
		// The parse runs asynchronously, so the result reaches GoodsCommentTask after this method
		// has returned.
		request.asyncParse();
	}
	
	/**
	 * 评论设置星级
	 * @param ratingBarId 评分滚动条
	 * @param ratingTextId 评分的提示文字
	 */
	protected CustomRatingBar bindRatingBar(int ratingBarId, int ratingTextId, final String[] ratingArr) {
		// The listener holds the text view and label array, so each rating change shows the
		// matching label through setRatingText.
		CustomRatingBar ratingBar = (CustomRatingBar)findViewById(ratingBarId);
		final TextView ratingText = (TextView)findViewById(ratingTextId);
		ratingBar.setOnRatingChangeListener(new RatingChangeListener(this, ratingText, ratingArr));
		return ratingBar;
	}

	/**
	 * Builds the reward dialog from a shared layout, hides the parts it does not use and restyles
	 * the single button as an orange action button.
	 */
	void showAwardDialog(CommentAward award) {
        final Dialog userMarkDialog = new Dialog(this, R.style.dialog_style);        
        View convertView = View.inflate(this, R.layout.goods_comment_userprompt_dialog, null);
        ImageView mAwardImg = (ImageView)convertView.findViewById(R.id.dialog_item_img);
        mAwardImg.setImageDrawable(getResources().getDrawable(R.drawable.badgeb11));
        TextView mAwardMessage = (TextView)convertView.findViewById(R.id.dialog_item_message);
        TextView mAwardBtn = (TextView)convertView.findViewById(R.id.dialog_item_button);
        
        View closeBtn = convertView.findViewById(R.id.closeDialogViewId);
        convertView.findViewById(R.id.dialog_one_text_item).setVisibility(View.GONE);
        convertView.findViewById(R.id.dialog_tab_layout).setVisibility(View.GONE);
        mAwardMessage.setText(award.getMessage());
        
        mAwardBtn.setBackgroundResource(R.drawable.button_tb_orange_only_selector);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mAwardBtn.getLayoutParams();
        layoutParams.bottomMargin = CommonUtils.dip2px(this, 10);
        mAwardBtn.setPadding(CommonUtils.dip2px(this, 16), 0, CommonUtils.dip2px(this, 16), 0);
        mAwardBtn.setLayoutParams(layoutParams);
        mAwardBtn.setCompoundDrawables(null, null, null, null);
        mAwardBtn.setTextColor(getResources().getColor(R.color.white_color));
        mAwardBtn.setTextSize(14);
        mAwardBtn.setText(R.string.see_stay);
        
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                userMarkDialog.dismiss();
            }
        });
        
        // The award button's handling lives in CommentAwardClickListener, which receives the
        // dialog and the award.
        mAwardBtn.setOnClickListener(new CommentAwardClickListener(this, userMarkDialog, award));
        userMarkDialog.setContentView(convertView);
        userMarkDialog.show();
        
        // Any dismissal, whether from the close button or from the award listener, finishes the
        // activity, so the dialog is the last step of the flow.
        userMarkDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GoodsCommentAddActivity.this.finish();
            }
        });
    }

	// 相片处理的过程
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// photoGroup is null when initViews never ran; otherwise it claims the results it started
		// and everything else goes to the superclass.
		if(photoGroup != null && photoGroup.handleActivityResult(requestCode, resultCode, data)){
			//交给上传视图组处理
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	//图片上传或缩略图变更后的回调
	@Override
	public void onPhotoChanged() {
		// A photo upload finishing can flip the hint from the photo prompt to "can commit" without
		// any typing, so the hint is recomputed here.
		updateCountHint(commentInput.getText());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.goods_comment_submit:
                // The event value joins provider and name with no separator.
                Analytics.onEventWithValue(this, "cnt_open_goodswritecomt_commit", goodsProvider + goodsName);
                submitComment();
				break;
			default:
				break;
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before readIntentExtras, because initViews looks views up with
        // findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_comment_add);
        readIntentExtras();
        
        AppLogger.info(this.getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
        
        // Keyboard detection is set up only here, while the layout listener is added in onResume.
        layoutView=  findViewById(R.id.photo_change_root_view);
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		keyboardThreshold = screenHeight/3;
    }

	@Override
	protected void onDestroy() {
		if (photoGroup != null) {
			photoGroup.release();
		}
		// Cancels the stored submit request when one was started.
		ParserTaskUtils.cancelTask(request);
        super.onDestroy();
    }
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if(photoGroup.hasPendingUploads() == false && photoGroup.hasUploadedUrls()) {
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Fires on each layout pass of the root view; both bottoms must be nonzero so the first
	 * layout, where the old bottom is 0, is ignored. Example: on a 1920-pixel screen the threshold
	 * is 640, so the bottom must move up by more than 640 pixels.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// 软键盘弹出时滚动内容
		if(oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
            // Scrolls to a fixed 80dp offset, not to the focused field.
            if (scrollView != null) {
                scrollView.smoothScrollTo(0, CommonUtils.dip2px(this, 80));
            }
		}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // layoutView is looked up after readIntentExtras returns, so this check protects the case
        // where it was not found.
        if(layoutView!=null){
        	layoutView.addOnLayoutChangeListener(this);
        }
    }
}
