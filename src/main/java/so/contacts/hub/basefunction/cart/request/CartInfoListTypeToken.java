/*
 * Captures the generic type List<CartInfo> so Gson can decode a JSON array into CartInfo objects.
 */
package so.contacts.hub.basefunction.cart.request;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.basefunction.cart.bean.CartInfo;

final class CartInfoListTypeToken extends TypeToken<List<CartInfo>> {

}
