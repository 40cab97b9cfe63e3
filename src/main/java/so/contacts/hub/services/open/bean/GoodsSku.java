/*
 * Describes one purchasable SKU of a goods item with its prices, unit and order click action, plus
 * a flag telling whether a held package can pay for it. The flag is computed by the two
 * setPackageUsable overloads, which compare a package's supported time length with this SKU's
 * serviceLength. The comparison uses whatever serviceLength holds at call time, so the flag is
 * only as current as the last call.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;
import java.util.List;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.utils.MarkKeepField;

public class GoodsSku implements Serializable,MarkKeepField{
	private static final long serialVersionUID = 1L;

	private long id;
	private String sourceId;
	private String skuName;
	private float price;
	private float favPrice;
	private String priceUnit;
	private ClickAction order_clickaction;
    private int serviceLength = 0;
	private boolean isPackageUsable = false;

	public float getFavPrice() {
		return favPrice;
	}

	public long getId() {
		return id;
	}

	public ClickAction getOrder_clickaction() {
		return order_clickaction;
	}

	public float getPrice() {
		return price;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public int getServiceLength() {
		return serviceLength;
	}

	public String getSkuName() {
		return skuName;
	}

	public String getSourceId() {
		return sourceId;
	}

    public boolean isPackageUsable() {
        return isPackageUsable;
    }

	public void setFavPrice(float favPrice) {
		this.favPrice = favPrice;
	}

	public void setId(long id) {
		this.id = id;
	}
	
	/**
	 * Resets the flag, then sets it if any package in the list supports exactly serviceLength;
	 * e.g. serviceLength 2 with packages of lengths 1 and 2 gives true. An empty list leaves it
	 * false.
	 */
	public void setPackageUsable(List<PackageInfo> packageInfoList) {
		isPackageUsable = false;
		for (PackageInfo packageUsed : packageInfoList) {
			if (packageUsed.getSupportTimeLength() == serviceLength) {
				isPackageUsable = true;
			}
		}
	}
	
	/**
	 * A null package clears the flag; otherwise the flag becomes true only on an exact length
	 * match, so each call fully replaces the earlier result.
	 */
	public void setPackageUsable(PackageInfo packageUsed) {
        if (packageUsed == null) {
            isPackageUsable = false;
        } else {
            if (packageUsed.getSupportTimeLength() == serviceLength) {
                isPackageUsable = true;
            } else {
                isPackageUsable = false;
            }
        }
    }

	public void setPrice(float price) {
		this.price = price;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	/**
	 * The text leaves out serviceLength, the click action and the package flag.
	 */
	@Override
	public String toString() {
		return "GoodsSku [id=" + id + ", sourceId=" + sourceId + ", skuName="
				+ skuName + ", price=" + price + ", favPrice=" + favPrice
				+ ", priceUnit=" + priceUnit + "]";
	}
}
