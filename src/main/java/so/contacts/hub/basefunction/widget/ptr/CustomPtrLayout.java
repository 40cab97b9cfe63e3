/*
 * A PtrFrameLayout that, from each of its constructors, creates a CustomPtrHeader. That header is
 * shown as the frame's header and receives the frame's UI callbacks, so the pull-to-refresh layout
 * gets its arrow, progress and status text without further setup by callers.
 */
package so.contacts.hub.basefunction.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CustomPtrLayout extends PtrFrameLayout {

    private CustomPtrHeader header;

    public CustomPtrLayout(Context context) {
        super(context);
        initHeader();
    }

    public CustomPtrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public CustomPtrLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();

    }

    private void initHeader() {

        header = new CustomPtrHeader(getContext());
        setHeaderView(header);
        // The same header instance goes to both setHeaderView and addPtrUIHandler.
        addPtrUIHandler(header);

    }
}
