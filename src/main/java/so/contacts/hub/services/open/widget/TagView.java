/*
 * A FrameLayout that holds a checked flag and adds state_checked to its drawable state whenever it
 * is set, so state-based drawables on it can follow the flag. getTagView returns the first child.
 */
package so.contacts.hub.services.open.widget;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class TagView extends FrameLayout implements Checkable {

	public TagView(Context context) {
		super(context);
	}
	
	public View getTagView(){
		return this.getChildAt(0);
	}
	
	
	@Override
	public boolean isChecked() {
		return checked ;
	}
	
	  @Override
      public int[] onCreateDrawableState(int extraSpace) {
          int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
          if (isChecked()) {
              mergeDrawableStates(drawableState, CHECKED_STATE_SET);
          }
          return drawableState;
      }
	
	private boolean checked ;

	@Override
	public void setChecked(boolean checked) {
        // The drawable state is refreshed only on a real change, so setting the same value twice
        // does nothing.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
	
    private static final int[] CHECKED_STATE_SET = {
        android.R.attr.state_checked
    };

}
