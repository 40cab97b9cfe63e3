/*
 * A serializable holder for one page of voucher results: paging counters (page number, page size,
 * start and end row, total, page count), a server timestamp and the list of Voucher objects on
 * that page. It has only plain getters and setters, and no method checks that the counters agree
 * with each other or with the list size.
 */
package so.contacts.hub.basefunction.operate.couponcenter.bean;

import java.io.Serializable;
import java.util.List;

public class DiscountVoucherData implements Serializable {
	
	/**
	 * Keeping this fixed lets serialized forms with compatible field changes still deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private int page_no;
	
	private int page_size;
	
	private int start_row;
	
	private int end_row;
	
	private int total;
	
	private int pages;
	
	private long server_time;
	
	/**
	 * May be null. getResult hands back this same list reference, so changes the caller makes to
	 * it show up here.
	 */
	private List<Voucher> result;

	public int getEnd_row() {
		return end_row;
	}

	public int getPage_no() {
		return page_no;
	}

	public int getPage_size() {
		return page_size;
	}

	public int getPages() {
		return pages;
	}

	public List<Voucher> getResult() {
		return result;
	}

	public long getServer_time() {
		return server_time;
	}

	public int getStart_row() {
		return start_row;
	}

	public int getTotal() {
		return total;
	}

	public void setEnd_row(int end_row) {
		this.end_row = end_row;
	}

	public void setPage_no(int page_no) {
		this.page_no = page_no;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public void setResult(List<Voucher> result) {
		this.result = result;
	}

	public void setServer_time(long server_time) {
		this.server_time = server_time;
	}

	public void setStart_row(int start_row) {
		this.start_row = start_row;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	@Override
	public String toString() {
		// Concatenating result calls List.toString, which in turn prints each Voucher through its
		// own toString.
		return "DiscountVoucherData [page_no=" + page_no + ", page_size="
				+ page_size + ", start_row=" + start_row + ", end_row="
				+ end_row + ", total=" + total + ", pages=" + pages
				+ ", server_time=" + server_time + ", result=" + result + "]";
	}
	
}
