/*
 * Describes one search request: keywords, category, city, coordinates, paging, source, sort and
 * deal flags, an entry type, and whether a header item should be inserted. Callers fill it through
 * setters. clone builds a fresh instance by copying every field through those same setters, so a
 * request can be varied without touching the original. toString prints only the words, entry type,
 * category, city, limit and header flag.
 */
package so.contacts.hub.basefunction.search.bean;

import java.io.Serializable;

public class SearchInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String words;
	private String category;
	private String city;
	private double longitude;
	private double latitude;
	private int limit;
	private int dianping_sort;
	private int page;				//页数
	private int source;
	private int has_deal;
	private int entry_type;
	private boolean needHead;	// 是否插入一个头部的item
	
	public String getWords() {
		return words;
	}
	public void setWords(String words) {
		this.words = words;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getLimit() {
		return limit;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public int getSource() {
		return source;
	}
	public void setSource(int source) {
		this.source = source;
	}
	public int getDianpingSort() {
		return dianping_sort ;
	}
	public void setDianpingSort(int dianping_sort) {
		this.dianping_sort = dianping_sort;
	}
	public int getHas_deal() {
		return has_deal;
	}
	public void setHas_deal(int has_deal) {
		this.has_deal = has_deal;
	}

	public int getEntry_type() {
		return entry_type;
	}
	public void setEntry_type(int entry_type) {
		this.entry_type = entry_type;
	}
	
	@Override
	public String toString() {
		StringBuffer info = new StringBuffer();
		info.append("SearchInfo")
			.append(" words:").append(words)
			.append(" entry:").append(entry_type)
			.append(" category:").append(category)
			.append(" city:").append(city)
			.append(" limit:").append(limit)
			.append(" needHead:").append(needHead)
			;
		return info.toString();
	}
	
	/**
	 * Builds a new SearchInfo directly instead of calling super.clone, so the class needs no
	 * Cloneable and nothing is thrown. The copy is always exactly a SearchInfo; calling it on a
	 * SearchStrategyBean returns a plain SearchInfo without the subclass fields.
	 */
	@Override
	public SearchInfo clone(){
		SearchInfo clone = new SearchInfo();
		clone.setEntry_type(this.entry_type);
		clone.setWords(this.words);
		clone.setCategory(this.category);
		clone.setCity(this.city);
		clone.setLongitude(this.longitude);
		clone.setLatitude(this.latitude);
		clone.setPage(this.page);
		clone.setLimit(this.limit);
		clone.setSource(this.source);
		clone.setDianpingSort(this.dianping_sort);
		clone.setHas_deal(this.has_deal);
		clone.setNeedHead(this.needHead);
		return clone;
	}
	
	/**
	 * 是否需要显示头部
	 * @return
	 */
	public boolean isNeedHead() {
		return needHead;
	}

	/**
	 * 设置是否需要显示头部
	 */
	public void setNeedHead(boolean needHead) {
		this.needHead = needHead;
	}
	
}
