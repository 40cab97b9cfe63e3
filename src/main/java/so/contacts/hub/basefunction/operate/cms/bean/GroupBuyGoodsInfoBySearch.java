/*
 * Search-result record for a group-buy deal that plugs into the search item hierarchy by extending
 * SourceItemObject. All fields are public and mutable, so callers fill and read them directly with
 * no getters or checks. The location getters are overridden to return fixed zeros, and toString
 * renders every field for logging.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;
import java.util.ArrayList;

import so.contacts.hub.basefunction.search.item.SourceItemObject;

public class GroupBuyGoodsInfoBySearch extends SourceItemObject implements Serializable{
	private static final long serialVersionUID = 1L;
	public String groupId;
	public String title;
	public String description;
	public String city;
	public double primePrice;
	public double currentPrice;
	public ArrayList<String> regions;
	public ArrayList<String> categories;
	public int purchaseCount;
	public int distance;
	public String purchaseDeadline;
	public String publishDate;
	public String imageUrl;
	public String smallImageUrl;
	public String groupUrlH5;
	public ArrayList<SimpleBusinessInfo> businessInfos;
	public String expand;
	/**
	 * Always returns 0 instead of a stored coordinate, so any caller that reads position through
	 * the SourceItemObject contract sees 0 for every deal.
	 */
	@Override
	@Deprecated
	public double getLatitude() {
		return 0;
	}
	/**
	 * Returns 0 in every case, the same as getLatitude.
	 */
	@Override
	@Deprecated
	public double getLongitude() {
		return 0;
	}
	@Override
	public String toString() {
		// Lists every declared field; a list field that was never assigned prints as null.
		return "GroupBuyGoodsInfoBySearch [groupId=" + groupId + ", title="
				+ title + ", description=" + description + ", city=" + city
				+ ", primePrice=" + primePrice + ", currentPrice="
				+ currentPrice + ", regions=" + regions + ", categories="
				+ categories + ", purchaseCount=" + purchaseCount
				+ ", distance=" + distance + ", purchaseDeadline="
				+ purchaseDeadline + ", publishDate=" + publishDate
				+ ", imageUrl=" + imageUrl + ", smallImageUrl=" + smallImageUrl
				+ ", groupUrlH5=" + groupUrlH5 + ", businessInfos="
				+ businessInfos + ", expand=" + expand + "]";
	}
	

}
