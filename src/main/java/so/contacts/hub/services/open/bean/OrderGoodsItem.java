/*
 * Plain public-field record of one ordered goods line: id, quantity, integer price, name and icon.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;

public class OrderGoodsItem implements Serializable{
	
	public long goodsId;
	public int quantity;
	public int price;
	public String itemName;
	public String goodsIcon;
}
