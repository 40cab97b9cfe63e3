/*
 * Files a complaint on a completed order from its detail screen. txv_complain starts
 * ComplainActivity, which must show the goods row with its picture and a 提交 button, and whose
 * copy_tel starts a dial intent. Validation is checked in order: first with no reason checked,
 * then with reason 6 checked but no text. A valid complaint with reason 2 and one uploaded photo
 * opens a dialog. After that the stored order's complainReason and complainImages are checked, and
 * the image file is looked up through the dev server's QiniuRoutes.
 */
package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.net.Uri;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import devserver.QiniuRoutes;
import so.contacts.hub.R;
import so.contacts.hub.services.open.widget.PhotoUploadViewGroup;

@RunWith(RobolectricTestRunner.class)
public class ComplainActivityTest {

    @Test
    public void aComplaintNeedsAReasonAndIsSentWithTheTickedOnesAndItsPhoto() throws Exception {
        logIn(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        String orderNo = "20261201001"; // the user's completed order, complained of from its detail
        final DepositOrderDetailActivity detail = OpenTestSupport.open(DepositOrderDetailActivity.class, "order_no", orderNo);
        OpenTestSupport.waitFor(() -> detail.serviceOrder != null);
        detail.findViewById(R.id.txv_complain).performClick();
        final ComplainActivity screen = Robolectric.buildActivity(ComplainActivity.class, OpenTestSupport.next(detail)).setup().get();
        assertEquals(true, screen.findViewById(R.id.goods_title).isShown()); // the goods row with its picture
        OpenTestSupport.waitFor(() -> ((ImageView) screen.findViewById(R.id.goods_icon)).getDrawable() != null);
        assertEquals("提交", ((Button) screen.findViewById(R.id.submit_button)).getText().toString());
        screen.findViewById(R.id.copy_tel).performClick(); // the service line's number, dialled when tapped
        assertEquals("tel:4008001234", org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.submit_button).performClick();
        assertEquals("请选择投诉原因", ShadowToast.getTextOfLatestToast());
        CheckBox other = (CheckBox) screen.findViewById(R.id.complain_reason6);
        other.setChecked(true);
        screen.findViewById(R.id.submit_button).performClick();
        assertEquals("请填写其他投诉原因", ShadowToast.getTextOfLatestToast());
        // Reason 6 is unchecked again so that its missing text does not block the valid submit.
        other.setChecked(false);

        CheckBox late = (CheckBox) screen.findViewById(R.id.complain_reason2);
        late.setChecked(true);
        PhotoUploadViewGroup photos = (PhotoUploadViewGroup) screen.findViewById(R.id.comment_photo_upload);
        OpenTestSupport.addPhoto(screen, photos);
        screen.findViewById(R.id.submit_button).performClick();
        OpenTestSupport.waitFor(() -> screen.dialog != null && screen.dialog.isShowing());
        // The stored reason is the checked box's label followed by a trailing 。.
        assertEquals(late.getText() + "。", OpenTestSupport.order(orderNo).getString("complainReason"));
        String image = OpenTestSupport.order(orderNo).getString("complainImages");
        // The stored images string must equal the upload group's URL string, and its last path
        // segment must name a file the dev server holds.
        assertEquals(photos.getUploadedImgUrls(), image);
        assertNotNull(QiniuRoutes.file(Uri.parse(image).getLastPathSegment()));
    }
}
