/*
 * Receives the loaded comment list through the Logger error callback and shows it on the CP detail
 * screen in a compact MovieCommentAdapter.
 */
package so.contacts.hub.services.open.ui;

import so.contacts.hub.R;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.utils.Logger;
import so.contacts.hub.services.open.adapter.MovieCommentAdapter;

@SuppressWarnings("unchecked")
class CommentListCallback implements Logger {
    final CpDetailActivity activity;

    CommentListCallback(CpDetailActivity activity) {
        this.activity = activity;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void debug(Object... object) {

    }

    @Override
    public void error(Object... object) {
        // Expects at least three arguments: index 0 is the comment list and index 2 an optional
        // title, where a null title becomes an empty string. Shorter input or a null list skips
        // the display step but is still logged.
        if (object != null && object.length > 2
                && object[0] != null) {
            List list = (List) object[0];
            String title = "";
            if(object[2] != null){
                title = (String) object[2];
            }
            // An empty list leaves commentListView untouched.
            if (!list.isEmpty()) {
                activity.commentListView.setVisibility(View.VISIBLE);
                // Each call builds a new image loader with the default user icon and stores it on
                // the activity, so the activity and the adapter share it.
                activity. secondaryImageLoader = new ImageLoaderBuilder(activity).build(R.drawable.movie_comment_user_icon);
                    MovieCommentAdapter adapter = new MovieCommentAdapter(
                            activity. secondaryImageLoader, activity.cpName, title);
                    adapter.setCompact(true);
                    adapter.getComments().addAll(list);
                    activity.commentListView.setAdapter(adapter);
                }
            }
        // Runs on every call, even when nothing was shown, and marks the end time of the comment
        // load.
        AppLogger.info("CpDetailActivity",
                "SpeedLog loadCommentlistData end="
                        + System.currentTimeMillis());
    }

}
