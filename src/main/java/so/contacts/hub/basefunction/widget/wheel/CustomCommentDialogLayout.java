/*
 * Shows the details of one ordered item inside a themed dialog and lets the user rate it. A
 * constructor inflates the layout, finds the name, time, rating, icon and action views, and
 * creates a handler and an image loader. bind(theme, data) reads the item from JSON and returns
 * early when the order number or goods id is empty. Otherwise it fills the views, loads the icon,
 * sets the dialog's button status and attaches click and rating listeners that hold this layout.
 * release() dismisses the stored dialog.
 */
package so.contacts.hub.basefunction.widget.wheel;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.dialog.helper.ThemeDialogHelper;

import org.json.JSONObject;

import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.services.open.widget.CustomRatingBar;

public class CustomCommentDialogLayout extends RelativeLayout {
	
	String goodsId;
	String goodsName;
	String orderNo;
	private String timeDesc;
	String goodsIcon;
	
	CustomRatingBar ratingBar;
	private TextView goodsNameView;
	private TextView timeView;
	private ImageView goodsIconView;
	private ImageView actionView;
	
	private Handler handler;
	private DataLoader imageLoader;
	private ThemeDialog theme;
	
	Context context;

	public CustomCommentDialogLayout(Context context) {
		super(context);
		initView(context);
		// references the patch loader's Hack class
		Class<Hack> hackClass = Hack.class;
	}
	public CustomCommentDialogLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		Class<Hack> hackClass = Hack.class;
	}
	public CustomCommentDialogLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		Class<Hack> hackClass = Hack.class;
	}
	
	/**
	 * Inflating with this as root and attach set to true adds the layout as children, so the
	 * lookups below search this layout's own children.
	 */
	private void initView(Context context) {
		this.context = context;
		View v = LayoutInflater.from(context).inflate(2130903125, this, true);
		
		goodsNameView = (TextView) v.findViewById(2131493365);
		timeView = (TextView) v.findViewById(2131493366);
		ratingBar = (CustomRatingBar) v.findViewById(2131493367);
		goodsIconView = (ImageView) v.findViewById(2131493364);
		actionView = (ImageView) v.findViewById(2131493368);
		
		// Each constructor calls this once while both fields are still null, so these checks
		// always create new objects.
		if(handler == null)
			handler = new CommentHandler(this);
		
		if(imageLoader == null)
			imageLoader = new ImageLoaderBuilder(context)
							.build(true, false, 2130837570);
	}
	/**
	 * Does nothing until bind has received non-null data, because only then is theme stored.
	 */
	public void release() {
		if(theme != null && theme.isShowing())
			theme.dismiss();
	}
	
	public void bind(ThemeDialog theme, JSONObject data) {
		if(data != null) {
			// The theme is stored before validation, so release can still dismiss the dialog when
			// the checks below return early.
			this.theme = theme;
			
			goodsId = data.optString("goodsId");
			goodsName = data.optString("goodsName");
			orderNo = data.optString("orderNo");
			timeDesc = data.optString("timeDesc");
			goodsIcon = data.optString("goodsIcon");
			
			// optString returns an empty string for a missing key, so a missing orderNo or goodsId
			// lands here. The views then keep their previous text and no listeners are attached.
			if(TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(goodsId)) {
				return ;
			}
			
			if(TextUtils.isEmpty(goodsName)) {
				goodsNameView.setText("");
			} else {
				goodsNameView.setText(goodsName);
			}
			if(TextUtils.isEmpty(timeDesc)) {
				timeView.setText("");
				// INVISIBLE keeps the time view's space, so the rest of the row does not shift
				// when there is no time text.
				timeView.setVisibility(View.INVISIBLE);
			} else {
				timeView.setText(timeDesc);
				timeView.setVisibility(View.VISIBLE);
			}
			imageLoader.loadImage(goodsIcon, goodsIconView);
			
			ThemeDialogHelper.getInstance().setButtonStatus(this.theme, 1);
			actionView.setOnClickListener(new CommentClickListener(this));
			
			ratingBar.setOnRatingChangeListener(new CommentRatingListener(this));
		}
	}
}
