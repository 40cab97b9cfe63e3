/*
 * Turns the window's system bar background drawing on or off and colours the status bar from a
 * colour resource. The colour takes effect only on API 21 and later, and only while that flag is
 * set.
 */
package so.contacts.hub.basefunction.h5.helper;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/** Gives the window's status bar the colour of the page's title bar. */
public class TitleBarHelper {
    private final Activity activity;

    public TitleBarHelper(Activity activity) {
        this.activity = activity;
    }

    public void setImmersive(boolean immersive) {
        if (immersive) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    public void setBackground(int colorRes) {
        // setStatusBarColor exists only from API 21; older versions keep their default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }
}
