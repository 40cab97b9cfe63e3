/*
 * Base activity that adds itself to ActivityStack in onCreate and removes itself in onDestroy. It
 * also reports foreground and background changes in onResume and onStop. Each setContentView wires
 * the shared head bar. The back button calls onBackClicked, which finishes by default, and
 * onRightButtonClick's default action is onRefresh. The head bar setters look up views by id and
 * do nothing when the layout lacks them. One loading dialog is created on first use and reused.
 */
package so.contacts.hub;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import so.contacts.hub.basefunction.utils.ActivityStack;

/**
 * Base of the app's screens: keeps itself on the ActivityStack, wires the shared head bar
 * (back_layout, title, next_setp_layout) when the layout holds one, and owns the loading dialog.
 */
public class BaseUIActivity extends FragmentActivity {

	/**
	 * Created on first show and reused; its cancelable flag is reset on every show.
	 */
	public ThemeDialog loadingDialog = null;

	/**
	 * Head bar content from getLayoutId, inflated at most once per activity.
	 */
	private View customTitleView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with pop in onDestroy.
		ActivityStack.getInstance().push(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after the layout is set, so the head bar ids can be found. Each later
		// setContentView wires the head again.
		initHead();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initHead();
	}

	private void initHead() {
		if (!needShowHeadLayout()) {
			// This only hides the head bar; pages that keep it leave its visibility as the layout
			// set it.
			setVisible(R.id.head_layout, false);
		}
		View back = findViewById(R.id.back_layout);
		if (back != null) {
			back.setOnClickListener(new BackClickListener(this));
			// Hidden on a home page or when back is disabled. For example, isHomePage returning
			// true hides it even if shouldEnableBack is true.
			back.setVisibility(isHomePage() || !shouldEnableBack() ? View.GONE : View.VISIBLE);
		}
		View next = findViewById(R.id.next_setp_layout);
		if (next != null) {
			next.setOnClickListener(new NextStepClickListener(this));
		}
		TextView title = getTitleView();
		// The activity title fills the head title only when the layout left that text empty, so
		// text set in the layout stays.
		if (title != null && getTitle() != null && title.getText().length() == 0) {
			title.setText(getTitle());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityStack.getInstance().onEnterForeground(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityStack.getInstance().onEnterBackground(this);
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed and the activity leaves ActivityStack before super.onDestroy
		// runs.
		dismissLoadingDialog();
		ActivityStack.getInstance().pop(this);
		super.onDestroy();
	}

	protected boolean isHomePage() {
		return false;
	}

	/** Whether ActivityStack.finishDuplicates may close this screen for a newer one of its class. */
	public boolean isFadeEnabled() {
		return true;
	}

	/** The head bar's back button. */
	protected void onBackClicked() {
		finishWithKeyboardHide();
	}

	protected void finishWithKeyboardHide() {
		finish();
	}

	protected boolean shouldEnableBack() {
		return true;
	}

	/** Pages with their own head bar content (a search box...) return its layout. */
	protected int getLayoutId() {
		return 0;
	}

	/** The view of getLayoutId(), put in place of the head bar's title on first use. */
	protected View getCustomTitleView() {
		// A getLayoutId of 0 means no custom head, and null is returned.
		if (customTitleView == null && getLayoutId() != 0) {
			TextView title = getTitleView();
			// Without a title view, the first child of the content frame becomes the parent.
			ViewGroup parent = title != null ? (ViewGroup) title.getParent()
					: (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
			customTitleView = getLayoutInflater().inflate(getLayoutId(), parent, false);
			// In a RelativeLayout, the custom view fills the space right of the back button and
			// the title is hidden. Otherwise it is inserted as the parent's first child.
			if (title != null && parent instanceof RelativeLayout) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				params.addRule(RelativeLayout.RIGHT_OF, R.id.back_layout);
				title.setVisibility(View.GONE);
				parent.addView(customTitleView, params);
			} else {
				parent.addView(customTitleView, 0);
			}
		}
		return customTitleView;
	}

	/** Pages without the shared head bar return false. */
	protected boolean needShowHeadLayout() {
		return true;
	}

	/** The head bar's right button. */
	protected void onHeadReady() {
		// Goes through onRightButtonClick, so a subclass override of that method also changes this
		// path. By default the chain ends in onRefresh.
		onRightButtonClick();
	}

	/** What the right button does; a refresh by default. */
	protected void onRightButtonClick() {
		onRefresh();
	}

	protected void onRefresh() {
	}

	@Override
	public void setTitle(CharSequence title) {
		// The framework title and the head bar's title view are kept in step.
		super.setTitle(title);
		TextView view = getTitleView();
		if (view != null) {
			view.setText(title);
		}
	}

	public TextView getTitleView() {
		return (TextView) findViewById(R.id.title);
	}

	public void setTitleClickListener(View.OnClickListener listener) {
		View view = getTitleView();
		if (view != null) {
			view.setOnClickListener(listener);
		}
	}

	public TextView getNextStepTView() {
		return (TextView) findViewById(R.id.next_step_btn);
	}

	public TextView getTitleRightText() {
		return getNextStepTView();
	}

	public void setRightButtonText(int resId) {
		TextView view = getNextStepTView();
		if (view != null) {
			// Setting the text also makes the right button's layout visible.
			view.setText(resId);
			setRightButtonVisible(true);
		}
	}

	public void setRefreshText(int resId) {
		setRightButtonText(resId);
	}

	private void setVisible(int id, boolean visible) {
		View view = findViewById(id);
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void setRightButtonVisible(boolean visible) {
		setVisible(R.id.next_setp_layout, visible);
	}

	public void showRightButton(boolean visible) {
		setRightButtonVisible(visible);
	}

	public void showRefreshButton(boolean visible) {
		setRightButtonVisible(visible);
	}

	public void setTitleRightVisible(boolean visible) {
		setRightButtonVisible(visible);
	}

	public void setTitleRightIconVisible(boolean visible) {
		setVisible(R.id.next_step_img, visible);
	}

	public void setRightButtonClickListener(View.OnClickListener listener) {
		View view = findViewById(R.id.next_setp_layout);
		if (view != null) {
			view.setOnClickListener(listener);
		}
	}

	public void setNextStepTitle(int resId) {
		setRightButtonText(resId);
	}

	public void setTitleActionText(int resId) {
		setRightButtonText(resId);
	}

	public void setRightButtonStyle(int color, float textSizeSp) {
		TextView view = getNextStepTView();
		if (view != null) {
			view.setTextColor(color);
			view.setTextSize(textSizeSp);
		}
	}

	public void setTitleRightIcon(int resId) {
		ImageView icon = (ImageView) findViewById(R.id.next_step_img);
		if (icon != null) {
			// Showing an icon shows both the icon and the right button's layout.
			icon.setImageResource(resId);
			icon.setVisibility(View.VISIBLE);
			setRightButtonVisible(true);
		}
	}

	public void setBackIcon(int resId) {
		ImageView icon = (ImageView) findViewById(R.id.back_img);
		if (icon != null) {
			icon.setImageResource(resId);
		}
	}

	public void setTitleBarBackground(int resId) {
		View head = findViewById(R.id.head_layout);
		if (head != null) {
			head.setBackgroundResource(resId);
		}
	}

	public void setTitleAddressVisible(boolean visible) {
		setVisible(R.id.address_layout, visible);
	}

	public void hideBackIcon() {
		setVisible(R.id.back_layout, false);
	}

	public void showHeadDivider(boolean visible) {
		setVisible(R.id.header_divider, visible);
	}

	public void showTitleBar(boolean visible) {
		setVisible(R.id.head_layout, visible);
	}

	public void initLoadingDialog(boolean cancelable) {
		if (loadingDialog == null) {
			// Created as a loading dialog with the default loading message.
			loadingDialog = ThemeDialogFactory.createLoadingDialog(this, R.style.Theme_Ptui_Dialog_Progress);
			loadingDialog.setMessage(R.string.dratavia_loading_message);
		}
		// Applied on every call, so the latest caller decides whether the dialog can be cancelled.
		loadingDialog.setCancelable(cancelable);
	}

	public void showLoadingDialog(boolean cancelable) {
		initLoadingDialog(cancelable);
		// A dialog that is already showing is not shown again, and a finishing activity shows
		// nothing.
		if (!loadingDialog.isShowing() && !isFinishing()) {
			loadingDialog.show();
		}
	}

	public void showLoadingDialog() {
		// The no-argument form is cancelable.
		showLoadingDialog(true);
	}

	public void dismissLoadingDialog() {
		// Does nothing if the dialog was never created or is not showing.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void setLoadingState(boolean isLoading) {
		if (isLoading) {
			// True shows a cancelable dialog.
			showLoadingDialog();
		} else {
			dismissLoadingDialog();
		}
	}

	public void showLoading() {
		showLoadingDialog();
	}

	public void showLoading(boolean cancelable) {
		showLoadingDialog(cancelable);
	}

	public void hideLoading() {
		dismissLoadingDialog();
	}

	public void dismissLoading() {
		dismissLoadingDialog();
	}

	public void stopLoading() {
		dismissLoadingDialog();
	}

	public void dismissProgressDialog() {
		dismissLoadingDialog();
	}

	public void dismissDialog() {
		dismissLoadingDialog();
	}
}
