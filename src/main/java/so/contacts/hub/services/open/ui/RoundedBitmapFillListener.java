/*
 * Fills an ImageView with a loaded bitmap that is cropped by BitmapCropper.cropToAspect with 40dp
 * sizes and then passed to BitmapUtils.centerCropSquare with 2dp and 40dp sizes. Null or recycled
 * input, or a null or recycled intermediate bitmap, leaves the view unchanged.
 */
package so.contacts.hub.services.open.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.BitmapUtils;

import so.contacts.hub.basefunction.image.DataFillListener;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.open.goods.BitmapCropper;

class RoundedBitmapFillListener implements DataFillListener {

    final GoodsCreateOrderActivity2 activity;

    RoundedBitmapFillListener(GoodsCreateOrderActivity2 activity){
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void fillDataInView(Object data, View v) {

        if(data == null || ((Bitmap)data).isRecycled() ){
            return ;
        }

        // Both target dimensions come from the same dip2px(40) call, so the crop is square.
        Bitmap bmp = BitmapCropper.cropToAspect((Bitmap)data, CommonUtils.dip2px(activity.getApplicationContext(), 40), CommonUtils.dip2px(activity.getApplicationContext(), 40));
        if(bmp == null || bmp.isRecycled()){
            return;
        }
        Bitmap roundedBitmap = BitmapUtils.centerCropSquare(bmp,CommonUtils.dip2px(activity.getApplicationContext(), 2), CommonUtils.dip2px(activity.getApplicationContext(), 40));

        ((ImageView) v).setImageBitmap(roundedBitmap);
    }
}
