/*
 * Caches the child views of one movie comment row, found once when the row is inflated; owner
 * links the row back to its MovieCommentAdapter.
 */
package so.contacts.hub.services.open.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import so.contacts.hub.basefunction.widget.ExpandGridView;

final class CommentHolder {
    final MovieCommentAdapter owner;
    ImageView avatar;
    TextView userName;
    TextView likeCount;
    TextView createTime;
    RatingBar ratingBar;
    ExpandGridView photoGrid;
    TextView source;
    TextView highlightText;
    TextView contentText;

    CommentHolder(MovieCommentAdapter owner){
        this.owner = owner;
    }
}
