/*
 * One page of voucher center entries: page_no, page_size and total give the paging numbers, and
 * result holds the VoucherCenterBean list for this page.
 */
package so.contacts.hub.basefunction.operate.couponcenter.bean;

import java.io.Serializable;
import java.util.List;

public class VoucherCenterData implements Serializable
{
    private static final long serialVersionUID = 1L;
    private int page_no;
    private int page_size;
    private int total;
    /**
     * setResult stores the list reference as given and getResult hands back that same reference;
     * result stays null until it is set.
     */
    private List<VoucherCenterBean> result;

    public int getPage_no()
    {
        return page_no;
    }

    public int getPage_size()
    {
        return page_size;
    }

    public List<VoucherCenterBean> getResult()
    {
        return result;
    }

    public int getTotal()
    {
        return total;
    }

    public void setPage_no(int page_no)
    {
        this.page_no = page_no;
    }

    public void setPage_size(int page_size)
    {
        this.page_size = page_size;
    }

    public void setResult(List<VoucherCenterBean> result)
    {
        this.result = result;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

}
