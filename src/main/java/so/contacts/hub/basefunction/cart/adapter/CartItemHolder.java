package so.contacts.hub.basefunction.cart.adapter;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.cart.widget.CartItemLayout;

/**
 * 购物车item Layout Holder
 */
class CartItemHolder {
    /**
     * Set once when the row is inflated, then reused through the view tag.
     */
    public CartItemLayout itemLayout = null;

    CartItemHolder() {
        // 引用 Nuwa 的 Hack 类
        Class<Hack> hackRef = Hack.class;
    }
}
