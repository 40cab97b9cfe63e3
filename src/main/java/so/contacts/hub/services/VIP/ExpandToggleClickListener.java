/*
 * Switches the payment activity's description between the collapsed five-line form and fullDesc.
 * The descExpanded flag and the arrow drawable always change together.
 */
package so.contacts.hub.services.VIP;

import android.view.View;

import so.contacts.hub.R;

class ExpandToggleClickListener implements View.OnClickListener {
	final CollapseTextLayoutListener owner;
	
	ExpandToggleClickListener(CollapseTextLayoutListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(owner.activity.descExpanded) {
			owner.activity.descExpanded = false;
			// The cut is taken from the current layout, which holds the full text at this point.
			// The collapsed text therefore matches the first truncation.
			int endOffset = owner.activity.descView.getLayout().getLineEnd(4);
			CharSequence value = owner.activity.descView.getText().subSequence(0, endOffset - 3) + "...";
			owner.activity.descView.setText(value);
			owner.activity.expandIcon.setImageResource(R.drawable.seemore_down_btn);
		} else {
			owner.activity.descExpanded = true;
			owner.activity.expandIcon.setImageResource(R.drawable.seemore_up_btn);
			owner.activity.descView.setText(owner.activity.fullDesc);
		}
	}
}
