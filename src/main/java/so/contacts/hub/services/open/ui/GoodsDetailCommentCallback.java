/*
 * Receives comment data through the Logger error callback as positional arguments. Index 0 is the
 * comment list, 1 a list for the service hint, 2 an optional model string, and 3 and 4 the total
 * and good counts. It updates the activity's service hint and, when there are comments, fills the
 * activity's list view with a compact MovieCommentAdapter. A timing line is logged on every call.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.utils.Logger;
import so.contacts.hub.services.open.adapter.MovieCommentAdapter;

class GoodsDetailCommentCallback implements Logger {

    final GoodsDetailActivity activity;
    
    GoodsDetailCommentCallback(GoodsDetailActivity activity) {
        this.activity = activity;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }
    
    @Override
    public void debug(Object... objs) {
    }

    @Override
    public void error(Object... objs) {
        // At least five entries are required. Entries 3 and 4 are unboxed from Integer, so a null
        // count would throw NullPointerException.
        if (objs != null && objs.length > 4 && objs[0] != null) {
            List list = (List) objs[0];
            int allCount = (Integer) objs[3];
            int goodCount = (Integer) objs[4];
            // The hint is updated even when the comment list is empty.
            activity.showServiceHint( allCount,  goodCount, (List) objs[1]);
            String model="";
            if (objs[2] != null) {
                model = (String) objs[2];
            }
            // With no comments, the list view is neither shown nor given an adapter.
            if (!list.isEmpty()) {
                activity.listView.setVisibility(View.VISIBLE);
                // A new image loader is built on each non-empty result and kept on the activity
                // for the adapter to use.
                activity.extraImageLoader = new ImageLoaderBuilder(activity)
                        .build(R.drawable.button_default);
                MovieCommentAdapter adapter = new MovieCommentAdapter(activity.extraImageLoader,activity.goodsName,model);
                adapter.setCompact(true);
                adapter.getComments().addAll(list);
                activity.listView.setAdapter(adapter);
            }
        }
        AppLogger.info("GoodsDetailActivity", "SpeedLog loadCommentlistData end="
                + System.currentTimeMillis());
    }

}
