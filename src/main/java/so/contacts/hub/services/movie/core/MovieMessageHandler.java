/*
 * Handles message-center pushes for the movie product. Clicking a message opens the movie order
 * details for the order number that getOrderNumber pulls from the message. showNotification builds
 * a system notification whose intent carries pt_order_no, read from the message's JSON expand
 * parameter, and passes both to postNotification. The constructor sets the product type, icon and
 * title fields that the base handler relies on.
 */
package so.contacts.hub.services.movie.core;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import cn.jiajixin.nuwa.Hack;

import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.msgcenter.BaseMessageHandler;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.ordercenter.bean.OrderNumber;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.services.movie.ui.MovieOrderDetailsActivity;

public class MovieMessageHandler extends BaseMessageHandler
{
    /**
     * Constructor context, used to build intents and to decode the large notification icon.
     */
    private Context context = null;

    public MovieMessageHandler(Context context)
    {
        super(context);
        productType = Product.cinema.getProductType();

        iconResId = (R.drawable.icon_movie_service);
        titleResId = R.string.dratavia_film_ticket;
        this.context = context;
        // keeps the hotfix Hack class referenced from this class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onMessageClicked(PTMessageBean bean, Activity activity)
    {
        // A null message, or one with no order number, is ignored and nothing opens.
        if (bean != null)
        {
            OrderNumber orderNumber = getOrderNumber(bean);
            if (orderNumber != null)
            {
                Intent intent = new Intent(context,MovieOrderDetailsActivity.class);
                String order_no = orderNumber.getPt_order_no();
                intent.putExtra("order_no",  order_no);
                // Uses request code 10, the same code the order-list detail paths use.
                activity.startActivityForResult(intent, 10);    
            }
        }
    }

    @Override
    public void showNotification(PTMessageBean message)
    {
        // Nothing is built or posted unless canNotify allows this message.
        if (canNotify(message))
        {
            Intent intent = new Intent(context, MovieOrderDetailsActivity.class);
            // If parsing fails or pt_order_no is missing, the exception is printed. The
            // notification is still posted, but its intent has no order_no extra.
            try
            {
                JSONObject jsonObject = new JSONObject(message.getExpand_param());
                String orderNo = jsonObject.getString("pt_order_no");
                
                intent.putExtra("order_no",  orderNo);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            
            // The subject is the title. The digest serves as both the text and the ticker. The
            // icons come from the base-class smallIconResId and largeIconResId.
            Notification n = new NotificationCompat.Builder(context)
            .setContentTitle(message.getSubject()).setContentText(message.getDigest())
            .setWhen( System.currentTimeMillis())
            .setSmallIcon(smallIconResId)
            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconResId))
            .setTicker(message.getDigest()).build();
            
            postNotification(n, intent);
        }
    }

}
