package so.contacts.hub.services.open.ui;

import android.content.Context;
import android.view.View;

/** A page built from an inflated view, for screens that add it to their own container. */
public class WrappedPageView {
    private final View view;

    public WrappedPageView(Context context, View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
