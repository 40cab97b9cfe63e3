/*
 * Shows a red dot for a RemindBean: it is hidden when there is none or it has expired, and
 * otherwise shows the remind's picture, its text, its count, or a bare dot, in that order of
 * preference.
 */
package so.contacts.hub.basefunction.operate.remind.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.operate.remind.bean.RemindBean;

/**
 * A red dot: hidden without a live remind; shows the remind's picture (through the loader), its
 * text, its count, or else a plain dot.
 */
public class SimpleRemindView extends TextView {

	/**
	 * Null whenever the view is hidden.
	 */
	private RemindBean remind = null;

	/**
	 * Optional; without it, a remind with only a picture shows its text or count instead.
	 */
	private DataLoader dataLoader = null;

	public SimpleRemindView(Context context) {
		super(context);
	}

	public SimpleRemindView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDataLoader(DataLoader dataLoader) {
		this.dataLoader = dataLoader;
	}

	public RemindBean getRemind() {
		return remind;
	}

	public void setRemind(RemindBean bean) {
		// An expired remind is treated like none and is not kept.
		remind = bean == null || bean.isExpired() ? null : bean;
		if (remind == null) {
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		// The text is cleared so that an earlier text or count does not show over the picture.
		if (!TextUtils.isEmpty(remind.getImgUrl()) && dataLoader != null) {
			setText("");
			dataLoader.load(remind.getImgUrl(), this);
		} else if (!TextUtils.isEmpty(remind.getText())) {
			setText(remind.getText());
		} else {
			// A count above 0 shows as its number; 0 or less leaves an empty text, which is the
			// plain dot.
			setText(remind.getRemindCount() > 0 ? String.valueOf(remind.getRemindCount()) : "");
		}
	}
}
