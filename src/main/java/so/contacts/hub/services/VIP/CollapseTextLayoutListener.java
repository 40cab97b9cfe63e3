/*
 * Once the description is laid out, text longer than five lines is cut to its first five lines and
 * ends in "...". The expand toggle is then shown and wired.
 */
package so.contacts.hub.services.VIP;

import android.view.View;
import android.view.ViewTreeObserver;

class CollapseTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final VipPaymentActivity activity;
	
	CollapseTextLayoutListener(VipPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		
		// The listener removes itself first, because the truncating setText causes another layout
		// pass that would run this code again.
		activity.descView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		int lineCount = activity.descView.getLineCount();
		if(lineCount > 5) {
			activity.expandIcon.setVisibility(View.VISIBLE);
			
			activity.expandIcon.setOnClickListener(new ExpandToggleClickListener(this));

			// getLineEnd(4) is the end offset of the fifth line. Dropping three characters makes
			// room for the ellipsis.
			int endOffset = activity.descView.getLayout().getLineEnd(4);
			CharSequence value1 = activity.descView.getText().subSequence(0, endOffset - 3) + "...";
			activity.descView.setText(value1);
		}
	}
}
