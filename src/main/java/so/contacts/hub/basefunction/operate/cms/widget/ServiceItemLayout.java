/*
 * Shows one function entry: icon, name with an optional color, and an optional corner badge.
 * setData stores the FunView and the image loader and redraws through refreshView. refreshView
 * inflates the badge stub on first need, copies the item's dot info into a RemindBean, and lets
 * showRemind pick one of three badge views. getRemindState decides which view is picked.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.operate.cms.bean.DotInfo;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;
import so.contacts.hub.basefunction.operate.remind.widget.SimpleRemindView;
import so.contacts.hub.basefunction.operate.remind.bean.RemindBean;
import so.contacts.hub.basefunction.utils.PhoneUtils;

/**
 * 功能项视图：功能图标、功能名称和角标
 * 
 */
public class ServiceItemLayout extends RelativeLayout {
    
	/** 功能图标 */
	private ImageView icon = null;	
	
	/** 功能名称 */
	private TextView nameView = null;	

	/** 角标 */
	private ViewStub dotStub = null;
	
	private SimpleRemindView remindView1 = null;
	private SimpleRemindView remindView2 = null;
	private SimpleRemindView remindView3 = null;

	private FunView funView = null;

	/** 加载网络图片的加载器 */
	private DataLoader dataLoader = null;
	private Context context = null;

	public ServiceItemLayout(Context paramContext) {
		super(paramContext);
		setContext(paramContext);
	}

	public ServiceItemLayout(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		setContext(paramContext);
	}

	public ServiceItemLayout(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		setContext(paramContext);
	}

	/** 传入资源名称，返回其Id */
	private int getIconResId(String paramString) {
		int i = 0;
		
		if (!TextUtils.isEmpty(paramString)){
			i = this.context.getResources().getIdentifier(paramString,"drawable", this.context.getPackageName());
		}		
		
		if (i <= 0){
			i = R.drawable.cms_icon_placeholder;
		}
			
		return i;
	}
	
	/**
	 * Returns 2 when an image URL or text is present (the local named imgUrl holds the text). It
	 * returns 1 when style is positive or the remind count is non-zero, and 0 otherwise. A null
	 * bean also gives 2. For example, no image, no text, style 0 and count 0 yields 0.
	 */
	private int getRemindState(RemindBean remindBean) {
		int result = 2;
		if(remindBean != null) {
			String imgUrl = remindBean.getText();
			int remindcount = remindBean.getRemindCount();
			int style = remindBean.getStyle();
			
			if (!TextUtils.isEmpty(remindBean.getImgUrl())
					|| !TextUtils.isEmpty(imgUrl)) {
				// 图片和文字有，有图片
				result = 2;
			} else {
				// 图片和文字都没有
				if (style > 0) { // 有角标
					result = 1;
				} else {
					if (remindcount == 0) {
						result = 0;
					} else {
						result = 1;
					}
				}
			}
		}
		return result;
	}

	/** 刷新角标图标等 */
	private void refreshView() {
		int iconId = 0;
		String name = funView.getName();
		String name_color = funView.getName_color();
		String icon_url = funView.getIcon_url();
		DotInfo dotinfo = funView.getDot_info();

		nameView.setText(name);
		try {
			if (!TextUtils.isEmpty(name_color)) {
				nameView.setTextColor(Color.parseColor(name_color));
			}
				
		} catch (Exception e) {
			
		}

		// An empty icon and an http URL with no loader both show the circular placeholder. A
		// non-http string is resolved as a drawable name, and its fallback is a different
		// placeholder.
		if (TextUtils.isEmpty(icon_url)) {
			icon.setImageResource(R.drawable.cms_icon_placeholder_circle);
		} else {
			if (PhoneUtils.isHttpUrl(icon_url)) {
				if (dataLoader != null)
					dataLoader.display(icon_url, this.icon);
				else {
					iconId = R.drawable.cms_icon_placeholder_circle;
					icon.setImageResource(iconId);
				}
					
			} else {
				iconId = getIconResId(icon_url);
				icon.setImageResource(iconId);
			}
		}
		
		// All three badge views are hidden first, so a reused item that no longer has dot info
		// shows no badge.
		if (remindView1 != null) {
			remindView1.setVisibility(View.GONE);
		}
		
		if (remindView2 != null) {
			remindView2.setVisibility(View.GONE);
		}
		
		if (remindView3 != null) {
			remindView3.setVisibility(View.GONE);
		}
		
		if (dotinfo != null && !dotinfo.isNull()) {
			// A ViewStub can be inflated only once. Finding R.id.comp is taken to mean the stub
			// has already been inflated.
			if(findViewById(R.id.comp) == null) {
				dotStub.inflate();
			}
			
			remindView1 = (SimpleRemindView)findViewById(R.id.com_dot_res);
			remindView2 = (SimpleRemindView)findViewById(R.id.com_dot_text);
			remindView3 = (SimpleRemindView)findViewById(R.id.com_dot_red);
			
			// The dot info is copied into a RemindBean so that getRemindState and showRemind work
			// on a single type. The remind count is not set here.
			RemindBean remind = new RemindBean();
			remind.setImgUrl(dotinfo.getImg_url());
			remind.setStyle(dotinfo.getDot_style());
			remind.setText(dotinfo.getDot_text());
			remind.setEndTime(dotinfo.getEnd_time());

			showRemind(remind, remindView1, remindView2, remindView3);
		}
	}

	private void setContext(Context paramContext) {
		this.context = paramContext;
	}

	private void showRemind(RemindBean remind, SimpleRemindView one,
			SimpleRemindView two, SimpleRemindView three) {
		// State 0 shows com_dot_text (two), state 1 shows com_dot_red (three), and state 2 shows
		// com_dot_res (one). Only com_dot_res gets the loader, so it can fetch the image.
		int remindState = getRemindState(remind);
		if (remindState == 0) {
			one.setVisibility(View.GONE);
			three.setVisibility(View.GONE);
			two.setRemind(remind);
		} else if (remindState == 1) {
			one.setVisibility(View.GONE);
			two.setVisibility(View.GONE);
			three.setRemind(remind);
		} else {
			three.setVisibility(View.GONE);
			two.setVisibility(View.GONE);
			one.setDataLoader(dataLoader);
			one.setRemind(remind);
		}
	}

	public void setData(FunView funView, DataLoader imageloader) {
		// A null funView is ignored and leaves the previous content and loader in place.
		if (funView != null) {
			this.funView = funView;
			this.dataLoader = imageloader;
			refreshView();
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.icon = ((ImageView) findViewById(R.id.com_img));
		this.nameView = ((TextView) findViewById(R.id.com_name));
		this.dotStub = ((ViewStub) findViewById(R.id.com_dots));
	}
}
