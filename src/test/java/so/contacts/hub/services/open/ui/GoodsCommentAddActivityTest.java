/*
 * A Robolectric test of writing a goods comment. It first submits text without a rating and
 * expects the rating-required toast. It then touches the stars directly, adds a photo, and submits
 * again. Finally it opens the goods' comment list, finds the new comment by its text, checks its
 * score and time, and uses the with-photos filter. The uploaded image URL must match the comment's
 * images, and the dev server's QiniuRoutes must hold a file under that URL's last path segment.
 */
package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import devserver.QiniuRoutes;
import so.contacts.hub.R;
import so.contacts.hub.services.open.resp.GoodsComment;
import so.contacts.hub.services.open.widget.CustomRatingBar;
import so.contacts.hub.services.open.widget.PhotoUploadViewGroup;

@RunWith(RobolectricTestRunner.class)
public class GoodsCommentAddActivityTest {

    @Test
    @org.robolectric.annotation.Config(qualifiers = "mdpi") // density 1: the stars' 240 px
    public void aRatedCommentWithAPhotoIsSentAndThenListedWithTheGoods() throws Exception {
        logIn(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        String orderNo = OpenTestSupport.placeOrder(1, 8000);
        GoodsCommentAddActivity screen = OpenTestSupport.open(GoodsCommentAddActivity.class,
                "goodsId", 1002L, "goods_name", "深度保洁 4小时", "goods_order_no", orderNo);

        ((EditText) screen.findViewById(R.id.goods_comment_input)).setText("厨房擦得很亮，很满意");
        screen.findViewById(R.id.goods_comment_submit).performClick();
        // Submitting with text but no rating answers only with the rating-required toast.
        assertEquals(screen.getString(R.string.goods_comment_rating_desc), ShadowToast.getTextOfLatestToast());

        CustomRatingBar stars = (CustomRatingBar) screen.findViewById(R.id.goods_comment_rating_text);
        assertNotNull(((android.widget.ImageView) stars.getChildAt(0)).getDrawable()); // five empty stars show
        // The fifth star's right edge equals the bar's width, so the bar is laid out exactly as
        // wide as its five stars.
        assertEquals(stars.getChildAt(4).getRight(), stars.getWidth()); // as wide as its five stars: the fifth drawn
        long now = SystemClock.uptimeMillis();
        // x is the centre of the fifth star, and y 10 lies inside the row. onTouchEvent is then
        // called directly with ACTION_DOWN and meta state 0.
        float fifth = (stars.getChildAt(4).getLeft() + stars.getChildAt(4).getRight()) / 2f;
        stars.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fifth, 10, 0));
        assertEquals("非常好", ((android.widget.TextView) screen.findViewById(R.id.goods_comment_rating)).getText().toString());
        float fourth = (stars.getChildAt(3).getLeft() + stars.getChildAt(3).getRight()) / 2f;
        // A second touch on the fourth star lowers the rating from five to four.
        stars.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fourth, 10, 0));
        android.graphics.drawable.Drawable full = ((android.widget.ImageView) stars.getChildAt(0)).getDrawable();
        // The first star's drawable must differ from the fifth's, so the filled and empty stars
        // show different pictures.
        assertEquals(true, full != null && full != ((android.widget.ImageView) stars.getChildAt(4)).getDrawable()); // four full, one empty
        assertEquals("好", ((android.widget.TextView) screen.findViewById(R.id.goods_comment_rating)).getText().toString());
        PhotoUploadViewGroup photos = (PhotoUploadViewGroup) screen.findViewById(R.id.photo_upload_group);
        OpenTestSupport.addPhoto(screen, photos);
        screen.findViewById(R.id.goods_comment_submit).performClick();
        // The submit with a photo answers asynchronously, so the test waits until the latest toast
        // is no longer the rating-required one.
        OpenTestSupport.waitFor(() -> !screen.getString(R.string.goods_comment_rating_desc)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(screen.getString(R.string.toast_open_comment_submit_success), ShadowToast.getTextOfLatestToast());

        final GoodsCommentListActivity list = OpenTestSupport.open(GoodsCommentListActivity.class, "goodsId", 1002L, "title", "评价");
        // A one-element array lets the lambda store the comment it finds.
        final GoodsComment[] mine = new GoodsComment[1];
        // Each poll scans the adapter's comments for the submitted text and stops once one
        // matches.
        OpenTestSupport.waitFor(() -> {
            for (GoodsComment c : list.adapter.getComments()) {
                if ("厨房擦得很亮，很满意".equals(c.getComment())) {
                    mine[0] = c;
                }
            }
            return mine[0] != null;
        });
        // A score of 4 matches the fourth star touched last.
        assertEquals(4, (int) mine[0].getScore());
        assertEquals(true, mine[0].getCreateTime() > 0 && list.adapter.getComments().get(0).getCreateTime() > 0);
        final android.widget.TextView withPhotos = (android.widget.TextView) list.findViewById(R.id.filter_tab_2);
        assertEquals("有图(1)", withPhotos.getText().toString());
        // The tab must have a height and be reachable before it is clicked; reachable comes from
        // OrderFormRowsTest.
        OpenTestSupport.waitFor(() -> withPhotos.getHeight() > 0 && OrderFormRowsTest.reachable(withPhotos)); // below the list
        withPhotos.performClick();
        // After filtering, the list holds exactly one comment, the one with the photo.
        OpenTestSupport.waitFor(() -> list.adapter.getComments().size() == 1);
        assertEquals(photos.getUploadedImgUrls(), mine[0].getCommentImages());
        // The stored file is looked up by the last path segment of the comment's image URL.
        assertNotNull(QiniuRoutes.file(Uri.parse(mine[0].getCommentImages()).getLastPathSegment()));
    }
}
