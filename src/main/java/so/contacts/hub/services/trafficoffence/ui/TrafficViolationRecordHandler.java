/*
 * Handles messages for TrafficViolationRecordActivity by acting on the activity's fields and
 * methods directly. Code 2 delivers a captcha bitmap and code 1 a ViolationInfoBean of the kind
 * ViolationDataLoader posts; a null message or any other code reaches no branch.
 */
package so.contacts.hub.services.trafficoffence.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import so.contacts.hub.services.trafficoffence.bean.ViolationInfoBean;

class TrafficViolationRecordHandler extends Handler {

    final TrafficViolationRecordActivity activity;

    TrafficViolationRecordHandler(TrafficViolationRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (null != msg) {
            switch (msg.what) {
                case 2: {
                    activity.dismissLoadingDialog();
                    Bundle bundle = msg.getData();
                    // The bitmap travels in the message's data bundle under the key "img", not in
                    // obj.
                    Bitmap bmp = (Bitmap) bundle.get("img");

                    // The activity flag picks the path: open the captcha dialog with the image, or
                    // refresh the image view already on screen if one exists.
                    if (activity.showVcodeDialog) {
                        activity.showVcodeDialog(bmp);
                    } else {
                        // 重设验证码图片
                        if(activity.captchaImage != null) {
                            activity.captchaImage.setImageBitmap(bmp);

                        }
                    }
                    break;
                }

                case 1: {
                    // A null obj fails this check, so an empty local lookup changes nothing on
                    // screen.
                    if (null != msg.obj && msg.obj instanceof ViolationInfoBean) {
                        ViolationInfoBean newData = (ViolationInfoBean) msg.obj;

                        activity.showViolationInfo(newData);
                    }
                    break;
                }
            }

            super.handleMessage(msg);
        }
    }

}
