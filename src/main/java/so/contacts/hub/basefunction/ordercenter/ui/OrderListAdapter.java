/*
 * List adapter that renders each order through the card OrderManager picks for it. The card
 * decorates or reuses the row view, and all cards share one image loader that the adapter owns.
 * The adapter reads the activity's orders list directly, so the owner must call
 * notifyDataSetChanged after changing it. View types come from OrderManager's card type numbering.
 */
package so.contacts.hub.basefunction.ordercenter.ui;

import android.view.View;
import android.view.ViewGroup;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.ordercenter.BaseOrderCard;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.widget.adapter.BaseListAdapter;

public class OrderListAdapter extends BaseListAdapter {

    /**
     * Holds the same list instance that the activity clears and refills; it is not copied.
     */
    private ArrayList<PTOrderBean> orders;
    private BaseActivity activity;

    /**
     * One loader for all rows, handed to each card before it draws. Its cache is cleared in
     * release.
     */
    private DataLoader viewHelper;

    public OrderListAdapter(BaseActivity activity,
            ArrayList<PTOrderBean> orders) {
        this.orders = orders;
        this.activity = activity;
        viewHelper = new ImageLoaderBuilder(activity).build();
    }

    @Override
    public DataLoader getImageLoader() {
        return viewHelper;
    }

    /**
     * Call when the screen is destroyed to free cached images.
     */
    public void release() {
        viewHelper.clearCache();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are never looked up by item; the click listener reads the activity's orders list
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /** One row type per card, so a row is only handed back to the card that made it. */
    @Override
    public int getViewTypeCount() {
        return OrderManager.getInstance().getCardTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Must return a value below getViewTypeCount, so OrderManager's type numbering and its
        // count have to agree.
        return OrderManager.getInstance().getCardType(orders.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppLogger.info(this.getClass().getSimpleName(),
                "SpeedLog getView=" + System.currentTimeMillis());
        PTOrderBean order = orders.get(position);
        BaseOrderCard card = OrderManager.getInstance().getOrderCard(order);
        View v = null;
        // An order with no card gets an empty placeholder view, so the list still has a row to
        // show.
        if (card != null) {
            card.setImageLoader(viewHelper);
            v = card.decorateView(activity, orders.get(position), convertView);
        } else {
            v = new View(ContactsApp.getAppContext());
        }
        return v;
    }
}
