/*
 * Carries one page of hotel image results on top of the inherited response header: paging
 * counters, the image list, and the size-code and base-URL strings. Every field is set and read
 * through its own plain accessor, and no value is derived from or checked against another.
 */
package so.contacts.hub.services.hotel.bean;

import java.util.List;

public class TC_Response_HotelImages extends TC_Response_BaseData {
	
	private static final long serialVersionUID = 1L;

    /**
     * These counters are stored as given and never computed here. Consistency, such as 45 images
     * at pageSize 20 giving totalPage 3, depends entirely on whoever fills them.
     */
    private int totalCount;
    private int totalPage;
    private int page;
    
    /**
     * Null until setHotelImageList runs; sizeCodeList has no initializer and is also null by
     * default.
     */
    private List<TC_HotelImageBean> hotelImageList = null;
    private List<String> sizeCodeList;
    private String imageBaseUrl;
    private String sizeCodeListWatermark;
    private int pageSize;
    
    
	public List<TC_HotelImageBean> getHotelImageList() {
		return hotelImageList;
	}
	public String getImageBaseUrl() {
		return imageBaseUrl;
	}
	public int getPage() {
		return page;
	}
	
	public int getPageSize() {
		return pageSize;
	}
	public List<String> getSizeCodeList() {
		return sizeCodeList;
	}
	public String getSizeCodeListWatermark() {
		return sizeCodeListWatermark;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setHotelImageList(List<TC_HotelImageBean> hotelImageList) {
		this.hotelImageList = hotelImageList;
	}
	public void setImageBaseUrl(String imageBaseUrl) {
		this.imageBaseUrl = imageBaseUrl;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setSizeCodeList(List<String> sizeCodeList) {
		this.sizeCodeList = sizeCodeList;
	}
	public void setSizeCodeListWatermark(String sizeCodeListWatermark) {
		this.sizeCodeListWatermark = sizeCodeListWatermark;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
    
}
