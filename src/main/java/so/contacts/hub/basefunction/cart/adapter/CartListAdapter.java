/*
 * Binds a list of CartListBean rows to three row layouts, chosen by each bean's show style: 0 is a
 * goods item, 1 a header and 2 a footer. getView asks getItemViewType for the type. On first use
 * it inflates the matching layout and tags it with its holder; a recycled view gives its holder
 * back through the tag. It then hands the bean, the current mode and the shared action callback to
 * that layout. setMode and setItems both trigger a redraw, so every visible row is bound again.
 */
package so.contacts.hub.basefunction.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.cart.bean.CartListBean;
import so.contacts.hub.basefunction.cart.request.CartActionListener;
import so.contacts.hub.basefunction.cart.widget.CartFooterItemLayout;
import so.contacts.hub.basefunction.cart.widget.CartHeaderItemLayout;
import so.contacts.hub.basefunction.cart.widget.CartItemLayout;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.widget.adapter.BaseListAdapter;

public class CartListAdapter extends BaseListAdapter {

    private LayoutInflater inflater = null;
    private Context context = null;
    /**
     * Image options are built once here and passed only to goods item rows; getImageLoader does
     * not expose them.
     */
    private DataLoader options = null;
    private List<CartListBean> items = null;
    private CartActionListener actionCallback = null;
    /**
     * Display mode passed to every row layout on each bind; it starts at 0.
     */
    private int mode = 0;

    public CartListAdapter(Context context, List<CartListBean> items) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);

        ImageLoaderBuilder lb = new ImageLoaderBuilder(context);
        options = lb.build(false, false, false);
        // setItems runs last so that a null list becomes an empty one before any count or view
        // request; it already calls notifyDataSetChanged.
        setItems(items);
        // 引用 Nuwa 的 Hack 类
        Class<Hack> hackRef = Hack.class;
    }

    @Override
    public DataLoader getImageLoader() {
    	return null;
    }
    
    public void setMode(int newMode) {
        // Redraws only when the mode actually changes, so repeated calls with the same value cost
        // nothing.
        if (newMode != mode) {
            mode = newMode;
            notifyDataSetChanged();
        }
    }

    public void setItems(List<CartListBean> items) {
        // A null argument is replaced by an empty list, so getCount returns 0 and getView never
        // sees a null list.
        this.items = (null == items) ? new ArrayList<CartListBean>() : items;
        notifyDataSetChanged();
    }

    public void setActionCallback(CartActionListener callback) {
        this.actionCallback = callback;
    }

    @Override
    public int getCount() {
        return (null == items) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return (null == items) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every show style handled in getView, because the list keeps a separate pool
        // of recycled views per type; styles 0, 1 and 2 each get their own pool.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        do {
            // A position past the end, or a missing list, falls back to type 0, the goods item
            // layout.
            if (null == items || position >= items.size()) {
                break;
            }
            // The bean's show style becomes the view type unchanged, so it has to lie between 0
            // and 2 to fit getViewTypeCount.
            type = items.get(position).getShow_style();
        } while (false);
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        CartItemHolder holder = null;
        CartHeaderHolder headerHolder = null;
        CartFooterHolder footerHolder = null;

        // 0：普通商品，1：头部，2：底部
        if (convertView == null) {
            switch (type) {
            case 0:
                holder = new CartItemHolder();
                convertView = inflater.inflate(R.layout.dratavia_shopping_cart_item_content_layout,
                        parent, false);
                // The inflated root is itself the row layout, so the holder only keeps the cast
                // root; the tag lets a recycled view skip inflation later.
                holder.itemLayout = (CartItemLayout) convertView;
                convertView.setTag(holder);
                break;

            case 1:
                headerHolder = new CartHeaderHolder();
                convertView = inflater.inflate(R.layout.dratavia_shopping_cart_item_head_layout,
                        parent, false);
                headerHolder.headerLayout = (CartHeaderItemLayout) convertView;
                convertView.setTag(headerHolder);
                break;

            case 2:
                footerHolder = new CartFooterHolder();
                convertView = inflater.inflate(R.layout.dratavia_shopping_cart_item_footer_layout,
                        parent, false);
                footerHolder.footerLayout = (CartFooterItemLayout) convertView;
                convertView.setTag(footerHolder);
                break;

            default:
                break;
            }
        } else {
            // A recycled view comes from the pool of the same type, so its tag holds the holder
            // class for that type.
            switch (type) {
            case 0:
                holder = (CartItemHolder) convertView.getTag();
                break;

            case 1:
                headerHolder = (CartHeaderHolder) convertView.getTag();
                break;

            case 2:
                footerHolder = (CartFooterHolder) convertView.getTag();
                break;

            default:
                break;
            }
        }

        // Binding runs on every call, for new and recycled views alike; a type outside 0 to 2
        // leaves every holder null and nothing is bound.
        CartListBean itemInfo = items.get(position);
        switch (type) {
        case 0:
            if (null != holder) {
                holder.itemLayout.refreshData(itemInfo, options, mode);
                // The callback is set on every bind so that one replaced through setActionCallback
                // also reaches recycled rows.
                holder.itemLayout.setICartActionCallback(actionCallback);
            }
            break;

        case 1:
            if (null != headerHolder) {
                headerHolder.headerLayout.refreshData(itemInfo, mode);
                headerHolder.headerLayout.setICartActionCallback(actionCallback);
            }
            break;

        case 2:
            if (null != footerHolder) {
                footerHolder.footerLayout.refreshData(itemInfo, mode);
                footerHolder.footerLayout.setICartActionCallback(actionCallback);
            }
            break;

        default:
            break;
        }

        return convertView;
    }
}
