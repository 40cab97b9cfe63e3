/*
 * Shows a stream of user comments in a looping pager, one page per comment, with a title, a
 * "current / total" counter and timed auto-advance. bindStream loads a stream, resets the counter
 * and position, sets a fresh adapter built with this view and starts the timer. fillItem fills one
 * page's views from comments by position. Auto-play runs on AUTO_PALY messages to handler: one is
 * posted after bindStream, after every page selection and after each showNextItem. A pending
 * message is removed while the user drags, on rebind and by stopAutoPlay.
 */
package so.contacts.hub.services.open.widget;

import so.contacts.hub.R;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.utils.ListUtils;
import so.contacts.hub.services.open.bean.HomeCommentItem;
import so.contacts.hub.services.open.bean.HomeCommentStream;

public class HomeCommentStreamView extends LinearLayout implements OnPageChangeListener {

    LoopViewPager viewPager;

    List<HomeCommentItem> comments;
    Context context;

    private TextView titleView;
    private TextView indexView;
    private TextView totalView;

    private DataLoader imageLoader;
    private int currentPosition;

    public HomeCommentStreamView(Context context) {
        super(context);
        initView(context);
        // keeps the hotfix Hack class referenced
        Class<Hack> hackClass = Hack.class;
    }

    private static final int AUTO_PLAY_DELAY = 3000;

    /**
     * Takes a 1-based number; onPageSelected passes position + 1, so page 0 shows "1".
     */
    private void updateIndex(int selection) {
        indexView.setText(String.valueOf(selection));
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.home_comment_stream, this);

        titleView = (TextView) findViewById(R.id.comment_stream_title);
        indexView = (TextView) findViewById(R.id.comment_stream_index);
        totalView = (TextView) findViewById(R.id.comment_stream_total);

        viewPager = (LoopViewPager) findViewById(R.id.stream_view_pager);
        setOnTouchListener(new CommentTouchListener(this));
        viewPager.setOnPageChangeListener(this);

        imageLoader = new ImageLoaderBuilder(context).build(false,
                R.drawable.bg_playbill_image_box);

        // Stays hidden until bindStream receives a stream that should be shown.
        setVisibility(GONE);
    }

    final void fillItem(View view, int position) {

        TextView usernameText, commentText, goodsNameText, goodsPriceText, oldPrice, cpName;
        ImageView goodsPic;
        RatingBar rating;

        usernameText = (TextView) view.findViewById(R.id.userId);
        rating = (RatingBar) view.findViewById(R.id.commentRatingBar);
        commentText = (TextView) view.findViewById(R.id.commentContent);
        goodsPic = (ImageView) view.findViewById(R.id.goodsImg);
        goodsNameText = (TextView) view.findViewById(R.id.goodsName);
        goodsPriceText = (TextView) view.findViewById(R.id.goodsPrice);
        oldPrice = (TextView) view.findViewById(R.id.goodsOldPrice);
        cpName = (TextView) view.findViewById(R.id.comment_stream_cp_name);

        // position must index comments, which only bindStream sets, so this needs a prior bind.
        HomeCommentItem comment = comments.get(position);
        usernameText.setText(comment.getUser_name());
        // Dividing by 20 maps the star value to the rating bar: 100 becomes 5.0 stars and 70
        // becomes 3.5.
        rating.setRating(comment.getComment_star() / 20f);
        commentText.setText(comment.getComment_text());

        goodsNameText.setText(comment.getGoods_name());
        goodsPriceText.setText(comment.getGoods_price());
        if (!TextUtils.isEmpty(comment.getGoods_old_price())) {
            oldPrice.setText(ListUtils.formatOldPrice(comment.getGoods_old_price()));
            oldPrice.setVisibility(VISIBLE);
        } else {
            oldPrice.setVisibility(GONE);
        }
        cpName.setText(comment.getCp_name());

        // With no goods URL, no load starts and the image view keeps whatever it already holds.
        if (!TextUtils.isEmpty(comment.getGoods_url())){
            imageLoader.loadImage(comment.getGoods_url(), goodsPic);
        }

        view.setOnClickListener(new CommentClickListener(this, comment));
    }

    //remembers a user drag so auto play resumes once the drag ends
    private int scrollState = 0xff;

    @Override
    public void onPageScrollStateChanged(int state) {
        // Starting a drag cancels the pending advance so the page does not move under the user's
        // finger.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            scrollState = state;
            handler.removeMessages(AUTO_PALY);
        } else if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            scrollState = 0xff;
            handler.sendEmptyMessageDelayed(AUTO_PALY, AUTO_PLAY_DELAY);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Removing before posting keeps at most one pending advance, so every selection, manual or
        // automatic, restarts the full 3-second wait.
        handler.removeMessages(AUTO_PALY);
        handler.sendEmptyMessageDelayed(AUTO_PALY, AUTO_PLAY_DELAY);
        currentPosition = position;
        updateIndex(position + 1);
    }

    private static final int AUTO_PALY = 100;
    private Handler handler = new CommentStreamHandler(this);

    final void showNextItem() {
        // Wraps past the last comment: with 5 comments and currentPosition 4, next is 5, which
        // equals the size, so it becomes 0.
        int next = currentPosition + 1;
        if (next == comments.size()) {
            next = 0;
        }

        // The jump back to the first page skips the scroll animation, while forward moves animate;
        // currentPosition is updated later by onPageSelected, not here.
        if (next == 0) {
            viewPager.setCurrentItem(next, false);
        } else {
            viewPager.setCurrentItem(next);
        }
        handler.sendEmptyMessageDelayed(AUTO_PALY, AUTO_PLAY_DELAY);
    }

    public void stopAutoPlay() {
        handler.removeMessages(AUTO_PALY);
    }

    public void bindStream(HomeCommentStream stream) {

        // Any pending advance is cleared first, so rebinding never leaves two timers running.
        handler.removeMessages(AUTO_PALY);

        if (stream == null || !stream.showView()) {
            findViewById(R.id.comment_stream_title_layout).setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            setVisibility(View.GONE);
            return;
        }

        comments = stream.getComment_list();

        if (!TextUtils.isEmpty(stream.getTitle())) {
            titleView.setText(stream.getTitle());
            findViewById(R.id.comment_stream_title_layout).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.comment_stream_title_layout).setVisibility(View.GONE);
        }

        // The total shows the full comment count, and the index and currentPosition are reset to
        // match the fresh adapter's first page.
        totalView.setText(getResources().getString(R.string.comment_stream_total, stream.getComment_list().size()));
        indexView.setText(String.valueOf(1));
        currentPosition = 0;

        viewPager.setAdapter(new CommentPagerAdapter(this));
        viewPager.setCanLoop(true);

        setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);

        // Auto-play starts only once the pager is visible with its new adapter.
        handler.sendEmptyMessageDelayed(AUTO_PALY, AUTO_PLAY_DELAY);
    }
}
