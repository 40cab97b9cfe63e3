package so.contacts.hub;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A screen whose title bar lies over the top of its content, so the subclass can fade the bar in
 * as the content scrolls (see ViewAlphaController). Dark mode shows the title in dark text, light
 * mode in white over a picture.
 */
public class YellowPageFadeTitleActivity extends BaseActivity {

	private View titleBar;

	@Override
	public void setContentView(int layoutResID) {
		FrameLayout root = new FrameLayout(this);
		getLayoutInflater().inflate(layoutResID, root, true);
		titleBar = getLayoutInflater().inflate(R.layout.yellow_page_fade_title_bar, root, false);
		root.addView(titleBar);
		super.setContentView(root);
		// The bar's back is its own: the content may hold a back_layout too (the goods detail's bottom bar), found first.
		titleBar.findViewById(R.id.back_layout).setOnClickListener(new BackClickListener(this));
		titleBar.findViewById(R.id.fade_title_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRightIconClick();
			}
		});
	}

	/** The right icon of the title bar was tapped. */
	protected void onRightIconClick() {
	}

	public View getTitleBar() {
		return titleBar;
	}

	public View getTitleBarView() {
		return titleBar;
	}

	public View getTitleBackgroundView() {
		return findViewById(R.id.fade_title_bg);
	}

	/** The bar's own title: the content, laid out before the bar, may hold views with the same id (a list's rows). */
	public TextView getTitleTextView() {
		return (TextView) titleBar.findViewById(R.id.title);
	}

	public TextView getSubtitleTextView() {
		return (TextView) findViewById(R.id.fade_title_subtitle);
	}

	public void setBackIcon(int resId) {
		((ImageView) titleBar.findViewById(R.id.back_layout)).setImageResource(resId);
	}

	public void setShareIcon(int resId) {
		((ImageView) findViewById(R.id.fade_title_share)).setImageResource(resId);
	}

	public void setRightIconResource(int resId) {
		setShareIcon(resId);
	}

	public void setShareVisible(boolean visible) {
		show(R.id.fade_title_share, visible);
	}

	public void setRightIconVisible(boolean visible) {
		setShareVisible(visible);
	}

	public void setShareClickListener(View.OnClickListener listener) {
		findViewById(R.id.fade_title_share).setOnClickListener(listener);
	}

	public void setDividerVisible(boolean visible) {
		show(R.id.fade_title_divider, visible);
	}

	public void showTitleDivider(boolean visible) {
		setDividerVisible(visible);
	}

	public void setTitleVisible(boolean visible) {
		show(R.id.title, visible);
	}

	public void showTitleText(boolean visible) {
		setTitleVisible(visible);
	}

	/** An opaque bar gets the plain title background; a clear one lets the content show through. */
	public void setTitleOpaque(boolean opaque) {
		getTitleBackgroundView().setBackgroundColor(opaque ? getResources().getColor(R.color.detail_actionbar) : 0);
	}

	public void setDarkMode(boolean dark) {
		int color = dark ? getResources().getColor(R.color.common_black) : getResources().getColor(R.color.white_color);
		getTitleTextView().setTextColor(color);
		getSubtitleTextView().setTextColor(color);
	}

	private void show(int id, boolean visible) {
		View view = findViewById(id);
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
