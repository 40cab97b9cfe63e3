/*
 * One-shot layout listener that stretches the page's content area down to the bottom of the
 * screen.
 */
package so.contacts.hub.basefunction.paycenter.ui;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.lorlero.depend.log.BitmapUtils;

class ContentHeightAdjuster implements ViewTreeObserver.OnGlobalLayoutListener
{
    final PayDetailPage page;

    ContentHeightAdjuster(PayDetailPage page)
    {
        this.page = page;
    }

    @Override
    public void onGlobalLayout() {
        try {
            ViewTreeObserver observer = page.contentLayout.getViewTreeObserver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // It removes itself first so it runs only on the first layout pass;
                // removeOnGlobalLayoutListener exists from API 16, and older releases use the
                // earlier name.
                observer.removeOnGlobalLayoutListener(this);
            } else {
                observer.removeGlobalOnLayoutListener(this);
            }
            int[] xy = new int[2];
            page.contentLayout.getLocationOnScreen(xy);
            // Screen height minus the content's top, e.g. 1920 − 300 gives a minimum height of
            // 1620; errors are ignored.
            int h = BitmapUtils.getDisplayMetrics(page.activity).heightPixels - xy[1];
            if (h > 0) {
                page.contentLayout.setMinimumHeight(h);
            }
        } catch (Exception e) {
        }
    }
}
