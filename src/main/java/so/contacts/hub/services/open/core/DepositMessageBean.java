/*
 * Carries one deposit-order message (goods icon, id and name, a page URL, a package-order flag,
 * the order number, and order and payment status codes) as a Serializable bean with plain getters
 * and setters.
 */
package so.contacts.hub.services.open.core;

import java.io.Serializable;

public class DepositMessageBean implements Serializable {
	/**
	 * Fixed so that serialized copies still read back after compatible field changes; changing it
	 * makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String goodsIcon;
	private long goodsId;
	private String goodsName;
	private String h5Url;
	/**
	 * Stored as an int flag rather than a boolean; nothing here limits it to 0 or 1.
	 */
	private int isPackageOrder;
	private String orderNo;
	private int orderStatus;
	private int payStatus;

	public String getGoodsIcon() {
		return goodsIcon;
	}

	public long getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getH5Url() {
		return h5Url;
	}

	public int getIsPackageOrder() {
		return isPackageOrder;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setGoodsIcon(String goodsIcon) {
		this.goodsIcon = goodsIcon;
	}

	public void setGoodsId(long goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public void setIsPackageOrder(int isPackageOrder) {
		this.isPackageOrder = isPackageOrder;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}
}
