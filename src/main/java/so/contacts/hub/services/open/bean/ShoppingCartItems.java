/*
 * Wraps the list of ShoppingCartInfo lines that make up a cart.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;
import java.util.List;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class ShoppingCartItems implements Serializable, MarkKeepField {

	private static final long serialVersionUID = 1l;
	
	
	/**
	 * 购物车商品信息
	 */
	private List<ShoppingCartInfo> items;

	public List<ShoppingCartInfo> getItems() {
		return items;
	}

	/**
	 * Keeps the given list itself, not a copy, so later changes to it show through getItems; null
	 * is stored and returned as is.
	 */
	public void setItems(List<ShoppingCartInfo> items) {
		this.items = items;
	}
}
