/*
 * A PopupWindow that forwards all constructors unchanged and overrides only the four-argument
 * showAsDropDown. On Android 7.0 (API 24) and later, it sizes the popup height to the space
 * between the bottom of the anchor's visible area and the bottom of the screen, then shows it
 * normally.
 */
package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {
    public CustomPopupWindow() {
        super();
    }

    public CustomPopupWindow(int i, int i1) {
        super(i, i1);
    }

    public CustomPopupWindow(Context context) {
        super(context);
    }

    public CustomPopupWindow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomPopupWindow(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public CustomPopupWindow(Context context, AttributeSet attributeSet, int i, int i1) {
        super(context, attributeSet, i, i1);
    }

    public CustomPopupWindow(View view) {
        super(view);
    }

    public CustomPopupWindow(View view, int i, int i1) {
        super(view, i, i1);
    }

    public CustomPopupWindow(View view, int i, int i1, boolean b) {
        super(view, i, i1, b);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Below API 24 the height set by the caller is kept as is.
        if(Build.VERSION.SDK_INT>=24){ //Android 7.0及以上
            //获取anchor底部距离app底部超出的长度
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int appBottom=anchor.getResources().getDisplayMetrics().heightPixels;
            // The height is the display height in pixels minus the bottom of the anchor's visible
            // rectangle in screen coordinates. Example: 1920 minus 400 gives 1520. If the anchor's
            // bottom were below the display height, the value would be negative.
            int remainHeight = appBottom-visibleFrame.bottom;
            setHeight(remainHeight);
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
