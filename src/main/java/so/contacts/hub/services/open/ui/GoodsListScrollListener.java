/*
 * Forwards scroll events from the goods list to the activity's goodsListView and keeps two pieces
 * of activity state in step with them: loadingFlag and the back-to-top button's visibility.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;
import android.widget.AbsListView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

class GoodsListScrollListener implements AbsListView.OnScrollListener {
    final GoodsListActivity activity;

    GoodsListScrollListener(GoodsListActivity activity2) {
        this.activity = activity2;
        // Reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.activity.goodsListView.onScrollStateChanged(view, scrollState);
        // States 1 and 2 are AbsListView's touch-scroll and fling, so loadingFlag is true while
        // moving and false when idle (0).
        this.activity.loadingFlag = scrollState == 1 || scrollState == 2;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        AppLogger.debug("GoodsListActivity", "onScroll");
        this.activity.goodsListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // The button shows once the first visible row is past position 0, for example
        // firstVisibleItem 3, and hides again at the top.
        if (firstVisibleItem > 0) {
            this.activity.backToTopButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.backToTopButton.setVisibility(View.GONE);
        }
    }
}
