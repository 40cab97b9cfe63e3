package so.contacts.hub.basefunction.cart.adapter;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.cart.widget.CartHeaderItemLayout;

/**
 * 购物车头部区域 Layout Holder
 */
class CartHeaderHolder {
    /**
     * Set once when the row is inflated, then reused through the view tag.
     */
    public CartHeaderItemLayout headerLayout = null;

    CartHeaderHolder() {
        // 引用 Nuwa 的 Hack 类
        Class<Hack> hackRef = Hack.class;
    }
}
