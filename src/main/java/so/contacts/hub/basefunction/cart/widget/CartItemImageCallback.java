/*
 * Receives the result of an image load, puts the bitmap into the ImageView, and then applies
 * CartItemLayout's alpha and enabled rule. It uses the Boolean stored on the view under
 * cart_multy_image_tag for this. A null result leaves the view unchanged.
 */
package so.contacts.hub.basefunction.cart.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataFillListener;

class CartItemImageCallback implements DataFillListener
{

    final CartItemLayout layout;

    CartItemImageCallback(CartItemLayout ui)
    {
        layout = ui;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void fillDataInView(Object t, View view)
    {
        if (t != null)
        {
            Bitmap map = (Bitmap) t;
            ((ImageView) view).setImageBitmap(map);
            // refreshData must set this tag before starting the load, because unboxing a missing
            // tag would throw a NullPointerException.
            boolean isSoldOut = (Boolean) view.getTag(R.string.cart_multy_image_tag);
            layout.setImageEnabled((ImageView) view, isSoldOut);
        }
    }
}
