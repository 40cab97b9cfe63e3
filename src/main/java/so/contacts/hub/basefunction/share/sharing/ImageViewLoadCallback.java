/*
 * Puts the downloaded share-button image into the anchor view when that view is itself an
 * ImageView. CashbackShareTask passes this callback to the image loader. A null result keeps
 * whatever image the view already shows.
 */
package so.contacts.hub.basefunction.share.sharing;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import so.contacts.hub.basefunction.image.DataFillListener;

class ImageViewLoadCallback implements DataFillListener{
        final CashbackShareTask task;
        
        ImageViewLoadCallback(CashbackShareTask task) {
            this.task = task;
        }

        @Override
        public void fillDataInView(Object data, View view) {
            if(data != null) {
                // The cast relies on the loader delivering a Bitmap.
                Bitmap bmp = (Bitmap) data;
                ((ImageView) view).setImageBitmap(bmp);
            }
        }        
    };
