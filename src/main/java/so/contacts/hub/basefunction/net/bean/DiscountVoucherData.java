/*
 * Serializable page of Voucher results with its paging numbers and a server_time. Every field has
 * a plain getter and setter, and toString prints them all.
 */
package so.contacts.hub.basefunction.net.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;

public class DiscountVoucherData implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * The paging ints are stored independently. Nothing here checks that start_row ≤ end_row or
     * that pages agrees with total and page_size, so callers must not assume consistency.
     */
    private int page_no;
    private int page_size;
    private int start_row;
    private int end_row;
    private int total;
    private int pages;
    /**
     * A long, unlike the int paging fields, so values beyond the int range are kept whole.
     */
    private long server_time;
    /**
     * May be null when nothing has set it. Callers iterating getResult should guard for that.
     */
    private List<Voucher> result;
    
    public DiscountVoucherData() {
        super();
        Class<Hack> hack = Hack.class;
    }
    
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
    /**
     * result is appended through List.toString, so each Voucher's own toString decides how entries
     * print. A null list prints as "null" instead of throwing.
     */
    @Override
    public String toString() {
        return "DiscountVoucherData [page_no=" + page_no + ", page_size="
                + page_size + ", start_row=" + start_row + ", end_row="
                + end_row + ", total=" + total + ", pages=" + pages
                + ", server_time=" + server_time + ", result=" + result + "]";
    }
    
    
}
