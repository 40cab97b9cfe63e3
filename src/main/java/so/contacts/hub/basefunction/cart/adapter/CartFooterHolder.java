package so.contacts.hub.basefunction.cart.adapter;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.cart.widget.CartFooterItemLayout;

/**
 * 购物车差价区域 Layout Holder
 */
class CartFooterHolder {
    /**
     * Set once when the row is inflated, then reused through the view tag.
     */
    public CartFooterItemLayout footerLayout = null;

    CartFooterHolder() {
        // 引用 Nuwa 的 Hack 类
        Class<Hack> hackRef = Hack.class;
    }
}
