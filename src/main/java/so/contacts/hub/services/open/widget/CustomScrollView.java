package so.contacts.hub.services.open.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view around the login form (LoginActivity scrolls it when the keyboard opens).
 */
public class CustomScrollView extends ScrollView {
	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
