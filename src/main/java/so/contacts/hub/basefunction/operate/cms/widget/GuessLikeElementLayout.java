/*
 * Shows one recommended function item: name and description with optional colors, plus an icon.
 * setData accepts a FunView, fills the views found in onFinishInflate, and makes the item visible.
 * A null argument hides the item. An http icon URL goes through the DataLoader given to
 * setDataLoader. Any other icon string is read as a drawable name in the app package, and a fixed
 * drawable id is used when the icon is missing or no loader is set.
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
import so.contacts.hub.basefunction.utils.PhoneUtils;
import so.contacts.hub.basefunction.utils.UrlUtils;

public class GuessLikeElementLayout extends RelativeLayout implements
		OperatItemView {
	private ImageView icon = null;
	private TextView nameView = null;
	private ViewStub dotStub = null;
	private TextView descView = null;

	private SimpleRemindView remindView1 = null;
	private SimpleRemindView remindView2 = null;
	private SimpleRemindView remindView3 = null;

	private FunView funView = null;

	/** 加载网络图片的加载器 */
	private DataLoader dataLoader = null;
	private Context context = null;

	public GuessLikeElementLayout(Context paramContext) {
		super(paramContext);
		setContext(paramContext);
	}

	public GuessLikeElementLayout(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		setContext(paramContext);
	}

	public GuessLikeElementLayout(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		setContext(paramContext);
	}

	/**
	 * getIdentifier yields 0 for an unknown name, and the lookup is skipped for empty input. Both
	 * cases end at the placeholder drawable.
	 */
	private int getIconResId(String paramString) {
		int i = 0;
		if (!TextUtils.isEmpty(paramString))
			i = this.context.getResources().getIdentifier(paramString,
					"drawable", this.context.getPackageName());

		if (i <= 0)
			i = R.drawable.cms_icon_placeholder;

		return i;
	}

	private void setContext(Context paramContext) {
		this.context = paramContext;
	}

	private void bindData() {
		String name = funView.getName();
		String namecolor = funView.getName_color();
		String desc = funView.getDesc();
		String desccolor = funView.getDesc_color();
		String icon_url = "";
		// The small icon URL wins when present. Otherwise the regular icon URL is used, and it may
		// itself be empty.
		if (!TextUtils.isEmpty(funView.getSmall_icon_url()))
			icon_url = funView.getSmall_icon_url();
		else
			icon_url = funView.getIcon_url();

		DotInfo dotinfo = funView.getDot_info();

		this.nameView.setText(name);
		descView.setText(desc);
		// Color.parseColor throws on a malformed string. Both colors share one try, so a bad name
		// color also stops the description color from being applied. The views then keep their
		// earlier colors.
		try {
			if (!TextUtils.isEmpty(namecolor)) {
				nameView.setTextColor(Color.parseColor(namecolor));
			}

			if (!TextUtils.isEmpty(desccolor)) {
				descView.setTextColor(Color.parseColor(desccolor));
			}

		} catch (Exception e) {

		}

		if (!TextUtils.isEmpty(icon_url)) {
			int iconResId;
			// setDataLoader has to run before setData for an http icon to load.
			if (PhoneUtils.isHttpUrl(icon_url)) {
				if (this.dataLoader != null)
					this.dataLoader.display(icon_url, this.icon);
				else {
					iconResId = 2130838156;
					this.icon.setImageResource(iconResId);
				}
			} else {
				iconResId = getIconResId(icon_url);
				this.icon.setImageResource(iconResId);
			}
		} else {
			this.icon.setImageResource(2130838156);
		}

		show();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	@Override
	public void setData(Object data) {
		// Null hides the item, and a non-null object of any other type changes nothing.
		if (data == null) {
			hide();
		} else if (data instanceof FunView) {
			funView = (FunView) data;
			bindData();
		}
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.icon = ((ImageView) findViewById(R.id.com_img));
		this.nameView = ((TextView) findViewById(R.id.com_name));
		this.dotStub = ((ViewStub) findViewById(R.id.com_dots));
		this.descView = ((TextView) findViewById(R.id.com_desc));
	}

	public void setDataLoader(DataLoader loader) {
		this.dataLoader = loader;
	}
}
