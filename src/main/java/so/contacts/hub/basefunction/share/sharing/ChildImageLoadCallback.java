/*
 * Receives the loaded button image for the icon child of a RelativeLayout anchor and sets it on
 * that child ImageView. A null result leaves the icon as it was.
 */
package so.contacts.hub.basefunction.share.sharing;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import so.contacts.hub.basefunction.image.DataFillListener;

class ChildImageLoadCallback implements DataFillListener{
        final CashbackShareTask task;
        
        ChildImageLoadCallback(CashbackShareTask task) {
            this.task = task;
        }

        @Override
        public void fillDataInView(Object data, View view) {
            if(data != null) {
                // The cast relies on the loader delivering a Bitmap and on the view being the
                // ImageView passed to load.
                Bitmap bmp = (Bitmap) data;
                ((ImageView) view).setImageBitmap(bmp);
            }
        }        
    };
