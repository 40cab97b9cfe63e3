package so.contacts.hub.services.open.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.basefunction.cart.bean.CartItem;

/** The type of the cart items handed to the promotion window as JSON. */
class CartItemListType extends TypeToken<List<CartItem>> {
    CartItemListType(ShoppingCartPromotionActivity activity) {
    }
}
